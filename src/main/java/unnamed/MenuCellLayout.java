package unnamed;

/**
 * Box of cell i of the game screen's grid: even i in the answer column, odd i in the lifeline
 * column, on row i / 2 of the bottom band. Positions are absolute.
 */
public final class MenuCellLayout extends LayoutBase {
	public MenuCellLayout ( final LayoutMetrics pMenuLayout, final int index ) {
		gravity = 20;
		if ( index % 2 == 0 ) {
			marginLeft = Futu.Screen.width / 80;
			width = LayoutMetrics.getAnswerWidth();
			height = LayoutMetrics.getAnswerHeight();
		} else {
			marginLeft = LayoutMetrics.getLifelineOffset() + Futu.Screen.width / 80;
			width = LayoutMetrics.getLifelineWidth();
			height = LayoutMetrics.getLifelineHeight();
		}
		// Rows start height/80 below the top of the bottom band, height/80 apart.
		marginTop = Futu.Screen.height - LayoutMetrics.rowHeight + Futu.Screen.height / 80
				+ index / 2 * ( LayoutMetrics.getAnswerHeight() + Futu.Screen.height / 80 );
	}
}
