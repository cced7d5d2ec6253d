/*
 * Square help-screen icon chosen by type: 0 remove, 1 skip, 2 info. Any other type leaves label
 * null before the image request.
 */
package unnamed;

import Alritix.AlritixMIDlet;

public final class ActionIcon extends SvgSprite {
	
	private int iconType;
		
	public ActionIcon (
			final HelpLayout pMenuLayout, final int pIconType,
			final boolean pFlagA ) {

		hidden = pFlagA;
		iconType = pIconType;
		
		// Square icon, as tall as one line of the small font.
		width = HelpLayout.textHeight;
		height = width;
		
		switch (iconType) {
			case 0:
				label =  "/svg/remove.svg";
				break;
			case 1:
				label =  "/svg/skip.svg";
				break;
			case 2:
				label = "/svg/info.svg";
				break;
		}

		// With pFlagA the image is only cached and image stays null; otherwise it is fetched at
		// width by width.
		if (hidden)
			AlritixMIDlet.game.cacheImage(
					label,
					width, width, width, width,
					(byte) 4,
					true
				);
		else
			image = AlritixMIDlet.game.getImage(
					label,
					width, width, width, width,
					(byte) 4,
					true
				);
		
	}
	
}
