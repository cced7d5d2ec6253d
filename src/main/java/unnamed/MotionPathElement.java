package unnamed;

public final class MotionPathElement
  extends StyleNode
{
  public CharArrayText label;
  
  public MotionPathElement() {}
  
  /**
   * A missing label stays null in the copy.
   */
  private MotionPathElement(MotionPathElement paramAttributeNode)
  {
    super(paramAttributeNode);
    // A new text object is used, so replacing the label on one node leaves the other unchanged.
    if (paramAttributeNode.label != null) {
      this.label = new CharArrayText(paramAttributeNode.label.chars);
    }
  }
  
  public final StyleNode copy()
  {
    return new MotionPathElement(this);
  }
  
  public final int setAttribute(int paramInt, Object paramObject)
  {
    this.dirty = false;
    switch (paramInt)
    {
    case 115: 
      // A value of another type throws ClassCastException.
      this.label = ((CharArrayText)paramObject);
      return 0;
    default: 
      return super.setAttribute(paramInt, paramObject);
    }
  }
  
  public final Object getAttribute(int paramInt)
  {
    switch (paramInt)
    {
    case 115: 
      CharArrayText localCharArrayText = this.label;
      // Without a label an IntValue of 0 is returned instead of null.
      if (localCharArrayText != null) {
        return localCharArrayText;
      }
      return new IntValue(0);
    default: 
      return super.getAttribute(paramInt);
    }
  }
  
  public final void render(ViewportController paramViewportController) {}
  
  public final int getKind()
  {
    this.dirty = true;
    return 0;
  }
}
