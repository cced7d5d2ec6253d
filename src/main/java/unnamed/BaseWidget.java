package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The field initializer for enabled is always overwritten: the one-argument constructor enables,
 * the other uses the flag.
 */
public abstract class BaseWidget
{
  public LayoutBase parent;
  public boolean visible = true;
  public boolean enabled = false;
  public boolean focused;
  public boolean selected;
  public Futu.TextStyle border;
  public Futu.ChangeListener background;
  
  public BaseWidget(LayoutBase paramLayoutBase)
  {
    this.parent = paramLayoutBase;
    this.enabled = true;
  }
  
  /**
   * Lets a subclass start disabled.
   */
  public BaseWidget(LayoutBase paramLayoutBase, boolean paramBoolean)
  {
    this.parent = paramLayoutBase;
    this.enabled = paramBoolean;
  }
  
  public abstract void paint(Graphics paramGraphics);
  
  public void show(boolean paramBoolean)
  {
    this.visible = paramBoolean;
  }
  
  public void setSelected(boolean paramBoolean)
  {
    this.selected = paramBoolean;
  }
}
