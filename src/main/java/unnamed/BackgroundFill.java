/*
 * Fills a white panel, sized from LayoutMetrics, anchored at its top-left corner.
 */
package unnamed;

public final class BackgroundFill extends SvgSprite{

	public BackgroundFill(LayoutMetrics context) {
		marginLeft = marginTop = 0;
		gravity = 20;//left-top
		color = 0xffffff;
		height = LayoutMetrics.getPanelHeight();
		width = LayoutMetrics.getPanelWidth();
	}
}
