/*
 * Builds a menu sprite with zero margins and gravity 20. The round blue button SVG is loaded at
 * content width by line height only while MenuLayout's flag B is unset, and the first load sets
 * that flag so later instances skip loading.
 */
package unnamed;

import Alritix.AlritixMIDlet;

public final class RoundBlueButton extends SvgSprite
{

	public RoundBlueButton( final MenuLayout layout )
	{
		marginLeft = 0;
		marginTop = 0;
		gravity = 20;

		// the shared button image is only loaded once
		if ( !MenuLayout.isFlagB() )
		{
			image = AlritixMIDlet.game.getImage( "/svg/button_round_blue.svg", MenuLayout.getContentWidth(), MenuLayout.getLineHeight(), MenuLayout.getContentWidth(), MenuLayout.getLineHeight(), (byte) 2, true );
			MenuLayout.setFlagB( true );
		}
	}

}
