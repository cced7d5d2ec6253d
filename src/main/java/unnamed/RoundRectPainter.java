/*
 * Painter that fills a rounded rectangle in a sprite's colour inside a layout box; paint itself
 * draws nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class RoundRectPainter extends ContentPanel {
	private SvgSprite roundRectPatameters1;	

	public RoundRectPainter ( final SvgSprite pRoundRectPatameters ) {
		roundRectPatameters1 = pRoundRectPatameters;
	}

	@Override
	public void paint ( final Graphics pGraphics ) {}
	
	@Override
	public void paintWithFrame (
			final Graphics pGraphics, final LayoutBase pMenuLayout ) {
		
		// Selected panels get no fill here.
		if ( selected ) return;
		
		pGraphics.setColor( roundRectPatameters1.color );

		// Position is the frame's margins plus the sprite's own, e.g. 10 + 5 = 15; the corner arcs
		// are 10 by 10.
		pGraphics.fillRoundRect( 
				pMenuLayout.marginLeft + roundRectPatameters1.marginLeft,
				pMenuLayout.marginTop + roundRectPatameters1.marginTop,
				roundRectPatameters1.width,
				roundRectPatameters1.height,
				10,
				10
			);
	}

}
