/*
 * Keeps an integer axis-aligned rectangle in which minX equal to Integer.MIN_VALUE marks the box
 * as empty. Boxes grow by union with other boxes or by including single points, and intersect
 * returns a new box.
 */
package unnamed;

public final class BoundingBox
{
    public int minX, minY, maxX, maxY;


    public BoundingBox()
    {
        // All four fields at Integer.MIN_VALUE is the empty state; isEmpty checks only minX, so
        // any box whose minX is Integer.MIN_VALUE also reads as empty.
        minX = minY = maxX = maxY = Integer.MIN_VALUE;
    }


    public BoundingBox(int x0, int y0, int x1, int y1)
    {
	    // Corners may come in either order: (10, 5, 2, 8) becomes minX 2, maxX 10, minY 5, maxY 8.
	    if (x0 < x1) {
            minX = x0; maxX = x1;
        } else {
            minX = x1; maxX = x0;
        }
	    if (y0 < y1) {
            minY = y0; maxY = y1;
        } else {
            minY = y1; maxY = y0;
        }
    }


    public void set(BoundingBox bbox)
    {
        minX = bbox.minX;
        maxX = bbox.maxX;
        minY = bbox.minY;
        maxY = bbox.maxY;
    }


    public boolean isEmpty()
    {
        return(minX == Integer.MIN_VALUE);
    }


    public void union(BoundingBox bbox)
    {
        if ((bbox == null) || (bbox.isEmpty()))
            return;

        // Copying instead of merging keeps the MIN_VALUE markers of an empty box out of the
        // comparisons.
        if (isEmpty())
        {
            minX = bbox.minX;
            maxX = bbox.maxX;
            minY = bbox.minY;
            maxY = bbox.maxY;
        }
        else
        {
            minX = ShapeRenderer.min(minX, bbox.minX);
            maxX = ShapeRenderer.max(maxX, bbox.maxX);

            minY = ShapeRenderer.min(minY, bbox.minY);
            maxY = ShapeRenderer.max(maxY, bbox.maxY);
        }
    }

    public BoundingBox intersect(BoundingBox r2)
    {
        int newMinX, newMinY, newMaxX, newMaxY;

        newMinX = ShapeRenderer.max(minX, r2.minX);
        newMaxX = ShapeRenderer.min(maxX, r2.maxX);
        newMinY = ShapeRenderer.max(minY, r2.minY);
        newMaxY = ShapeRenderer.min(maxY, r2.maxY);

        // Disjoint inputs cross their edges and give an empty box.
        if (newMinX > newMaxX || newMinY > newMaxY)
            return new BoundingBox();
        return new BoundingBox(newMinX, newMinY, newMaxX, newMaxY);
    }


    public void include(Point pt)
    {
        // The first point turns an empty box into a zero-size box at that point.
        if (isEmpty())
        {
            minX = maxX = pt.xPos;
            minY = maxY = pt.yPos;

            return;
        }

       if (pt.xPos < minX) {
            minX = pt.xPos;
        } else if (pt.xPos > maxX) {
            maxX = pt.xPos;
        }

	    if (pt.yPos < minY) {
            minY = pt.yPos;
        } else if (pt.yPos > maxY) {
            maxY = pt.yPos;
        }
    }
}
