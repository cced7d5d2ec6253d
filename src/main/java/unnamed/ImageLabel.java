/*
 * Large-font title centred horizontally (gravity 17) and vertically in the header, e.g. (30 - 20)
 * / 2 = 5 from the top.
 */
package unnamed;

public final class ImageLabel extends TextSprite {

	public ImageLabel (
			final HelpLayout pMenuLayout, final String pDescription ) {
			
		gravity = 17;
		
		font = Fonts.largeFont;
		color = 0;
		
		width = Futu.Screen.width;
		height = font.getHeight();
		
		text = pDescription;
		
		marginLeft = Futu.Screen.width / 2;
		marginTop = ( Fonts.headerHeight - height ) / 2;
	}

}
