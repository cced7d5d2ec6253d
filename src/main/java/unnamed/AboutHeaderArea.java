/*
 * Full-width box one header tall at the top edge; gravity 20 has the bits of Graphics.TOP |
 * Graphics.LEFT.
 */
package unnamed;

public final class AboutHeaderArea extends LayoutBase {

	public AboutHeaderArea ( final AboutLayout pMenuLayout ) {
		gravity = 20;
		
		marginLeft = 0;
		
		height = Fonts.headerHeight;
		width = Futu.Screen.width;
		    
		marginTop = 0;
	}

}
