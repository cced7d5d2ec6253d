package unnamed;

/**
 * Square with side AboutScreen.softKeyHeight. No margins or gravity are set.
 */
public final class TopBar extends LayoutBase {

	public TopBar ( final AboutScreen pMenuLayout ) {
		width = AboutScreen.softKeyHeight;
		height = width;
	}

}
