package unnamed;

public final class MenuRowFrame
  extends LayoutBase
{
  private int index;
  
  public MenuRowFrame(AboutScreen screen, int index)
  {
    this.gravity = 20;
    this.index = index;
    // Default left inset of a thirtieth of screen width; row 0 overrides it to 0.
    this.marginLeft = (Futu.Screen.width / 30);
    this.width = AboutScreen.contentBottom;
    switch (this.index)
    {
    case 0: 
      this.marginLeft = 0;
      this.marginTop = (Futu.Screen.height / 30);
      this.height = AboutScreen.nameY;
      return;
    case 1: 
      // Each row starts below the heights of the rows above plus one more gap unit of height/30
      // per row, e.g. with height 300 row 1 starts at nameY + 30.
      this.marginTop = (AboutScreen.nameY + Futu.Screen.height / 30 * 3);
      this.height = AboutScreen.versionY;
      return;
    case 2: 
      this.marginTop = (AboutScreen.nameY + (Futu.Screen.height / 30 << 2) + AboutScreen.versionY);
      this
        .height = AboutScreen.copyrightY;
      return;
    case 3: 
      this.marginTop = (AboutScreen.nameY + Futu.Screen.height / 30 * 5 + AboutScreen.versionY + AboutScreen.copyrightY);
      this
        .height = Math.max(AboutScreen.lineHeight, 0);
      this
        .height = AboutScreen.companyY;
      return;
    case 4: 
      this.marginTop = (AboutScreen.nameY + Futu.Screen.height / 30 * 6 + AboutScreen.versionY + AboutScreen.copyrightY + AboutScreen.companyY);
      this
        .height = AboutScreen.allRightY;
      break;
    default: 
      break;
    }
  }
}
