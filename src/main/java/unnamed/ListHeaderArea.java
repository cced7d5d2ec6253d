/*
 * Full-width strip of header height at the screen's top-left.
 */
package unnamed;

public final class ListHeaderArea
  extends LayoutBase
{
  public ListHeaderArea(HelpLayout screen)
  {
    this.gravity = 20;
    this.marginLeft = 0;
    this.height = Fonts.headerHeight;
    this.width = Futu.Screen.width;
    this.marginTop = 0;
  }
}
