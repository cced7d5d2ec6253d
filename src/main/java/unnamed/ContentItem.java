/*
 * Places black caption-font text inside the panel, inset by width/30 at the sides and height/50 at
 * the top and bottom.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ContentItem extends TextSprite {

    public ContentItem(LayoutMetrics layout) {
        super();

        gravity = Graphics.TOP | Graphics.LEFT;

        font = LayoutMetrics.getCaptionFont();
        color = 0x000000;
        marginLeft = Futu.Screen.width / 30;
        // Doubling the gaps keeps the text inside the panel: on a 320-high screen the height is
        // panel height minus 12.
        height = LayoutMetrics.getPanelHeight() - ((Futu.Screen.height / 50) << 1);
        width = LayoutMetrics.getPanelWidth() - ((Futu.Screen.width / 30) << 1);
        marginTop = (Futu.Screen.height / 50);
    }

}
