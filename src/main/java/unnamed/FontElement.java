/*
 * Attribute node that keeps one integer, attribute 42, in a FontContext and draws nothing; its
 * kind is always 0.
 */
package unnamed;

public final class FontElement extends StyleNode {
	FontNode animation;
	public FontContext counter;

	FontElement() {
		counter = new FontContext();
	}
	
	private FontElement(FontElement other) {
		super(other);
		animation = new FontNode(other.animation);
		// The copy gets its own FontNode but shares the same FontContext, so setting attribute 42
		// on either node changes both.
		counter = other.counter;
	}

	public final StyleNode copy() {
		return new FontElement(this);
	}

	public final int setAttribute(int attr, Object value) {
		dirty = false;

		switch (attr) {
		case 42:
			counter.minBufferSize = ((IntValue) value).value;
			return 0;
		default:
			return super.setAttribute(attr, value);
		}
	}

	public final Object getAttribute(int attr) {
		int val = 0;

		switch (attr) {
		case 42:
			val = counter.minBufferSize;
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
}
