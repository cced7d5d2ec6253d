/*
 * Black body-font text centred on the dialog centre at the subtitle line; gravity 17 has the bits
 * of Graphics.TOP | Graphics.HCENTER.
 */
package unnamed;

public final class CounterLabel extends TextSprite {

	public CounterLabel ( final LayoutMetrics pMenuLayout ) {
		
		gravity = 17;
		
		font = LayoutMetrics.getBodyFont();
		color = 0;
		
		marginLeft = LayoutMetrics.getDialogCentre();
		marginTop = LayoutMetrics.getSubtitleLineY();

		width = LayoutMetrics.getDialogTextWidth();
		
	}

}
