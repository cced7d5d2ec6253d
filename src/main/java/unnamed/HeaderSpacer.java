package unnamed;

/**
 * Square spacer of side AboutScreen.softKeyHeight.
 */
public final class HeaderSpacer extends LayoutBase {

	public HeaderSpacer ( final AboutScreen pMenuLayout ) {
		width = AboutScreen.softKeyHeight;
		height = width;
	}

}
