/*
 * White frame sprite, narrower than the screen by two fiftieths of its width.
 */
package unnamed;

public final class ResultDialogFrame
  extends SvgSprite
{
  public ResultDialogFrame(LayoutMetrics layout)
  {
    this.marginLeft = 0;
    this.marginTop = 0;
    this.gravity = 20;
    this.color = 16777215;
    this.width = (Futu.Screen.width - (Futu.Screen.width / 50 << 1));
    // One title line, four body lines and six gaps of a twentieth of the screen height.
    this
      .height = (LayoutMetrics.getTitleFont().getHeight() + (LayoutMetrics.getBodyFont().getHeight() << 2) + Futu.Screen.height / 20 * 6);
  }
}
