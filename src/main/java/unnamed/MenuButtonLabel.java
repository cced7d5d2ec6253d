/*
 * Large-font caption centred across a main-menu button, one content width wide and one line tall,
 * with gravity 17.
 */
package unnamed;

public final class MenuButtonLabel extends TextSprite {

	private boolean flagA;

	private int buttonType;

	public MenuButtonLabel (
				final MenuLayout pMenuLayout,
				final int pButtonType,
				final boolean pFlagA ) {
		
		buttonType = pButtonType;
		flagA = pFlagA;
		
		marginLeft = MenuLayout.getContentWidth() / 2;
		
		// Large screens move the text down a sixth of a line and other screens a quarter, e.g. 48
		// / 6 = 8 against 48 / 4 = 12.
		if ( Futu.Screen.large )
			marginTop = MenuLayout.getLineHeight() / 6;
		else
			marginTop = MenuLayout.getLineHeight() / 4;
		
		width = MenuLayout.getContentWidth();
		height = MenuLayout.getLineHeight();
		
		gravity = 17;
		font = MenuLayout.getLargeFont();

		// pFlagA selects colour 16777215 instead of 0.
		if ( flagA )
			color = 16777215;
		else
			color = 0;

		// Types 0-2 give Play, Highscore and Help; any other type leaves text unset.
		switch (buttonType) {
		
			case 0:
				text = Localization.translate( "PLAY" );
				break;
			case 1:
				text = Localization.translate( "HIGHSCORE" );
				break;
			case 2:
				text = Localization.translate( "HELP" );
				break;

		}		
	}

}
