package unnamed;

import Futu.Screen;

/**
 * Background colour of the Help and Highscore lists, leaving the softkey strip free.
 */
public final class ListBackground extends SvgSprite{

	public ListBackground(HelpLayout context) {
		marginLeft = 0;
		marginTop = 0;
		gravity = 20;//left-top
		color = 0xd7dd78;
		width = Screen.width;
		// Same height as ListArea, the list area below the header.
		height = Screen.height - HelpLayout.blockHeight - Fonts.headerHeight;
	}
}
