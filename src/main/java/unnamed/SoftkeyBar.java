/*
 * Full-width soft-key background loaded as an image; hidden is set false, so the getImage branch
 * always runs.
 */
package unnamed;

import Alritix.AlritixMIDlet;

import Futu.Screen;

public final class SoftkeyBar extends SvgSprite{

	public SoftkeyBar(LayoutMetrics context, boolean isMask) {		
		
		marginLeft = marginTop = 0;
		hidden  = false;
		width = Screen.width;
		// Two body-font lines plus twice height/50: font 16 and screen 320 give 32 + 12 = 44.
		height = ((LayoutMetrics.getBodyFont().getHeight() << 1) + ((Screen.height / 50) << 1));
		if(hidden){
			AlritixMIDlet.game.cacheImage("/svg/softkey_bg.svg",
									 		   width, height, width, height,
									 		   (byte)2, false);

		}else{
			image = AlritixMIDlet.game.getImage("/svg/softkey_bg.svg",
									 		   width, height, width, height,
									 		   (byte)2, false);
		}
	}
}
