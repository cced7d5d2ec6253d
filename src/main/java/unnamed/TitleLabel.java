/*
 * Black small-font soft-key label on the soft-key line, with gravity 33 (the bits of
 * Graphics.BOTTOM | Graphics.HCENTER).
 */
package unnamed;

public final class TitleLabel extends TextSprite {

	private int alignment;

	public TitleLabel ( final MenuLayout pMenuLayout, final int pAlignment ) {
		alignment = pAlignment;

		font = MenuLayout.getSmallFont();
		color = 0;
		gravity = 33;
		
		// Alignment 0 shifts right by half a soft-key width, 1 not at all and 2 left by half; any
		// other value leaves width unset.
		switch (alignment) {
			case 0:
				width = MenuLayout.getSoftkeyWidth();
				marginLeft = width / 2;
				marginTop = MenuLayout.softkeyHeight;
				break;
			case 1:
				width = MenuLayout.getSoftkeyWidth();
				marginLeft = 0;
				marginTop = MenuLayout.softkeyHeight;
				break;
			case 2:
				width = MenuLayout.getSoftkeyWidth();
				marginLeft = -( width / 2 );
				marginTop = MenuLayout.softkeyHeight;
				break;
		}
		
	}

}
