/*
 * Square up-arrow sprite for the about screen, one soft key wide, at zero margins with gravity 24
 * (the bits of Graphics.TOP | Graphics.RIGHT). The arrow type picks the artwork: 0 requests the
 * blue arrow and 1 the pink one, both at the square's size. Any other type leaves image unset.
 */
package unnamed;

import Alritix.AlritixMIDlet;

public final class ArrowUpButton extends SvgSprite {
	
	private int arrowType;
	
	public ArrowUpButton (
			final AboutLayout pMenuLayout, final int pArrowType,
			final boolean pFlagA ) {
		
		this.arrowType = pArrowType;
		this.hidden = false;
		
		gravity = 24;
			
		width = AboutLayout.softKeyHeight;
		height = width;
		
		marginTop = 0;
		marginLeft = 0;
		
		
		if ( arrowType == 0 ) {			
			if (hidden)
				AlritixMIDlet.game.cacheImage(
							"/svg/blue_arrow_up.svg",
							width, height, width, height,
							(byte) 0,
							true
					);
			else {
				image =
						AlritixMIDlet.game.getImage(
								"/svg/blue_arrow_up.svg",
								width, height, width, height,
								(byte) 0,
								true
							);
			}
		}
		else 
			if ( arrowType == 1 ) {
				if (hidden)
					AlritixMIDlet.game.cacheImage(
							"/svg/pink_arrow_up.svg",
							width, height, width, height,
							(byte) 0,
							true
					);
				else
					image =
							AlritixMIDlet.game.getImage(
									"/svg/pink_arrow_up.svg",
									width, height, width, height,
									(byte) 0,
									true
								);
			}
	}

}
