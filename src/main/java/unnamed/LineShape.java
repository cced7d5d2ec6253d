/*
 * A path shape with four integer attributes, ids 111, 124, 112 and 125, read and written as
 * IntValue. Any other id is passed on to PathShape. getKind rebuilds the line path from the four
 * values and sets the fill to none before delegating.
 */
package unnamed;

public final class LineShape extends PathShape
{
  private int component1;
  private int component2;
  private int component3;
  private int component4;

  LineShape()
  {
  }

  /**
   * Used by copy to duplicate both the inherited state and the four values.
   */
  private LineShape(LineShape other)
  {
    super(other);
    this.component1 = other.component1;
    this.component2 = other.component2;
    this.component3 = other.component3;
    this.component4 = other.component4;
  }

  public final StyleNode copy()
  {
    return new LineShape(this);
  }

  public final int setAttribute(int id, Object value)
  {
    // dirty is cleared on every call, including calls for ids handed on to the superclass.
    this.dirty = false;
    switch (id)
    {
    case 111:
      // value must be an IntValue, otherwise the cast throws.
      this.component1 = ((IntValue)value).value;
      break;
    case 124:
      this.component2 = ((IntValue)value).value;
      break;
    case 112:
      this.component3 = ((IntValue)value).value;
      break;
    case 125:
      this.component4 = ((IntValue)value).value;
      break;
    default:
      return super.setAttribute(id, value);
    }
    
    return 0;
  }

  public final Object getAttribute(int id)
  {
    int i;
    switch (id)
    {
    case 111:
      i = this.component1;
      break;
    case 124:
      i = this.component2;
      break;
    case 112:
      i = this.component3;
      break;
    case 125:
      i = this.component4;
      break;
    default:
      return super.getAttribute(id);
    }
    
    // A new IntValue is made on each read, so callers never share the stored number.
    return new IntValue(i);
  }

  public final int getKind()
  {
    // The path is rebuilt on every call, so values set earlier take effect here, and the fill is
    // always forced to NONE.
    this.pathData = ShapeRenderer.createLinePath(this.component1, this.component2, this.component3, this.component4);
    this.fillPaint = ChoiceValue.NONE;
    return super.getKind();
  }
}
