/*
 * Square bulb icon whose side is the header height less screen height/50, e.g. 30 - 6 = 24 on a
 * screen 320 pixels tall.
 */
package unnamed;

import Alritix.AlritixMIDlet;

public final class BulbIcon extends SvgSprite {

	public BulbIcon ( final LayoutMetrics pMenuLayout, final boolean pFlagA ) {
		
		hidden = false;

		width = Fonts.headerHeight
				- Futu.Screen.height / 50;
		
		height = width;
		
		if (hidden)
			AlritixMIDlet.game.cacheImage( 
					"/svg/bulb.svg",
					width, height, width, height,
					(byte) 0,
					true
				);
		else
			image =	AlritixMIDlet.game.getImage(
					"/svg/bulb.svg",
					width, height, width, height,
					(byte) 0,
					true
				);
	}

}
