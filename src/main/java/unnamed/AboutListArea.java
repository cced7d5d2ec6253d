/*
 * Full-width area below the header; its height is the screen less the header and
 * AboutLayout.spacing, e.g. 320 - 10 - 30 = 280.
 */
package unnamed;

public final class AboutListArea extends LayoutBase {
	
	public AboutListArea ( final AboutLayout pMenuLayout ) {

		marginLeft = 0;
		
		marginTop = Fonts.headerHeight;
		width = Futu.Screen.width;
		height = Futu.Screen.height - AboutLayout.spacing - Fonts.headerHeight;
		
	}
	

}
