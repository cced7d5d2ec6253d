/*
 * Two-line body-font label anchored top-centre, starting with empty text.
 */
package unnamed;

import Futu.Screen;

public final class TextLabel extends TextSprite{
	public TextLabel(LayoutMetrics context) {
		gravity = 17;//top, horizontal center
		color = 0x000000;
		font = LayoutMetrics.getBodyFont();
		text = "";
		
		marginLeft = (Screen.width / 2);
		// Screen height 320: 320/50 = 6, times 1.5 gives 9.
		marginTop = (int)((Screen.height / 50) * 1.5);
		width = (Screen.width - (Screen.width / 30));
		height = LayoutMetrics.getBodyFont().getHeight() << 1;
	}
}
