/*
 * Base for drawable widgets: holds the parent layout, the visible, enabled, focused and selected
 * flags, and a command with its listener, while each subclass supplies paint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class BaseWidget
{
  public LayoutBase parent;
  public boolean visible = true;
  public boolean enabled = false;
  public boolean focused;
  public boolean selected;
  public Futu.TextStyle command;
  public Futu.ChangeListener commandListener;
  
  /**
   * The one-argument form enables the widget even though the field starts out false.
   */
  public BaseWidget(LayoutBase parent)
  {
    this.parent = parent;
    this.enabled = true;
  }
  
  public BaseWidget(LayoutBase parent, boolean enabled)
  {
    this.parent = parent;
    this.enabled = enabled;
  }
  
  public abstract void paint(Graphics g);
  
  public void show(boolean visible)
  {
    this.visible = visible;
  }
  
  public void setSelected(boolean selected)
  {
    this.selected = selected;
  }
}
