/*
 * Boxes an int for use as an attribute value; equality and hash both follow the wrapped number.
 */
package unnamed;

public final class IntValue
{
  public int value;

  public IntValue(int value)
  {
    this.value = value;
  }

  public final int hashCode()
  {
    return this.value;
  }

  public final boolean equals(Object other)
  {
    if ((other == null) || (!(other instanceof IntValue)))
      return false;
    return this.value == ((IntValue)other).value;
  }
}
