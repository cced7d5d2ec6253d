package unnamed;

/**
 * Square with side AboutLayout.softKeyHeight. No margins or gravity are set.
 */
public final class AboutUpButtonArea extends LayoutBase {

	public AboutUpButtonArea ( final AboutLayout pMenuLayout ) {
		width = AboutLayout.softKeyHeight;
		height = width;
	}

}
