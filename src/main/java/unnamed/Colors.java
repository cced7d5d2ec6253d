package unnamed;

/**
 * The SVG attribute and keyword names, sorted by char code so that an attribute id or keyword id
 * is an index into these tables, plus the shared style markers.
 */
final class Colors
{
	/** Attribute names; XmlTokenizer stores the index as the attribute id. */
	static final char[][] names = table(
			"accent-height accumulate additive alphabetic arabic-form ascent attributeName " +
			"attributeType baseProfile baseline-shift bbox begin by calcMode cap-height color " +
			"color-rendering contentScriptType cx cy d descent display dur end fill fill-opacity " +
			"fill-rule font-family font-size font-stretch font-style font-variant font-weight " +
			"from g1 g2 glyph-name gradientTransform gradientUnits hanging height horiz-adv-x " +
			"horiz-origin-x id ideographic k keyPoints keySplines keyTimes lang mathematical max " +
			"min name offset opacity origin overline-position overline-thickness panose-1 path " +
			"pathLength points preserveAspectRatio r repeatCount repeatDur requiredExtensions " +
			"requiredFeatures restart rotate rx ry slope spreadMethod stemh stemv stop-color " +
			"stop-opacity strikethrough-position strikethrough-thickness stroke stroke-dasharray " +
			"stroke-dashoffset stroke-linecap stroke-linejoin stroke-miterlimit stroke-opacity " +
			"stroke-width systemLanguage target text-anchor to transform type u1 u2 " +
			"underline-position underline-thickness unicode unicode-range units-per-em values " +
			"version viewBox visibility width widths x x-height x1 x2 xlink:actuate xlink:arcrole " +
			"xlink:href xlink:role xlink:show xlink:title xlink:type xml:base xml:lang xml:space " +
			"y y1 y2 zoomAndPan");

	/** Keyword values; a keyword attribute holds IntValue(index), "inherit" is 26. */
	static final char[][] NAMES = table(
			"100 200 300 400 500 600 700 800 900 always auto auto-reverse bevel bold bolder butt " +
			"collapse currentColor default disable discrete end evenodd freeze hidden indefinite " +
			"inherit inline italic lighter linear magnify middle miter never none nonzero normal " +
			"objectBoundingBox oblique paced pad preserve reflect remove repeat replace rotate " +
			"round scale skewX skewY spline square start sum translate userSpaceOnUse visible " +
			"whenNotActive xMidYMid");

	/** The "inherit" dash array, compared by identity. */
	static final int[] INHERITED_DASHES = new int[0];

	/** The "none" dash array (solid line), compared by identity. */
	static final int[] EMPTY_DASH_PATTERN = new int[0];

	/** Default font-family; a font-face without one is registered under it too. */
	static final CharArrayText DEFAULT_FONT_FAMILY = new CharArrayText("Helvetica".toCharArray());

	/**
	 * Splits a space-separated list into a name table.
	 */
	static char[][] table(String list)
	{
		char[] chars = list.toCharArray();
		int count = 1;
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == ' ') {
				count++;
			}
		}
		char[][] result = new char[count][];
		int start = 0;
		for (int i = 0, n = 0; i <= chars.length; i++) {
			if (i == chars.length || chars[i] == ' ') {
				result[n] = new char[i - start];
				System.arraycopy(chars, start, result[n++], 0, i - start);
				start = i + 1;
			}
		}
		return result;
	}

	/**
	 * Binary search of buf[off..off+len) in a sorted table; -1 when the name is not there.
	 */
	static int indexOf(char[][] table, char[] buf, int off, int len)
	{
		int low = 0;
		int high = table.length - 1;
		while (low <= high) {
			int mid = (low + high) >>> 1;
			int cmp = CharArrayText.compareRange(table[mid], 0, table[mid].length, buf, off, len);
			if (cmp < 0) {
				low = mid + 1;
			} else if (cmp > 0) {
				high = mid - 1;
			} else {
				return mid;
			}
		}
		return -1;
	}

	/**
	 * Whether an element of this id can be the target of an animation: any known element that is
	 * not itself an animation.
	 */
	static boolean isValidKind(int elementId)
	{
		return elementId >= 0 && elementId < NameTable.elementNames.length
				&& (elementId < 1 || elementId > 4) && elementId != 28;
	}

	/**
	 * How an attribute animates: 1 colour, 4 number, 6 path, 8 points, 11 transform, 2 keyword,
	 * 3 text and 9 dash array (the last three switch discretely); 0 when it cannot be animated.
	 */
	static int attributeKind(int elementId, int attrId)
	{
		switch (attrId) {
		case 15: case 25: case 78: case 82:
			return 1;
		case 18: case 19: case 26: case 29: case 41: case 55: case 56: case 65: case 72: case 73:
		case 79: case 84: case 87: case 88: case 89: case 107: case 109: case 111: case 112:
		case 123: case 124: case 125:
			return 4;
		case 20:
			return 6;
		case 63:
			return 8;
		case 94:
			return 11;
		case 22: case 27: case 75: case 85: case 86: case 92: case 106:
			return 2;
		case 28: case 115:
			return 3;
		case 83:
			return 9;
		default:
			return 0;
		}
	}

	/**
	 * The attribute values already have the form each kind animates with, so they are used as
	 * they are.
	 */
	static Object toValue(Object value, int kind)
	{
		return value;
	}
}
