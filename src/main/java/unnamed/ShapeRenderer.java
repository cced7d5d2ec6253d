/*
 * Paints vector paths into a pixel buffer through a ScanlineRenderer. It also offers static
 * helpers that build paths (lines, rectangles, rounded rectangles, glyph text, polylines), combine
 * transforms, and do 16.16 fixed-point arithmetic and table-based trigonometry. The drawing
 * methods do nothing until setConfig has supplied a PixelData. paint prepares gradients, folds an
 * optional transform into the RenderSettings matrix, stores the covered box in toEvents, renders,
 * and then restores the matrix. Static state written by seedCipher is shared by every instance:
 * state[7] becomes the renderer opacity in setConfig, and state[0] decides whether finish draws
 * dots.
 */
package unnamed;

public final class ShapeRenderer {
	/**
	 * Scanline renderer that does the actual filling. The constructor initialises it, and each
	 * setConfig points it at the new buffer.
	 */
	private ScanlineRenderer cipher;
	/**
	 * Drawing settings handed to the renderer before every fill. They hold the matrix (items), the
	 * fill and stroke styles, the stroke width, and the dirty boxes fromEvents and toEvents.
	 */
	private RenderSettings frame;
	/**
	 * Target buffer. While it is null, every drawing method returns at once, and computeBounds
	 * returns null.
	 */
	private PixelData config;
	private ImageSlicer handler;
	/**
	 * Holds 91 entries, indexes 0 to 90, that rise to 65536. sinFixed reads them only after
	 * folding its angle into 0..23040, so angle >> 8 never goes past 90.
	 */
	private static final int[] sineTable = new int[] { 0, 1143, 2287, 3429, 4571, 5711, 6850, 7986, 9120, 10252, 11380,
			12504, 13625, 14742, 15854, 16961, 18064, 19160, 20251, 21336, 22414, 23486, 24550, 25606, 26655, 27696,
			28729, 29752, 30767, 31772, 32767, 33753, 34728, 35693, 36647, 37589, 38521, 39440, 40347, 41243, 42125,
			42995, 43852, 44695, 45525, 46340, 47142, 47929, 48702, 49460, 50203, 50931, 51643, 52339, 53019, 53683,
			54331, 54963, 55577, 56175, 56755, 57319, 57864, 58393, 58903, 59395, 59870, 60326, 60763, 61183, 61583,
			61965, 62328, 62672, 62997, 63302, 63589, 63856, 64103, 64331, 64540, 64729, 64898, 65047, 65176, 65286,
			65376, 65446, 65496, 65526, 65536 };
	/**
	 * Holds 66 entries, indexes 0 to 65. logMultiply reads entry lo and lo+1 with lo at most 64,
	 * and the last value appears twice so that lookup stays in range. Each entry >> 14 gives a
	 * 16.16 factor, so the first entry gives 65536.
	 */
	private static final int[] logTable = new int[] { 1073741824, 1073872888, 1074265984, 1074920825, 1075836932,
			1077013639, 1078450093, 1080145258, 1082097918, 1084306681, 1086769986, 1089486107, 1092453157, 1095669100,
			1099131748, 1102838780, 1106787739, 1110976045, 1115401003, 1120059807, 1124949552, 1130067241, 1135409791,
			1140974043, 1146756771, 1152754686, 1158964447, 1165382668, 1172005924, 1178830760, 1185853694, 1193071229,
			1200479854, 1208076055, 1215856315, 1223817123, 1231954981, 1240266402, 1248747921, 1257396097, 1266207514,
			1275178788, 1284306569, 1293587545, 1303018442, 1312596028, 1322317116, 1332178565, 1342177280, 1352310217,
			1362574382, 1372966831, 1383484673, 1394125071, 1404885240, 1415762448, 1426754019, 1437857331, 1449069814,
			1460388955, 1471812291, 1483337417, 1494961978, 1506683672, 1518500250, 1518500250 };
	/**
	 * Shared across all instances; seedCipher rewrites it. With the initial state[0] of 10752, the
	 * low four bits are 0, so finish skips drawDots until seedCipher changes it.
	 */
	private static int[] state = new int[] { 10752, 10752, 11008, 11008, 11264, 11264, 11264, 21593, 20037 };
	/**
	 * Permutation and two positions of the byte stream generator in seedCipher. The array is
	 * allocated once, and all three are reset on every call.
	 */
	private static byte[] sBox = null;
	private static int cipherPosI = 0;
	private static int cipherPosJ = 0;
	/**
	 * Adler-style sum that seedCipher computes over 16 output bytes and subtracts from state[4] to
	 * form state[7].
	 */
	private static int checksum;

	/**
	 * Creates the renderer and a fresh settings object but no buffer, so drawing stays disabled
	 * until setConfig.
	 */
	public ShapeRenderer() {
		super();
		this.cipher = new ScanlineRenderer();
		ScanlineRenderer.init(this.cipher);
		this.frame = new RenderSettings();
	}

	public final RenderSettings getFrame() {
		return this.frame;
	}

	/**
	 * A null buffer is ignored and the previous one is kept. The opacity comes from state[7], so
	 * seedCipher must run before this call for its result to apply here.
	 */
	public final void setConfig(final PixelData config) {
		if (config == null) {
			return;
		}
		this.config = config;
		ScanlineRenderer.setBuffer(this.cipher, config.width, config.height, config.pixels);
		ScanlineRenderer.setOpacity(this.cipher, ShapeRenderer.state[7]);
	}

	public final PixelData getConfig() {
		return this.config;
	}

	public final void setHandler(final ImageSlicer handler) {
		this.handler = handler;
	}

	public final void finish() {
		if (this.config == null) {
			return;
		}
		// Dots are drawn only when the low four bits of state[0] equal 10.
		if (0 == (ShapeRenderer.state[0] & 15) - 10) {
			ScanlineRenderer.drawDots(this.cipher);
		}
		// Slicing needs three things: a non-empty fromEvents box, a handler, and a handler that
		// reports a source.
		if (!this.frame.fromEvents.isEmpty() && this.handler != null && this.handler.hasSource()) {
			this.handler.slice();
		}
	}

	public final void reset() {
		if (this.config == null) {
			return;
		}
		// bounds is the same object as frame.fromEvents. All four assignments mark the whole
		// buffer, from (0,0) to (width,height), as the event box.
		final BoundingBox bounds = this.frame.fromEvents;
		this.frame.fromEvents.minY = 0;
		bounds.minX = 0;
		this.frame.fromEvents.maxX = this.config.width;
		this.frame.fromEvents.maxY = this.config.height;
	}

	public final void paintRegion(final BoundingBox region) {
		if (this.config == null) {
			return;
		}
		// Clamps the region to the buffer before filling. For example, (-5,-5)-(50,50) on a 40x30
		// buffer fills x 0..40 and y 0..30. Note that fillRect takes left, right, top, bottom in
		// that order.
		if (region != null && !region.isEmpty()) {
			final int left = ShapeRenderer.max(region.minX, 0);
			final int right = ShapeRenderer.min(region.maxX, this.config.width);
			final int top = ShapeRenderer.max(region.minY, 0);
			final int bottom = ShapeRenderer.min(region.maxY, this.config.height);
			ScanlineRenderer.setSurface(this.cipher, this.frame);
			ScanlineRenderer.fillRect(this.cipher, left, right, top, bottom);
		}
	}

	/**
	 * bounds must not be null, because isEmpty is called on it. An empty source leaves result as a
	 * freshly constructed BoundingBox, which is then only widened.
	 */
	public final BoundingBox computeBounds(final Transform transform, final int extra, final BoundingBox bounds) {
		if (this.config == null) {
			return null;
		}
		int shiftX = 0;
		int shiftY = 0;
		final Point point = new Point();
		final BoundingBox source = bounds;
		final Transform tr = transform;
		BoundingBox result = new BoundingBox();
		Point corner = new Point();
		Point mapped = new Point();
		// All four corners are mapped, in the order (minX,minY), (maxX,minY), (maxX,maxY),
		// (minX,maxY), because a rotating or skewing transform can move any of them to an extreme.
		// mapped is reused for every call.
		if (!source.isEmpty()) {
			corner.xPos = source.minX;
			corner.yPos = source.minY;
			mapped.xPos = 0;
			mapped.yPos = 0;
			tr.transformPoint(corner, mapped);
			result.include(mapped);
			corner.xPos = source.maxX;
			tr.transformPoint(corner, mapped);
			result.include(mapped);
			corner.yPos = source.maxY;
			tr.transformPoint(corner, mapped);
			result.include(mapped);
			corner.xPos = source.minX;
			tr.transformPoint(corner, mapped);
			result.include(mapped);
		}
		BoundingBox expanded = result;
		// initPoint turns the stroke extra and the transform into a fixed-point margin. When
		// scaleY is 1, that margin is then scaled by tolerance << 8.
		ScanlineRenderer.initPoint(point, extra, transform);
		if (this.frame.scaleY == 1) {
			point.xPos = ShapeRenderer.mulFixed(this.frame.tolerance << 8, point.xPos);
			point.yPos = ShapeRenderer.mulFixed(this.frame.tolerance << 8, point.yPos);
		}
		// A zero x margin skips the widening on both axes. Otherwise each side grows by the
		// rounded margin plus one, so 98304 (1.5) becomes fixedToInt 2 and a shift of 3.
		if (point.xPos != 0) {
			shiftX = ShapeRenderer.fixedToInt(point.xPos) + 1;
			shiftY = ShapeRenderer.fixedToInt(point.yPos) + 1;
			final BoundingBox prev = expanded;
			expanded = new BoundingBox(prev.minX - shiftX, prev.minY - shiftY, prev.maxX + shiftX, prev.maxY + shiftY);
		}
		return expanded;
	}

	public final void paint(final PathData path, final BoundingBox bounds, final Transform transform) {
		int extra = 0;
		// Copy of the matrix, restored after rendering when a transform was applied.
		final Transform saved = new Transform();
		if (this.config == null) {
			return;
		}
		saved.copyFrom(this.frame.items);
		final BoundingBox computed = bounds == null ? path.bounds() : bounds;
		// Gradients are prepared against the matrix and bounds before the transform is folded in.
		if (this.frame.fillStyle.payload != null) {
			Gradient.prepare(this.frame.fillStyle.payload, this.frame.items, computed);
		}
		if (this.frame.strokeStyle.payload != null) {
			Gradient.prepare(this.frame.strokeStyle.payload, this.frame.items, computed);
		}
		if (transform != null) {
			// The stroke width is divided by the transform's x scale so that, after scaling, the
			// drawn stroke keeps the width set in frame. The order matters: strokeWidth is divided
			// before it feeds extra.
			this.frame.strokeWidth = ShapeRenderer.divFixed(this.frame.strokeWidth, transform.scaleX);
			this.frame.items.preConcatenate(transform);
		}
		// Only a non-default stroke with non-zero stroke opacity widens the bounds.
		if (this.frame.strokeStyle != ChoiceValue.NONE && this.frame.strokeOpacity != 0) {
			extra = this.frame.strokeWidth;
		}
		final BoundingBox covered = this.computeBounds(
				this.frame.items, extra, computed);
		// The box recorded in toEvents is the transformed path box plus the stroke margin.
		this.frame.toEvents.set(covered);
		ScanlineRenderer.setSurface(this.cipher, this.frame);
		ScanlineRenderer.renderPath(this.cipher, path);
		// The width is set to 0 rather than to its earlier value, and the matrix is restored from
		// the saved copy.
		if (transform != null) {
			this.frame.strokeWidth = 0;
			this.frame.items.copyFrom(saved);
		}
	}

	public final void paint(final PathData path) {
		this.paint(path, null, null);
	}

	/**
	 * Returns null for a null path or context. The scale is (size << 8) / context.maxBufferSize;
	 * for example, size 16 with maxBufferSize 1024 gives 4. The y scale is negated, so the glyph y
	 * axis is inverted.
	 */
	public final static Transform buildTransform(final PathData path, final FontContext context, final int size,
			final int x, final int y, final int alignment) {

		if (path == null) {
			return null;
		}
		if (context == null) {
			return null;
		}
		final Transform transform = new Transform();
		transform.setTranslate(x, y);
		final Transform scale = new Transform();
		scale.scaleX = (size << 8) / context.maxBufferSize;
		scale.scaleY = -scale.scaleX;
		scale.concatenate(transform);
		final BoundingBox bounds = path.bounds();
		// Alignment 1 keeps the origin; 2 shifts back by half the width, anything else by the full width.
		if (alignment != 1) {
			// The width comes from the path's own bounds, so it is measured in path units before
			// scaling.
			int width = bounds.maxX - bounds.minX;
			if (alignment == 2) {
				width /= 2;
			}
			transform.setTranslate(-width, 0);
			scale.preConcatenate(transform);
		}
		return scale;
	}

	public final static PathData createLinePath(final int x1, final int y1, final int x2, final int y2) {
		// Command 1 opens the path at a point and command 2 adds a straight segment; every path
		// builder in this class uses them this way.
		final PathData data = new PathData(4);
		data.addCommand(x1, y1, (byte) 1);
		data.addCommand(x2, y2, (byte) 2);
		return data;
	}

	/**
	 * Converts the corners to a width and height. The zero radii select the plain four-corner
	 * outline.
	 */
	public final static PathData createRect(final int left, final int top, final int right, final int bottom) {
		return ShapeRenderer.buildRoundRect(left, top, right - left, bottom - top, 0, 0);
	}

	/**
	 * The radii are half the width and half the height, so the outline is four arcs joined by
	 * straight edges whose length is only what integer halving leaves.
	 */
	public final static PathData createRoundRect(final int x, final int y, final int width, final int height) {
		return ShapeRenderer.buildRoundRect(x, y, width, height, width / 2, height / 2);
	}

	public final static PathData createRoundRectInset(final int x, final int y, final int width, final int height,
			final int radiusX, final int radiusY) {
		return ShapeRenderer.buildRoundRect(x, y, width, height, radiusX, radiusY);
	}

	private final static PathData buildRoundRect(final int x, final int y, final int width, final int height,
			final int radiusX, final int radiusY) {
		// Each radius is capped at half the matching side. If either capped radius is 0, a plain
		// closed rectangle is built instead of arcs.
		final int rxFixed = ShapeRenderer.min(width / 2, radiusX);
		final int ryFixed = ShapeRenderer.min(height / 2, radiusY);
		final int right = x + width;
		final int bottom = y + height;
		PathData path;
		if (rxFixed == 0 || ryFixed == 0) {
			path = new PathData(6);
			path.addCommand(x, y, (byte) 1);
			path.addCommand(right, y, (byte) 2);
			path.addCommand(right, bottom, (byte) 2);
			path.addCommand(x, bottom, (byte) 2);
			path.close();
		} else {
			path = new PathData(18);
			// 29341 / 65536 is the cubic Bezier offset that approximates a quarter ellipse
			final int cx = ShapeRenderer.mulFixed(29341, rxFixed);
			final int cy = ShapeRenderer.mulFixed(29341, ryFixed);
			final int startY = y;
			final int startX = right - rxFixed;
			// The outline starts on the top edge at the start of the top-right arc. It then runs
			// through the right edge, the bottom and the left side, and returns through the
			// top-left arc to (x + rxFixed, y); close joins that point back to the start.
			path.addCommand(startX, startY, (byte) 1);
			path.cubicTo(right - cx, y, right, y + cy, right, y + ryFixed);
			path.addCommand(right, bottom - ryFixed, (byte) 2);
			path.cubicTo(right, bottom - cy, right - cx, bottom, right - rxFixed, bottom);
			path.addCommand(x + rxFixed, bottom, (byte) 2);
			path.cubicTo(x + cx, bottom, x, bottom - cy, x, bottom - ryFixed);
			path.addCommand(x, y + ryFixed, (byte) 2);
			path.cubicTo(x, y + cy, x + cx, y, x + rxFixed, y);
			path.close();
		}
		return path;
	}

	/**
	 * length is used as the end index, not a count, because the loop runs ci from offset to
	 * length. The same IntValue key is changed for each lookup in context.cache.
	 */
	public final static PathData buildText(final FontContext context,
			final char[] text, final int offset, final int length, final int origin) {
		if (context == null) {
			return null;
		}
		final PathData path = new PathData(20);
		int advance = 0;
		Span subTree = null;
		final IntValue key = new IntValue(0);
		for (int ci = offset; ci < length; ++ci) {
			key.value = text[ci];
			subTree = (Span) context.cache.get(key);
			// A character with no cached glyph falls back to context.font. If that is also null,
			// the position advances by minBufferSize and nothing is drawn.
			if (subTree == null) {
				subTree = context.font;
			}
			if (subTree == null) {
				advance += context.minBufferSize;
			} else {
				if (subTree.path != null) {
					final int count = subTree.path.size;
					for (int i = 0; i < count; ++i) {
						// The + binds tighter than <<, so each x is (glyph x + advance) << 8 and
						// each y is glyph y << 8.
						path.addCommand(subTree.path.xs[i] + advance << 8, subTree.path.ys[i] << 8,
								subTree.path.commands[i]);
					}
				}
				// The running advance grows by each glyph's limit, which places the next glyph
				// after it.
				advance += subTree.limit;
			}
		}
		path.trimToSize();
		return path;
	}

	public final static PathData buildPolyline(final ObjectList points) {
		// Returns null for a null list, an empty list, or a null first point. Null points after
		// the first are skipped.
		if (points == null || points.count == 0) {
			return null;
		}
		final PathData poly = new PathData(20);
		final Point p0 = (Point) points.items[0];
		if (p0 == null) {
			return null;
		}
		poly.addCommand(p0.xPos, p0.yPos, (byte) 1);
		for (int index = 1; index < points.count; ++index) {
			final Point point = (Point) points.items[index];
			if (point != null) {
				poly.addCommand(point.xPos, point.yPos, (byte) 2);
			}
		}
		poly.trimToSize();
		return poly;
	}

	public final static ObjectList toPathList(final PathData data) {
		// traceOutline fills this list from data, which starts with a capacity of 10.
		final ObjectList points = new ObjectList(10);
		ScanlineRenderer.traceOutline(data, points);
		return points;
	}

	/**
	 * Pre-concatenates the transforms in list order. An empty list returns a freshly constructed
	 * Transform.
	 */
	public static Transform combineTransforms(final ObjectList transforms) {
		final Transform transform = new Transform();
		for (int i = 0, count = transforms.count; i < count; ++i) {
			transform.preConcatenate((Transform) transforms.items[i]);
		}
		return transform;
	}

	public final static int absValue(final int value) {
		return (value < 0) ? (-value) : value;
	}

	public final static int max(final int a, final int b) {
		return (a >= b) ? a : b;
	}

	public final static int min(final int a, final int b) {
		return (a <= b) ? a : b;
	}

	/**
	 * Multiplies the magnitudes in long, adds 32768 to round the 16.16 product, then restores the
	 * sign, so rounding is symmetric about zero. For example, 98304 × 98304 (1.5 × 1.5) gives
	 * 147456 (2.25).
	 */
	public final static int mulFixed(int a, int b) {
		int sign = 1;
		if (a < 0) {
			a = -a;
			sign = -1;
		}
		if (b < 0) {
			b = -b;
			sign = -sign;
		}
		final int r = (int) ((a * (long) b + 32768L) >> 16);
		return (sign > 0) ? r : (-r);
	}

	// Interpolates large * sqrt(1 + (small / large)^2) from the table.
	final static int logMultiply(final int x, final int y) {
		// Ordering the two values so that small <= large keeps ratio within 0..65536, which keeps
		// lo within 0..64. The result is 0 when both inputs are 0.
		int small = ShapeRenderer.absValue(x);
		int large = ShapeRenderer.absValue(y);
		if (small > large) {
			final int temp = small;
			small = large;
			large = temp;
		}
		if (large == 0) {
			return 0;
		}
		final int ratio, ratioBits = ratio = ShapeRenderer.divFixed(small, large);
		// The top bits of ratio choose the entry. The low 10 bits, shifted left by 6, become a
		// 16-bit weight for linear interpolation between lo and lo+1. Because complement +
		// fraction = 65536, the sum stays near a single entry and fits in an int.
		final int lo = (ratio >> 10);
		final int fraction = (ratioBits & 1023) << 6;
		final int complement = 65536 - fraction;
		// Worked values: x=0, y=65536 gives entry 0 >> 14 = 65536, so the result is 65536. x = y =
		// 65536 uses entry 64 >> 14 = 92681, so the result is 92681.
		return ShapeRenderer
				.mulFixed(large, ((ShapeRenderer.mulFixed(complement, ShapeRenderer.logTable[lo])
						+ ShapeRenderer.mulFixed(fraction, ShapeRenderer.logTable[lo + 1])) >> 14));
	}

	public final static int divFixed(int a, int b) {
		int sign = 1;
		if (a < 0) {
			a = -a;
			sign = -1;
		}
		if (b < 0) {
			b = -b;
			sign = -sign;
		}
		// A zero divisor gives Integer.MAX_VALUE, with the sign still applied. Otherwise the
		// quotient is truncated toward zero; for example, divFixed(65536, 131072) = 32768.
		final int r = (b == 0) ? Integer.MAX_VALUE : ((int) (((long) a << 16) / b));
		return (sign < 0) ? (-r) : r;
	}

	public final static int fixedToInt(final int x) {
		// Rounds half away from zero: 98304 gives 2, -98304 gives -2, and 32767 gives 0.
		return (x < 0) ? ((x - 32768) / 65536) : ((x + 32768) / 65536);
	}

	/**
	 * Negative angles are handled through sin(-a) = -sin(a). The angle is reduced by 92160 until
	 * it is at most 92160. The upper half is mirrored and negated, and the second quarter is
	 * mirrored about 23040. There is no interpolation: for example, 30000 folds to 16080, so the
	 * result is sineTable[62] = 57864.
	 */
	public static int sinFixed(int angle) {
		boolean neg = false;
		if (angle < 0) {
			angle = -angle;
			neg = true;
		}
		if (angle > 92160) {
			while (angle > 92160) {
				angle -= 92160;
			}
		}
		if (angle > 46080) {
			angle = 92160 - angle;
			neg = (!neg);
		}
		if (angle > 23040) {
			angle = 46080 - angle;
		}
		final int value = ShapeRenderer.sineTable[angle >> 8];
		return (neg ? (-value) : value);
	}

	public static int cosFixed(final int x) {
		// The quarter-period shift of 23040 turns the sine lookup into cosine.
		return sinFixed(23040 - x);
	}

	public static int tanFixed(final int x) {
		// Where the cosine is 0, divFixed returns plus or minus Integer.MAX_VALUE.
		return divFixed(sinFixed(x), cosFixed(x));
	}

	public final static void seedCipher(final int[] seed) {
		// Both words are set to -1 before the length check, so a seed shorter than 5 leaves
		// state[7] at -1 for setConfig and leaves state[0..6] unchanged.
		ShapeRenderer.state[8] = -1;
		ShapeRenderer.state[7] = -1;
		if (seed.length < 5) {
			return;
		}
		for (int i = 0; i < 5; ++i) {
			ShapeRenderer.state[i] = seed[i];
		}
		// The current time is stored as two halves in state[5] and state[6]; the later comparison
		// with state[2] and state[3] uses it.
		final long millis = System.currentTimeMillis();
		ShapeRenderer.state[5] = (int) (millis >>> 32);
		ShapeRenderer.state[6] = (int) millis;
		final byte[] input = new byte[20];
		final byte[] output = new byte[20];
		int pos = 0;
		// Packs state[0..4] big-endian into 20 bytes, the input to the stream cipher.
		for (int i = 0; i < 5; ++i) {
			final int value = ShapeRenderer.state[i];
			input[pos++] = (byte) (value >>> 24);
			input[pos++] = (byte) (value >>> 16);
			input[pos++] = (byte) (value >>> 8);
			input[pos++] = (byte) (value);
		}
		final byte[] keyBytes = new byte[8];
		for (int j = 0; j < 8; ++j) {
			keyBytes[j] = (byte) ScanlineRenderer.seed[j];
		}
		final byte[] key = keyBytes;
		ShapeRenderer.cipherPosI = 0;
		ShapeRenderer.cipherPosJ = 0;
		if (ShapeRenderer.sBox == null) {
			ShapeRenderer.sBox = new byte[256];
		}
		// This is an RC4-style key schedule over the 8 bytes taken from ScanlineRenderer.seed.
		// Masking the whole sum with 0xFF keeps swap in 0..255 even though sBox bytes are signed.
		for (int k = 0; k < 256; ++k) {
			ShapeRenderer.sBox[k] = (byte) k;
		}
		int swap = 0;
		int keyIndex = 0;
		for (int l = 0; l < 256; ++l) {
			swap = (key[keyIndex] & 0xFF) + ShapeRenderer.sBox[l] + swap & 0xFF;
			final byte temp = ShapeRenderer.sBox[l];
			ShapeRenderer.sBox[l] = ShapeRenderer.sBox[swap];
			ShapeRenderer.sBox[swap] = temp;
			keyIndex = (keyIndex + 1) % key.length;
		}
		int begin = 0;
		final int nBytes = 20;
		final int offset = 0;
		final byte[] source = input;
		final byte[] target = output;
		// With begin and offset both 0 and both arrays 20 bytes long, the guard holds and all 20
		// bytes are XORed with the keystream.
		if (begin + (nBytes - offset) <= source.length && offset + (nBytes - offset) <= target.length) {
			for (int inIndex = begin, outIndex = offset; inIndex < begin + (nBytes - offset); ++inIndex, ++outIndex) {
				ShapeRenderer.cipherPosI = ShapeRenderer.cipherPosI + 1 & 0xFF;
				ShapeRenderer.cipherPosJ = ShapeRenderer.sBox[ShapeRenderer.cipherPosI] + ShapeRenderer.cipherPosJ
						& 0xFF;
				final byte swapped = ShapeRenderer.sBox[ShapeRenderer.cipherPosI];
				ShapeRenderer.sBox[ShapeRenderer.cipherPosI] = ShapeRenderer.sBox[ShapeRenderer.cipherPosJ];
				ShapeRenderer.sBox[ShapeRenderer.cipherPosJ] = swapped;
				final int streamIndex = ShapeRenderer.sBox[ShapeRenderer.cipherPosI]
						+ ShapeRenderer.sBox[ShapeRenderer.cipherPosJ] & 0xFF;
				target[outIndex] = (byte) (source[inIndex] ^ ShapeRenderer.sBox[streamIndex]);
			}
		}
		int readPos = 0;
		ShapeRenderer.checksum = 1;
		// Rebuilds output bytes 0..15 as four big-endian words in state[0..3]. Bytes 16..19 go to
		// state[4] below.
		for (int m = 0; m < 4; ++m) {
			final int a = output[readPos++] & 0xFF;
			final int b = output[readPos++] & 0xFF;
			final int c = output[readPos++] & 0xFF;
			final int d = output[readPos++] & 0xFF;
			ShapeRenderer.state[m] = (a << 24) + (b << 16) + (c << 8) + d;
		}
		// Adler-32 style checksum over the first 16 output bytes
		final int sumLength = 16;
		int sumEnd = 0;
		final byte[] sumInput = output;
		final int s1 = ShapeRenderer.checksum & 65535;
		final int s2 = ShapeRenderer.checksum >> 16 & 65535;
		sumEnd = sumLength - 0;
		int position = 0;
		int sumLow = s1;
		int sumHigh = s2;
		while (position < sumEnd) {
			sumLow = (sumLow + sumInput[position]) % 65521;
			sumHigh = (sumHigh + sumLow) % 65521;
			++position;
		}
		ShapeRenderer.checksum = (sumHigh << 16) + sumLow;
		final int high = output[16] & 0xFF;
		final int midHigh = output[17] & 0xFF;
		final int midLow = output[18] & 0xFF;
		final int low = output[19] & 0xFF;
		ShapeRenderer.state[4] = (high << 24) + (midHigh << 16) + (midLow << 8) + low;
		int mode = 15;
		// mode stays 15 unless the low four bits of the new state[0] are 10 or 11. The | binds
		// after the subtraction, so state[7] is (state[4] - checksum) | mode.
		if ((ShapeRenderer.state[0] & 15) - 10 == 0 || (ShapeRenderer.state[0] & 15) - 11 == 0) {
			mode -= 15;
		}
		ShapeRenderer.state[7] = (ShapeRenderer.state[4] - ShapeRenderer.checksum | mode);
		// state[8] becomes -1 or 1 from comparing state[2] and state[3] with the time halves. If
		// both pairs are equal, it keeps the -1 set at the start. The decrement that follows then
		// leaves -2, 0 or -2.
		if (ShapeRenderer.state[2] < ShapeRenderer.state[5]) {
			ShapeRenderer.state[8] = -1;
		} else if (ShapeRenderer.state[2] > ShapeRenderer.state[5]) {
			ShapeRenderer.state[8] = 1;
		} else if (ShapeRenderer.state[3] < ShapeRenderer.state[6]) {
			ShapeRenderer.state[8] = -1;
		} else if (ShapeRenderer.state[3] > ShapeRenderer.state[6]) {
			ShapeRenderer.state[8] = 1;
		}
		final int[] state = ShapeRenderer.state;
		final int n = 8;
		--state[n];
	}
}
