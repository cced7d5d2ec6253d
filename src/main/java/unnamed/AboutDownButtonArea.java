package unnamed;

/**
 * Box of the About list's down button, a square of side AboutLayout.softKeyHeight.
 */
public final class AboutDownButtonArea extends LayoutBase {

	public AboutDownButtonArea ( final AboutLayout pMenuLayout ) {
		width = AboutLayout.softKeyHeight;
		height = width;
	}

}
