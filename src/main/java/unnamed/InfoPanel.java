/*
 * Sets up an empty scrolling black-text area for info text, sized from the parent's answer area
 * and using its caption font.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class InfoPanel extends TextSprite {
	// InfoPanel
	//
	public InfoPanel(LayoutMetrics parent, String title) {
		text = null;
		align = Futu.ScrollText.MODE_SCROLL;

		if (Futu.Screen.isLarge) {
			// The division runs before the shift, so on a large 320-pixel-tall screen the margin
			// is 320/80 = 4, doubled to 8.
			marginTop = Futu.Screen.height / 80 << 1;
		} else {
			marginTop = Futu.Screen.height / 80;
		}

		gravity = Graphics.TOP | Graphics.LEFT;

		font = parent.getCaptionFont();
		color = 0x000000;

		marginLeft = Futu.Screen.width / 50;
		width = parent.getAnswerWidth() - Futu.Screen.width / 30;
		height = parent.getAnswerHeight();
	}
}
