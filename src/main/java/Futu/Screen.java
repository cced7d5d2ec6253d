package Futu;

/**
 * Device settings. AlritixMIDlet.startApp sets the first group; derive() sets every other name
 * from them and must run before any layout class is loaded.
 */
public final class Screen {
    public static String localization;
    public static int width;
    public static int height;
    // 1 means landscape
    public static byte orientation;
    public static boolean hasPointer;
    // 1 means RIM
    public static byte platform;
    public static boolean rimNoTouch;
    public static int keyFire, keyUp, keyDown, keyLeft, keyRight;

    // Touch screen: all of these are hasPointer.
    public static boolean touchMode, touchScreen, touchEnabled, pointerEnabled, pointerOnly,
            compact, largeScreen, twoLineSoftKeys;
    // The softkey bar is drawn on screen and reached by keys (RIM without touch).
    public static boolean menuBarInline, softkeysOnScreen, softMenuVisible, softkeyFocus,
            keysEnabled;
    // keyNext/keyPrevious move the focus between stacked items; KEY_UP/KEY_DOWN move it inside the
    // horizontal softkey bar.
    public static int fireKey, KEY_FIRE, keyNext, keyPrevious, KEY_UP, KEY_DOWN;
    public static int KEY_ENTER = 10;
    public static int size;
    // Landscape.
    public static boolean large, isLarge;
    // Two-letter language code, or null.
    public static String language;

    public static void derive() {
        touchMode = touchScreen = touchEnabled = pointerEnabled = pointerOnly = compact
                = largeScreen = twoLineSoftKeys = hasPointer;
        menuBarInline = softkeysOnScreen = softMenuVisible = softkeyFocus = keysEnabled = rimNoTouch;
        fireKey = KEY_FIRE = keyFire;
        keyNext = keyDown;
        keyPrevious = keyUp;
        KEY_UP = keyLeft;
        KEY_DOWN = keyRight;
        size = height;
        large = isLarge = orientation == 1;

        String locale = localization;
        if (locale == null || locale.length() < 2) {
            locale = System.getProperty("microedition.locale");
        }
        language = (locale == null || locale.length() < 2) ? null : locale.substring(0, 2).toLowerCase();
    }
}
