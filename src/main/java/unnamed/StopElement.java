/*
 * Attribute node holding one integer, attribute 0x37; it draws nothing and takes its layout bounds
 * from its parent.
 */
package unnamed;

public final class StopElement extends StyleNode {
	int scoreValue;

	StopElement() {
		scoreValue = 0;
	}
	
	private StopElement(StopElement other) {
		super(other);
		scoreValue = other.scoreValue;
	}

	public final StyleNode copy() {
		return new StopElement(this);
	}

	public final int setAttribute(int attr, Object value) {
		// Setting any attribute clears dirty on this node and on its parent, if one exists.
		dirty = false;
		if (parent != null) {
			parent.dirty = false;
		}

		switch (attr) {
		case 0x37:
			scoreValue = ((IntValue) value).value;
			return 0;
		default:
			return super.setAttribute(attr, value);
		}
	}

	public final Object getAttribute(int attr) {
		int val = 0;

		switch (attr) {
		case 0x37:
			val = scoreValue;
			return new IntValue(val);
		default:
			return super.getAttribute(attr);
		}
	}

	public final void render(ViewportController ctrl) {
	}
	
	public final int getKind() {
		return 0;
	}
	
	public final BoundingBox layout(ViewportController ctrl) {
		// Without a parent the result is a fresh BoundingBox from the no-argument constructor.
		BoundingBox bounds = new BoundingBox();
		if (parent != null) {
			return parent.layout(ctrl);
		}
		return bounds;
	}
}
