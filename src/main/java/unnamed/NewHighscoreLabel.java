/*
 * Localized new-highscore title, anchored top and horizontally centred on the dialog centre,
 * placed from LayoutMetrics.
 */
package unnamed;

public final class NewHighscoreLabel extends TextSprite {

	public NewHighscoreLabel(LayoutMetrics layoutMetrics) {
		
		gravity = 17;//top, horizontal center
		font = LayoutMetrics.getTitleFont();
		color = 0x336633;
		text = Localization.translate("NEW_HIGHSCORE");
		marginLeft = LayoutMetrics.getDialogCentre();
		marginTop = LayoutMetrics.getHighscoreLineY();
		width = LayoutMetrics.getDialogTextWidth();
	}
}
