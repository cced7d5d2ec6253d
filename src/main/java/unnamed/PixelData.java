/*
 * Bundles a width, a height and an int pixel array.
 */
package unnamed;

public final class PixelData
{
  public int width;
  public int height;
  public int[] pixels;
}
