package unnamed;

/**
 * Square spacer of side AboutLayout.softKeyHeight.
 */
public final class HeaderSpacer extends LayoutBase {

	public HeaderSpacer ( final AboutLayout pMenuLayout ) {
		width = AboutLayout.softKeyHeight;
		height = width;
	}

}
