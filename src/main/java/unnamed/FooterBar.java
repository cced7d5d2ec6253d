package unnamed;

/**
 * Bar with full screen width and header height, anchored top-left.
 */
public final class FooterBar extends LayoutBase {

	public FooterBar ( final AboutLayout pMenuLayout ) {
		gravity = 20;
		
		marginLeft = 0;
		
		height = Fonts.headerHeight;
		width = Futu.Screen.width;
		    
		marginTop = 0;
	}

}
