/*
 * Lays out an orange rectangle inset evenly inside the parent's panel.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class InsetBackground extends SvgSprite {
	// InsetBackground
	//
	public InsetBackground(LayoutMetrics parent) {
		// The inset is the smaller of width/80 and height/80, so on a 240x320 screen it is min(3,
		// 4) = 3.
		marginLeft = Math.min(Futu.Screen.width / 80, Futu.Screen.height
				/ 80);
		marginTop = marginLeft;

		gravity = Graphics.TOP | Graphics.LEFT;
		color = 0x00f79433;

		// The inset is taken off twice, once per side, so a 3-pixel inset turns a 200-pixel panel
		// into 194 and leaves equal borders.
		height = parent.getPanelHeight()
				- (Math.min(Futu.Screen.width / 80, Futu.Screen.height
							/ 80) << 1);
		width = parent.getPanelWidth()
				- (Math.min(Futu.Screen.width / 80, Futu.Screen.height
							/ 80) << 1);
	}
}
