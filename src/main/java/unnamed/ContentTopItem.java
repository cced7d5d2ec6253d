/*
 * Sizes a layout box to the full panel and places it below the header, at the panel's top offset.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ContentTopItem extends LayoutBase {

    public ContentTopItem(LayoutMetrics layout) {
        super();

        gravity = Graphics.TOP | Graphics.LEFT;

        // Takes the smaller of the two one-fiftieth gaps: on 240x320, min(4, 6) gives 4.
        marginLeft = Math.min(Futu.Screen.width / 50, Futu.Screen.height / 50);
        height = LayoutMetrics.getPanelHeight();
        width = LayoutMetrics.getPanelWidth();
        marginTop = Fonts.headerHeight + LayoutMetrics.getPanelTop();
    }

}
