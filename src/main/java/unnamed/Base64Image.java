package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The image element. Only an image embedded as "data:...;base64,..." in xlink:href is shown: it is
 * decoded once, and its x, y, width, height rectangle is filled with a bitmap paint (Gradient type
 * 3) that maps the image pixels onto the rectangle.
 */
public final class Base64Image extends PathShape
{
	private int x;
	private int y;
	private int width;
	private int height;
	private CharArrayText href;
	private PixelData bitmap;

	Base64Image()
	{
	}

	private Base64Image(Base64Image other)
	{
		super(other);
		x = other.x;
		y = other.y;
		width = other.width;
		height = other.height;
		href = other.href;
		bitmap = other.bitmap;
	}

	public final StyleNode copy()
	{
		return new Base64Image(this);
	}

	public final int setAttribute(int attr, Object value)
	{
		dirty = false;
		switch (attr)
		{
		case 109:
			x = ((IntValue) value).value;
			return 0;
		case 123:
			y = ((IntValue) value).value;
			return 0;
		case 107:
			width = ((IntValue) value).value;
			return 0;
		case 41:
			height = ((IntValue) value).value;
			return 0;
		case 115:
			href = (CharArrayText) value;
			bitmap = null;
			return 0;
		default:
			return super.setAttribute(attr, value);
		}
	}

	public final Object getAttribute(int attr)
	{
		switch (attr)
		{
		case 109:
			return new IntValue(x);
		case 123:
			return new IntValue(y);
		case 107:
			return new IntValue(width);
		case 41:
			return new IntValue(height);
		case 115:
			return href;
		default:
			return super.getAttribute(attr);
		}
	}

	/**
	 * Returns 2, drawing nothing, when there is no decodable image or the rectangle is empty.
	 */
	public final int getKind()
	{
		if (bitmap == null && href != null)
		{
			bitmap = decode(href);
		}
		if (bitmap == null || width <= 0 || height <= 0)
		{
			pathData = null;
			return 2;
		}
		pathData = ShapeRenderer.createRect(x, y, x + width, y + height);
		Gradient paint = new Gradient(3);
		paint.bitmap = bitmap;
		// image pixels (24.8) to user space: scale by width / image width, then move to x, y
		paint.matrix.scaleX = (width << 8) / bitmap.width;
		paint.matrix.scaleY = (height << 8) / bitmap.height;
		paint.matrix.translateX = x;
		paint.matrix.translateY = y;
		fillPaint = new ChoiceValue(paint);
		strokePaint = ChoiceValue.NONE;
		return super.getKind();
	}

	private static PixelData decode(CharArrayText href)
	{
		char[] chars = href.chars;
		int start = href.indexOf(',', 0);
		if (start < 12 || CharArrayText.compareRange(chars, start - 7, 7, ";base64".toCharArray(), 0, 7) != 0
				|| CharArrayText.compareRange(chars, 0, 5, "data:".toCharArray(), 0, 5) != 0)
		{
			return null;
		}
		byte[] data = new byte[(href.length - start) * 3 / 4 + 1];
		int count = 0;
		int bits = 0;
		int buffer = 0;
		for (int i = start + 1; i < href.length; i++)
		{
			char c = chars[i];
			int value;
			if (c >= 'A' && c <= 'Z') {
				value = c - 'A';
			} else if (c >= 'a' && c <= 'z') {
				value = c - 'a' + 26;
			} else if (c >= '0' && c <= '9') {
				value = c - '0' + 52;
			} else if (c == '+') {
				value = 62;
			} else if (c == '/') {
				value = 63;
			} else {
				// whitespace and the '=' padding carry no bits
				continue;
			}
			buffer = (buffer << 6) | value;
			bits += 6;
			if (bits >= 8)
			{
				bits -= 8;
				data[count++] = (byte) (buffer >> bits);
			}
		}
		try
		{
			Image image = Image.createImage(data, 0, count);
			PixelData pixels = new PixelData();
			pixels.width = image.getWidth();
			pixels.height = image.getHeight();
			pixels.pixels = new int[pixels.width * pixels.height];
			image.getRGB(pixels.pixels, 0, pixels.width, 0, 0, pixels.width, pixels.height);
			return pixels;
		}
		catch (RuntimeException e)
		{
			// not an image format the device reads
			return null;
		}
	}
}
