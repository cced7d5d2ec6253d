package unnamed;

/**
 * Box of the result dialog: ResultDialogFrame's size, width/50 from the sides, centred between the
 * header and the softkey bar.
 */
public final class MarginPanel extends LayoutBase {
	public MarginPanel ( final LayoutMetrics pMenuLayout ) {
		gravity = 20;
		marginLeft = Futu.Screen.width / 50;
		width = Futu.Screen.width - ( ( Futu.Screen.width / 50 ) << 1 );
		height = LayoutMetrics.getTitleFont().getHeight()
				+ ( LayoutMetrics.getBodyFont().getHeight() << 2 ) + Futu.Screen.height / 20 * 6;
		marginTop = Fonts.headerHeight + Math.max( 0,
				( Futu.Screen.height - Fonts.headerHeight - MenuLayout.softkeyHeight - height ) / 2 );
	}
}
