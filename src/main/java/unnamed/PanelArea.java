/*
 * Panel box below the header, inset from the left by screen height/50 and sized by LayoutMetrics.
 */
package unnamed;

public final class PanelArea extends LayoutBase {

	public PanelArea ( final LayoutMetrics pMenuLayout ) {
		gravity = 20;
		
		marginLeft = Futu.Screen.height / 50;
		
		height = LayoutMetrics.getPanelHeight();
		width = LayoutMetrics.getPanelWidth();
		
		marginTop = Fonts.headerHeight
				+ LayoutMetrics.getPanelTop();
	}

}
