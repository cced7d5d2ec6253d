/*
 * Square sprite whose side is the screen height minus one row and the header, loaded from the
 * map_left SVG at that size.
 */
package unnamed;

import Alritix.AlritixMIDlet;

public final class MapLeftButton
  extends SvgSprite
{
  public MapLeftButton(LayoutMetrics layout, boolean preload)
  {
    this.hidden = false;
    this.marginLeft = 0;
    // E.g. 320 - 40 - 30 = 250 pixels per side.
    int i = Futu.Screen.height - LayoutMetrics.rowHeight - Fonts.headerHeight;
    this.height = i;
    this.width = i;
    if (this.hidden)
    {
      AlritixMIDlet.game.cacheImage("/svg/map_left.svg", this.width, this.height, this.width, this.height, (byte)0, true);
      return;
    }
    this.image = AlritixMIDlet.game.getImage("/svg/map_left.svg", this.width, this.height, this.width, this.height, (byte)0, true);
  }
}
