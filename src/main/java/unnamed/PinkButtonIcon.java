package unnamed;

import Alritix.AlritixMIDlet;

/**
 * Pink rectangular button rendered from SVG; the image is rendered only
 * while LayoutMetrics has not yet marked it as done.
 */
public final class PinkButtonIcon extends SvgSprite
{
  public PinkButtonIcon(LayoutMetrics metrics, boolean flag)
  {
    this.marginLeft = 0;
    this.marginTop = 0;
    this.hidden = false;
    // Renders only while LayoutMetrics is not yet marked. The first instance sets the mark, so
    // later instances leave image unset.
    if (this.hidden)
      AlritixMIDlet.game.cacheImage("/svg/button_rect_pink.svg", LayoutMetrics.getAnswerWidth(), LayoutMetrics.getAnswerHeight(), LayoutMetrics.getAnswerWidth(), LayoutMetrics.getAnswerHeight(), (byte)2, true);
    else
      if (!LayoutMetrics.isQuestionShown())
      {
        this.image = AlritixMIDlet.game.getImage("/svg/button_rect_pink.svg", LayoutMetrics.getAnswerWidth(), LayoutMetrics.getAnswerHeight(), LayoutMetrics.getAnswerWidth(), LayoutMetrics.getAnswerHeight(), (byte)2, true);
        LayoutMetrics.markQuestionShown(true);
      }
  }
}
