/*
 * Takes the same box as FooterItem, full width below the header and short by one rowHeight,
 * anchored at its top-left corner.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class HeaderItem extends LayoutBase {

    public HeaderItem(LayoutMetrics layout) {
        super();

        gravity = Graphics.TOP | Graphics.LEFT;

        marginLeft = 0;
        marginTop = Fonts.headerHeight;
        width = Futu.Screen.width;
        height = Futu.Screen.height - LayoutMetrics.rowHeight - Fonts.headerHeight;
    }

}
