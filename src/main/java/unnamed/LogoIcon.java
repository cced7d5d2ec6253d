package unnamed;

import Futu.Screen;
import Alritix.AlritixMIDlet;

public final class LogoIcon extends SvgSprite
{
  public LogoIcon(MenuLayout layout)
  {
    this.gravity = 3;
    this.marginLeft = (Screen.width / 2);
    this.marginTop = (MenuLayout.getRow3Y() / 2);
    // Largest width up to the screen width whose 256:128 height is a whole number
    int i = Screen.width;
    double d;
    for (; (d = (double)128 / 256 * i) != (int)d; i--) {}
    int[] size = new int[] { i, (int)d };
    // The logo must fit above the third row with a gap of height/30.
    if (size[1] <= MenuLayout.getRow3Y() - Screen.height / 30)
    {
      this.width = size[0];
      this.height = size[1];
    }
    else
    {
      // Too tall: fit the height to the space above the third row instead
      int h = MenuLayout.getRow3Y() - Screen.height / 30;
      double w;
      // 256/128 * h is always whole, so this loop never steps and the width is simply 2 * h.
      for (; (w = (double)256 / 128 * h) != (int)w; h--) {}
      int[] fitted = new int[] { (int)w, h };
      this.width = fitted[0];
      this.height = fitted[1];
    }
    this.image = AlritixMIDlet.game.getImage("/svg/logo.svg", this.width, this.height, this.width, this.height, (byte)0, true);
  }
}
