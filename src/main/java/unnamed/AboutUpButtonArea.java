package unnamed;

/**
 * Square with side AboutScreen.softKeyHeight. No margins or gravity are set.
 */
public final class AboutUpButtonArea extends LayoutBase {

	public AboutUpButtonArea ( final AboutScreen pMenuLayout ) {
		width = AboutScreen.softKeyHeight;
		height = width;
	}

}
