package unnamed;

/**
 * Square spacer of side AboutScreen.sizeStatic.
 */
public final class HeaderSpacer extends LayoutBase {

	public HeaderSpacer ( final AboutScreen pMenuLayout ) {
		width = AboutScreen.sizeStatic;
		height = width;
	}

}
