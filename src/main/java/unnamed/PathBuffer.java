package unnamed;

/**
 * points and pointTags hold x and y in parallel; each run is a slice of them given by runStarts and
 * runLengths.
 */
final class PathBuffer
{
    int[] points;
    int[] pointTags;    // y of each point
    int pointCount;

    int[] runStarts;   // starting index of each run in the point arrays
    int[] runLengths;  // number of points in each run
    int runCount;


    /**
     * Default capacity is 1024 points and 128 runs; must run before reset or appendRun, also after
     * release.
     */
    static void init(PathBuffer pb)
    {
        pb.points = new int[1024];
        pb.pointTags = new int[1024];
        pb.runStarts = new int[128];
        pb.runLengths = new int[128];
        pb.pointCount = 0;
        pb.runCount = 0;
    }

    static void release(PathBuffer pb)
    {
        pb.points = null;
        pb.pointTags = null;
        pb.runStarts = null;
        pb.runLengths = null;
    }

    static void reset(PathBuffer pb)
    {
        // Shrink oversized arrays back to their default size
        if((pb.points.length - 1024) > 64)
        {
            pb.points = new int[1024];
            pb.pointTags = new int[1024];
        }

        if((pb.points.length - 128) > 16)
        {
            pb.runStarts = new int[128];
            pb.runLengths = new int[128];
        }
        
        pb.pointCount = 0;
        pb.runCount = 0;
    }

    /**
     * True when a run has at least two points and its last point equals its first in both x and
     * y.
     */
    static boolean hasRepeatedRun(PathBuffer pb, int run)
    {
        // return true if the last point is the same as the 1st point in a run
        if((pb.runLengths[run] > 1) &&
           (pb.points[pb.runStarts[run]+pb.runLengths[run]-1] == pb.points[pb.runStarts[run]]) &&
           (pb.pointTags[pb.runStarts[run]+pb.runLengths[run]-1] == pb.pointTags[pb.runStarts[run]]))
        {
             return true;
        }

        return false;
    }

    static void appendRun(PathBuffer pb, int[] pts, int[] ptFlgs, int nPts)
    {
        // runs first
        if((pb.runCount+1) > pb.runStarts.length)
        {
            // When full, run arrays become runCount plus newLen long, keeping the first runCount
            // entries.
            int newLen = ShapeRenderer.max(1, 16);
            int[] tmp;

            // start
            tmp = new int[pb.runCount + newLen];
            System.arraycopy(pb.runStarts, 0, tmp, 0, pb.runCount);
            pb.runStarts = tmp;

            // length
            tmp = new int[pb.runCount + newLen];
            System.arraycopy(pb.runLengths, 0, tmp, 0, pb.runCount);
            pb.runLengths = tmp;
        }

        // The run starts at the old pointCount, so it must be recorded before pointCount advances.
        pb.runStarts[pb.runCount] = pb.pointCount;
        pb.runLengths[pb.runCount] = nPts;
        pb.runCount++;

        // Next make sure we have room in the point and tag
        // arrays for the new points
        if((pb.pointCount + nPts) > pb.points.length)
        {
            int newLen = ShapeRenderer.max(nPts, 64);
            int[] tmp;

            // points
            tmp = new int[pb.pointCount + newLen];
            System.arraycopy(pb.points, 0, tmp, 0, pb.pointCount);
            pb.points = tmp;

            // point types
            tmp = new int[pb.pointCount + newLen];
            System.arraycopy(pb.pointTags, 0, tmp, 0, pb.pointCount);
            pb.pointTags = tmp;
        }

        pb.pointCount += nPts;

        // finally transfer the points
        System.arraycopy(pts, 0, pb.points, pb.runStarts[pb.runCount-1], pb.runLengths[pb.runCount-1]);
        System.arraycopy(ptFlgs, 0, pb.pointTags, pb.runStarts[pb.runCount-1], pb.runLengths[pb.runCount-1]);
    }
}
