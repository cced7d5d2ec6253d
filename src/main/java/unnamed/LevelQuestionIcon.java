/*
 * Square question icon for levels 0-3, with a side of the header height less screen height/50. The
 * level picks the path, so level 2 requests /svg/level2_question.svg. Any other level leaves label
 * null before the image request.
 */
package unnamed;

import Alritix.AlritixMIDlet;

public final class LevelQuestionIcon extends SvgSprite {
	
	private int level;

	public LevelQuestionIcon (
			final LayoutMetrics pMenuLayout, final boolean pFlagA,
			final int pLevel ) {
		
		level = pLevel;
		hidden = false;
		
		width = Fonts.headerHeight
				- Futu.Screen.height / 50;
		
		height = width;
		
		switch (level) {
			case 0:
				label = "/svg/level0_question.svg";
				break;
			case 1:
				label = "/svg/level1_question.svg";
				break;
			case 2:
				label = "/svg/level2_question.svg";
				break;
			case 3:
				label = "/svg/level3_question.svg";
				break;
		}
		
		if (hidden)
			AlritixMIDlet.game.cacheImage(
					label,
					width, height, width, height,
					(byte) 0,
					true
				);
		else
			image = AlritixMIDlet.game.getImage(
					label,
					width, height, width, height,
					(byte) 0,
					true
				);
	}

}
