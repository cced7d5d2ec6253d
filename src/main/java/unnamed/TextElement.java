/*
 * Draws a text node as glyph outlines through one child PathShape, which the node creates and
 * attaches on demand. getKind does all the work. It builds a placeholder square shape and finds
 * the FontElement named by the inherited font family. It rebuilds the glyph path from filtered
 * text when glyphsReady is false, and it sets the shape transform from font size, offsets and text
 * anchor. render, layout and getCachedResult run getKind whenever dirty is false and then delegate
 * to the shape. Any setAttribute clears dirty, so the next of those calls runs getKind again.
 */
package unnamed;

public final class TextElement extends StyleNode {
	/**
	 * This offset and offsetY are the x and y passed to buildTransform. They are set through
	 * attribute ids 109 and 123.
	 */
	private int offsetX;
	private int offsetY;
	public CharArrayText text;
	private PathShape shape;
	private FontElement font;
	/**
	 * Becomes true once the shape holds glyphs for the current font. It is cleared whenever the
	 * font is looked up again.
	 */
	boolean glyphsReady;

	TextElement() {
		super();
		this.offsetX = 0;
		this.offsetY = 0;
		this.text = null;
		this.font = null;
		this.glyphsReady = false;
		this.shape = null;
	}

	/**
	 * Copies the offsets and wraps src's chars in a new CharArrayText. The font, shape and
	 * glyphsReady are left reset, so the copy builds its own shape the first time it is used.
	 */
	private TextElement(final TextElement src) {
		super(src);
		this.offsetX = 0;
		this.offsetY = 0;
		this.text = null;
		this.font = null;
		this.glyphsReady = false;
		this.shape = null;
		this.offsetX = src.offsetX;
		this.offsetY = src.offsetY;
		if (src.text != null) {
			this.text = new CharArrayText(src.text.chars);
		}
	}

	@Override
	public final StyleNode copy() {
		return new TextElement(this);
	}

	@Override
	public final int setAttribute(final int id, final Object value) {
		// dirty is cleared for every id, including ids passed on to the superclass.
		this.dirty = false;
		switch (id) {
			case 109: {
				this.offsetX = ((IntValue) value).value;
				return 0;
			}
			case 123: {
				this.offsetY = ((IntValue) value).value;
				return 0;
			}
			default: {
				return super.setAttribute(id, value);
			}
		}
	}

	@Override
	public final Object getAttribute(final int id) {
		switch (id) {
			case 109: {
				return new IntValue(this.offsetX);
			}
			case 123: {
				return new IntValue(this.offsetY);
			}
			default: {
				return super.getAttribute(id);
			}
		}
	}

	@Override
	public final void render(final ViewportController controller) {
		if (!this.isDisplayed()) {
			return;
		}
		if (!this.isVisible()) {
			return;
		}
		// The result of getKind is ignored. A failed font lookup or empty text leaves dirty false,
		// so the work is retried on every call.
		if (!this.dirty) {
			this.getKind();
		}
		if (this.shape == null) {
			return;
		}
		this.shape.render(controller);
	}

	@Override
	public final BoundingBox getCachedResult() {
		if (!this.dirty) {
			this.getKind();
		}
		if (this.shape == null) {
			return null;
		}
		return this.shape.getCachedResult();
	}

	@Override
	public final BoundingBox layout(final ViewportController controller) {
		if (!this.dirty) {
			this.getKind();
		}
		if (this.shape == null) {
			return null;
		}
		return this.shape.layout(controller);
	}

	@Override
	public final int getKind() {
		// The placeholder is a closed square from (0,0) to (25600,25600) with no fill and no
		// stroke. It remains the shape's path while there is no text.
		if (this.shape == null) {
			this.shape = (PathShape) this.owner.create(23);
			this.shape.pathData = new PathData(6);
			this.shape.pathData.addCommand(0, 0, (byte) 1);
			this.shape.pathData.addCommand(25600, 0, (byte) 2);
			this.shape.pathData.addCommand(25600, 25600, (byte) 2);
			this.shape.pathData.addCommand(0, 25600, (byte) 2);
			this.shape.pathData.close();
			this.shape.cachedResult = this.shape.pathData.bounds();
			this.shape.dirty = true;
			this.shape.fillRule = 22;
			this.shape.fillPaint = ChoiceValue.NONE;
			this.shape.strokePaint = ChoiceValue.NONE;
		}
		// Reattaches the shape if something removed it from the children.
		if (this.children.indexOf(this.shape, 0) == -1) {
			this.attachChild(this.shape, -1);
		}
		if (this.text == null || this.text.length == 0) {
			return 0;
		}
		final int x = this.offsetX;
		final int y = this.offsetY;
		final CharArrayText fontFamily = this.getFontFamily();
		FontElement usedFont = null;
		if (this.font != null) {
			usedFont = this.font;
		}
		// The font is looked up again whenever its text differs from getFontFamily, and glyphsReady
		// is cleared so glyphs are rebuilt.
		if (this.font == null || usedFont == null || !usedFont.animation.fontName.equals(fontFamily)) {
			this.glyphsReady = false;
			final ObjectFactory factory = this.owner;
			final CharArrayText text = fontFamily;
			final ObjectFactory factoryRef = factory;
			FontElement result = null;
			if (factoryRef != null && text != null) {
				final FontElement item = (FontElement) factoryRef.fontFaces.get(text);
				if (item == null) {
					result = null;
				} else {
					result = item;
				}
			}
			this.font = result;
			if (this.font == null) {
				this.font = null;
			}
			if (this.font == null) {
				// Returns 2 when the owner has no font face for the family, leaving dirty false.
				return 2;
			}
			usedFont = this.font;
		}
		if (!this.glyphsReady && this.shape.pathData != null) {
			this.shape.pathData.clear();
			this.shape.dirty = false;
			final int maxItems = this.text.length;
			char[] filtered = new char[this.text.length];
			final char[] raw = this.text.chars;
			int begin = 0;
			int end = 0;
			if (this.lineHeight == 18) {
				// Collapse whitespace: tabs become spaces, line breaks are dropped, runs of spaces shrink to one
				char last = '\uffff';
				int outPos = 0;
				for (int i = 0; i < maxItems; ++i) {
					char c;
					if ((c = raw[i]) == '\t') {
						c = ' ';
					}
					if (c != '\n' && c != '\r') {
						if (last != ' ' || c != ' ') {
							filtered[outPos++] = c;
							last = c;
						}
					}
				}
				// Example: "  a\t\tb\n" filters to " a b". The trim loops then start at index 1,
				// giving "a b".
				end = outPos;
				int begin2 = 0;
				while (begin2 < end && filtered[begin2] <= ' ') {
					++begin2;
				}
				begin = begin2;
				while (end > begin && filtered[end - 1] <= ' ') {
					--end;
				}
			} else {
				// Otherwise only carriage returns are dropped, and tabs and newlines become single
				// spaces. Runs of spaces and leading or trailing spaces are kept.
				int outPos = 0;
				for (int j = 0; j < maxItems; ++j) {
					char c2;
					if ((c2 = raw[j]) != '\r') {
						if (c2 == '\t' || c2 == '\n') {
							c2 = ' ';
						}
						filtered[outPos++] = c2;
					}
				}
				end = outPos;
				begin = 0;
			}
			// begin and end are passed as buildText's offset and end index.
			this.shape.pathData = ShapeRenderer.buildText(usedFont.counter, filtered, begin, end, 0);
			this.shape.fillRule = 22;
			this.shape.getKind();
			this.glyphsReady = true;
		}
		final int fontSize = this.getFontSize();
		int anchor;
		final int textAnchor = anchor = this.getTextAnchor();
		// getTextAnchor 32 maps to alignment 2 (half width), 21 to 3 (full width) and anything else
		// to 1 (origin).
		if ((textAnchor != 21 && textAnchor != 32) || anchor - 32 != 0) {
			if (anchor - 21 != 0) {
				anchor = 1;
			} else {
				anchor = 3;
			}
		} else {
			anchor = 2;
		}
		final Transform transform = ShapeRenderer.buildTransform(this.shape.pathData, usedFont.counter, fontSize, x,
				y, anchor);
		// The fill and stroke switch from NONE to INHERIT only once real glyphs are in place.
		this.shape.fillPaint = ChoiceValue.INHERIT;
		this.shape.strokePaint = ChoiceValue.INHERIT;
		this.shape.fontSize = this.getStrokeWidth();
		// The glyph transform is stored in the shape's attributes.
		this.shape.attributes = transform;
		// Setting dirty to true lets later calls skip getKind until an attribute changes.
		this.dirty = true;
		return 0;
	}
}
