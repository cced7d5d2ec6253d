/*
 * Computes the pixel metrics the about screen reads, all in one static layout() call. It derives a
 * spacing from the small font and the screen height, a soft-key band height, and a wrap width for
 * text. From that width it measures each of the five localized about strings. The strings are
 * translated once, at class load. The metrics are plain statics shared by every reader, so
 * layout() must run before any of them is read, and each call overwrites them.
 */
package unnamed;

public final class AboutLayout extends Fonts
{

    public static int spacing;

    public static AboutLayout instance = new AboutLayout();

    public static final String aboutName = Localization
            .translate( "ABOUT_NAME" );

    public static final String aboutVersion = Localization
            .translate( "ABOUT_VERSION" );

    public static final String aboutCopyright = Localization
            .translate( "ABOUT_COPYRIGHT" );

    public static final String aboutCompany = Localization
            .translate( "ABOUT_FUTUSOFT" );

    public static final String aboutAllRight = Localization
            .translate( "ABOUT_ALL_RIGHT" );

    public static int softKeyHeight;

    public static int nameY;

    public static int versionY;

    public static int copyrightY;

    public static int companyY;

    public static int allRightY;

    public static int lineHeight;

    public static int contentBottom;

    public static void layout()
    {
        // The small font height plus twice (screen height / 80); for example, a screen 320 pixels
        // high adds 8 pixels.
        spacing = smallFont.getHeight() + ( Futu.Screen.height / 80 << 1 );
        // Two-line soft keys reserve twice the large font height; otherwise one line is reserved.
        softKeyHeight = Futu.Screen.twoLineSoftKeys ? largeFont.getHeight() << 1 : largeFont
                .getHeight();

        // The screen width minus twice (width / 30) minus the soft keys; for example, a width of
        // 240 gives 240 - 16 - softKeyHeight. Every measurement below wraps at this width.
        contentBottom = Futu.Screen.width
                - ( ( Futu.Screen.width / 30 ) << 1 ) - softKeyHeight;

        // Compute line heights
        nameY = Futu.TextWrap.measureHeight( aboutName, mediumFont,
                contentBottom );
        versionY = Futu.TextWrap.measureHeight( aboutVersion, smallFont,
                contentBottom );
        copyrightY = Futu.TextWrap.measureHeight( aboutCopyright, smallFont,
                contentBottom );
        companyY = Futu.TextWrap.measureHeight( aboutCompany, smallFont,
                contentBottom );
        allRightY = Futu.TextWrap.measureHeight( aboutAllRight, smallFont,
                contentBottom );
        // Unlike the five wrapped heights above, lineHeight is a single medium-font line.
        lineHeight = mediumFont.getHeight();
    }
}
