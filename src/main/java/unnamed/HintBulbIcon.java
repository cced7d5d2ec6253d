/*
 * Bulb icon sized and placed from ScreenLayout, anchored at its bottom-right corner.
 */
package unnamed;

import Alritix.AlritixMIDlet;

import Futu.Screen;

public final class HintBulbIcon extends SvgSprite{

	public HintBulbIcon(ScreenLayout context, boolean isMask) {
		hidden  = isMask;
		
		gravity = 40;//right bottom
		height = width = ScreenLayout.bulbSize;
		marginTop = ScreenLayout.rowStep - Screen.height / 80;
		marginLeft = ScreenLayout.rowWidth - Screen.width / 30 -  ScreenLayout.getSmallFont().stringWidth(" x 15");
		// As a mask the image is only cached and image stays unset; otherwise it is loaded into
		// image.
		if(hidden){
			AlritixMIDlet.game.cacheImage("/svg/bulb.svg",
									 		   width, height, width, height,
									 		   (byte)0, true);
		}else{
			image = AlritixMIDlet.game.getImage("/svg/bulb.svg",
									 		   width, height, width, height,
									 		   (byte)0, true);
		}
	}
}
