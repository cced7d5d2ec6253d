/*
 * Turns the bitmap of a rendered SVG into an Image and hands it back to that renderer. setSource
 * must be called before slice, otherwise slice fails on the null source. slice drops the
 * renderer's document, renderer and graphics around the conversion and asks for garbage collection
 * twice.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageSlicer
{
  private int left;
  private int top;
  private int width;
  private int height;
  private SvgRenderer source;

  public ImageSlicer(int width, int height, int left, int top)
  {
    this.left = left;
    this.top = top;
    this.width = width;
    this.height = height;
  }

  public final void setSource(SvgRenderer renderer)
  {
    this.source = renderer;
  }

  public final boolean hasSource()
  {
    return this.source != null;
  }

  public final void slice()
  {
    SvgRenderer src = this.source;
    // The document is released and collected before a new pixel array is allocated, to free memory
    // first.
    src.document = null;
    System.gc();
    PixelData pixels = src.renderer.getGeometry().getConfig();

    Image rImage;

    // Mode 1 crops a width-by-height region starting at (left, top), which must lie inside the
    // bitmap or the array read goes out of bounds.
    if (src.mode == 1)
    {
        // Copy only the requested region out of the full bitmap
        int srcY = this.top;
        int dstY = 0;
        int[] array = new int[this.width * this.height];
        int  right = this.left + this.width;
        int endY = srcY + this.height;

        do
        {
            if (srcY >= endY)
                break;
            
            int srcX = this.left;
            int dstX = 0;
            do
            {
                if (srcX >= right) {
                    dstY++;
                    break;
                }
                // With left 10, top 5 and width 4, the source pixel (12, 6) lands at index 2 + 1 *
                // 4 = 6.
                array[dstX + dstY * this.width] = pixels.pixels[srcX + srcY * pixels.width];
                srcX++;
                dstX++;
            }

            while (true);

            srcY++;
        } while (true);
                    
        rImage = Image.createRGBImage(array, this.width, this.height, true);
    }
    else
    {
        // In any other mode the whole bitmap becomes the image unchanged.
        rImage = Image.createRGBImage(pixels.pixels, pixels.width, pixels.height, true);
    }

    src.image = rImage;
    // The renderer and graphics are no longer needed once the image exists.
    src.renderer = null;
    src.graphics = null;
    System.gc();
  }
}
