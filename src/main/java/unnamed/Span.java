/*
 * Holds a path reference with a start index and a limit, which default to 0 and 1024.
 */
package unnamed;

public final class Span
{
  public PathData path;
  public int start;
  public int limit;

  public Span()
  {
    this.start = 0;
    this.limit = 1024;
  }
}
