/*
 * Size table for the help screen, shared through static fields. layoutText has to run once fonts
 * and the screen size are known and before help sprites read these values. It derives a button
 * size, two text widths and the wrapped height of each help string in the small font.
 */
package unnamed;

public final class HelpLayout extends Fonts  {

	/**
	 * Single instance that help-screen sprites take as their layout argument.
	 */
	public static HelpLayout instance = new HelpLayout();

	/**
	 * Each text is translated once, when the class is initialised.
	 */
	public static final String helpText1 = Localization.translate( "HELP1" );
	public static final String helpText2 = Localization.translate( "HELP2" );
	public static final String helpText3 = Localization.translate( "HELP3" );
	public static final String helpText4 = Localization.translate( "HELP4" );
	public static final String removeIntroText = Localization.translate( "REMOVE_INTRO" );
	public static final String skipIntroText = Localization.translate( "SKIP_INTRO" );
	public static final String askIntroText = Localization.translate( "ASK_INTRO" );
	public static final String helpText5 = Localization.translate( "HELP5" );
	public static int blockHeight;
	public static int buttonSize;
	public static int help1Height;
	public static int help2Height;
	public static int help3Height;
	public static int help4Height;
	public static int help5Height;
	public static int sideMargin;
	public static int textHeight;
	public static int removeIntroHeight;
	public static int skipIntroHeight;
	public static int askIntroHeight;
	public static int introMaxWidth;
	public static int helpMaxWidth;

	public static void layoutText ()
	{
		// Small-font line plus twice screen height/80, e.g. 14 + 2 x 4 = 22 on a screen 320 pixels
		// tall.
		blockHeight = Fonts.smallFont.getHeight() + 
					( ( Futu.Screen.height / 80 ) << 1 );
				
		// Compact screens double the large-font height used for the button.
		buttonSize = Futu.Screen.compact ? 
				Fonts.largeFont.getHeight() << 1 : Fonts.largeFont.getHeight();
		
		// Both widths start as the screen less twice width/30 and one button, e.g. 240 - 16 - 20 =
		// 204.
		introMaxWidth = helpMaxWidth = Futu.Screen.width - 
				( ( Futu.Screen.width / 30 ) << 1 ) - buttonSize;
		
		textHeight = Fonts.smallFont.getHeight();

		// The intro width also gives up one text height and width/50, e.g. 204 - (14 + 4) = 186.
		introMaxWidth -= textHeight + Futu.Screen.width / 50;
		
		// Each height is the wrapped height of its text in the small font at the matching maximum
		// width.
		help1Height = Futu.TextWrap.measureHeight( 
				helpText1, Fonts.smallFont, helpMaxWidth );
		
		help2Height = Futu.TextWrap.measureHeight( 
				helpText2, Fonts.smallFont, helpMaxWidth );

		help3Height = Futu.TextWrap.measureHeight( 
				helpText3, Fonts.smallFont, helpMaxWidth );
		
		help4Height = Futu.TextWrap.measureHeight( 
				helpText4, Fonts.smallFont, helpMaxWidth );
		
		removeIntroHeight = Futu.TextWrap.measureHeight( 
				removeIntroText, Fonts.smallFont, introMaxWidth );
		
		skipIntroHeight = Futu.TextWrap.measureHeight( 
				skipIntroText, Fonts.smallFont, introMaxWidth );
		
		askIntroHeight = Futu.TextWrap.measureHeight( 
				askIntroText, Fonts.smallFont, introMaxWidth );

		help5Height = Futu.TextWrap.measureHeight( 
				helpText5, Fonts.smallFont, helpMaxWidth );

		// Header height less screen height/50, the same size the header icons use.
		sideMargin = Fonts.headerHeight - Futu.Screen.height / 50;
	}
}
