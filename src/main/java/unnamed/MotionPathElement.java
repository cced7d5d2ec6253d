package unnamed;

public final class MotionPathElement
  extends StyleNode
{
  public CharArrayText href;
  
  public MotionPathElement() {}
  
  /**
   * A missing href stays null in the copy.
   */
  private MotionPathElement(MotionPathElement src)
  {
    super(src);
    // A new text object is used, so replacing the href on one node leaves the other unchanged.
    if (src.href != null) {
      this.href = new CharArrayText(src.href.chars);
    }
  }
  
  public final StyleNode copy()
  {
    return new MotionPathElement(this);
  }
  
  public final int setAttribute(int attr, Object value)
  {
    this.dirty = false;
    switch (attr)
    {
    case 115: 
      // A value of another type throws ClassCastException.
      this.href = ((CharArrayText)value);
      return 0;
    default: 
      return super.setAttribute(attr, value);
    }
  }
  
  public final Object getAttribute(int attr)
  {
    switch (attr)
    {
    case 115: 
      // Without a href an IntValue of 0 is returned instead of null.
      if (this.href != null) {
        return this.href;
      }
      return new IntValue(0);
    default: 
      return super.getAttribute(attr);
    }
  }
  
  public final void render(ViewportController view) {}
  
  public final int getKind()
  {
    this.dirty = true;
    return 0;
  }
}
