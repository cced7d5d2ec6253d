/*
 * Computes static pixel sizes for a list of five rows from the heights of three monospace system
 * fonts and the screen dimensions. rowHeight and lineHeight are fixed at class load; initLayout
 * derives the rest and has to run before the public sizes are read. initLayout also clears the
 * initialized flag, which markInitialized sets and isInitialized reports.
 */
package unnamed;

import javax.microedition.lcdui.Font;

public final class ScreenLayout extends Fonts {
    public static ScreenLayout instance = new ScreenLayout();
    private static final Font largeFont2 = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE);
    private static final Font smallFont2 = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private static final Font mediumFont2 = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    private static int rowHeight = ScreenLayout.largeFont2.getHeight() + Futu.Screen.height / 200 + Futu.Screen.height / 80;
    private static int lineHeight = ScreenLayout.mediumFont2.getHeight() + (Futu.Screen.height / 80 << 1);
    private static int listHeight;
    private static int titleHeight;
    public static int rowWidth;
    public static int rowStep;
    public static int rowSpacing;
    public static int nameBlockHeight;
    public static int bulbSize;
    private static int pointsWidth;
    private static int smallFontHeight;
    public static int nameWidth;
    public static int largeFontHeight;
    private static boolean initialized;

    public static void initLayout() {
        listHeight = Futu.Screen.height - lineHeight - rowHeight;
        // Large screens double the title height.
        titleHeight = Futu.Screen.largeScreen ? largeFont2.getHeight() << 1 : largeFont2.getHeight();
        rowWidth = Futu.Screen.width - Futu.Screen.width / 30 - titleHeight;
        smallFontHeight = smallFont2.getHeight();
        largeFontHeight = largeFont2.getHeight();
        bulbSize = rowHeight - Futu.Screen.height / 50;
        nameBlockHeight = smallFontHeight + largeFontHeight;
        rowStep = largeFontHeight + smallFontHeight + (Futu.Screen.height / 80 << 1) + Futu.Screen.height / 80;
        // Room for the string "15000" in the small font plus a margin of width/20 on each side.
        pointsWidth = smallFont2.stringWidth("15000") + (Futu.Screen.width / 20 << 1);
        nameWidth = rowWidth - Futu.Screen.width / 30 * 3 - nameBlockHeight;
        // Spreads the list height left after five row steps over six gaps, but never below
        // height/200. For example, listHeight 250 and rowStep 40 give (250 - 200) / 6 = 8.
        rowSpacing = Math.max(Futu.Screen.height / 200, (int) Futu.MathUtil.round((listHeight - rowStep * 5) / 6));
        initialized = false;
    }

    static Font getSmallFont() {
        return smallFont2;
    }

    static boolean isInitialized() {
        return initialized;
    }

    static void markInitialized(boolean done) {
        initialized = done;
    }

    static Font getLargeFont() {
        return largeFont2;
    }
}
