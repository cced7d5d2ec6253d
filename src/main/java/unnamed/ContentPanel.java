/*
 * Widget that draws a single sprite's image at that sprite's margins, using its gravity as the
 * anchor.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class ContentPanel
  extends BaseWidget
{
  private SvgSprite content;
  
  public ContentPanel()
  {
    super(null);
  }
  
  public final void setContent(SvgSprite content)
  {
    this.content = content;
  }
  
  public void paint(Graphics g)
  {
    // Visible is cleared on each draw, but with enabled true, as the constructor leaves it, the
    // panel still draws on every call.
    if ((this.visible) || (this.enabled))
    {
      this.visible = false;
      if (this.content != null) {
        g
          .drawImage(this.content.image, this.content.marginLeft, this.content.marginTop, this.content.gravity);
      }
    }
  }
  
  public void paintWithFrame(Graphics g, LayoutBase parent) {}
}
