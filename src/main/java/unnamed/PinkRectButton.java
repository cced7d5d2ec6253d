package unnamed;

import Alritix.AlritixMIDlet;

public final class PinkRectButton
  extends SvgSprite
{
  public PinkRectButton(LayoutMetrics layout, boolean preload)
  {
    this.hidden = false;
    this.marginLeft = 0;
    this.marginTop = 0;
    this.height = LayoutMetrics.getLifelineHeight();
    // Screen width minus the lifeline offset and two margins of width/80, e.g. 240 wide gives
    // 240 - (186 + 6) = 48, the width of a lifeline cell.
    this.width = (Futu.Screen.width - (LayoutMetrics.getLifelineOffset() + (Futu.Screen.width / 80 << 1)));
    if (this.hidden)
    {
      AlritixMIDlet.game.cacheImage("/svg/button_rect_pink.svg", this.width, this.height, this.width, this.height, (byte)3, true);
      return;
    }
    // Loads the image only while the summary flag is clear and then sets it, so later instances
    // get no image.
    if (!LayoutMetrics.isSummaryShown())
    {
      this
        .image = AlritixMIDlet.game.getImage("/svg/button_rect_pink.svg", this.width, this.height, this.width, this.height, (byte)3, true);
      LayoutMetrics.markSummaryShown(true);
    }
  }
}
