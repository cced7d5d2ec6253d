/*
 * Header background sprite for the about screen, at zero margins with gravity 20 (the bits of
 * Graphics.TOP | Graphics.LEFT). The constructor requests /svg/header_bg.svg at exactly screen
 * width by Fonts.headerHeight, so the image matches the header box.
 */
package unnamed;

import Alritix.AlritixMIDlet;

public final class AboutHeaderBackground extends SvgSprite {
	
	private boolean flagA2 = false;
	
	public AboutHeaderBackground (
			final AboutLayout pMenuLayout, final boolean pFlag ) {		
		marginLeft = 0;
		marginTop = 0;
		
		gravity = 20;
		flagA2 = pFlag;
	
		// With the flag the image is only preloaded; without it the image is loaded.
		if ( flagA2 )
			AlritixMIDlet.game.cacheImage(
					"/svg/header_bg.svg",
					Futu.Screen.width,
					Fonts.headerHeight,
					Futu.Screen.width,
					Fonts.headerHeight,
					(byte) 2,
					false
				);
		else
			image = AlritixMIDlet.game.getImage(
					"/svg/header_bg.svg",
					Futu.Screen.width,
					Fonts.headerHeight,
					Futu.Screen.width,
					Fonts.headerHeight,
					(byte) 2,
					false
				);
		
	}

}
