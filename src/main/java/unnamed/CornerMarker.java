package unnamed;

/**
 * A square marker whose size is derived from the question panel's height.
 */
public final class CornerMarker extends SvgSprite {
  public CornerMarker(LayoutMetrics metrics) {
    gravity = 40;
    // Pulled back by 1/80 of the screen width.
    marginLeft = LayoutMetrics.getPanelWidth()-(Futu.Screen.width/80);
    marginTop = LayoutMetrics.getPanelHeight()-(Futu.Screen.width/80);
	height = LayoutMetrics.getPanelHeight()-(Futu.Screen.height/10);
	width = height;
  }
}
