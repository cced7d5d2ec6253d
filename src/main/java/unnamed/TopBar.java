package unnamed;

/**
 * Square with side AboutScreen.sizeStatic. No margins or gravity are set.
 */
public final class TopBar extends LayoutBase {

	public TopBar ( final AboutScreen pMenuLayout ) {
		width = AboutScreen.sizeStatic;
		height = width;
	}

}
