/*
 * Soft-key background sprite for position 0, 1 or 2, matching the blue soft key in size and
 * anchor. It uses the pink soft-key SVG unless a ready image is handed in.
 */
package unnamed;

import Alritix.AlritixMIDlet;

import javax.microedition.lcdui.Image;

public final class PinkSoftKey
  extends SvgSprite
{
  private int state;
  
  public PinkSoftKey(MenuLayout layout, int state, Image image)
  {
    this.state = state;
    // Gravity 36, 33 and 40 equal Graphics BOTTOM with LEFT, HCENTER and RIGHT, which is the only
    // value that changes between states.
    switch (this.state)
    {
    case 0: 
      this.gravity = 36;
      this.marginLeft = 0;
      this.marginTop = MenuLayout.softkeyHeight;
      this.width = MenuLayout.getSoftkeyWidth();
      // Small font height plus a fiftieth of the screen height, e.g. 16 + 320 / 50 = 22.
      this.height = (MenuLayout.getSmallFont().getHeight() + Futu.Screen.height / 50);
      // The SVG is rendered at exactly width by height only when no image was passed.
      if (image == null)
      {
        this
          .image = AlritixMIDlet.game.getImage("/svg/softkey_pink.svg", this.width, this.height, this.width, this.height, (byte)2, true);
        return;
      }
      this.image = image;
      return;
    case 1: 
      this.gravity = 33;
      this.marginLeft = 0;
      this.marginTop = MenuLayout.softkeyHeight;
      this.width = MenuLayout.getSoftkeyWidth();
      this.height = (MenuLayout.getSmallFont().getHeight() + Futu.Screen.height / 50);
      if (image == null)
      {
        this
          .image = AlritixMIDlet.game.getImage("/svg/softkey_pink.svg", this.width, this.height, this.width, this.height, (byte)2, true);
        return;
      }
      this.image = image;
      return;
    case 2: 
      this.gravity = 40;
      this.marginLeft = 0;
      this.marginTop = MenuLayout.softkeyHeight;
      this.width = MenuLayout.getSoftkeyWidth();
      this.height = (MenuLayout.getSmallFont().getHeight() + Futu.Screen.height / 50);
      if (image == null)
      {
        this
          .image = AlritixMIDlet.game.getImage("/svg/softkey_pink.svg", this.width, this.height, this.width, this.height, (byte)2, true);
        return;
      }
      this.image = image;
      break;
    // Unknown states leave the sprite with default size, position and no image.
    default: 
      break;
    }
  }
}
