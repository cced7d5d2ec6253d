package unnamed;

import Futu.Screen;

public final class AboutListBackground extends SvgSprite{

	public AboutListBackground(AboutLayout context) {
		marginLeft = 0;
		marginTop = 0;
		gravity = 20;//left-top
		color = 0xd7dd78;
		width = Screen.width;
		// Full width; height less AboutLayout spacing and the header height.
		height = Screen.height - AboutLayout.spacing - Fonts.headerHeight;
	}
}
