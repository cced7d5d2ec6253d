package unnamed;

/**
 * The SVG element names, sorted by char code; an element id is an index into this table and the
 * type ObjectFactory.create builds.
 */
final class NameTable
{
	static final char[][] elementNames = Colors.table(
			"a animate animateColor animateMotion animateTransform circle defs desc ellipse font " +
			"font-face font-face-name font-face-src foreignObject g glyph hkern image line " +
			"linearGradient metadata missing-glyph mpath path polygon polyline radialGradient " +
			"rect set stop svg switch text title use");

	/**
	 * Index of buf[off..off+len) in table, or -1 for an unknown name.
	 */
	static int lookup(char[][] table, char[] buf, int off, int len)
	{
		return Colors.indexOf(table, buf, off, len);
	}
}
