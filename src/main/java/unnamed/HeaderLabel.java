/*
 * White small-font soft-key label on the soft-key line, colour 16777215 (0xFFFFFF), with gravity
 * 33 (the bits of Graphics.BOTTOM | Graphics.HCENTER).
 */
package unnamed;

public final class HeaderLabel extends TextSprite {
					
	private int alignment;

	public HeaderLabel ( final MenuLayout pMenuLayout, final int pAlignment )	{

		alignment = pAlignment;

		font = MenuLayout.getSmallFont();
		color = 16777215;
		gravity = 33;
						
		// Alignment 0 shifts right by half a soft key, 1 not at all and 2 left by half; e.g. width
		// 80 gives +40, 0 and -40. Other values leave width and margins unset.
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
