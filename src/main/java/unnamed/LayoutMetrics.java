package unnamed;

import javax.microedition.lcdui.Font;

/**
 * Layout metrics and fonts for the game screen: the header, the map band, the question panel
 * over the map, the answer grid in the bottom band above the softkey bar, and the result dialog.
 */
public final class LayoutMetrics extends LayoutBase {

    public static LayoutMetrics instance = new LayoutMetrics();

    /**
     * Height of the bottom band: four grid rows with five gaps of height/80, then the softkey bar.
     * The map band is the rest below the header.
     */
    public static int rowHeight;

    private static final Font titleFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE);
    private static final Font bodyFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    private static final Font captionFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private static int answerWidth;
    private static int answerHeight;
    private static int lifelineWidth;
    private static int lifelineHeight;
    private static int lifelineOffset;
    private static int panelWidth;
    private static int panelHeight;
    private static int panelTop;
    private static int dialogCentre;
    private static int dialogTextWidth;
    private static int titleLineY;
    private static int subtitleLineY;
    private static int rankLineY;
    private static int highscoreLineY;
    private static boolean hintShown;
    private static boolean questionShown;
    private static boolean answerShown;
    private static boolean summaryShown;

    /**
     * Computes every value for the current screen size and clears the four image-once flags.
     */
    public static void computeLayout() {
        int w = Futu.Screen.width;
        int h = Futu.Screen.height;
        // A grid row is one caption line with height/80 above and below; 240x320 with a 12-pixel
        // font gives 20.
        answerHeight = captionFont.getHeight() + ((h / 80) << 1);
        lifelineHeight = answerHeight;
        rowHeight = (answerHeight << 2) + h / 80 * 5 + MenuLayout.softkeyHeight;

        // Columns: width/80, answers, width/80, lifelines of a fifth of the width, width/80.
        lifelineWidth = w / 5;
        answerWidth = w - w / 80 * 3 - lifelineWidth;
        lifelineOffset = answerWidth + w / 80;

        // The question panel fills the width but for min(width/50, height/50) on each side and
        // holds four caption lines, starting height/50 below the header.
        panelWidth = w - (Math.min(w / 50, h / 50) << 1);
        panelHeight = (captionFont.getHeight() << 2) + ((h / 50) << 1);
        panelTop = h / 50;

        // Result dialog lines, relative to its frame: the title, two body lines each for the
        // subtitle and the rank, then the new-highscore line, height/20 apart.
        dialogCentre = (w - ((w / 50) << 1)) / 2;
        dialogTextWidth = w - ((w / 50) << 1) - ((w / 30) << 1);
        titleLineY = h / 20;
        subtitleLineY = titleLineY + titleFont.getHeight() + h / 20;
        rankLineY = subtitleLineY + (bodyFont.getHeight() << 1) + h / 20;
        highscoreLineY = rankLineY + (bodyFont.getHeight() << 1) + h / 20;

        // Every layout pass clears the flags.
        hintShown = false;
        questionShown = false;
        answerShown = false;
        summaryShown = false;
    }

    static Font getTitleFont() {
        return titleFont;
    }

    static Font getBodyFont() {
        return bodyFont;
    }

    static Font getCaptionFont() {
        return captionFont;
    }

    /** Width of an answer cell. */
    static int getAnswerWidth() {
        return answerWidth;
    }

    /** Height of an answer cell. */
    static int getAnswerHeight() {
        return answerHeight;
    }

    /** Width of a lifeline cell. */
    static int getLifelineWidth() {
        return lifelineWidth;
    }

    /** Height of a lifeline cell. */
    static int getLifelineHeight() {
        return lifelineHeight;
    }

    /** The answer column plus width/80: the lifeline column starts width/80 after this. */
    static int getLifelineOffset() {
        return lifelineOffset;
    }

    /** Width of the question panel. */
    static int getPanelWidth() {
        return panelWidth;
    }

    /** Height of the question panel. */
    static int getPanelHeight() {
        return panelHeight;
    }

    /** Offset of the question panel below the header. */
    static int getPanelTop() {
        return panelTop;
    }

    /** Centre x of the result dialog's lines. */
    static int getDialogCentre() {
        return dialogCentre;
    }

    /** Wrap width of the result dialog's lines. */
    static int getDialogTextWidth() {
        return dialogTextWidth;
    }

    static int getTitleLineY() {
        return titleLineY;
    }

    static int getSubtitleLineY() {
        return subtitleLineY;
    }

    static int getRankLineY() {
        return rankLineY;
    }

    static int getHighscoreLineY() {
        return highscoreLineY;
    }

    static boolean isHintShown() {
        return hintShown;
    }

    static void markHintShown(boolean shown) {
        hintShown = shown;
    }

    static boolean isQuestionShown() {
        return questionShown;
    }

    static void markQuestionShown(boolean shown) {
        questionShown = shown;
    }

    static boolean isAnswerShown() {
        return answerShown;
    }

    static void markAnswerShown(boolean shown) {
        answerShown = shown;
    }

    static boolean isSummaryShown() {
        return summaryShown;
    }

    static void markSummaryShown(boolean shown) {
        summaryShown = shown;
    }
}
