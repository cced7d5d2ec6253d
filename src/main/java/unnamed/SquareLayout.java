package unnamed;

public final class SquareLayout extends LayoutBase
{
  public SquareLayout(HelpScreen screen)
  {
    // A square whose side is HelpScreen.buttonSize.
    this.width = HelpScreen.buttonSize;
    this.height = this.width;
  }
}
