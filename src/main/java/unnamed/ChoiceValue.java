/*
 * Holds a paint choice that is either one of three shared keyword markers or a value carrying a
 * type and an optional Gradient. copyOf duplicates values while keeping the markers shared.
 */
package unnamed;

public final class ChoiceValue
{
  /**
   * Shared markers for the keywords none, inherit and currentColor, told apart by identity.
   */
  public static final ChoiceValue NONE = new ChoiceValue(0);
  public static final ChoiceValue INHERIT = new ChoiceValue(1);
  public static final ChoiceValue CURRENT_COLOR = new ChoiceValue(2);
  public int type;
  public Gradient payload;

  public ChoiceValue(int type)
  {
    this.type = type;
  }

  public ChoiceValue(Gradient payload)
  {
    this.payload = payload;
  }

  /**
   * Markers come back unchanged so identity checks still match; any other value gets a new
   * Gradient filled by Gradient.copyInto.
   */
  public static ChoiceValue copyOf(ChoiceValue value)
  {
    if ((value == NONE) || (value == INHERIT) || (value == CURRENT_COLOR))
      return value;
    ChoiceValue copy = new ChoiceValue(value.type);
    if (value.payload != null)
    {
      copy.payload = new Gradient(value.payload.type);
      Gradient.copyInto(copy.payload, value.payload);
    }
    return copy;
  }
}
