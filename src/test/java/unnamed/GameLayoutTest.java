package unnamed;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(harness.EmuRunner.class)
public class GameLayoutTest extends GameLayoutRules {
    public GameLayoutTest() {
        super(240, 320);
    }

    /** The flags do not depend on the size, so this runs at one size only. */
    @Test
    public void computeLayoutClearsTheImageOnceFlags() {
        LayoutMetrics.markHintShown(true);
        LayoutMetrics.markQuestionShown(true);
        LayoutMetrics.markAnswerShown(true);
        LayoutMetrics.markSummaryShown(true);
        LayoutMetrics.computeLayout();
        assertFalse(LayoutMetrics.isHintShown() || LayoutMetrics.isQuestionShown()
                || LayoutMetrics.isAnswerShown() || LayoutMetrics.isSummaryShown());
    }
}
