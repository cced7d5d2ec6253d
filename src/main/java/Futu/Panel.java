package Futu;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.BaseWidget;
import unnamed.LayoutBase;
import unnamed.SvgSprite;
import unnamed.TextSprite;

/**
 * Draws one of two sprite lists, chosen by focused, then every text child, all shifted by the
 * offset last given to paintAt.
 */
public final class Panel extends BaseWidget {

    private Vector items, staticItems;
    /**
     * Keyed by the TextSprite passed to addText; updateText must be given that same key.
     */
    private Hashtable children;// TextSprite -> ScrollText
    private int offsetX, offsetY;

    public Panel(LayoutBase parent) {
        super(parent);
        selected = false;
        items        = new Vector();
        staticItems  = new Vector();
        children     = new Hashtable();
    }

    public final void paint(Graphics graphics) {
        if (selected) return;

        // When focused, items are drawn; otherwise staticItems.
        if (focused) {
            for (int i = 0; i < items.size(); i++) {
                SvgSprite item = (SvgSprite)items.elementAt(i);

                if (item.image != null) {
                    int x = offsetX + parent.marginLeft + item.marginLeft;
                    int y = offsetY + parent.marginTop  + item.marginTop;

                    graphics.drawImage(item.image, x, y, item.gravity);
                }
            }

            // Hashtable enumeration order is unspecified, so overlapping texts have no fixed draw
            // order.
            Enumeration enumeration = children.elements();
            while (enumeration.hasMoreElements()) {
                final int offsetX = this.offsetX + parent.marginLeft;
                final int offsetY = this.offsetY + parent.marginTop;

                final ScrollText animText = (ScrollText)enumeration.nextElement();
                animText.paintAt(graphics, offsetX, offsetY);
            }

        } else {

            for (int i = 0; i < staticItems.size(); i++) {
                SvgSprite item = (SvgSprite)staticItems.elementAt(i);

                if (item.image != null) {
                    int x = offsetX + parent.marginLeft + item.marginLeft;
                    int y = offsetY + parent.marginTop  + item.marginTop;

                    graphics.drawImage(item.image, x, y, item.gravity);
                }
            }

            Enumeration enumeration = children.elements();
            while (enumeration.hasMoreElements()) {
                final int offsetX = this.offsetX + parent.marginLeft;
                final int offsetY = this.offsetY + parent.marginTop;

                final ScrollText animText = (ScrollText)enumeration.nextElement();
                animText.paintAt(graphics, offsetX, offsetY);
            }
        }

    }

    public final void addText(TextSprite text) {
        // Each text gets its own layout tied to this panel, whose margins paintAt shifts only for
        // the duration of a paint.
        final ScrollText animText = new ScrollText(new PanelLayout(this), true);
        animText.setStyle(text);
        children.put(text, animText);

    }

    public final void updateText(TextSprite text) {
        // The text must have been added with addText first; otherwise get returns null and this
        // call fails.
        final ScrollText animText = (ScrollText)children.get(text);
        animText.setText(text.text);
    }

    public final void addItem(SvgSprite svg) {
        items.addElement(svg);
    }

    public final void addStaticItem(SvgSprite svg) {
        staticItems.addElement(svg);
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final void setListeners(final TextStyle command, final ChangeListener commandListener) {
        this.command = command;
        this.commandListener = commandListener;
    }
    
    public final void paintAt(Graphics gr, int x, int y) {
        // The offset stays in these fields and applies to every later paint until paintAt is
        // called again.
        this.offsetX = x;
        this.offsetY = y;

        paint(gr);
    }
}
