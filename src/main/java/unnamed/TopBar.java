package unnamed;

/**
 * Square with side AboutLayout.softKeyHeight. No margins or gravity are set.
 */
public final class TopBar extends LayoutBase {

	public TopBar ( final AboutLayout pMenuLayout ) {
		width = AboutLayout.softKeyHeight;
		height = width;
	}

}
