/*
 * Small-font score text with gravity 36 (the bits of Graphics.BOTTOM | Graphics.LEFT).
 */
package unnamed;

public final class ScoreLabel extends TextSprite {

	public ScoreLabel (
			final ScreenLayout pMenuLayout, final String pPointsText )	{

		gravity = 36;
		
		font = ScreenLayout.getSmallFont();
		color = 0;
		
		text = pPointsText;
		
		marginTop = ScreenLayout.rowStep - Futu.Screen.height / 80;
		marginLeft = ( Futu.Screen.width / 30 ) << 1;
		marginLeft += ScreenLayout.nameBlockHeight;
		
		height = ScreenLayout.getLargeFont().getHeight();
		// The width is that of "15000" in the large font, not in the small font the text uses.
		width = ScreenLayout.getLargeFont().stringWidth( "15000" );
	}

}
