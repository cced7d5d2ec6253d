/*
 * Sizes a slot for mode 0, 1 or 2 with the soft keys' width and height. The gravity values equal
 * Graphics BOTTOM with LEFT, HCENTER or RIGHT.
 */
package unnamed;

public final class SideBarLayout
  extends LayoutBase
{
  private int mode;
  
  public SideBarLayout(MenuLayout layout, int mode)
  {
    this.mode = mode;
    switch (this.mode)
    {
    case 0: 
      this.gravity = 36;
      // The left slot is moved by a fiftieth of the screen height, e.g. 6 on a 320-high screen,
      // and the right slot by the same amount negated.
      this.marginLeft = (Futu.Screen.height / 50);
      this.marginTop = 0;
      this.width = MenuLayout.getSoftkeyWidth();
      this.height = (MenuLayout.getSmallFont().getHeight() + Futu.Screen.height / 50);
      return;
    case 1: 
      this.gravity = 33;
      this.marginLeft = 0;
      this.marginTop = 0;
      this.width = MenuLayout.getSoftkeyWidth();
      this.height = (MenuLayout.getSmallFont().getHeight() + Futu.Screen.height / 50);
      return;
    case 2: 
      this.gravity = 40;
      this.marginLeft = (-(Futu.Screen.height / 50));
      this.marginTop = 0;
      this.width = MenuLayout.getSoftkeyWidth();
      this.height = (MenuLayout.getSmallFont().getHeight() + Futu.Screen.height / 50);
      break;
    // Other modes leave every field at its default.
    default: 
      break;
    }
  }
}
