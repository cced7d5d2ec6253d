package unnamed;

import Alritix.AlritixMIDlet;

/**
 * All instances share one image; the first constructor loads it and sets the flag so later ones
 * skip loading.
 */
public final class RoundBlueButton extends SvgSprite
{

	public RoundBlueButton( final MenuLayout layout )
	{
		offsetX = 0;
		offsetY = 0;
		padding = 20;

		// the shared button image is only loaded once
		if ( !MenuLayout.isFlagB() )
		{
			image = AlritixMIDlet.midletObject.loadSvgImage( "/svg/button_round_blue.svg", MenuLayout.getContentWidth(), MenuLayout.getLineHeight(), MenuLayout.getContentWidth(), MenuLayout.getLineHeight(), (byte) 2, true );
			MenuLayout.setFlagB( true );
		}
	}

}
