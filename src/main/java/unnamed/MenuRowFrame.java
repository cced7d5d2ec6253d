/*
 * Places one of five stacked rows by index, using heights from AboutLayout and gaps of a thirtieth
 * of the screen height.
 */
package unnamed;

public final class MenuRowFrame
  extends LayoutBase
{
  private int index;
  
  public MenuRowFrame(AboutLayout screen, int index)
  {
    this.gravity = 20;
    this.index = index;
    // Rows are inset by a thirtieth of the screen width, except row 0.
    this.marginLeft = (Futu.Screen.width / 30);
    this.width = AboutLayout.contentBottom;
    switch (this.index)
    {
    case 0: 
      this.marginLeft = 0;
      this.marginTop = (Futu.Screen.height / 30);
      this.height = AboutLayout.nameY;
      return;
    case 1: 
      // E.g. a screen height of 300 gives gaps of 10: with nameY 20, row 0 spans 10 to 30 and row
      // 1 starts at 20 + 30 = 50.
      this.marginTop = (AboutLayout.nameY + Futu.Screen.height / 30 * 3);
      this.height = AboutLayout.versionY;
      return;
    case 2: 
      // Division binds before the shift, so this is four gaps.
      this.marginTop = (AboutLayout.nameY + (Futu.Screen.height / 30 << 2) + AboutLayout.versionY);
      this
        .height = AboutLayout.copyrightY;
      return;
    case 3: 
      this.marginTop = (AboutLayout.nameY + Futu.Screen.height / 30 * 5 + AboutLayout.versionY + AboutLayout.copyrightY);
      this
        .height = Math.max(AboutLayout.lineHeight, 0);
      this
        .height = AboutLayout.companyY;
      return;
    case 4: 
      this.marginTop = (AboutLayout.nameY + Futu.Screen.height / 30 * 6 + AboutLayout.versionY + AboutLayout.copyrightY + AboutLayout.companyY);
      this
        .height = AboutLayout.allRightY;
      break;
    default: 
      break;
    }
  }
}
