/*
 * Full-width box from the top edge down to the soft-key bar.
 */
package unnamed;

public final class ContentArea extends LayoutBase {
	
	public ContentArea ( final MenuLayout pMenuLayout ) {
		gravity = 20;
		marginLeft = 0;
		
		marginTop = 0;
		width = Futu.Screen.width;
		height = Futu.Screen.height - MenuLayout.softkeyHeight;
		
	}
	

}
