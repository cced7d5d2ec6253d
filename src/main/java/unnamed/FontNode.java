package unnamed;

public final class FontNode
  extends StyleNode
{
  CharArrayText fontName;
  int unitsPerEm;
  int lineHeight2;
  int baseline;
  int spacing;
  
  /**
   * Defaults that apply until the matching attributes are set.
   */
  FontNode()
  {
    this.fontName = new CharArrayText("Helvetica".toCharArray());
    this.unitsPerEm = 1024;
    this.lineHeight2 = 1024;
    this.baseline = 0;
    this.spacing = 0;
  }
  
  public FontNode(FontNode paramFontNode)
  {
    super(paramFontNode);
    // A new text object, so replacing fontName on one node leaves the copy unchanged.
    this.fontName = new CharArrayText(paramFontNode.fontName.chars);
    this.unitsPerEm = paramFontNode.unitsPerEm;
    this.lineHeight2 = paramFontNode.lineHeight2;
    this.baseline = paramFontNode.baseline;
    this.spacing = paramFontNode.spacing;
  }
  
  public final StyleNode copy()
  {
    return new FontNode(this);
  }
  
  public final void render(ViewportController paramViewportController) {}
  
  public final int getKind()
  {
    return 0;
  }
  
  /**
   * Wrong value types throw ClassCastException; unknown ids go to the superclass.
   */
  public final int setAttribute(int paramInt, Object paramObject)
  {
    this.dirty = false;
    switch (paramInt)
    {
    case 5: 
      // Every handled case falls through to return 0.
      this.lineHeight2 = ((IntValue)paramObject).value;
      break;
    case 9: 
      this.spacing = ((IntValue)paramObject).value;
      break;
    case 21: 
      this.baseline = ((IntValue)paramObject).value;
      break;
    case 28: 
      this.fontName = ((CharArrayText)paramObject);
      break;
    case 102: 
      this.unitsPerEm = ((IntValue)paramObject).value;
      break;
    default: 
      return super.setAttribute(paramInt, paramObject);
    }
    return 0;
  }
  
  public final Object getAttribute(int paramInt)
  {
    int i = 0;
    CharArrayText localCharArrayText = null;
    switch (paramInt)
    {
    case 5: 
      i = this.lineHeight2;
      break;
    case 9: 
      i = this.spacing;
      break;
    case 21: 
      i = this.baseline;
      break;
    case 28: 
      localCharArrayText = this.fontName;
      break;
    case 102: 
      i = this.unitsPerEm;
      break;
    default: 
      return super.getAttribute(paramInt);
    }
    // A null fontName under id 28 yields an IntValue of 0 instead.
    if (localCharArrayText != null) {
      return localCharArrayText;
    }
    // A fresh IntValue is returned each call, so changing it does not change this node.
    return new IntValue(i);
  }
}
