/*
 * Reserves a full-width band of header height at the top-left of the screen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ScreenBand extends LayoutBase {
	// ScreenBand
	//
	public ScreenBand(LayoutMetrics parent) {
		gravity = Graphics.TOP | Graphics.LEFT;

		marginLeft = 0;
		height = Fonts.headerHeight;
		width = Futu.Screen.width;
		marginTop = 0;
	}
}
