package Futu;

import javax.microedition.lcdui.Graphics;

import unnamed.BaseWidget;
import unnamed.ContentPanel;
import unnamed.LayoutBase;
import unnamed.TextSprite;
import unnamed.Toggleable;

/**
 * Modal box: dims a region, paints the outer and the inner painter in the frame, then the text.
 * While it has the focus it keeps every key but the softkeys and fire from the screen behind.
 */
public final class DialogBox extends BaseWidget implements Toggleable {

    public boolean locked;
    private LayoutBase dimRegion;
    private ContentPanel outer, inner;
    private ScrollText text;

    public DialogBox(LayoutBase frame, boolean enabled) {
        super(frame, enabled);
    }

    public final void addNormal(ContentPanel outerPainter) {
        outer = outerPainter;
    }

    public final void addFocused(ContentPanel innerPainter) {
        inner = innerPainter;
    }

    public final void addNormal(LayoutBase region) {
        dimRegion = region;
    }

    public final void addNormal(TextSprite style) {
        text = new ScrollText(parent, true);
        text.setStyle(style);
    }

    public final void setText(String value) {
        text.setText(value);
        visible = true;
    }

    public final void setHidden(boolean hidden) {
        selected = hidden;
        visible = true;
    }

    public final void setVisible(boolean shown) {
        setHidden(!shown);
    }

    /**
     * The screen behind is active while the box is hidden.
     */
    public final void setActive(boolean active) {
        setHidden(active);
    }

    public final void paint(Graphics g) {
        if (selected || !(visible || enabled)) return;
        visible = false;

        if (dimRegion != null) {
            int[] row = new int[dimRegion.width];
            for (int i = 0; i < row.length; i++) {
                row[i] = 0x50000000;
            }
            for (int y = dimRegion.marginTop; y < dimRegion.marginTop + dimRegion.height; y++) {
                g.drawRGB(row, 0, row.length, dimRegion.marginLeft, y, row.length, 1, true);
            }
        }
        if (outer != null) outer.paintWithFrame(g, parent);
        if (inner != null) inner.paintWithFrame(g, parent);
        if (text != null) text.paint(g);
    }

    public final boolean isHidden() {
        return selected;
    }

    public final void setFocused(boolean enabled) {
        focused = enabled;
    }

    /**
     * 0 for the softkeys and fire, which go on to the menu bar; every other key is kept.
     */
    public final int handleKey(int keyCode) {
        return (keyCode == -6 || keyCode == -7 || keyCode == Screen.fireKey) ? 0 : 1;
    }

    public final boolean handlePointer(int x, int y) {
        return !selected && x >= parent.marginLeft && x < parent.marginLeft + parent.width
                && y >= parent.marginTop && y < parent.marginTop + parent.height;
    }
}
