/*
 * Lays out an orange rectangle inset from the result dialog's corner, sized to fit a title line,
 * four body lines and six gaps of height/20. On a 240x320 screen its width is 240 - 8 - 6 = 226:
 * the dialog's two width/50 side margins and the two min(width/80, height/80) insets are taken
 * off.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ResultDialogInset extends SvgSprite {
	public ResultDialogInset(LayoutMetrics parent) {
		marginLeft = Math.min(Futu.Screen.width / 80, Futu.Screen.height
				/ 80);
		marginTop = Math.min(Futu.Screen.width / 80, Futu.Screen.height
				/ 80);

		gravity = Graphics.TOP | Graphics.LEFT;
		color = 0x00f79433;

		width = Futu.Screen.width - (Futu.Screen.width / 50 << 1)
				- (Math.min(Futu.Screen.width / 80, Futu.Screen.height
					/ 80) << 1);
		height = parent.getTitleFont().getHeight()
				+ (parent.getBodyFont().getHeight() << 2)
				+ Futu.Screen.height / 20 * 6
				- (Math.min(Futu.Screen.width / 80, Futu.Screen.height
							/ 80) << 1);
	}
}
