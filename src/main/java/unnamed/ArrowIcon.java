package unnamed;

import Alritix.AlritixMIDlet;

/**
 * Up arrow of the Help and Highscore lists, a square with side HelpLayout.buttonSize. Variant 0
 * is blue and 1 pink; preload only stores the image in the cache.
 */
public final class ArrowIcon extends SvgSprite {

	public ArrowIcon (
			final HelpLayout pMenuLayout, final int pVariant,
			final boolean pPreload ) {
		hidden = pPreload;
		// gravity 24 has the same bits as Graphics.TOP | Graphics.RIGHT.
		gravity = 24;
		width = HelpLayout.buttonSize;
		height = width;
		marginTop = 0;
		marginLeft = 0;
		if ( pVariant == 0 ) {
			label = "/svg/blue_arrow_up.svg";
		} else if ( pVariant == 1 ) {
			label = "/svg/pink_arrow_up.svg";
		} else {
			return;
		}
		if (hidden)
			AlritixMIDlet.game.cacheImage(label, width, height, width, height, (byte) 0, true);
		else
			image = AlritixMIDlet.game.getImage(label, width, height, width, height, (byte) 0, true);
	}

}
