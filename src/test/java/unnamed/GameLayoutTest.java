package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Font;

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
        HelpLayout.textHeight = 0;
        HelpLayout.layoutText();
        assertEquals(HelpLayout.helpMaxWidth - Fonts.smallFont.getHeight() - Futu.Screen.width / 50, HelpLayout.introMaxWidth);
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

    @Test
    public void theMenuImageOnceFlagsCanBeClearedAgain() {
        MenuLayout.setFlagA(true);
        MenuLayout.setFlagB(true);
        MenuLayout.setFlagA(false);
        MenuLayout.setFlagB(false);
        assertFalse(MenuLayout.isFlagA() || MenuLayout.isFlagB());
    }

    @Test
    public void highscoreRowsShowTheScoreInTheSmallFont() {
        ScreenLayout.initLayout();
        assertEquals(Font.SIZE_SMALL, new ScoreLabel(ScreenLayout.instance, "15000").font.getSize());
        assertEquals(Font.SIZE_SMALL, new LabelWidget(ScreenLayout.instance, "x 15").font.getSize());
        assertEquals(Font.SIZE_LARGE, new MenuItem(ScreenLayout.instance, "Alritix").font.getSize());
    }
}
