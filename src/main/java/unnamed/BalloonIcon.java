/*
 * Builds a square balloon sprite whose side scales with the screen, and loads its image from
 * /svg/balloon.svg through the game's image loader.
 */
package unnamed;

import Futu.Screen;
import Alritix.AlritixMIDlet;

/**
 * Square balloon icon rendered from SVG, sized from the screen dimensions.
 */
public final class BalloonIcon extends SvgSprite
{
  public BalloonIcon(LayoutMetrics metrics, boolean flag)
  {
    // The side is twice the larger of height/20 and width/20; for example, a 240x320 screen gives
    // max(16, 12) = 16, so the side is 32.
    int i = Math.max(Screen.height / 20, Screen.width / 20);
    this.width = (i << 1);
    this.height = this.width;
    this.hidden = false;
    // hidden was set to false just above, so the else branch runs and stores the loaded image.
    if (this.hidden)
      AlritixMIDlet.game.cacheImage("/svg/balloon.svg", this.width, this.height, this.width, this.height, (byte)0, true);
    else
      this.image = AlritixMIDlet.game.getImage("/svg/balloon.svg", this.width, this.height, this.width, this.height, (byte)0, true);
  }
}
