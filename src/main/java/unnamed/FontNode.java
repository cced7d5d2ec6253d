/*
 * Font description node holding a name, units per em, ascent, descent and baseline shift, read and
 * written by numeric attribute codes, with unknown codes passed to StyleNode. It draws nothing;
 * DocumentParser reads its name and unitsPerEm when it closes a font element.
 */
package unnamed;

public final class FontNode
  extends StyleNode
{
  CharArrayText fontName;
  int unitsPerEm;
  int ascent;
  int descent;
  int baselineShift;
  
  /**
   * These defaults hold until attributes arrive: Helvetica, 1024 units per em and an ascent of one
   * full em.
   */
  FontNode()
  {
    this.fontName = new CharArrayText("Helvetica".toCharArray());
    this.unitsPerEm = 1024;
    this.ascent = 1024;
    this.descent = 0;
    this.baselineShift = 0;
  }
  
  public FontNode(FontNode src)
  {
    super(src);
    // Uses a new text object, so setting fontName on one node leaves the other's field unchanged.
    this.fontName = new CharArrayText(src.fontName.chars);
    this.unitsPerEm = src.unitsPerEm;
    this.ascent = src.ascent;
    this.descent = src.descent;
    this.baselineShift = src.baselineShift;
  }
  
  public final StyleNode copy()
  {
    return new FontNode(this);
  }
  
  public final void render(ViewportController view) {}
  
  public final int getKind()
  {
    return 0;
  }
  
  public final int setAttribute(int attr, Object value)
  {
    // Every write clears dirty, including writes for codes passed on to the superclass.
    this.dirty = false;
    switch (attr)
    {
    case 5: 
      this.ascent = ((IntValue)value).value;
      break;
    case 9: 
      this.baselineShift = ((IntValue)value).value;
      break;
    case 21: 
      this.descent = ((IntValue)value).value;
      break;
    case 28: 
      // The resolved text object is stored as given.
      this.fontName = ((CharArrayText)value);
      break;
    case 102: 
      this.unitsPerEm = ((IntValue)value).value;
      break;
    default: 
      return super.setAttribute(attr, value);
    }
    return 0;
  }
  
  public final Object getAttribute(int attr)
  {
    int number = 0;
    CharArrayText text = null;
    switch (attr)
    {
    case 5: 
      number = this.ascent;
      break;
    case 9: 
      number = this.baselineShift;
      break;
    case 21: 
      number = this.descent;
      break;
    case 28: 
      text = this.fontName;
      break;
    case 102: 
      number = this.unitsPerEm;
      break;
    default: 
      return super.getAttribute(attr);
    }
    // Code 28 returns the stored text, while numeric fields come back in a new IntValue on each
    // call.
    if (text != null) {
      return text;
    }
    return new IntValue(number);
  }
}
