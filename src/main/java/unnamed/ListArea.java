/*
 * Layout area under the header, spanning the screen width, less HelpLayout's block height.
 */
package unnamed;

import Futu.Screen;

public final class ListArea extends LayoutBase{
	public ListArea(HelpLayout context) {
		marginLeft = 0;
		marginTop = Fonts.headerHeight;
		width = Screen.width;
		height = Screen.height - HelpLayout.blockHeight - Fonts.headerHeight;
	}
}
