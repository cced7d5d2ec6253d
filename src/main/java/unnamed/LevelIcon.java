/*
 * Builds one square icon of a row of five on the help screen, sized to the layout's sideMargin and
 * placed just below its second help block. The level picks both the SVG file and the horizontal
 * slot. As with other sprites, a hidden icon only pre-renders its image into the game cache.
 */
package unnamed;

import Alritix.AlritixMIDlet;

public final class LevelIcon extends SvgSprite {
	private int level;

	// LevelIcon
	//
	public LevelIcon(HelpLayout parent, int level, boolean hidden) {
		this.level = level;
		this.hidden = hidden;

		height = parent.sideMargin;
		width = height;

		marginTop = parent.help2Height + Futu.Screen.height / 50;

		// Icons run left to right with a width/30 gap before each; on a 240-wide screen (gap 8)
		// with sideMargin 20, level 2 lands at 8*3 + 40 = 64. Level 4 adds an extra width/10 gap
		// after the four question icons. A level outside 0 to 4 sets neither margin nor label
		// here.
		switch (this.level) {
		case 0:
			marginLeft = Futu.Screen.width / 30;
			label = "/svg/level0_question.svg";

			break;

		case 1:
			marginLeft = (Futu.Screen.width / 30 << 1) + parent.sideMargin;
			label = "/svg/level1_question.svg";

			break;

		case 2:
			marginLeft = Futu.Screen.width / 30 * 3 + (parent.sideMargin << 1);
			label = "/svg/level2_question.svg";

			break;

		case 3:
			marginLeft = (Futu.Screen.width / 30 << 2) + parent.sideMargin * 3;
			label = "/svg/level3_question.svg";

			break;

		case 4:
			marginLeft = (Futu.Screen.width / 30 << 2) + Futu.Screen.width / 10
					+ (parent.sideMargin << 2);
			label = "/svg/bulb.svg";

			break;
		}

		// Hidden icons are cached but not kept, so image stays unset until fetched again.
		if (hidden) {
			AlritixMIDlet.game.cacheImage(label, width, height, width, height,
					(byte) 0, true);
		} else {
			image = AlritixMIDlet.game.getImage(label, width, height, width,
					height, (byte) 0, true);
		}
	}
}
