package unnamed;

import Alritix.AlritixMIDlet;

public final class MapRightButton extends SvgSprite {
    public MapRightButton(final LayoutMetrics layout, final boolean b) {
        this.hidden = false;
        this.marginLeft = 0;
        // A square filling the height left beside rowHeight and the header, like MapLeftButton.
        this.width = Futu.Screen.height - LayoutMetrics.rowHeight - Fonts.headerHeight;
        this.height = this.width;
        // hidden was set to false just above, so the getImage branch is the one that runs.
        if (this.hidden) {
            AlritixMIDlet.game.cacheImage("/svg/map_right.svg", this.width, this.height, this.width, this.height, (byte)0, true);
        }
        else {
            this.image = AlritixMIDlet.game.getImage("/svg/map_right.svg", this.width, this.height, this.width, this.height, (byte)0, true);
        }
    }
}
