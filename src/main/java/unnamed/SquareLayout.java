package unnamed;

public final class SquareLayout extends LayoutBase
{
  public SquareLayout(HelpLayout screen)
  {
    // A square whose side is HelpLayout.buttonSize.
    this.width = HelpLayout.buttonSize;
    this.height = this.width;
  }
}
