package unnamed;

/**
 * Growable list of grid points; xs and ys are parallel and only the first count entries are
 * valid.
 */
final class PointList
{
	int[] xs;
	int[] ys;
	int count;

	static void allocate( PointList pl, int n )
	{
		pl.xs = new int[n];
		pl.ys = new int[n];
		pl.count = 0;
	}

	static void reset( PointList pl )
	{
		pl.xs = null;
		pl.ys = null;
		pl.count = 0;
	}

	/**
	 * Grows the arrays when full, since generateStroke may leave arrays that are exactly full.
	 */
	static void append( PointList pl, int x, int y )
	{
		if ( pl.xs == null || pl.count == pl.xs.length )
		{
			int[] nx = new int[pl.count + 64];
			int[] ny = new int[pl.count + 64];
			if ( pl.xs != null )
			{
				System.arraycopy( pl.xs, 0, nx, 0, pl.count );
				System.arraycopy( pl.ys, 0, ny, 0, pl.count );
			}
			pl.xs = nx;
			pl.ys = ny;
		}
		pl.xs[pl.count] = x;
		pl.ys[pl.count] = y;
		pl.count++;
	}

	/**
	 * Repeats the first point at the end unless it is already there, so a second call adds
	 * nothing.
	 */
	static void closeLoop( PointList pl )
	{
		if ( pl.count > 0 && !isClosed( pl ) )
		{
			append( pl, pl.xs[0], pl.ys[0] );
		}
	}

	static boolean isClosed( PointList pl )
	{
		return pl.count >= 2 && pl.xs[0] == pl.xs[pl.count - 1] && pl.ys[0] == pl.ys[pl.count - 1];
	}
}
