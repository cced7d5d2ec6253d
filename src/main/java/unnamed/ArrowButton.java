/*
 * Square arrow half a menu line tall, inset a twentieth of the screen width and half a line down;
 * gravity 6 has the bits of Graphics.LEFT | Graphics.VCENTER.
 */
package unnamed;

import Alritix.AlritixMIDlet;

public final class ArrowButton extends SvgSprite {

	public ArrowButton ( final MenuLayout pMenuLayout ) {
		
		marginLeft = Futu.Screen.width / 20;
		marginTop = MenuLayout.getLineHeight() / 2;
		
		gravity = 6;
		
		width = MenuLayout.getLineHeight() / 2;
		height = width;
		
		image =
				AlritixMIDlet.game.getImage(
						"/svg/button_arrow.svg",
						width, height, width, height,
						(byte) 2,
						true
					);
	}

}
