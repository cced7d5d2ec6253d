/*
 * Places title-font text coloured 0x336699 at the title line; HCENTER gravity makes marginLeft,
 * the dialog centre, the text's horizontal midpoint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ProgressItem extends TextSprite {

    public ProgressItem(LayoutMetrics layout) {
        super();

        gravity = Graphics.TOP | Graphics.HCENTER;

        font = LayoutMetrics.getTitleFont();
        color = 0x336699;
        marginLeft = LayoutMetrics.getDialogCentre();
        marginTop = LayoutMetrics.getTitleLineY();
    }

}
