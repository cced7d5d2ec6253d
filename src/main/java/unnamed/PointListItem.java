/*
 * Path shape built from an ObjectList of Point objects, exposed as attribute 0x3f.
 */
package unnamed;

public final class PointListItem extends PathShape {
	private ObjectList pointList;

	PointListItem() {
		pointList = new ObjectList(4);
	}
	
	private PointListItem(PointListItem other) {
		super(other);
		
		int count = other.pointList.count;

		// Points are copied one by one, so edits to either list leave the other intact.
		pointList = new ObjectList(count);

		Point pt;
		for (int i = 0; i < count; i++) {
			pt = (Point) other.pointList.items[i];
			pt = new Point(pt.xPos, pt.yPos);
			pointList.add(pt);
		}
	}

	public final StyleNode copy() {
		return new PointListItem(this);
	}

	public final int setAttribute(int attr, Object value) {
		dirty = false;

		switch (attr) {
		case 0x3f:
			// Keeps the caller's list itself, not a copy.
			pointList = (ObjectList) value;
			return 0;
		default:
			return super.setAttribute(attr, value);
		}
	}

	public final Object getAttribute(int attr) {
		switch (attr) {
		case 0x3f:
			return pointList;
		default:
			return super.getAttribute(attr);
		}
	}

	public final int getKind() {
		pathData = ShapeRenderer.buildPolyline(pointList);
		// The polyline is closed only when depth is 24 and a path was built.
		if (depth == 24 && pathData != null) {
			pathData.close();
		}
		return super.getKind();
	}
}
