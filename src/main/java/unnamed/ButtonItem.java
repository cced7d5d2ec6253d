/*
 * Builds a sprite sized to the LayoutMetrics lifeline dimensions with no margins, and fetches the
 * blue button SVG at that size only while LayoutMetrics reports the answer as not yet shown.
 */
package unnamed;

import Alritix.AlritixMIDlet;

public final class ButtonItem extends SvgSprite {

    public ButtonItem(LayoutMetrics layout, boolean preload) {
        super();

        height = LayoutMetrics.getLifelineHeight();
        width = LayoutMetrics.getLifelineWidth();

        hidden = false;
        marginLeft = 0;
        marginTop = 0;

        // Only preload the SVG data while hidden
        if (hidden) {
            String svg = "/svg/button_rect_blue.svg";
            AlritixMIDlet.game.cacheImage(svg, width, LayoutMetrics.getLifelineHeight(), width,
                    LayoutMetrics.getLifelineHeight(), (byte)3, true);
            return;
        }

        if (!LayoutMetrics.isAnswerShown()) {
            String svg = "/svg/button_rect_blue.svg";
            image = AlritixMIDlet.game.getImage(svg, width, LayoutMetrics.getLifelineHeight(), width,
                    LayoutMetrics.getLifelineHeight(), (byte)3, true);
            // Setting the shared flag right after loading makes later instances skip the load
            // while it stays set, leaving image as the SvgSprite constructor left it.
            LayoutMetrics.markAnswerShown(true);
        }
    }

}
