/*
 * Text sprite sized for a five-digit score in the body font.
 */
package unnamed;

public final class HeaderScoreLabel
  extends TextSprite
{
  public HeaderScoreLabel(LayoutMetrics layout)
  {
    // 24 equals Graphics.TOP | Graphics.RIGHT.
    this.gravity = 24;
    this.font = LayoutMetrics.getBodyFont();
    this.color = 0;
    this.width = this.font.stringWidth("15000");
    this.height = this.font.getHeight();
    // E.g. a screen 240 wide gives 240 - 3 = 237.
    this.marginLeft = (Futu.Screen.width - Futu.Screen.width / 80);
    // Centres the text height within the header.
    this.marginTop = ((Fonts.headerHeight - this.height) / 2);
  }
}
