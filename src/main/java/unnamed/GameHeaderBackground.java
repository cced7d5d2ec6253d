/*
 * Builds the header strip sprite, as wide as the screen and headerHeight tall, anchored at the
 * top-left corner. The same SVG is either pre-rendered into the game's cache or rendered and kept
 * as this sprite's image.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import Alritix.AlritixMIDlet;

public final class GameHeaderBackground extends SvgSprite {
	public GameHeaderBackground(LayoutMetrics parent, boolean hidden) {
		this.hidden = hidden;

		marginLeft = 0;
		marginTop = 0;
		gravity = Graphics.TOP | Graphics.LEFT;

		// A hidden header only warms the cache and leaves image unset, so it has nothing of its
		// own to draw until the image is fetched later.
		if (this.hidden) {
			AlritixMIDlet.game.cacheImage("/svg/header_bg.svg", Futu.Screen.width,
					Fonts.headerHeight, Futu.Screen.width, Fonts.headerHeight,
					(byte) 2, false);
		} else {
			image = AlritixMIDlet.game.getImage("/svg/header_bg.svg",
					Futu.Screen.width, Fonts.headerHeight, Futu.Screen.width,
					Fonts.headerHeight, (byte) 2, false);
		}
	}
}
