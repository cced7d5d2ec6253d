/*
 * Places a black body-font text line at the parent's rank line, centred horizontally in the
 * dialog.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TitlePanel extends TextSprite {
	// TitlePanel
	//
	public TitlePanel(LayoutMetrics parent) {
		gravity = Graphics.TOP | Graphics.HCENTER;

		font = parent.getBodyFont();
		color = 0x000000;

		// With HCENTER gravity, marginLeft is the horizontal centre of the text rather than its
		// left edge.
		marginLeft = parent.getDialogCentre();
		marginTop = parent.getRankLineY();
		width = parent.getDialogTextWidth();
	}
}
