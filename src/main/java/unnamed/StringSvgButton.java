/*
 * Square lifeline icon loaded from an SVG path the caller gives and centred in its cell. Gravity 3
 * has the bits of Graphics.HCENTER | Graphics.VCENTER, and the margins are half the cell width and
 * height.
 */
package unnamed;

import Alritix.AlritixMIDlet;

public final class StringSvgButton extends SvgSprite {

	private String svgPath;

	public StringSvgButton (
			final LayoutMetrics pMenuLayout,
			final String pIconPath, final boolean pFlagA ) {
		
		hidden = false;

		svgPath = pIconPath;

		gravity = 3;

		marginLeft = LayoutMetrics.getLifelineWidth() / 2;

		marginTop = LayoutMetrics.getLifelineHeight() / 2;

		// Lifeline cell height minus screen height/50, e.g. 20 - 6 = 14.
		width =
				LayoutMetrics.getLifelineHeight() 
						- Futu.Screen.height / 50;
		
		height = width;

		if (hidden)
			AlritixMIDlet.game.cacheImage(
					svgPath,
					width, width, width, width,
					(byte) 4,
					true
				);
		else
			image =
					AlritixMIDlet.game.getImage(
							svgPath,
							width, width, width, width,
							(byte) 4,
							true
						);
	}

}
