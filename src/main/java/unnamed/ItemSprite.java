package unnamed;

/**
 * Box of main-menu button i: 0 on the top row, 1 on the middle one, 2 just above the softkey
 * bar.
 */
public final class ItemSprite extends LayoutBase {
	public ItemSprite ( final MenuLayout pMenuLayout, final int index ) {
		gravity = 20;
		marginLeft = MenuLayout.getMargin();
		width = MenuLayout.getContentWidth();
		height = MenuLayout.getLineHeight();
		switch (index) {
		case 0:
			marginTop = MenuLayout.getRow3Y();
			break;
		case 1:
			marginTop = MenuLayout.getRow2Y();
			break;
		case 2:
			marginTop = MenuLayout.getRow1Y();
			break;
		}
	}
}
