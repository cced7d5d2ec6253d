/*
 * Full-width box below the header, two body-font lines tall plus height/50 padding above and
 * below, with top-right gravity.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TitleItem extends TextSprite {

    public TitleItem(LayoutMetrics layout) {
        super();

        gravity = Graphics.TOP | Graphics.RIGHT;

        marginLeft = 0;
        marginTop = Fonts.headerHeight;
        width = Futu.Screen.width;
        height = (LayoutMetrics.getBodyFont().getHeight() << 1) + ((Futu.Screen.height / 50) << 1);
    }

}
