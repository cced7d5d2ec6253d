/*
 * Holds static metrics for the menu screen: three monospace fonts, a softkey bar size computed at
 * class load, and row positions computed by layoutAll. Rows stack upward from the softkey bar, so
 * row1 is lowest and row3 highest. The getters read the static fields directly, so they return
 * zero until layoutAll has run and keep old values after Futu.Screen changes until it runs again.
 */
package unnamed;

import javax.microedition.lcdui.Font;

/**
 * Layout metrics and fonts for the menu screen
 */
public final class MenuLayout extends LayoutBase {
    public static int softkeyHeight;
    
    public static MenuLayout instance = new MenuLayout();
    
    private static int margin;
    private static int contentWidth;
    private static int lineHeight;
    private static final Font fontLarge = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE);
    private static final Font fontMedium = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    private static final Font fontSmall = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private static int row1Y;
    private static int row2Y;
    private static int row3Y;
    private static boolean flagA;
    private static boolean flagB;
    private static int softkeyWidth;
    
    static {
        // Runs once at class load, so Futu.Screen must already hold its size by then.
        fontMedium.getHeight();
        // Small font plus a height/80 pad above and below: a 320-pixel-high screen adds 8 pixels.
        softkeyHeight = fontSmall.getHeight() + ((Futu.Screen.height / 80) << 1);
        // The sample string sets the button width, padded by width/50 on each side.
        softkeyWidth = fontSmall.stringWidth("Softkey text__") + ((Futu.Screen.width / 50) << 1);
    }
    

    /**
     * Computes the row positions and sizes for the current screen
     */
    public static void layoutAll() {
        contentWidth = Futu.Screen.width - ((Futu.Screen.width / 20) << 1);

        // The int cast truncates: a 20-pixel large font gives 30 when orientation is 1 and 34
        // otherwise.
        if (Futu.Screen.orientation == 1) {
            lineHeight = (int)(fontLarge.getHeight() * 1.5);
        } else {
            lineHeight = (int)(fontLarge.getHeight() * 1.7);
        }

        margin = Futu.Screen.width / 20;
        // Each row sits one height/50 gap above the one below it; with height 320, softkeyHeight
        // 20 and lineHeight 30, the rows land at 264, 228 and 192.
        row1Y = Futu.Screen.height - softkeyHeight - (Futu.Screen.height / 50) - lineHeight;
        row2Y = row1Y - (Futu.Screen.height / 50) - lineHeight;
        row3Y = row2Y - (Futu.Screen.height / 50) - lineHeight;
        // Every layout pass clears both flags.
        flagA = false;
        flagB = false;
    }

    
    static int getRow3Y() {
        return row3Y;
    }

    
    static int getMargin() {
        return margin;
    }

    
    static int getContentWidth() {
        return contentWidth;
    }

    
    static int getLineHeight() {
        return lineHeight;
    }

    
    static int getRow2Y() {
        return row2Y;
    }

    
    static int getRow1Y() {
        return row1Y;
    }

    
    static Font getLargeFont() {
        return fontLarge;
    }

    
    static boolean isFlagA() {
        return flagA;
    }

    
    static void setFlagA(boolean flagA) {
        MenuLayout.flagA = flagA;
    }

    
    static boolean isFlagB() {
        return flagB;
    }

    
    static void setFlagB(boolean flagB) {
        MenuLayout.flagB = flagB;
    }

    
    static int getSoftkeyWidth() {
        return softkeyWidth;
    }

    
    static Font getSmallFont() {
        return fontSmall;
    }

    
    static Font getMediumFont() {
        return fontMedium;
    }
}
