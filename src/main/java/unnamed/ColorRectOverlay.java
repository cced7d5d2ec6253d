/*
 * Paints the wrapped sprite's colour as a solid rectangle at the sprite's margins, optionally
 * offset by a parent's margins; nothing is painted while selected is set.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ColorRectOverlay extends ContentPanel {
	private SvgSprite shape;

	public ColorRectOverlay(SvgSprite icon) {
		shape = icon;
	}
	
	public final void paintWithFrame(Graphics g, LayoutBase parent) {
		if (selected) {
			return;
		}

		g.setColor(shape.color);
		g.fillRect(parent.marginLeft + shape.marginLeft, parent.marginTop + shape.marginTop, shape.width, shape.height);
	}
	
	public final void paint(Graphics g) {
		if (selected) {
			return;
		}

		g.setColor(shape.color);
		g.fillRect(shape.marginLeft, shape.marginTop, shape.width, shape.height);
	}
}
