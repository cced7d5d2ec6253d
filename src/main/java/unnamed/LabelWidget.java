package unnamed;

/**
 * The " x N" text of a highscore row, right of the bulb icon.
 */
public final class LabelWidget extends TextSprite {
	public LabelWidget (
			final ScreenLayout pMenuLayout, final String pText ) {
		gravity = 40;
		font = ScreenLayout.getSmallFont();
		color = 0;
		text = pText;
		// Right-aligned at the end of the room HintBulbIcon leaves for " x 15" right of the bulb.
		marginTop = ScreenLayout.rowStep - Futu.Screen.height / 80;
		marginLeft = ScreenLayout.rowWidth - Futu.Screen.width / 30;
		width = font.stringWidth( " x 15" );
		height = font.getHeight();
	}
}
