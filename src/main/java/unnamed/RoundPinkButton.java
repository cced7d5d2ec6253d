/*
 * Pink round button background at the top-left of its box. MenuLayout's flag A gates loading: an
 * instance built while the flag is clear fetches the image and sets the flag. Later instances keep
 * image null until the flag is cleared.
 */
package unnamed;

import Alritix.AlritixMIDlet;

public final class RoundPinkButton extends SvgSprite {
	
	public RoundPinkButton ( final MenuLayout pMenuLayout ) {
		marginLeft = 0;
		
		marginTop = 0;
		
		gravity = 20;
		
		if ( !MenuLayout.isFlagA() ) {
			image =
					AlritixMIDlet.game.getImage(
							"/svg/button_round_pink.svg",
							MenuLayout.getContentWidth(),
							MenuLayout.getLineHeight(),
							MenuLayout.getContentWidth(),
							MenuLayout.getLineHeight(),
							(byte) 2,
							true
						);
			
			MenuLayout.setFlagA( true );
		}
	}

}
