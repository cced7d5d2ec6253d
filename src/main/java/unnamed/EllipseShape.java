/*
 * Stores a centre and two half-sizes as integer attributes and turns them into path data each time
 * its kind is requested; a copy keeps all four values.
 */
package unnamed;

public final class EllipseShape extends PathShape {
	private int originX;
	private int originY;
	private int extentX;
	private int extentY;

	EllipseShape() {
	}

	private EllipseShape(EllipseShape other) {
		super(other);
		originX = other.originX;
		originY = other.originY;
		extentX = other.extentX;
		extentY = other.extentY;
	}

	public final StyleNode copy() {
		return new EllipseShape(this);
	}

	public final int setAttribute(int attr, Object value) {
		dirty = false;

		switch (attr) {
		case 0x12:
			originX = ((IntValue) value).value;
			break;
		case 0x13:
			originY = ((IntValue) value).value;
			break;
		// Attribute 0x41 sets both half-sizes to one value, but reading it back returns only the
		// horizontal one.
		case 0x41:
			extentX = extentY = ((IntValue) value).value;
			break;
		case 0x48:
			extentX = ((IntValue) value).value;
			break;
		case 0x49:
			extentY = ((IntValue) value).value;
			break;
		default:
			return super.setAttribute(attr, value);
		}
		return 0;
	}

	public final Object getAttribute(int attr) {
		int val = 0;

		switch (attr) {
		case 0x12:
			val = originX;
			break;
		case 0x13:
			val = originY;
			break;
		case 0x41:
			val = extentX;
			break;
		case 0x48:
			val = extentX;
			break;
		case 0x49:
			val = extentY;
			break;
		default:
			return super.getAttribute(attr);
		}
		return new IntValue(val);
	}

	public final int getKind() {
		// The box is centred on the origin: originX 10 with extentX 4 gives a left edge of 6 and a
		// width of 8.
		pathData = ShapeRenderer.createRoundRect(originX - extentX, originY - extentY, extentX * 2, extentY * 2);
		fillRule = 2;
		return super.getKind();
	}
}
