/*
 * Selector sprite one row wide and one row step high. When hidden it only caches its SVG.
 * Otherwise the first instance loads the image and marks ScreenLayout initialized, and later
 * instances keep no image.
 */
package unnamed;

import Alritix.AlritixMIDlet;

public final class MediumSelectorWidget
  extends SvgSprite
{
  public MediumSelectorWidget(ScreenLayout layout, boolean hidden)
  {
    this.hidden = hidden;
    this.marginLeft = 0;
    this.marginTop = 0;
    this.width = ScreenLayout.rowWidth;
    this.height = ScreenLayout.rowStep;
    if (this.hidden)
    {
      AlritixMIDlet.game.cacheImage("/svg/medium_selector.svg", this.width, this.height, this.width, this.height, (byte)2, true);
      return;
    }
    if (!ScreenLayout.isInitialized())
    {
      this
        .image = AlritixMIDlet.game.getImage("/svg/medium_selector.svg", this.width, this.height, this.width, this.height, (byte)2, true);
      ScreenLayout.markInitialized(true);
    }
  }
}
