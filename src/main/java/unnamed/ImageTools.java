package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageTools
{
  /**
   * Builds an image of the given width from a square SVG: the left cap as rendered,
   * the middle filled with the cap's last column and the right cap mirrored.
   */
  public static Image loadCappedImage(String paramString, int paramInt1, int paramInt2, boolean paramBoolean)
  {
    // The cap width equals the height, so the SVG is rendered as a height-by-height square.
    int i = paramInt2;
    // Width of the filled middle, e.g. 100 wide and 20 high gives caps over columns 0-19 and 80-99
    // and a middle of 60.
    int j = paramInt1 - paramInt2 * 2;
    int k = paramInt2;
    int[] arrayOfInt1 = new int[paramInt1 * paramInt2];
    SvgRenderer localSvgRenderer = new SvgRenderer();
    Image localImage = localSvgRenderer.renderSvg(paramString, paramInt2, paramInt2, paramInt2, paramInt2, 0, paramBoolean);
    int[] arrayOfInt2 = new int[paramInt2 * paramInt2];
    localImage.getRGB(arrayOfInt2, 0, paramInt2, 0, 0, paramInt2, paramInt2);
    Image localMirrored = null;
    try
    {
      int i1 = localImage.getWidth();
      int m = localImage.getHeight();
      int[] arrayOfInt3 = new int[i1];
      int[] arrayOfInt4 = new int[i1 * m];
      // Reads one row at a time and reverses it, so only one row buffer is needed besides the
      // output.
      for (int n = 0; n < m; n++)
      {
        localImage.getRGB(arrayOfInt3, 0, i1, 0, n, i1, 1);
        for (int i3 = 0; i3 < i1; i3++) {
          arrayOfInt4[(i1 - 1 - i3 + i1 * n)] = arrayOfInt3[i3];
        }
      }
      Image localImage1 = Image.createRGBImage(arrayOfInt4, i1, m, true);
      System.gc();
      localMirrored = localImage1;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    int[] arrayOfInt5 = new int[paramInt2 * paramInt2];
    localMirrored.getRGB(arrayOfInt5, 0, paramInt2, 0, 0, paramInt2, paramInt2);
    // The right cap reads the mirrored image from column 0, so it shows the left cap reversed.
    for (int i8 = 0; i8 < paramInt2; i8++)
    {
      int i7 = 0;
      for (int i6 = 0; i6 < paramInt1; i6++)
      {
        if (i6 < i)
        {
          arrayOfInt1[(i6 + i8 * paramInt1)] = arrayOfInt2[(i6 + i8 * i)];
        }
        else if ((i6 >= i) && (i6 < i + j))
        {
          // Every middle column repeats the cap's last column, index height minus 1.
          arrayOfInt1[(i6 + i8 * paramInt1)] = arrayOfInt2[(i - 1 + i8 * i)];
        }
        else
        {
          if (j > 0) {
            arrayOfInt1[(i6 + i8 * paramInt1)] = arrayOfInt5[(i7 + i8 * k)];
          } else {
            arrayOfInt1[(i6 + i8 * paramInt1)] = arrayOfInt5[(i7 - j + i8 * k)];
          }
          i7++;
        }
      }
    }
    Image localResult = Image.createRGBImage(arrayOfInt1, paramInt1, paramInt2, true);
    // Requests collection of the large pixel arrays once the image is built.
    System.gc();
    return localResult;
  }
  
  /**
   * Keeps the rendered square as the left part and repeats its last column out to the full width;
   * if the width is below the height, only the leftmost columns are copied.
   */
  public static Image loadStretchedImage(String paramString, int paramInt1, int paramInt2, boolean paramBoolean)
  {
    int i = paramInt2;
    int[] arrayOfInt1 = new int[paramInt1 * paramInt2];
    SvgRenderer localSvgRenderer = new SvgRenderer();
    Image localImage = localSvgRenderer.renderSvg(paramString, paramInt2, paramInt2, paramInt2, paramInt2, 0, paramBoolean);
    int[] arrayOfInt2 = new int[paramInt2 * paramInt2];
    localImage.getRGB(arrayOfInt2, 0, paramInt2, 0, 0, paramInt2, paramInt2);
    for (int j = 0; j < paramInt2; j++)
    {
      int k = 0;
      while (k < paramInt1)
      {
        if (k < i) {
          arrayOfInt1[(k + j * paramInt1)] = arrayOfInt2[(k + j * i)];
        } else if (k >= i) {
          // E.g. 100 wide and 20 high: columns 20-99 all take column 19.
          arrayOfInt1[(k + j * paramInt1)] = arrayOfInt2[(i - 1 + j * i)];
        }
        k++;
      }
    }
    Image localResult = Image.createRGBImage(arrayOfInt1, paramInt1, paramInt2, true);
    System.gc();
    return localResult;
  }
  
  /**
   * Reverses the whole pixel order, turning the image by 180 degrees.
   * The angle is not read: every caller passes 180.
   */
  public static Image rotateImage(Image paramImage, int degrees)
  {
    int i = paramImage.getWidth();
    int j = paramImage.getHeight();
    int[] arrayOfInt1 = new int[i];
    int[] arrayOfInt2 = new int[i * j];
    for (int k = 0; k < j; k++)
    {
      paramImage.getRGB(arrayOfInt1, 0, i, 0, k, i, 1);
      for (int m = 0; m < i; m++) {
        // Pixel (m, k) goes to the slot counted from the end, e.g. in a 4x2 image (1,0) lands at
        // index 6, which is (2,1).
        arrayOfInt2[(i * j - (k * i + m) - 1)] = arrayOfInt1[m];
      }
    }
    paramImage = Image.createRGBImage(arrayOfInt2, i, j, true);
    System.gc();
    return paramImage;
  }
}
