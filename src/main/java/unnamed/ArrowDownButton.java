package unnamed;

import Alritix.AlritixMIDlet;

import javax.microedition.lcdui.Image;

/**
 * Arrow sprite for AboutLayout. It is a square with side AboutLayout.softKeyHeight, and gravity 40
 * has the same bits as Graphics.BOTTOM | Graphics.RIGHT.
 */
public final class ArrowDownButton extends SvgSprite {
	
	private int level;
		
	public ArrowDownButton ( final AboutLayout pMenuLayout, final int level, final Image arrowImage ) {
		this.level = level;
		image = arrowImage;
		
		gravity = 40;
		
		width = AboutLayout.softKeyHeight;
		height = width;
				
		marginTop = 0;
		marginLeft = 0;
				
		// An image passed in is kept. Without one, level 0 loads the blue arrow and level 1 the
		// pink one.
		if ( this.level == 0 ) {
			if (image == null) {
				image = AlritixMIDlet.game.getImage(
						"/svg/blue_arrow_down.svg",
						width, height, width, height,
						(byte) 0,
						true
					);
				return;
			}
		}
		if ( this.level == 1 && image == null )
			image = AlritixMIDlet.game.getImage(
				"/svg/pink_arrow_down.svg",
				width, height, width, height,
				(byte) 0,
				true
			);
	}
	

}
