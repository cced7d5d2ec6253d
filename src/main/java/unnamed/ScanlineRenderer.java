package unnamed;

/**
 * Scan converter behind ShapeRenderer. Paths are flattened and stroked by a PathStroker on a grid
 * of SUB units per pixel on both axes; edges are sampled at the centre of SUB sub-scanlines per
 * pixel row, coverage is summed per pixel (SUB * SUB at most), and the paint is composited
 * source-over into the ARGB buffer. Like PathStroker, the state lives in an instance and the
 * static methods take it as their first argument.
 */
final class ScanlineRenderer
{
	/**
	 * Key bytes of the licence block read by ShapeRenderer.seedCipher; only the low 8 bits of
	 * entries 0 to 7 are used.
	 */
	static final int[] seed = { 0, 0, 0, 0, 0, 0, 0, 0 };
	private static final int SUB = 16;
	private PathStroker stroker;
	private int width;
	private int height;
	private int[] pixels;
	// 0 only for a valid licence; any other value halves the alpha of every painted pixel.
	private int opacity;
	private RenderSettings surface;
	private int[] coverage;
	private int[] edgeX0, edgeY0, edgeX1, edgeY1, edgeDir, edgeNext, edgeX, active;
	private int[] rowHead;

	static void init( ScanlineRenderer sr )
	{
		sr.stroker = new PathStroker();
		PathStroker.initialize( sr.stroker );
		sr.opacity = -1;
		sr.edgeX0 = new int[256];
		sr.edgeY0 = new int[256];
		sr.edgeX1 = new int[256];
		sr.edgeY1 = new int[256];
		sr.edgeDir = new int[256];
		sr.edgeNext = new int[256];
		sr.edgeX = new int[256];
		sr.active = new int[256];
	}

	/**
	 * The row stride is w.
	 */
	static void setBuffer( ScanlineRenderer sr, int w, int h, int[] argb )
	{
		sr.width = w;
		sr.height = h;
		sr.pixels = argb;
		sr.coverage = new int[w + 1];
	}

	static void setOpacity( ScanlineRenderer sr, int value )
	{
		sr.opacity = value;
	}

	/**
	 * The settings are read again at every call, because they change for each shape.
	 */
	static void setSurface( ScanlineRenderer sr, RenderSettings settings )
	{
		sr.surface = settings;
	}

	/**
	 * Sets the pixels in columns x0..x1 and rows y0..y1, both ends exclusive, to surface.index
	 * without blending, so 0 clears to transparent.
	 */
	static void fillRect( ScanlineRenderer sr, int x0, int x1, int y0, int y1 )
	{
		final int color = sr.surface.index;
		for ( int y = y0; y < y1; y++ )
		{
			for ( int i = y * sr.width + x0, end = y * sr.width + x1; i < end; i++ )
			{
				sr.pixels[i] = color;
			}
		}
	}

	/**
	 * Marks the whole buffer with a grid of dots, black on light pixels and white on dark ones.
	 */
	static void drawDots( ScanlineRenderer sr )
	{
		if ( sr.pixels == null )
		{
			return;
		}
		for ( int y = 2; y < sr.height; y += 6 )
		{
			for ( int x = 2; x < sr.width; x += 6 )
			{
				final int p = sr.pixels[y * sr.width + x];
				final int sum = (p >> 16 & 0xFF) + (p >> 8 & 0xFF) + (p & 0xFF);
				sr.pixels[y * sr.width + x] = (sum > 382) ? 0xFF000000 : 0xFFFFFFFF;
			}
		}
	}

	/**
	 * Pen half-extents along x and y in 16.16 device units for a 24.8 stroke width: half the width
	 * times the length of each row of t's linear part.
	 */
	static void initPoint( Point out, int width, Transform t )
	{
		final int half = width << 7;
		out.xPos = ShapeRenderer.mulFixed( half, ShapeRenderer.logMultiply( t.scaleX, t.shearX ) );
		out.yPos = ShapeRenderer.mulFixed( half, ShapeRenderer.logMultiply( t.shearY, t.scaleY ) );
	}

	/**
	 * Fills with the fill rule in surface.depth (1 nonzero, else even-odd), then strokes with the
	 * nonzero rule, since the stroke pieces overlap at every vertex. Only pixels inside toEvents
	 * (padded by one for the smoothed edges), fromEvents and the buffer are touched.
	 */
	static void renderPath( ScanlineRenderer sr, PathData path )
	{
		final RenderSettings rs = sr.surface;
		if ( sr.pixels == null || rs == null || rs.toEvents.isEmpty() || rs.fromEvents.isEmpty() )
		{
			return;
		}
		final int left = ShapeRenderer.max( ShapeRenderer.max( rs.toEvents.minX - 1, rs.fromEvents.minX ), 0 );
		final int right = ShapeRenderer.min( ShapeRenderer.min( rs.toEvents.maxX + 2, rs.fromEvents.maxX ), sr.width );
		final int top = ShapeRenderer.max( ShapeRenderer.max( rs.toEvents.minY - 1, rs.fromEvents.minY ), 0 );
		final int bottom = ShapeRenderer.min( ShapeRenderer.min( rs.toEvents.maxY + 2, rs.fromEvents.maxY ), sr.height );
		if ( left >= right || top >= bottom )
		{
			return;
		}
		// the CTM first, then the sub-pixel grid
		final Transform device = new Transform( rs.items );
		final Transform grid = new Transform();
		grid.setScale( SUB << 16, SUB << 16 );
		device.concatenate( grid );
		final PathStroker st = sr.stroker;
		PathStroker.strokePath( st, path, device );
		st.openEdges = null;
		st.closedEdges = null;
		if ( isPaint( rs.fillStyle ) && rs.fillOpacity > 0 )
		{
			PathStroker.buildEdges( st );
			fillEdges( sr, st.openEdges, rs.depth == 1, rs.fillStyle, rs.fillOpacity, left, right, top, bottom );
		}
		if ( isPaint( rs.strokeStyle ) && rs.strokeOpacity > 0 && rs.strokeWidth > 0 )
		{
			st.capStyle = rs.scaleX;
			st.joinStyle = rs.scaleY;
			// the miter limit, clamped in place by generateStroke
			st.strokeWidth = rs.tolerance << 8;
			initPoint( st.bounds, rs.strokeWidth, device );
			st.dashPattern = null;
			if ( rs.dashArray != null )
			{
				int total = 0;
				st.dashPattern = new int[rs.dashArray.length];
				for ( int i = 0; i < rs.dashArray.length; i++ )
				{
					final int len = device.measureArea( rs.dashArray[i] << 8 );
					st.dashPattern[i] = ( rs.dashArray[i] < 0 ) ? -len : len;
					total += st.dashPattern[i];
				}
				// An odd list repeats once more before the pattern comes round again.
				total <<= st.dashPattern.length & 1;
				int offset = device.measureArea( rs.dashOffset << 8 );
				offset = ( rs.dashOffset < 0 ) ? -offset : offset;
				st.dashPeriod = ( total > 0 ) ? ( offset % total + total ) % total : 0;
			}
			PathStroker.generateStroke( st );
			fillEdges( sr, st.closedEdges, true, rs.strokeStyle, rs.strokeOpacity, left, right, top, bottom );
		}
		PathStroker.trimEdgePool( st );
	}

	/**
	 * The shared none, inherit and currentColor markers and unresolved references paint nothing.
	 */
	private static boolean isPaint( ChoiceValue paint )
	{
		return paint != null && paint != ChoiceValue.NONE && paint != ChoiceValue.INHERIT
				&& paint != ChoiceValue.CURRENT_COLOR && ( paint.payload == null || paint.payload.type != 5 );
	}

	private static void fillEdges( ScanlineRenderer sr, RegionNode head, boolean nonZero, ChoiceValue paint,
			int paintOpacity, int left, int right, int top, int bottom )
	{
		final int subTop = top * SUB;
		final int subBottom = bottom * SUB;
		if ( sr.rowHead == null || sr.rowHead.length < subBottom - subTop )
		{
			sr.rowHead = new int[subBottom - subTop];
		}
		for ( int i = 0; i < subBottom - subTop; i++ )
		{
			sr.rowHead[i] = -1;
		}
		// Edges are bucketed by the first sub-scanline they cross inside the box.
		int n = 0;
		for ( RegionNode e = head; e != null; e = e.next )
		{
			if ( e.y1 <= subTop || e.y0 >= subBottom )
			{
				continue;
			}
			if ( n == sr.edgeX0.length )
			{
				growEdges( sr );
			}
			sr.edgeX0[n] = e.x0;
			sr.edgeY0[n] = e.y0;
			sr.edgeX1[n] = e.x1;
			sr.edgeY1[n] = e.y1;
			sr.edgeDir[n] = e.direction;
			final int row = ShapeRenderer.max( e.y0, subTop ) - subTop;
			sr.edgeNext[n] = sr.rowHead[row];
			sr.rowHead[row] = n;
			n++;
		}
		if ( n == 0 )
		{
			return;
		}
		final int[] cov = sr.coverage;
		final int[] act = sr.active;
		final int[] ex = sr.edgeX;
		final int minSub = left * SUB;
		final int maxSub = right * SUB;
		final Gradient g = paint.payload;
		final int alphaScale = paintOpacity * sr.surface.opacity;
		int activeCount = 0;
		for ( int py = top; py < bottom; py++ )
		{
			boolean covered = false;
			for ( int ys = py * SUB, end = ys + SUB; ys < end; ys++ )
			{
				for ( int k = sr.rowHead[ys - subTop]; k >= 0; k = sr.edgeNext[k] )
				{
					act[activeCount++] = k;
				}
				// Drops finished edges, finds x at the sub-scanline centre and keeps the active
				// list sorted by it (nearly sorted already from the row before).
				int m = 0;
				for ( int a = 0; a < activeCount; a++ )
				{
					final int k = act[a];
					final int y0 = sr.edgeY0[k];
					final int y1 = sr.edgeY1[k];
					if ( y1 <= ys )
					{
						continue;
					}
					final int x = sr.edgeX0[k] + (int) ( (long) ( sr.edgeX1[k] - sr.edgeX0[k] ) * ( 2 * ( ys - y0 ) + 1 ) / ( 2L * ( y1 - y0 ) ) );
					ex[k] = x;
					int b = m;
					while ( b > 0 && ex[act[b - 1]] > x )
					{
						act[b] = act[b - 1];
						b--;
					}
					act[b] = k;
					m++;
				}
				activeCount = m;
				int winding = 0;
				int start = 0;
				for ( int a = 0; a < activeCount; a++ )
				{
					final int k = act[a];
					final int before = winding;
					winding = nonZero ? winding + sr.edgeDir[k] : winding ^ 1;
					if ( before == 0 )
					{
						start = ex[k];
					}
					else if ( winding == 0 )
					{
						covered |= addSpan( cov, start, ex[k], minSub, maxSub );
					}
				}
			}
			if ( !covered )
			{
				continue;
			}
			final int rowStart = py * sr.width;
			for ( int px = left; px < right; px++ )
			{
				final int c = cov[px];
				if ( c == 0 )
				{
					continue;
				}
				cov[px] = 0;
				int color = paint.type;
				if ( g != null )
				{
					// pixel centre in device 24.8, mapped back into the paint's space
					final Transform inv = g.inverseMatrix;
					final int x = ( px << 8 ) + 128;
					final int y = ( py << 8 ) + 128;
					color = Gradient.colorAt( g,
							ShapeRenderer.mulFixed( inv.scaleX, x ) + ShapeRenderer.mulFixed( inv.shearX, y ) + inv.translateX,
							ShapeRenderer.mulFixed( inv.shearY, x ) + ShapeRenderer.mulFixed( inv.scaleY, y ) + inv.translateY );
				}
				int alpha = ( ( color >>> 24 ) * c >> 8 ) * alphaScale / 65025;
				if ( sr.opacity != 0 )
				{
					alpha >>= 1;
				}
				blend( sr.pixels, rowStart + px, color, alpha );
			}
		}
	}

	/**
	 * Adds the span xa..xb in grid units, clipped to lo..hi, to the pixels it covers.
	 */
	private static boolean addSpan( int[] cov, int xa, int xb, int lo, int hi )
	{
		xa = ShapeRenderer.max( xa, lo );
		xb = ShapeRenderer.min( xb, hi );
		if ( xa >= xb )
		{
			return false;
		}
		final int pa = xa / SUB;
		final int pb = xb / SUB;
		if ( pa == pb )
		{
			cov[pa] += xb - xa;
			return true;
		}
		cov[pa] += SUB - xa % SUB;
		for ( int p = pa + 1; p < pb; p++ )
		{
			cov[p] += SUB;
		}
		cov[pb] += xb % SUB;
		return true;
	}

	/**
	 * Source-over into a non-premultiplied ARGB pixel.
	 */
	private static void blend( int[] pixels, int index, int color, int alpha )
	{
		if ( alpha <= 0 )
		{
			return;
		}
		if ( alpha >= 255 )
		{
			pixels[index] = 0xFF000000 | color;
			return;
		}
		final int dst = pixels[index];
		final int dstWeight = ( dst >>> 24 ) * ( 255 - alpha ) / 255;
		final int outAlpha = alpha + dstWeight;
		final int r = ( ( color >> 16 & 0xFF ) * alpha + ( dst >> 16 & 0xFF ) * dstWeight ) / outAlpha;
		final int gr = ( ( color >> 8 & 0xFF ) * alpha + ( dst >> 8 & 0xFF ) * dstWeight ) / outAlpha;
		final int b = ( ( color & 0xFF ) * alpha + ( dst & 0xFF ) * dstWeight ) / outAlpha;
		pixels[index] = outAlpha << 24 | r << 16 | gr << 8 | b;
	}

	private static void growEdges( ScanlineRenderer sr )
	{
		final int size = sr.edgeX0.length << 1;
		sr.edgeX0 = grow( sr.edgeX0, size );
		sr.edgeY0 = grow( sr.edgeY0, size );
		sr.edgeX1 = grow( sr.edgeX1, size );
		sr.edgeY1 = grow( sr.edgeY1, size );
		sr.edgeDir = grow( sr.edgeDir, size );
		sr.edgeNext = grow( sr.edgeNext, size );
		sr.edgeX = new int[size];
		sr.active = new int[size];
	}

	private static int[] grow( int[] array, int size )
	{
		final int[] bigger = new int[size];
		System.arraycopy( array, 0, bigger, 0, array.length );
		return bigger;
	}

	/**
	 * Flattens a path into Points in its own 24.8 user units, with 8 steps per curve; a close adds
	 * the subpath's start point.
	 */
	static void traceOutline( PathData path, ObjectList out )
	{
		int startX = 0;
		int startY = 0;
		int lastX = 0;
		int lastY = 0;
		for ( int i = 0; i < path.size; i++ )
		{
			switch ( path.commands[i] )
			{
			case 1:
				startX = path.xs[i];
				startY = path.ys[i];
				// falls through: the move point is added like a line end
			case 2:
				lastX = path.xs[i];
				lastY = path.ys[i];
				out.add( new Point( lastX, lastY ) );
				break;
			case 3:
				for ( long s = 1; s <= 8; s++ )
				{
					final long r = 8 - s;
					out.add( new Point( (int) ( ( r * r * lastX + 2 * r * s * path.xs[i] + s * s * path.xs[i + 1] ) / 64 ),
							(int) ( ( r * r * lastY + 2 * r * s * path.ys[i] + s * s * path.ys[i + 1] ) / 64 ) ) );
				}
				lastX = path.xs[i + 1];
				lastY = path.ys[i + 1];
				i += 1;
				break;
			case 4:
				for ( long s = 1; s <= 8; s++ )
				{
					final long r = 8 - s;
					out.add( new Point( (int) ( ( r * r * r * lastX + 3 * r * r * s * path.xs[i] + 3 * r * s * s * path.xs[i + 1] + s * s * s * path.xs[i + 2] ) / 512 ),
							(int) ( ( r * r * r * lastY + 3 * r * r * s * path.ys[i] + 3 * r * s * s * path.ys[i + 1] + s * s * s * path.ys[i + 2] ) / 512 ) ) );
				}
				lastX = path.xs[i + 2];
				lastY = path.ys[i + 2];
				i += 2;
				break;
			case 5:
				lastX = startX;
				lastY = startY;
				out.add( new Point( startX, startY ) );
				break;
			default:
				break;
			}
		}
	}
}
