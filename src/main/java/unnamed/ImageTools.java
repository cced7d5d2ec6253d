/*
 * Builds images from SVG art at widths the art is not drawn at, and turns images by half a turn.
 * Both loaders render the SVG once as a square cap of the requested height, then compose rows in
 * int arrays. One stretches the cap's last column across the width; the other also closes the
 * right end with a mirrored cap. Each result is a new image with alpha, and System.gc is requested
 * once the large temporary arrays are no longer needed.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageTools
{
  /**
   * Builds an image of the given width from a square SVG: the left cap as rendered,
   * the middle filled with the cap's last column and the right cap mirrored.
   */
  public static Image loadCappedImage(String fileName, int width, int height, boolean transparent)
  {
    int capWidth = height;
    // Columns between the caps, e.g. width 100 and height 20 give 100 - 40 = 60; the value is
    // negative when the width is under twice the height.
    int middleWidth = width - height * 2;
    int[] pixels = new int[width * height];
    SvgRenderer renderer = new SvgRenderer();
    Image cap = renderer.renderSvg(fileName, height, height, height, height, 0, transparent);
    int[] capPixels = new int[height * height];
    // Reading height by height pixels assumes the rendered cap is exactly that size.
    cap.getRGB(capPixels, 0, height, 0, 0, height, height);
    Image mirroredCap = null;
    try
    {
      int capImageWidth = cap.getWidth();
      int capImageHeight = cap.getHeight();
      int[] row = new int[capImageWidth];
      int[] reversedRows = new int[capImageWidth * capImageHeight];
      for (int y = 0; y < capImageHeight; y++)
      {
        cap.getRGB(row, 0, capImageWidth, 0, y, capImageWidth, 1);
        for (int x = 0; x < capImageWidth; x++) {
          // Column x goes to column width - 1 - x, e.g. with a cap width of 4, column 0 lands in
          // column 3.
          reversedRows[(capImageWidth - 1 - x + capImageWidth * y)] = row[x];
        }
      }
      mirroredCap = Image.createRGBImage(reversedRows, capImageWidth, capImageHeight, true);
      System.gc();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    int[] mirroredPixels = new int[height * height];
    mirroredCap.getRGB(mirroredPixels, 0, height, 0, 0, height, height);
    for (int y = 0; y < height; y++)
    {
      int mirroredX = 0;
      for (int x = 0; x < width; x++)
      {
        if (x < capWidth)
        {
          pixels[(x + y * width)] = capPixels[(x + y * capWidth)];
        }
        else if ((x >= capWidth) && (x < capWidth + middleWidth))
        {
          // The middle repeats the cap's last column, stretching its edge colour across the gap.
          pixels[(x + y * width)] = capPixels[(capWidth - 1 + y * capWidth)];
        }
        else
        {
          // With no middle the caps overlap and the mirrored cap is entered part way, e.g. width
          // 16 and height 10 give middleWidth -4, so columns 10 to 15 read mirrored columns 4 to
          // 9.
          if (middleWidth > 0) {
            pixels[(x + y * width)] = mirroredPixels[(mirroredX + y * capWidth)];
          } else {
            pixels[(x + y * width)] = mirroredPixels[(mirroredX - middleWidth + y * capWidth)];
          }
          mirroredX++;
        }
      }
    }
    Image result = Image.createRGBImage(pixels, width, height, true);
    System.gc();
    return result;
  }
  
  /**
   * Like loadCappedImage but with no right cap: the cap is followed by its last column up to the
   * full width, e.g. height 20 and width 100 give 80 copies of column 19. A width under the height
   * keeps only the cap's first columns.
   */
  public static Image loadStretchedImage(String fileName, int width, int height, boolean transparent)
  {
    int capWidth = height;
    int[] pixels = new int[width * height];
    SvgRenderer renderer = new SvgRenderer();
    Image cap = renderer.renderSvg(fileName, height, height, height, height, 0, transparent);
    int[] capPixels = new int[height * height];
    cap.getRGB(capPixels, 0, height, 0, 0, height, height);
    for (int y = 0; y < height; y++)
    {
      int x = 0;
      while (x < width)
      {
        if (x < capWidth) {
          pixels[(x + y * width)] = capPixels[(x + y * capWidth)];
        } else if (x >= capWidth) {
          pixels[(x + y * width)] = capPixels[(capWidth - 1 + y * capWidth)];
        }
        x++;
      }
    }
    Image result = Image.createRGBImage(pixels, width, height, true);
    System.gc();
    return result;
  }
  
  /**
   * Reverses the whole pixel order, turning the image by 180 degrees.
   * The angle is not read: every caller passes 180.
   */
  public static Image rotateImage(Image image, int degrees)
  {
    int width = image.getWidth();
    int height = image.getHeight();
    int[] row = new int[width];
    int[] pixels = new int[width * height];
    for (int y = 0; y < height; y++)
    {
      // Reads one row at a time, so besides the output only a single row buffer is needed.
      image.getRGB(row, 0, width, 0, y, width, 1);
      for (int x = 0; x < width; x++) {
        // Pixel (x, y) goes to the slot counted from the end, e.g. in a 4x2 image (1,0) lands at
        // index 6, which is (2,1).
        pixels[(width * height - (y * width + x) - 1)] = row[x];
      }
    }
    image = Image.createRGBImage(pixels, width, height, true);
    System.gc();
    return image;
  }
}
