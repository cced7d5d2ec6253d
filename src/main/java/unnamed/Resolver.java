package unnamed;

/**
 * Turns the text of an attribute into the value setAttribute casts it to. Lengths are 24.8 fixed
 * point, opacities 0..255, stop offsets 0..256; the svg element's x, y, width and height and all
 * font numbers are plain ints. An unknown attribute, or a value that cannot be read, gives null,
 * which setAttribute ignores.
 */
public final class Resolver
{
	/** Parser for numbers, paths, transforms and lists; AnimateElement uses it directly. */
	PathDataParser engine = new PathDataParser();

	/** Viewport size in pixels, the base of percentage lengths. */
	private int width;
	private int height;

	public Resolver(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	public final Object resolve(int elementId, int attrId, char[] buf, int off, int len)
	{
		// surrounding whitespace is dropped, and the parsers read from index 0
		while (len > 0 && buf[off] <= ' ') {
			off++;
			len--;
		}
		while (len > 0 && buf[off + len - 1] <= ' ') {
			len--;
		}
		if (off != 0) {
			char[] copy = new char[len];
			System.arraycopy(buf, off, copy, 0, len);
			buf = copy;
		}
		int keyword = Colors.indexOf(Colors.NAMES, buf, 0, len);
		switch (attrId) {
		case 25:
			// fill on an animation element is freeze or remove
			if ((elementId >= 1 && elementId <= 4) || elementId == 28) {
				return keyword(buf, len);
			}
		case 15:
		case 78:
		case 82:
			return paint(buf, len, keyword);
		case 29:
		case 84:
		case 87:
		case 89:
			if (keyword == 26) {
				return new IntValue(Integer.MIN_VALUE);
			}
		case 18:
		case 19:
		case 41:
		case 65:
		case 72:
		case 73:
		case 107:
		case 109:
		case 111:
		case 112:
		case 123:
		case 124:
		case 125:
			if (len == 0) {
				return null;
			}
			if (elementId == 30) {
				return new IntValue(length(attrId, buf, len) >> 8);
			}
			return new IntValue(length(attrId, buf, len));
		case 5:
		case 21:
		case 42:
		case 102:
			return len == 0 ? null : new IntValue(PathDataParser.parseFixed(buf, 0, len) >> 8);
		case 26:
		case 56:
		case 79:
		case 88:
			if (keyword == 26) {
				return new IntValue(Integer.MIN_VALUE);
			}
			if (len == 0) {
				return null;
			}
			int opacity = PathDataParser.parseFixed(buf, 0, len);
			return new IntValue(opacity < 0 ? 0 : opacity > 255 ? 255 : opacity);
		case 55:
			if (len == 0) {
				return null;
			}
			int offset = buf[len - 1] == '%' ? PathDataParser.parseFixed(buf, 0, len - 1) / 100
					: PathDataParser.parseFixed(buf, 0, len);
			return new IntValue(offset < 0 ? 0 : offset > 256 ? 256 : offset);
		case 100:
			return len == 0 ? null : new IntValue(buf[0]);
		case 1:
		case 2:
		case 13:
		case 16:
		case 22:
		case 27:
		case 31:
		case 33:
		case 39:
		case 64:
		case 70:
		case 75:
		case 85:
		case 86:
		case 92:
		case 95:
		case 106:
		case 122:
		case 126:
			return keyword(buf, len);
		case 6:
			return new IntValue(Colors.indexOf(Colors.names, buf, 0, len));
		case 8:
		case 12:
		case 28:
		case 34:
		case 44:
		case 68:
		case 69:
		case 90:
		case 93:
		case 104:
		case 115:
			return new CharArrayText(buf, 0, len);
		case 20:
			return engine.parsePath(buf, len, elementId == 15 || elementId == 21);
		case 61:
			return engine.parsePath(buf, len, false);
		case 38:
		case 94:
			return ShapeRenderer.combineTransforms(engine.parseTransformList(buf, len));
		case 83:
			if (keyword == 35) {
				return Colors.EMPTY_DASH_PATTERN;
			}
			if (keyword == 26) {
				return Colors.INHERITED_DASHES;
			}
			return engine.parseIntArray(buf, len);
		case 63:
			return engine.parsePointList(buf, len);
		case 47:
		case 49:
			return engine.parseScalarList(buf, len);
		case 48:
		case 103:
			ObjectList list = new ObjectList(4);
			Tokenizer items = new Tokenizer(new CharArrayText(buf, 0, len), new CharArrayText(";".toCharArray()), false);
			while (items.hasMoreTokens()) {
				CharArrayText item = items.nextToken();
				list.add(attrId == 48 ? (Object) engine.parseMatrix(item.chars, item.length) : item);
			}
			return list;
		case 11:
		case 23:
		case 24:
		case 52:
		case 53:
		case 67:
			return time(buf, len, keyword);
		case 66:
		case 71:
			if (keyword >= 0) {
				return new IntValue(keyword);
			}
			return len == 0 ? null : new IntValue(PathDataParser.parseFixed(buf, 0, len));
		case 105:
			BoundingBox rect = engine.parseRect(buf, len);
			Bounds viewBox = new Bounds();
			viewBox.left = rect.minX;
			viewBox.top = rect.minY;
			viewBox.right = rect.maxX - rect.minX;
			viewBox.bottom = rect.maxY - rect.minY;
			return viewBox;
		default:
			return null;
		}
	}

	/**
	 * A length in 24.8; "%" takes that share of the viewport width (x-like attributes) or height.
	 */
	private int length(int attrId, char[] buf, int len)
	{
		if (buf[len - 1] != '%') {
			return PathDataParser.parseFixed(buf, 0, len);
		}
		boolean horizontal = attrId == 18 || attrId == 72 || attrId == 107 || attrId == 109 || attrId == 111
				|| attrId == 112;
		return PathDataParser.parseFixed(buf, 0, len - 1) * (horizontal ? width : height) / 100;
	}

	/**
	 * The index of a keyword (the first word only), or null for an unknown one.
	 */
	private static Object keyword(char[] buf, int len)
	{
		int end = 0;
		while (end < len && buf[end] > ' ') {
			end++;
		}
		int index = Colors.indexOf(Colors.NAMES, buf, 0, end);
		return index < 0 ? null : new IntValue(index);
	}

	/**
	 * #rgb, #rrggbb, rgb(r,g,b) or rgb(r%,g%,b%), url(#id), none, inherit or currentColor. Any
	 * other text counts as inherit, as if the attribute were not given.
	 */
	private Object paint(char[] buf, int len, int keyword)
	{
		if (len > 1 && buf[0] == '#') {
			int rgb = PathDataParser.parseIntRadix(buf, 1, len, 16);
			if (len == 4) {
				rgb = (rgb & 0xf00) * 0x1100 + (rgb & 0xf0) * 0x110 + (rgb & 0xf) * 0x11;
			}
			return new ChoiceValue(0xff000000 | rgb);
		}
		int open = new CharArrayText(buf, 0, len).indexOf('(', 0);
		if (open == 3 && buf[len - 1] == ')') {
			char[] inner = new char[len - 5];
			System.arraycopy(buf, 4, inner, 0, inner.length);
			if (buf[0] == 'r' && buf[1] == 'g' && buf[2] == 'b') {
				return engine.parseColor(inner, inner.length);
			}
			if (buf[0] == 'u' && buf[1] == 'r' && buf[2] == 'l' && inner.length > 1 && inner[0] == '#') {
				Gradient reference = new Gradient(5);
				reference.gradient = new CharArrayText(inner, 1, inner.length - 1);
				return new ChoiceValue(reference);
			}
		}
		if (keyword == 35) {
			return ChoiceValue.NONE;
		}
		if (keyword == 17) {
			return ChoiceValue.CURRENT_COLOR;
		}
		return ChoiceValue.INHERIT;
	}

	/**
	 * A clock value ("2s", "500ms", "1.5min", "1h", "0:01:30", "5") is resolved in milliseconds;
	 * "indefinite" and event or sync values stay unresolved.
	 */
	private static SmilTime time(char[] buf, int len, int keyword)
	{
		if (keyword == 25 || len == 0 || !(buf[0] >= '0' && buf[0] <= '9' || buf[0] == '.' || buf[0] == '+')) {
			return new SmilTime(0);
		}
		SmilTime time = new SmilTime(1);
		int scale = 1000;
		if (buf[len - 1] == 'h') {
			scale = 3600000;
			len--;
		} else if (len > 3 && buf[len - 3] == 'm' && buf[len - 2] == 'i' && buf[len - 1] == 'n') {
			scale = 60000;
			len -= 3;
		} else if (len > 2 && buf[len - 2] == 'm' && buf[len - 1] == 's') {
			scale = 1;
			len -= 2;
		} else if (buf[len - 1] == 's') {
			len--;
		}
		int start = buf[0] == '+' ? 1 : 0;
		long total = 0;
		for (int i = start; i <= len; i++) {
			if (i == len || buf[i] == ':') {
				total = total * 60 + (i > start ? PathDataParser.parseFixed(buf, start, i) : 0);
				start = i + 1;
			}
		}
		time.millis = (int) ((total * scale) >> 8);
		return time;
	}

	/**
	 * The text from index from to the end, as a new object.
	 */
	public static CharArrayText subText(CharArrayText text, int from)
	{
		return new CharArrayText(text.chars, from, text.length - from);
	}

	/**
	 * The text from begin up to, not including, end.
	 */
	public static CharArrayText substring(CharArrayText text, int begin, int end)
	{
		return new CharArrayText(text.chars, begin, end - begin);
	}
}
