/*
 * Turns a path into edge records for a scanline filler. strokePath transforms each input point,
 * flattens quadratic and cubic curves into line runs and collects the runs in outline. buildEdges
 * turns outline into edges on openEdges. generateStroke instead optionally cuts the outline into
 * dashes, wraps each segment in a quad with caps and joins in strokeOutput, and turns those
 * polygons into edges on closedEdges. initialize must run first and strokePath must fill outline
 * before either edge builder. currentPath is scratch space shared by every step, and the edge
 * nodes come from a pool that trimEdgePool rewinds.
 */
package unnamed;

final class PathStroker {
	/**
	 * Scratch list reused for every subpath, for the round template and for each contour while
	 * dashing and stroking, so its contents only last until the next step refills it.
	 */
	private PointList currentPath;
	/**
	 * Flattened round template centred on the origin; generateStroke builds it only when capStyle
	 * or joinStyle is 2, and translateReversed reads it.
	 */
	private PointList sourcePath;
	int strokeWidth;
	/**
	 * Entries alternate pen-down and pen-up lengths, starting pen-down at index 0; dashPeriod is
	 * the offset into the pattern where each contour starts.
	 */
	int[] dashPattern;
	int dashPeriod;
	int capStyle;
	/**
	 * Lower limit on the dot product of two successive unit directions for which a miter join is
	 * still drawn.
	 */
	private int miterBound;
	int joinStyle;
	/**
	 * Half the stroke extent per axis in 16.16 fixed point: each quad spans plus and minus these
	 * offsets around its segment.
	 */
	Point bounds;
	private PointList segmentPath;
	private PointList offsetPath;
	/**
	 * Flattened runs from strokePath; as read below, points holds x values and pointTags holds y
	 * values.
	 */
	PathBuffer outline;
	private PathBuffer strokeOutput;
	private PathBuffer dashOutput;
	/**
	 * Points at outline or dashOutput, whichever generateStroke strokes.
	 */
	private PathBuffer sourceOutline;
	/**
	 * openEdges is filled by buildEdges and closedEdges by generateStroke; addEdge pushes on the
	 * front, so each list runs newest first.
	 */
	RegionNode openEdges;
	RegionNode closedEdges;
	/**
	 * Edge nodes are built ahead of time and handed out by addEdge from index poolUsed, so adding
	 * an edge allocates nothing until the pool is full.
	 */
	private RegionNode[] edgePool;
	private int poolSize;
	private int poolUsed;
	
	static
	{
		int[] values = { 21593, 0, 20037 };
	}
	
	public static void initialize( PathStroker st )
	{
		st.currentPath = new PointList();
		PointList.allocate( st.currentPath, 128 );
		st.segmentPath = new PointList();
		PointList.allocate( st.segmentPath, 128 );
		st.outline = new PathBuffer();
		PathBuffer.init( st.outline );
		st.strokeOutput = new PathBuffer();
		PathBuffer.init( st.strokeOutput );
		st.dashOutput = new PathBuffer();
		PathBuffer.init( st.dashOutput );
		st.sourceOutline = null;
		st.bounds = new Point();
		// 512 is also the size trimEdgePool shrinks back to.
		st.poolSize = 512;
		st.edgePool = new RegionNode[st.poolSize];
		for ( int i = 0; i < st.poolSize; i++ )
		{
			st.edgePool[i] = new RegionNode();
		}
		st.poolUsed = 0;
	}
	
	public static void release( PathStroker st )
	{
		PointList.reset( st.currentPath );
		st.currentPath = null;
		PointList.reset( st.segmentPath );
		st.segmentPath = null;
		PathBuffer.release( st.outline );
		st.outline = null;
		PathBuffer.release( st.strokeOutput );
		st.strokeOutput = null;
		PathBuffer.release( st.dashOutput );
		st.dashOutput = null;
		st.sourceOutline = null;
		st.bounds = null;
		st.edgePool = null;
		st.poolSize = 0;
		st.poolUsed = 0;
	}
	
	/**
	 * Walks the commands, keeping the open subpath in currentPoints and flushing it into outline
	 * on the next move-to, on a close, and at the end. Subpaths that hasEnoughPoints rejects are
	 * dropped.
	 */
	public static void strokePath( PathStroker st, PathData inputPath, Transform m )
	{
		PointList currentPoints = null;
		Point pos = new Point(0,0);
		Point pos1 = new Point(0,0);
		Point pos2 = new Point(0,0);
		Point pos3 = new Point(0,0);
		Point pos4 = new Point(0,0);
		// Clears the runs of any earlier call so outline holds only this path.
		PathBuffer.reset( st.outline );
		int i = 0;
		for ( int num_coords = inputPath.size; i < num_coords; i++ )
		{
			switch ( inputPath.commands[i] )
			{
			case 1: // move to
				if ( hasEnoughPoints( currentPoints ) )
				{
					PathBuffer.appendRun( st.outline, currentPoints.xs, currentPoints.ys, currentPoints.count );
				}
				// The same currentPath list serves every subpath; its count is cleared only after
				// its points have gone to appendRun.
				st.currentPath.count = 0;
				currentPoints = st.currentPath;
				pos.xPos = inputPath.xs[i];
				pos.yPos = inputPath.ys[i];
				m.transformPoint( pos, pos1 );
				PointList.append( currentPoints, pos1.xPos, pos1.yPos );
				break;
			case 2: // line to
				// A line-to or curve with no open subpath, such as one right after a close, starts
				// a new subpath at its own point instead of failing.
				if ( currentPoints == null )
				{
					st.currentPath.count = 0;
					currentPoints = st.currentPath;
				}
				pos.xPos = inputPath.xs[i];
				pos.yPos = inputPath.ys[i];
				m.transformPoint( pos, pos1 );
				PointList.append( currentPoints, pos1.xPos, pos1.yPos );
				break;
			case 3: // quadratic curve
				if ( currentPoints == null )
				{
					st.currentPath.count = 0;
					currentPoints = st.currentPath;
				}
				// A curve takes its start from the entry before it, so a curve command needs a
				// preceding entry; the control and end points come from the entries that follow.
				pos.xPos = inputPath.xs[i-1];
				pos.yPos = inputPath.ys[i-1];
				m.transformPoint( pos, pos1 );
				pos.xPos = inputPath.xs[i];
				pos.yPos = inputPath.ys[i];
				m.transformPoint( pos, pos2 );
				pos.xPos = inputPath.xs[i+1];
				pos.yPos = inputPath.ys[i+1];
				m.transformPoint( pos, pos3 );
				int oldCount = currentPoints.count;
				int max = 0;
				// Twice the second difference of the control polygon, with 8 fraction bits; it
				// measures how far the curve bends away from its chord.
				int dx = (pos1.xPos<<8) + (pos3.xPos<<8) - (pos2.xPos<<9);
				if ( dx < 0 )
				{
					dx = -dx;
				}
				int dy = (pos1.yPos<<8) + (pos3.yPos<<8) - (pos2.yPos<<9);
				if ( dy < 0 )
				{
					dy = -dy;
				}
				max = dx;
				if ( dx < dy )
				{
					max = dy;
				}
				int levels = 1;
				// Each subdivision level cuts the bend by about four, so levels counts how often
				// max can be quartered. Example: a bend of 64 units gives max 16384, then
				// (16384/4)>>8 = 16, which falls 16→4→1→0, so levels is 4.
				for ( max = (max / 4) >> 8; max > 0; levels++ )
				{
					max >>= 2;
				}
				// Coordinates are passed with 8 fraction bits so the midpoints computed during
				// subdivision keep sub-unit precision.
				flattenQuad( currentPoints, pos1.xPos<<8, pos1.yPos<<8, pos2.xPos<<8, pos2.yPos<<8, pos3.xPos<<8, pos3.yPos<<8, levels );
				// A curve that stays on one scanline emits nothing, so its two end points are
				// added to keep the segment in the subpath.
				if ( oldCount == currentPoints.count )
				{
					PointList.append( currentPoints, pos1.xPos, pos1.yPos );
					PointList.append( currentPoints, pos3.xPos, pos3.yPos );
				}
				// Skips the end-point entry the curve has already consumed; the cubic case skips
				// two.
				++i;
				break;
			case 4: // cubic curve
				if ( currentPoints == null )
				{
					st.currentPath.count = 0;
					currentPoints = st.currentPath;
				}
				pos.xPos = inputPath.xs[i-1];
				pos.yPos = inputPath.ys[i-1];
				m.transformPoint( pos, pos1 );
				pos.xPos = inputPath.xs[i];
				pos.yPos = inputPath.ys[i];
				m.transformPoint( pos, pos2 );
				pos.xPos = inputPath.xs[i+1];
				pos.yPos = inputPath.ys[i+1];
				m.transformPoint( pos, pos3 );
				pos.xPos = inputPath.xs[i+2];
				pos.yPos = inputPath.ys[i+2];
				m.transformPoint( pos, pos4 );
				oldCount = currentPoints.count;
				flattenCubic( currentPoints, pos1.xPos<<8, pos1.yPos<<8, pos2.xPos<<8, pos2.yPos<<8, pos3.xPos<<8, pos3.yPos<<8, pos4.xPos<<8, pos4.yPos<<8 );
				if ( oldCount == currentPoints.count )
				{
					PointList.append( currentPoints, pos1.xPos, pos1.yPos );
					PointList.append( currentPoints, pos4.xPos, pos4.yPos );
				}
				i += 2;
				break;
			case 5: // close
				if ( currentPoints != null )
				{
					PointList.closeLoop( currentPoints );
				}
				// After closing, a closed subpath needs at least three points to be flushed.
				if ( hasEnoughPoints( currentPoints ) )
				{
					PathBuffer.appendRun( st.outline, currentPoints.xs, currentPoints.ys, currentPoints.count );
				}
				currentPoints = null;
				break;
			}
		}
		// Flushes a subpath that was never closed or followed by another move-to.
		if ( hasEnoughPoints( currentPoints ) )
		{
			PathBuffer.appendRun( st.outline, currentPoints.xs, currentPoints.ys, currentPoints.count );
		}
	}
	
	/**
	 * Adds an edge for each pair of neighbouring points in every outline run, plus an edge from
	 * the last point back to the first unless hasRepeatedRun reports that run.
	 */
	public static void buildEdges( PathStroker st )
	{
		PathBuffer ol = st.outline;
		for ( int j = 0; j < ol.runCount; j++ )
		{
			int leader = ol.runStarts[j];
			int end = leader + ol.runLengths[j];
			for ( int i = leader; i < end - 1; i++ )
			{
				addEdge( st, ol.points[i], ol.pointTags[i], ol.points[i + 1], ol.pointTags[i + 1], false );
			}
			if ( !PathBuffer.hasRepeatedRun( ol, j ) )
			{
				addEdge( st, ol.points[end - 1], ol.pointTags[end - 1], ol.points[leader], ol.pointTags[leader], false );
			}
		}
	}
	
	public static void generateStroke( PathStroker st )
	{
		// nothing to stroke while the pen is below one unit on both axes
		if ( (st.bounds.xPos < 65536) && (st.bounds.yPos < 65536) )
		{
			return;
		}
		st.sourceOutline = st.outline;
		// Widths up to one unit are raised to exactly one, which also sets the miter limit to one
		// so that only joins with unchanged direction would pass it.
		if ( st.strokeWidth <= 65536 )
		{
			st.strokeWidth = 65536;
			st.miterBound = 65536;
		}
		else
		{
			// Example: strokeWidth 131072 (2.0) gives 2/4 − 1 = −0.5, so a miter is drawn while
			// the dot product of the two directions is at least −0.5, that is for turns up to 120
			// degrees.
			st.miterBound = ShapeRenderer.divFixed( 131072, ShapeRenderer.mulFixed( st.strokeWidth, st.strokeWidth ) ) - 65536;
		}
		PointList p;
		PathData shape;
		// round caps or joins use a flattened circle as template
		if ( (st.capStyle == 2) || (st.joinStyle == 2) )
		{
			PointList currentPoints = null;
			Point pos = new Point(0,0);
			// Radius is the larger pen half-extent rounded to a whole unit, so the template is a
			// 2r by 2r rounded rectangle around the origin.
			int endX = ShapeRenderer.max( (st.bounds.xPos + 32768)>>16, (st.bounds.yPos + 32768)>>16 );
			int startX = -endX;
			int startY = -endX;
			endX <<= 1;
			int endY = endX;
			shape = ShapeRenderer.createRoundRect( startX, startY, endX, endY );
			for ( int i = 0, num_coords = shape.size; i < num_coords; i++ )
			{
				switch ( shape.commands[i] )
				{
				case 1:
					st.currentPath.count = 0;
					currentPoints = st.currentPath;
					// Move-to and line-to points are stored as they are, while cubics go through
					// flattenCubic, which takes 8 fraction bits and returns whole units.
					pos.xPos = shape.xs[i];
					pos.yPos = shape.ys[i];
					PointList.append( currentPoints, pos.xPos, pos.yPos );
					break;
				case 2:
					pos.xPos = shape.xs[i];
					pos.yPos = shape.ys[i];
					PointList.append( currentPoints, pos.xPos, pos.yPos );
					break;
				case 4:
					flattenCubic( currentPoints, shape.xs[i-1] << 8, shape.ys[i-1] << 8, shape.xs[i] << 8, shape.ys[i] << 8, shape.xs[i+1] << 8, shape.ys[i+1] << 8, shape.xs[i+2] << 8, shape.ys[i+2] << 8 );
					i += 2;
					break;
				case 5:
					PointList.closeLoop( currentPoints );
					break;
				default:
					break;
				}
			}
			PointList.closeLoop( currentPoints );
			// Copies the template out of currentPath, because the dashing and stroking loops below
			// replace its arrays.
			st.sourcePath = new PointList();
			PointList p2 = st.sourcePath;
			p = st.currentPath;
			p2.count = p.count;
			p2.xs = new int[p2.count];
			p2.ys = new int[p2.count];
			System.arraycopy( p.xs, 0, p2.xs, 0, p2.count );
			System.arraycopy( p.ys, 0, p2.ys, 0, p2.count );
			st.offsetPath = new PointList();
			// offsetPath is sized to the template so translateReversed can fill it in place at
			// each cap or join.
			PointList.allocate( st.offsetPath, st.currentPath.count );
		}
		int i = 0;
		boolean dashed = false;
		if ( st.dashPattern != null )
		{
			int j = 0;
			while ( j < st.dashPattern.length )
			{
				// Stops at the first negative entry, so j only reaches the end when every entry is
				// zero or more.
				if ( st.dashPattern[j] < 0 )
				{
					break;
				}
				i += st.dashPattern[j];
				j++;
			}
			// a negative entry or an empty total disables dashing
			dashed = (j == st.dashPattern.length) && (i > 0);
		}
		if ( dashed )
		{
			PathBuffer.reset( st.dashOutput );
			int num_contours = st.sourceOutline.runCount;
			PathBuffer.reset( st.strokeOutput );
			for ( i = 0; i < num_contours; i++ )
			{
				int outlinePts = st.sourceOutline.runLengths[i];
				p = st.currentPath;
				int j = 0;
				int pc = st.dashPattern.length;
				int period = st.dashPeriod;
				int iterationPos = 0;
				// Each contour gets fresh arrays one slot longer than its run; x values come from
				// points and y values from pointTags.
				p.xs = new int[outlinePts + 1];
				p.ys = new int[outlinePts + 1];
				System.arraycopy( st.sourceOutline.points, st.sourceOutline.runStarts[i], p.xs, 0, outlinePts );
				System.arraycopy( st.sourceOutline.pointTags, st.sourceOutline.runStarts[i], p.ys, 0, outlinePts );
				p.count = outlinePts;
				boolean isPenDown = true;
				// skip the dash entries that end before the dash offset
				while ( (iterationPos != period) && (iterationPos + st.dashPattern[j] <= period) )
				{
					iterationPos += st.dashPattern[j];
					j++;
					if ( j == pc )
					{
						j = 0;
					}
					isPenDown = !isPenDown;
				}
				// Length left in the current dash entry. Example: pattern {4, 2} with offset 5
				// skips the 4 (pen now up) and stops at the 2, since 4 + 2 > 5, leaving 4 + 2 − 5
				// = 1 of pen-up length.
				int remainingLen = iterationPos + st.dashPattern[j] - period;
				if ( p.count > 1 )
				{
					int x0 = p.xs[0];
					int y0 = p.ys[0];
					int l = 1;
					while ( l < p.count )
					{
						st.segmentPath.count = 0;
						PointList.append( st.segmentPath, x0, y0 );
						while ( (remainingLen > 0) && (l < p.count) )
						{
							int x1 = p.xs[l];
							int y1 = p.ys[l];
							int dx = x1 - x0;
							int dy = y1 - y0;
							// Segment length in the same units as the dash entries; a zero result
							// is set to 2 so it can still divide below.
							int len = ShapeRenderer.logMultiply( dx<<16, dy<<16 );
							if ( len == 0 )
							{
								len = 2;
							}
							// A segment that fits in the dash is taken whole and walking moves on
							// to the next one.
							if ( len <= remainingLen )
							{
								x0 = x1;
								y0 = y1;
								PointList.append( st.segmentPath, x0, y0 );
								remainingLen -= len;
								l++;
							}
							else
							{
								// the dash ends partway along this segment
								int fraction = ShapeRenderer.divFixed( remainingLen, len );
								// Moves the cut point by that fraction of the segment;
								// remainingLen is then 0 and the inner loop ends.
								int dlx = ShapeRenderer.fixedToInt( ShapeRenderer.mulFixed( dx<<16, fraction ) );
								int dly = ShapeRenderer.fixedToInt( ShapeRenderer.mulFixed( dy<<16, fraction ) );
								x0 += dlx;
								y0 += dly;
								PointList.append( st.segmentPath, x0, y0 );
								remainingLen = 0;
							}
						}
						// a single-point dash gets a short second point toward the path
						if ( (st.capStyle != 2) && (st.segmentPath.count == 1) )
						{
							int x1;
							int y1;
							if ( l < p.count )
							{
								x1 = p.xs[l];
								y1 = p.ys[l];
							}
							else
							{
								x1 = p.xs[l - 1];
								y1 = p.ys[l - 1];
								if ( (x0 == x1) && (y0 == y1) && (l > 1) )
								{
									x1 = p.xs[l - 2];
									y1 = p.ys[l - 2];
								}
							}
							int dx = x1 - x0;
							int dy = y1 - y0;
							if ( (dx != 0) || (dy != 0) )
							{
								// Dividing by the larger of |dx| and |dy| gives a step of one unit
								// along the dominant axis, so a zero-length dash still yields a
								// short segment that caps can extend.
								int maxDelta = ShapeRenderer.max( ShapeRenderer.absValue( dx ), ShapeRenderer.absValue( dy ) );
								int dlx = ShapeRenderer.fixedToInt( ShapeRenderer.divFixed( dx, maxDelta ) );
								int dly = ShapeRenderer.fixedToInt( ShapeRenderer.divFixed( dy, maxDelta ) );
								PointList.append( st.segmentPath, x0 + dlx, y0 + dly );
							}
						}
						// Pen-up pieces are walked the same way to keep positions in step, but
						// only pen-down pieces are stored.
						if ( isPenDown )
						{
							PathBuffer.appendRun( st.dashOutput, st.segmentPath.xs, st.segmentPath.ys, st.segmentPath.count );
						}
						// Moves to the next entry, wrapping at the end of the pattern, and flips
						// the pen for the next piece.
						if ( ++j == pc )
						{
							j = 0;
						}
						remainingLen = st.dashPattern[j];
						isPenDown = !isPenDown;
					}
				}
				else if ( isPenDown )
				{
					PathBuffer.appendRun( st.dashOutput, p.xs, p.ys, p.count );
				}
			}
			// The stroking loop below now reads the dash pieces instead of the outline.
			st.sourceOutline = st.dashOutput;
		}
		int num_contours = st.sourceOutline.runCount;
		PathBuffer ol = st.strokeOutput;
		PathBuffer.reset( ol );
		i = 0;
		while ( i < num_contours )
		{
			int contour = i;
			p = st.currentPath;
			boolean wasClosed = false;
			int outlinePts = st.sourceOutline.runLengths[contour];
			int[] joinX = new int[7];
			int[] joinY = new int[7];
			int[] c1x = new int[2];
			int[] c1y = new int[2];
			p.xs = new int[outlinePts + 1];
			p.ys = new int[outlinePts + 1];
			int[] x0Array = p.xs;
			int[] y0Array = p.ys;
			System.arraycopy( st.sourceOutline.points, st.sourceOutline.runStarts[contour], x0Array, 0, outlinePts );
			System.arraycopy( st.sourceOutline.pointTags, st.sourceOutline.runStarts[contour], y0Array, 0, outlinePts );
			// drop consecutive duplicate points
			int j = 0;
			for ( int k = 1; k < outlinePts; k++ )
			{
				if ( (x0Array[j] == x0Array[k]) && (y0Array[j] == y0Array[k]) )
				{
					continue;
				}
				// j marks the last kept point and k the point being checked. Example: A A B B C
				// compacts to A B C with j = 2.
				if ( k != ++j )
				{
					x0Array[j] = x0Array[k];
					y0Array[j] = y0Array[k];
				}
			}
			// A contour whose last point equals its first is closed, and point 1 is copied past
			// the end so the join at the closing point can look one point ahead.
			if ( (j > 0) && (x0Array[j] == x0Array[0]) && (y0Array[j] == y0Array[0]) )
			{
				wasClosed = true;
				x0Array[j + 1] = x0Array[1];
				y0Array[j + 1] = y0Array[1];
			}
			outlinePts = j + 1;
			int x0 = 0;
			int y0 = 0;
			int x1 = 0;
			int y1 = 0;
			int dx = 0;
			int dy = 0;
			int len = 0;
			int iterationPos = 0;
			int dlx = 0;
			int dly = 0;
			switch ( outlinePts )
			{
			case 0:
				break;
			// A lone point is drawn only with round caps, as the template placed at that point.
			case 1:
				if ( st.capStyle == 2 )
				{
					translateReversed( st, x0Array[0], y0Array[0] );
					PathBuffer.appendRun( ol, st.offsetPath.xs, st.offsetPath.ys, st.offsetPath.count );
				}
				break;
			default:
				x0 = x0Array[0];
				y0 = y0Array[0];
				x1 = x0Array[1];
				y1 = y0Array[1];
				dx = x1 - x0;
				dy = y1 - y0;
				len = ShapeRenderer.logMultiply( dx<<16, dy<<16 );
				if ( len == 0 )
				{
					len = 2;
				}
				// Unit direction of the first segment in 16.16, from the segment length in the
				// same scale.
				int dx_n = ShapeRenderer.divFixed( dx<<16, len );
				int dy_n = ShapeRenderer.divFixed( dy<<16, len );
				// Perpendicular offset scaled by the pen half-extent. Example: segment (0,0) to
				// (10,0) with bounds 2.0 on both axes gives dx_n 1.0, dy_n 0, so dlx is 0 and dly
				// is 2.
				dlx = ShapeRenderer.fixedToInt( ShapeRenderer.mulFixed( st.bounds.xPos, dy_n ) );
				dly = ShapeRenderer.fixedToInt( ShapeRenderer.mulFixed( st.bounds.yPos, dx_n ) );
				if ( !wasClosed )
				{
					// start cap
					switch ( st.capStyle )
					{
					case 2: // round
						// A round cap adds the template at the start point as its own run; the
						// segment quad itself is unchanged.
						translateReversed( st, x0, y0 );
						PathBuffer.appendRun( ol, st.offsetPath.xs, st.offsetPath.ys, st.offsetPath.count );
						break;
					case 3: // square
						// A square cap moves the start point back along the direction by the
						// half-extent, so the first quad reaches past the point.
						x0 -= ShapeRenderer.fixedToInt( ShapeRenderer.mulFixed( st.bounds.xPos, dx_n ) );
						y0 -= ShapeRenderer.fixedToInt( ShapeRenderer.mulFixed( st.bounds.yPos, dy_n ) );
						break;
					default:
						break;
					}
				}
				int l = 1;
				while ( l < outlinePts )
				{
					boolean isLastSegment = l == (outlinePts - 1);
					// The end cap is applied before the quad is built, so a square cap's extension
					// is part of the last quad.
					if ( isLastSegment && !wasClosed )
					{
						// end cap
						switch ( st.capStyle )
						{
						case 2: // round
							translateReversed( st, x1, y1 );
							PathBuffer.appendRun( ol, st.offsetPath.xs, st.offsetPath.ys, st.offsetPath.count );
							break;
						case 3: // square
							x1 += ShapeRenderer.fixedToInt( ShapeRenderer.mulFixed( st.bounds.xPos, dx_n ) );
							y1 += ShapeRenderer.fixedToInt( ShapeRenderer.mulFixed( st.bounds.yPos, dy_n ) );
							break;
						default:
							break;
						}
					}
					// Quad corners in order: start and end on one side, then end and start on the
					// other, with slot 4 repeating slot 0 so the run closes. With the example
					// above this gives (0,2), (10,2), (10,−2), (0,−2), (0,2).
					joinX[4] = joinX[0] = x0 - dlx;
					joinY[4] = joinY[0] = y0 + dly;
					joinX[1] = x1 - dlx;
					joinY[1] = y1 + dly;
					joinX[2] = x1 + dlx;
					joinY[2] = y1 - dly;
					joinX[3] = x0 + dlx;
					joinY[3] = y0 - dly;
					int joinPts = 5;
					if ( !isLastSegment || wasClosed )
					{
						// For a closed contour's last segment this reads the copy of point 1 made
						// above, so the closing point gets a join too.
						int x2 = x0Array[l + 1];
						int y2 = y0Array[l + 1];
						dx = x2 - x1;
						dy = y2 - y1;
						len = ShapeRenderer.logMultiply( dx<<16, dy<<16 );
						if ( len == 0 )
						{
							len = 2;
						}
						int dx_n2 = ShapeRenderer.divFixed( dx<<16, len );
						int dy_n2 = ShapeRenderer.divFixed( dy<<16, len );
						int dlx2 = ShapeRenderer.fixedToInt( ShapeRenderer.mulFixed( st.bounds.xPos, dy_n2 ) );
						int dly2 = ShapeRenderer.fixedToInt( ShapeRenderer.mulFixed( st.bounds.yPos, dx_n2 ) );
						joinCheck:
						if ( (dx_n2 != dx_n) || (dy_n2 != dy_n) )
						{
							// The sign of this cross product says which side of the turn is outer,
							// and so which corner gets the wedge.
							int cross = ShapeRenderer.mulFixed( dy_n2, dx_n ) - ShapeRenderer.mulFixed( dx_n2, dy_n );
							switch ( st.joinStyle )
							{
							case 1: // miter, while within the miter limit
								// The dot product of the two unit directions is the cosine of the
								// turn; sharper turns fall below miterBound.
								if ( ShapeRenderer.mulFixed( dx_n2, dx_n ) + ShapeRenderer.mulFixed( dy_n2, dy_n ) >= st.miterBound )
								{
									int sumX = dx_n2 + dx_n;
									if ( sumX == 0 )
									{
										// Zero sums are set to 2 so they can divide below.
										sumX = 2;
									}
									int sumY = dy_n2 + dy_n;
									if ( sumY == 0 )
									{
										sumY = 2;
									}
									if ( cross < 0 )
									{
										c1x[0] = x1 - dlx2;
										c1y[0] = y1 + dly2;
										c1x[1] = x1;
										c1y[1] = y1;
										if ( ShapeRenderer.absValue( sumX ) >= ShapeRenderer.absValue( sumY ) )
										{
											// Distance to move the outer corner along the current
											// direction, taken from the offset between this quad's
											// corner and the next segment's corner, divided by the
											// larger component of the summed directions.
											iterationPos = ShapeRenderer.divFixed( (c1x[0] - joinX[1])<<16, sumX );
										}
										else
										{
											iterationPos = ShapeRenderer.divFixed( (c1y[0] - joinY[1])<<16, sumY );
										}
										joinX[1] += ShapeRenderer.fixedToInt( ShapeRenderer.mulFixed( iterationPos, dx_n ) );
										joinY[1] += ShapeRenderer.fixedToInt( ShapeRenderer.mulFixed( iterationPos, dy_n ) );
										break;
									}
									c1x[0] = x1;
									c1y[0] = y1;
									c1x[1] = x1 + dlx2;
									c1y[1] = y1 - dly2;
									if ( ShapeRenderer.absValue( sumX ) >= ShapeRenderer.absValue( sumY ) )
									{
										iterationPos = ShapeRenderer.divFixed( (c1x[1] - joinX[2])<<16, sumX );
									}
									else
									{
										iterationPos = ShapeRenderer.divFixed( (c1y[1] - joinY[2])<<16, sumY );
									}
									joinX[2] += ShapeRenderer.fixedToInt( ShapeRenderer.mulFixed( iterationPos, dx_n ) );
									joinY[2] += ShapeRenderer.fixedToInt( ShapeRenderer.mulFixed( iterationPos, dy_n ) );
									break;
								}
								// too sharp for a miter: falls through to a bevel
							default: // bevel
								// Any joinStyle other than 1 or 2 also ends here. The wedge goes
								// from the outer corner to the next segment's corner through the
								// joint point, leaving a flat bevel.
								if ( cross < 0 )
								{
									c1x[0] = x1 - dlx2;
									c1y[0] = y1 + dly2;
									c1x[1] = x1;
									c1y[1] = y1;
								}
								else
								{
									c1x[0] = x1;
									c1y[0] = y1;
									c1x[1] = x1 + dlx2;
									c1y[1] = y1 - dly2;
								}
								break;
							case 2: // round
								// A round join adds the template at the joint as its own run, and
								// leaving joinCheck keeps the quad at 5 points.
								translateReversed( st, x1, y1 );
								PathBuffer.appendRun( ol, st.offsetPath.xs, st.offsetPath.ys, st.offsetPath.count );
								break joinCheck;
							}
							// Splices the two wedge points in after corner 1, giving corners 0, 1,
							// wedge, wedge, old 2, old 3 and back to 0.
							joinX[6] = joinX[4];
							joinY[6] = joinY[4];
							joinX[5] = joinX[3];
							joinY[5] = joinY[3];
							joinX[4] = joinX[2];
							joinY[4] = joinY[2];
							joinX[2] = c1x[0];
							joinY[2] = c1y[0];
							joinX[3] = c1x[1];
							joinY[3] = c1y[1];
							joinPts = 7;
						}
						// The next segment becomes current, reusing the direction and offsets
						// already computed for it.
						x0 = x1;
						y0 = y1;
						x1 = x2;
						y1 = y2;
						dx_n = dx_n2;
						dy_n = dy_n2;
						dlx = dlx2;
						dly = dly2;
					}
					PathBuffer.appendRun( ol, joinX, joinY, joinPts );
					l++;
				}
				break;
			}
			i++;
		}
		// Stroke runs are turned into edges between neighbouring points only, with no edge from
		// last to first; quads and joins end on their first point, so they close anyway.
		num_contours = ol.runCount;
		for ( i = 0; i < num_contours; i++ )
		{
			int leader = ol.runStarts[i];
			int end = leader + ol.runLengths[i];
			for ( int j = leader; j < end - 1; j++ )
			{
				addEdge( st, ol.points[j], ol.pointTags[j], ol.points[j + 1], ol.pointTags[j + 1], true );
			}
		}
	}
	
	private static boolean hasEnoughPoints( PointList pl )
	{
		// At least two points, or three when PointList.isClosed reports the list as closed.
		return ((pl != null) && (pl.count >= 2)) && (!PointList.isClosed( pl ) || (pl.count >= 3));
	}
	
	/**
	 * Fills offsetPath with the template shifted to (x, y), in reverse point order, which reverses
	 * its winding; the template must exist, so callers use this only with round caps or joins.
	 */
	private static PointList translateReversed( PathStroker st, int x, int y )
	{
		st.offsetPath.count = st.sourcePath.count;
		int i = st.offsetPath.count - 1;
		for ( int k = 0; k < st.offsetPath.count; k++ )
		{
			st.offsetPath.xs[k] = st.sourcePath.xs[i] + x;
			st.offsetPath.ys[k] = st.sourcePath.ys[i] + y;
			i--;
		}
		return st.offsetPath;
	}
	
	/**
	 * Splits a cubic in 24.8 fixed point into chords, appending each chord's start and end in
	 * whole units, with x floored and y rounded. Shared end points repeat, giving zero-height
	 * edges that addEdge ignores and duplicates that generateStroke's compaction drops.
	 */
	private static final void flattenCubicAtDepth( PointList pl, int x0, int y0, int x1, int y1, int x2, int y2, int x3, int y3, int levels )
	{
		int y0i = (y0 + 128) / 256;
		int y3i = (y3 + 128) / 256;
		int dyi = y3i - y0i;
		if ( levels == 1 )
		{
			PointList.append( pl, x0 >> 8, y0i );
			PointList.append( pl, x3 >> 8, y3i );
			return;
		}
		// a curve over few scanlines is only split further when it is wide
		boolean wide = false;
		// A curve spanning at most 8 rows and at most 8 units across (2048 in 24.8) becomes one
		// chord; a chord on a single row is dropped since it would give no edge.
		if ( ShapeRenderer.absValue( dyi ) <= 8 )
		{
			if ( ShapeRenderer.absValue( x0 - x3 ) <= 2048 )
			{
				if ( dyi != 0 )
				{
					PointList.append( pl, x0 >> 8, y0i );
					PointList.append( pl, x3 >> 8, y3i );
				}
				return;
			}
			wide = true;
		}
		// Splits the curve at its midpoint into two cubics that together trace the same curve.
		int x12 = (x1 + x2) / 2;
		int y12 = (y1 + y2) / 2;
		int x23 = (x2 + x3) / 2;
		int y23 = (y2 + y3) / 2;
		int x01 = (x0 + x1) / 2;
		int y01 = (y0 + y1) / 2;
		int x012 = (x01 + x12) / 2;
		int y012 = (y01 + y12) / 2;
		int x123 = (x12 + x23) / 2;
		int y123 = (y12 + y23) / 2;
		int xMid = (x012 + x123) / 2;
		int yMid = (y012 + y123) / 2;
		if ( wide )
		{
			// A wide, short curve only recurses into halves that change height: the first half is
			// tested on rounded rows, the second on raw fixed-point y.
			int firstDy = (yMid + 128) / 256 - (y0 + 128) / 256;
			if ( firstDy != 0 )
			{
				flattenCubicAtDepth( pl, x0, y0, x01, y01, x012, y012, xMid, yMid, levels - 1 );
			}
			int secondDy = y3 - yMid;
			if ( secondDy != 0 )
			{
				flattenCubicAtDepth( pl, xMid, yMid, x123, y123, x23, y23, x3, y3, levels - 1 );
			}
			// If neither half changes height, the whole curve still becomes one chord.
			if ( (firstDy == 0) && (secondDy == 0) )
			{
				PointList.append( pl, x0 >> 8, y0i );
				PointList.append( pl, x3 >> 8, y3i );
			}
		}
		else
		{
			// Curves over more than 8 rows always split until levels reaches 1.
			flattenCubicAtDepth( pl, x0, y0, x01, y01, x012, y012, xMid, yMid, levels - 1 );
			flattenCubicAtDepth( pl, xMid, yMid, x123, y123, x23, y23, x3, y3, levels - 1 );
		}
	}
	
	/**
	 * Same chord splitting as flattenCubicAtDepth for a quadratic curve in 24.8 fixed point.
	 */
	private static final void flattenQuad( PointList pl, int x0, int y0, int x1, int y1, int x2, int y2, int levels )
	{
		int y0i = (y0 + 128) / 256;
		int y2i = (y2 + 128) / 256;
		int dyi = y2i - y0i;
		if ( levels == 1 )
		{
			PointList.append( pl, x0 >> 8, y0i );
			PointList.append( pl, x2 >> 8, y2i );
			return;
		}
		// a curve over few scanlines is only split further when it is wide
		boolean wide = false;
		if ( ShapeRenderer.absValue( dyi ) <= 8 )
		{
			if ( ShapeRenderer.absValue( x0 - x2 ) <= 2048 )
			{
				if ( dyi != 0 )
				{
					PointList.append( pl, x0 >> 8, y0i );
					PointList.append( pl, x2 >> 8, y2i );
				}
				return;
			}
			wide = true;
		}
		int xEnd = x2;
		int yEnd = y2;
		int nx1 = (x1 + x2) / 2;
		int ny1 = (y1 + y2) / 2;
		// x1 is overwritten with the first-half control point before x2 is computed, because x2,
		// the curve midpoint, averages that new value with nx1.
		x1 = (x0 + x1) / 2;
		y1 = (y0 + y1) / 2;
		x2 = (x1 + nx1) / 2;
		y2 = (y1 + ny1) / 2;
		if ( wide )
		{
			int firstDy = (y2 + 128) / 256 - (y0 + 128) / 256;
			if ( firstDy != 0 )
			{
				flattenQuad( pl, x0, y0, x1, y1, x2, y2, levels - 1 );
			}
			int secondDy = yEnd - y2;
			if ( secondDy != 0 )
			{
				flattenQuad( pl, x2, y2, nx1, ny1, xEnd, yEnd, levels - 1 );
			}
			if ( (firstDy == 0) && (secondDy == 0) )
			{
				PointList.append( pl, x0 >> 8, y0i );
				// y2i was taken from the original end point before the splitting overwrote y2, so
				// the chord ends at the curve's end.
				PointList.append( pl, xEnd >> 8, y2i );
			}
		}
		else
		{
			flattenQuad( pl, x0, y0, x1, y1, x2, y2, levels - 1 );
			flattenQuad( pl, x2, y2, nx1, ny1, xEnd, yEnd, levels - 1 );
		}
	}
	
	private static final void flattenCubic( PointList ptlist, int x0, int y0, int x1, int y1, int x2, int y2, int x3, int y3 )
	{
		// Takes the larger second difference over both control triples as the bend measure.
		int dx1 = x0 + x2 - (x1<<1);
		if ( dx1 < 0 )
		{
			dx1 = -dx1;
		}
		int dy1 = y0 + y2 - (y1<<1);
		if ( dy1 < 0 )
		{
			dy1 = -dy1;
		}
		int max = dx1;
		if ( dx1 < dy1 )
		{
			max = dy1;
		}
		int dx2 = x3 + x1 - (x2<<1);
		if ( dx2 < 0 )
		{
			dx2 = -dx2;
		}
		int dy2 = y3 + y1 - (y2<<1);
		if ( dy2 < 0 )
		{
			dy2 = -dy2;
		}
		if ( dx2 < dy2 )
		{
			dx2 = dy2;
		}
		if ( max < dx2 )
		{
			max = dx2;
		}
		// Example: a bend of 4096 (16 units) gives (4096*3/4)>>8 = 12, which falls 12→3→0, so
		// levels is 3.
		max = ((max * 3) / 4) >> 8;
		int levels = 1;
		for ( ; max > 0; levels++ )
		{
			max >>= 2;
		}
		flattenCubicAtDepth( ptlist, x0, y0, x1, y1, x2, y2, x3, y3, levels );
	}
	
	/**
	 * Horizontal edges are dropped. Every other edge takes the next pool node, is stored top to
	 * bottom with direction 1 when the input already runs towards larger y and −1 when it was
	 * flipped, and is pushed onto closedEdges or openEdges.
	 */
	private static void addEdge( PathStroker st, int x0, int y0, int x1, int y1, boolean isClosed )
	{
		if ( y0 == y1 )
		{
			return;
		}
		if ( st.poolUsed == st.poolSize )
		{
			// A full pool grows by 128 nodes; existing nodes are carried over, so edges already
			// linked stay valid.
			st.poolSize += 128;
			RegionNode[] oldPool = st.edgePool;
			st.edgePool = new RegionNode[st.poolSize];
			System.arraycopy( oldPool, 0, st.edgePool, 0, st.poolUsed );
			for ( int i = st.poolUsed; i < st.poolSize; i++ )
			{
				st.edgePool[i] = new RegionNode();
			}
		}
		RegionNode edge = st.edgePool[st.poolUsed++];
		if ( y0 <= y1 )
		{
			edge.x0 = x0;
			edge.y0 = y0;
			edge.x1 = x1;
			edge.y1 = y1;
			edge.direction = 1;
		}
		else
		{
			edge.x0 = x1;
			edge.y0 = y1;
			edge.x1 = x0;
			edge.y1 = y0;
			edge.direction = -1;
		}
		if ( isClosed )
		{
			edge.next = st.closedEdges;
			st.closedEdges = edge;
		}
		else
		{
			edge.next = st.openEdges;
			st.openEdges = edge;
		}
	}
	
	/**
	 * Rewinds the pool so the next addEdge overwrites node 0. A pool more than 128 past the base
	 * size shrinks back to 512 nodes: size 768 shrinks, while 640 is kept.
	 */
	static void trimEdgePool( PathStroker st )
	{
		if ( st.poolSize - 512 > 128 )
		{
			st.poolSize = 512;
			RegionNode[] oldPool = st.edgePool;
			st.edgePool = new RegionNode[st.poolSize];
			System.arraycopy( oldPool, 0, st.edgePool, 0, st.poolSize );
		}
		st.poolUsed = 0;
	}
}
