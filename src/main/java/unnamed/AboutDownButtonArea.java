package unnamed;

/**
 * Box of the About list's down button, a square of side AboutScreen.softKeyHeight.
 */
public final class AboutDownButtonArea extends LayoutBase {

	public AboutDownButtonArea ( final AboutScreen pMenuLayout ) {
		width = AboutScreen.softKeyHeight;
		height = width;
	}

}
