package Futu;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.BaseWidget;
import unnamed.LayoutBase;
import unnamed.Toggleable;

/**
 * Panels in rows of columns cells (index = row * columns + column). Panels that are selected
 * (removed or used) are neither drawn nor reached by the keys. Fire passes the focused panel's
 * command (Panel.setListeners) to its listener.
 */
public final class MenuGrid extends BaseWidget implements Toggleable {

    private int columns;
    private int focusIndex;
    private Vector cells = new Vector();

    public MenuGrid(LayoutBase area, int columns, int focus) {
        super(area);
        this.columns = columns;
        this.focusIndex = focus;
    }

    public final void setItems(Vector panels) {
        cells = panels;
    }

    public final void setHidden(boolean hidden) {
        selected = hidden;
        visible = true;
    }

    public final void setFocusIndex(int index) {
        focusIndex = index;
        visible = true;
    }

    private Panel cell(int i) {
        return (Panel) cells.elementAt(i);
    }

    public final void paint(Graphics g) {
        if (selected) return;
        // The rows from a gap above the first to the last are cleared to black and each shown cell
        // to white, so no old label or dialog shows where the button art does not cover it.
        LayoutBase first = cell(0).parent, last = cell(cells.size() - 1).parent;
        g.setColor(0);
        g.fillRect(0, parent.marginTop + first.marginTop - Screen.height / 80, Screen.width,
                last.marginTop + last.height - first.marginTop + Screen.height / 80);
        for (int i = 0; i < cells.size(); i++) {
            Panel panel = cell(i);
            if (!panel.selected) {
                g.setColor(0xFFFFFF);
                g.fillRect(parent.marginLeft + panel.parent.marginLeft, parent.marginTop + panel.parent.marginTop,
                        panel.parent.width, panel.parent.height);
                panel.focused = focused && i == focusIndex;
                panel.paintAt(g, parent.marginLeft, parent.marginTop);
            }
        }
    }

    /**
     * The next visible cell from index by step, or -1; a step of one stays in the row.
     */
    private int move(int index, int step) {
        int i = index;
        while (true) {
            i += step;
            if (i < 0 || i >= cells.size()
                    || (step * step == 1 && index >= 0 && i / columns != index / columns)) {
                return -1;
            }
            if (!cell(i).selected) {
                return i;
            }
        }
    }

    /**
     * A hidden grid takes no key.
     */
    public final int handleKey(int keyCode) {
        int next = -1;
        if (selected) return 0;
        if (keyCode == Screen.fireKey) {
            if (focusIndex >= 0 && !cell(focusIndex).selected && cell(focusIndex).commandListener != null) {
                cell(focusIndex).commandListener.onChange(cell(focusIndex).command);
                return 1;
            }
            return 0;
        }
        if (focusIndex < 0 && (keyCode == Screen.keyUp || keyCode == Screen.keyDown
                || keyCode == Screen.keyLeft || keyCode == Screen.keyRight)) {
            next = move(-1, 1);
        } else if (keyCode == Screen.keyDown) {
            next = move(focusIndex, columns);
        } else if (keyCode == Screen.keyUp) {
            next = move(focusIndex, -columns);
        } else if (keyCode == Screen.keyRight) {
            next = move(focusIndex, 1);
        } else if (keyCode == Screen.keyLeft) {
            next = move(focusIndex, -1);
        }
        if (next == -1) return 0;
        focusIndex = next;
        visible = true;
        return 1;
    }

    public final boolean isHidden() {
        return selected;
    }

    public final void setFocused(boolean enabled) {
        focused = enabled;
        visible = true;
    }

    /**
     * A visible cell under the point takes the focus.
     */
    public final boolean handlePointer(int x, int y) {
        if (selected) return false;
        for (int i = 0; i < cells.size(); i++) {
            Panel panel = cell(i);
            LayoutBase box = panel.parent;
            int left = parent.marginLeft + box.marginLeft;
            int top = parent.marginTop + box.marginTop;
            if (!panel.selected && x >= left && x < left + box.width && y >= top && y < top + box.height) {
                focusIndex = i;
                focused = true;
                visible = true;
                return true;
            }
        }
        return false;
    }
}
