/*
 * Holds one paint source for the shape renderer. Types 1 and 2 are linear and radial gradients,
 * read through a 257-entry colour table built from stops. Types 3 and 4 sample a PixelData bitmap,
 * clamped or tiled, and type 5 only carries a CharArrayText reference. Use it in order: fill the
 * fields and stops, call buildLookup, then call prepare with the current transform and shape
 * bounds, after which colorAt can be queried per point. prepare fills the private geometry fields
 * that colorAt reads, so before it those fields are still zero. copyInto duplicates another
 * gradient.
 */
package unnamed;

public final class Gradient {
    public Transform matrix;
    public int type;
    public CharArrayText gradient;
    public PixelData bitmap;
    public int startX, startY, endX, endY;
    public int radius;
    public int spread;
    public int useTransform;
    public ObjectList stops;
    private int x0, y0, x1, y1, radiusShift;
    private int dx, dy, length;
    /**
     * Indexes 0 to 256 inclusive, one entry per position along the gradient, filled by
     * buildLookup.
     */
    private int[] lookupTable;
    /**
     * Built in prepare from the mapper, the optional bounding-box transform and matrix, and then
     * inverted.
     */
    Transform inverseMatrix;
    
    public Gradient(final int type) {
        this.type = type;
        this.matrix = new Transform();
        this.gradient = null;
        this.bitmap = null;
        // Only types 1 and 2 get stops and a table. buildLookup tests the type before touching
        // stops, so calling it on other types does nothing.
        if (this.type == 1 || this.type == 2) {
            this.stops = new ObjectList(4);
            this.lookupTable = new int[257];
        }
    }
    
    /**
     * The matrix values are copied through copyFrom. Stops are rebuilt as new GradientStop
     * objects, so the two gradients never share a stop list. Bitmap and text are shared by
     * reference.
     */
    public static void copyInto(final Gradient gradient, final Gradient gradient2) {
        gradient.type = gradient2.type;
        gradient.matrix.copyFrom(gradient2.matrix);
        switch (gradient.type) {
            case 1:
            case 2: {
                gradient.startX = gradient2.startX;
                gradient.startY = gradient2.startY;
                gradient.endX = gradient2.endX;
                gradient.endY = gradient2.endY;
                gradient.radius = gradient2.radius;
                gradient.spread = gradient2.spread;
                gradient.useTransform = gradient2.useTransform;
                final int count = gradient2.stops.count;
                gradient.stops = new ObjectList(count);
                for (int i = 0; i < count; ++i) {
                    final GradientStop stop = (GradientStop)gradient2.stops.items[i];
                    final GradientStop copy = new GradientStop();
                    copy.color = stop.color;
                    copy.offset = stop.offset;
                    gradient.stops.add(copy);
                }
                // A gradient constructed as type 3, 4 or 5 has no table, so one is allocated
                // before rebuilding.
                if (gradient.lookupTable == null) {
                    gradient.lookupTable = new int[257];
                }
                gradient.buildLookup();
                return;
            }
            case 3:
            case 4: {
                gradient.bitmap = gradient2.bitmap;
                return;
            }
            case 5: {
                gradient.gradient = gradient2.gradient;
                return;
            }
            default:
                return;
        }
    }
    
    /**
     * Fills the table by interpolating between consecutive stops, whose offsets are on the 0 to
     * 256 scale and are expected in ascending order. With fewer than two stops the table is left
     * as it was. Before the first stop, both ends of the span carry the first colour, so the start
     * is flat. Past the last stop, nextOffset becomes 256 with the last colour on both sides, so
     * the end is flat too.
     */
    public final void buildLookup() {
        if ((this.type == 1 || this.type == 2) && this.stops.count >= 2) {
            int prevOffset = 0;
            final GradientStop first = (GradientStop)this.stops.items[0];
            int nextOffset = first.offset;
            int nextColor = first.color;
            int prevColor = nextColor;
            int nextIndex = 1;
            int i = 0;
            do {
                // advance to the next pair of stops once past the current one
                if (i > nextOffset) {
                    prevOffset = nextOffset;
                    prevColor = nextColor;
                    if (nextIndex < this.stops.count) {
                        final GradientStop stop = (GradientStop)this.stops.items[nextIndex];
                        nextOffset = stop.offset;
                        nextColor = stop.color;
                        nextIndex++;
                    }
                    else {
                        nextOffset = 256;
                    }
                }
                final int toNext = nextOffset - i;
                final int fromPrev = i - prevOffset;
                final int span = toNext + fromPrev;
                if (span > 0) {
                    // Each channel is a weighted average, where the previous colour's weight is
                    // the distance to the next stop. For example, red going from 0 at offset 0 to
                    // 255 at offset 128 gives (0*64 + 255*64)/128 = 127 at i = 64. Alpha uses an
                    // unsigned shift so its top bit is not sign-extended.
                    final int alpha = ((prevColor >>> 24) * toNext + (nextColor >>> 24) * fromPrev) / span;
                    final int red = ((prevColor >> 16 & 0xFF) * toNext + (nextColor >> 16 & 0xFF) * fromPrev) / span;
                    final int green = ((prevColor >> 8 & 0xFF) * toNext + (nextColor >> 8 & 0xFF) * fromPrev) / span;
                    final int blue = ((prevColor & 0xFF) * toNext + (nextColor & 0xFF) * fromPrev) / span;
                    this.lookupTable[i] = alpha << 24 | red << 16 | green << 8 | blue;
                }
                else {
                    // A span of 0 occurs when i sits on both ends at once. That happens when the
                    // first stop is at offset 0 and i is 0, or one index after two stops that
                    // share an offset. The previous colour avoids a division by zero.
                    this.lookupTable[i] = prevColor;
                }
            } while (++i <= 256);
        }
    }
    
    /**
     * Maps a position n to a table index 0..256. Spread 0 clamps, 1 mirrors (300 becomes 212), and
     * 2 wraps (300 becomes 44). A non-zero spread first reduces values beyond ±512 to one period:
     * 9 bits for mirror, 8 for wrap.
     */
    private static final int applySpread(final Gradient gradient, int n, final int n2) {
        if (ShapeRenderer.absValue(n) > 512 && gradient.spread != 0) {
            n &= (gradient.spread == 1) ? 0x1FF : 0xFF;
        }
        // n2 is the reverse position, measured from the end point, and radial gradients pass 0 for
        // it. When n2 exceeds 256 the point lies past the start, so pad sets n to 0, mirror
        // negates it and wrap shifts it by a period.
        if (n2 > 256) {
            if (gradient.spread == 2) {
                n += 256;
                if (n < 0) {
                    n += 256;
                }
            }
            else if (gradient.spread == 1) {
                n = -n;
            }
            else {
                n = 0;
            }
        }
        if (n > 256) {
            if (gradient.spread == 2) {
                n -= 256;
            }
            else if (gradient.spread == 1) {
                n = 512 - n;
            }
            else {
                n = 256;
            }
        }
        // The final clamps keep the result a valid index from 0 to 256 whatever the spread
        // produced.
        if (n < 0) {
            n = 0;
        }
        if (n > 256) {
            n = 256;
        }
        return n;
    }
    
    /**
     * Linear case: the point's offsets from the start and from the end are each dotted with (dx,
     * dy). Each dot product is divided by length twice and shifted right by 8, giving the position
     * and its reverse for applySpread. Radial case: logMultiply of the offset from (x0, y0) is
     * divided by radiusShift and shifted right by 8. Bitmap types shift x and y right by 8 to get
     * pixel coordinates. Type 5 and unknown types return 0.
     */
    static int colorAt(final Gradient gradient, final int x, final int y) {
        int color = 0;
        switch (gradient.type) {
            case 1: {
                final int fromStartX = x - gradient.x0;
                final int fromStartY = y - gradient.y0;
                final int toEndX = gradient.x1 - x;
                final int toEndY = gradient.y1 - y;
                final int startDot = ShapeRenderer.mulFixed(fromStartX, gradient.dx) + ShapeRenderer.mulFixed(fromStartY, gradient.dy);
                final int startProjection = ShapeRenderer.divFixed(startDot, gradient.length);
                final int endDot = ShapeRenderer.mulFixed(toEndX, gradient.dx) + ShapeRenderer.mulFixed(toEndY, gradient.dy);
                final int endProjection = ShapeRenderer.divFixed(endDot, gradient.length);
                color = gradient.lookupTable[applySpread(gradient, ShapeRenderer.divFixed(startProjection, gradient.length) >> 8, ShapeRenderer.divFixed(endProjection, gradient.length) >> 8)];
                break;
            }
            case 2: {
                color = gradient.lookupTable[applySpread(gradient, ShapeRenderer.divFixed(ShapeRenderer.logMultiply(x - gradient.x0, y - gradient.y0), gradient.radiusShift) >> 8, 0)];
                break;
            }
            case 3: {
                color = sampleBitmap(gradient, x >> 8, y >> 8, true);
                break;
            }
            case 4: {
                color = sampleBitmap(gradient, x >> 8, y >> 8, false);
                break;
            }
        }
        return color;
    }
    
    /**
     * With useTransform 0, the start, end and radius are used as given. Otherwise they are shifted
     * left by 8 and mapped through a box transform pre-concatenated onto the mapper. For example,
     * a box spanning x 10 to 50 gives scaleX 40 and translateX 10. matrix is pre-concatenated last
     * and the result is inverted.
     */
    static void prepare(final Gradient gradient, final Transform mapper, final BoundingBox boundingBox) {
        gradient.inverseMatrix = new Transform(mapper);
        if (gradient.type == 1 || gradient.type == 2) {
            if (gradient.useTransform == 0) {
                gradient.x0 = gradient.startX;
                gradient.y0 = gradient.startY;
                gradient.x1 = gradient.endX;
                gradient.y1 = gradient.endY;
                gradient.radiusShift = gradient.radius;
            }
            else {
                final Transform mapper2 = new Transform();
                mapper2.scaleX = boundingBox.maxX - boundingBox.minX;
                mapper2.scaleY = boundingBox.maxY - boundingBox.minY;
                mapper2.translateX = boundingBox.minX;
                mapper2.translateY = boundingBox.minY;
                gradient.x0 = gradient.startX << 8;
                gradient.y0 = gradient.startY << 8;
                gradient.x1 = gradient.endX << 8;
                gradient.y1 = gradient.endY << 8;
                gradient.radiusShift = gradient.radius << 8;
                gradient.inverseMatrix.preConcatenate(mapper2);
            }
            gradient.dx = gradient.x1 - gradient.x0;
            gradient.dy = gradient.y1 - gradient.y0;
            gradient.length = ShapeRenderer.logMultiply(gradient.dx, gradient.dy);
        }
        gradient.inverseMatrix.preConcatenate(gradient.matrix);
        gradient.inverseMatrix = gradient.inverseMatrix.createInverse();
    }
    
    /**
     * n and n2 are the pixel column and row, and negative values clamp to 0. Past the edge, b true
     * clamps to the last column or row while false wraps with modulo. For example, column 20 in a
     * width of 16 becomes 15 when clamped or 4 when tiled. A missing bitmap or pixel array yields
     * a fixed fallback colour.
     */
    private static int sampleBitmap(final Gradient gradient, int n, int n2, final boolean b) {
        if (gradient.bitmap != null && gradient.bitmap.pixels != null) {
            final int height = gradient.bitmap.height;
            final int width = gradient.bitmap.width;
            final int[] pixels = gradient.bitmap.pixels;
            if (n < 0) {
                n = 0;
            }
            if (n2 < 0) {
                n2 = 0;
            }
            if (n2 >= height) {
                if (b) {
                    n2 = height - 1;
                }
                else {
                    n2 %= height;
                }
            }
            if (n >= width) {
                if (b) {
                    n = width - 1;
                }
                else {
                    n %= width;
                }
            }
            return pixels[n2 * width + n];
        }
        return -8684686;
    }
}
