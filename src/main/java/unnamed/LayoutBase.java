package unnamed;

/**
 * Base class holding a position, a size and a gravity.
 */
public abstract class LayoutBase
{
  public int marginLeft;
  public int marginTop;
  public int width;
  public int height;
  public int gravity;
}
