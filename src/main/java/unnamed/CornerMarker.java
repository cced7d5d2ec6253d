package unnamed;

/**
 * A square marker whose size is derived from the question width.
 */
public final class CornerMarker extends SvgSprite {
  public CornerMarker(LayoutMetrics metrics) {
    gravity = 40;
    // Pulled back by 1/80 of the screen width.
    marginLeft = LayoutMetrics.getContentHeight()-(Futu.Screen.width/80);
    marginTop = LayoutMetrics.getQuestionWidth()-(Futu.Screen.width/80);
	height = LayoutMetrics.getQuestionWidth()-(Futu.Screen.height/10);
	width = height;
  }
}
