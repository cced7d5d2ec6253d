package Futu;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.BaseWidget;
import unnamed.ContentPanel;
import unnamed.LayoutBase;
import unnamed.Toggleable;

/**
 * Panels over a background, clipped to the area and scrolled vertically by step with keyUp and
 * keyDown or a tap on an arrow. Each arrow is highlighted while the list can scroll its way.
 * Panel boxes are relative to the top of the list.
 */
public final class ScrollList extends BaseWidget implements Toggleable {

    private int step;
    private int offset;
    private ContentPanel backgroundPanel;
    private MenuButton upButton, downButton;
    private Vector panels = new Vector();

    public ScrollList(LayoutBase area, int step) {
        super(area);
        this.step = step;
    }

    public final void setBackground(ContentPanel panel) {
        backgroundPanel = panel;
    }

    public final void setScrollBars(MenuButton up, MenuButton down) {
        upButton = up;
        downButton = down;
    }

    public final void addItem(Panel panel) {
        panels.addElement(panel);
        scrollBy(0);
    }

    private int maxOffset() {
        int bottom = 0;
        for (int i = 0; i < panels.size(); i++) {
            LayoutBase box = ((Panel) panels.elementAt(i)).parent;
            bottom = Math.max(bottom, box.marginTop + box.height);
        }
        return Math.max(0, bottom - parent.height);
    }

    /**
     * Returns 0 when the list is already at that end.
     */
    private int scrollBy(int delta) {
        int max = maxOffset();
        int next = Math.max(0, Math.min(max, offset + delta));
        int moved = next == offset ? 0 : 1;
        offset = next;
        upButton.setHighlighted(offset > 0);
        downButton.setHighlighted(offset < max);
        return moved;
    }

    public final void paint(Graphics g) {
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();
        g.setClip(parent.marginLeft, parent.marginTop, parent.width, parent.height);

        if (backgroundPanel != null) {
            backgroundPanel.paintWithFrame(g, parent);
        }
        for (int i = 0; i < panels.size(); i++) {
            ((Panel) panels.elementAt(i)).paintAt(g, parent.marginLeft, parent.marginTop - offset);
        }

        g.setClip(clipX, clipY, clipWidth, clipHeight);

        int right = parent.marginLeft + parent.width;
        upButton.paintAt(g, right, parent.marginTop);
        downButton.paintAt(g, right, parent.marginTop + parent.height);
    }

    public final int handleKey(int keyCode) {
        if (keyCode == Screen.keyUp) {
            return scrollBy(-step);
        }
        if (keyCode == Screen.keyDown) {
            return scrollBy(step);
        }
        return 0;
    }

    public final boolean isHidden() {
        return selected;
    }

    public final void setFocused(boolean enabled) {
        focused = enabled;
    }

    /**
     * A hit inside the area takes the focus; a hit on an arrow also scrolls.
     */
    public final boolean handlePointer(int x, int y) {
        if (x < parent.marginLeft || x >= parent.marginLeft + parent.width
                || y < parent.marginTop || y >= parent.marginTop + parent.height) {
            return false;
        }
        int right = parent.marginLeft + parent.width;
        if (x >= right - upButton.parent.width) {
            if (y < parent.marginTop + upButton.parent.height) {
                scrollBy(-step);
            } else if (y >= parent.marginTop + parent.height - downButton.parent.height) {
                scrollBy(step);
            }
        }
        return true;
    }
}
