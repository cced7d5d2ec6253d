/*
 * Header sprite at zero margins with gravity 20 (the bits of Graphics.TOP | Graphics.LEFT) for the
 * help screen.
 */
package unnamed;

import Alritix.AlritixMIDlet;

/**
 * Full-width header background for HelpLayout, with height Fonts.headerHeight.
 */
public final class HeaderBarIcon extends SvgSprite {
	
	private boolean flagA2;
	
	public HeaderBarIcon ( final HelpLayout pMenuLayout, final boolean pFlag ) {
		
		flagA2 = pFlag;
		
		marginLeft = 0;
		marginTop = 0;
		
		gravity = 20;
			
		// pFlag true only caches /svg/header_bg.svg and leaves image null; false fetches the image
		// at full width by header height.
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
		else {
			image =
					AlritixMIDlet.game.getImage(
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

}
