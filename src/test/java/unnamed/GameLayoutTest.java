package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(harness.EmuRunner.class)
public class GameLayoutTest extends GameLayoutRules {
    public GameLayoutTest() {
        super(240, 320);
    }

    /** The help's intro lines leave room for their icon, a text line high, from the first layout on. */
    @Test
    public void helpIntroLinesLeaveRoomForTheIconOnTheFirstLayout() {
        HelpScreen.textHeight = 0;
        HelpScreen.layoutText();
        assertEquals(HelpScreen.helpMaxWidth - Fonts.mediumFont.getHeight() - Futu.Screen.width / 50, HelpScreen.introMaxWidth);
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
