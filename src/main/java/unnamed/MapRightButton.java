package unnamed;

import Alritix.AlritixMIDlet;

public final class MapRightButton extends SvgSprite {
    public MapRightButton(final Layout layout, final boolean b) {
        this.disabled = false;
        this.state = 0;
        // Square button placed at the same offset on both axes. For example, size 240, margin 8
        // and header 32 give x = y = 200.
        this.x = Futu.Screen.size - Layout.margin - Fonts.headerHeight;
        this.y = this.x;
        // disabled was set to false just above, so the loadSvg branch is the one that runs.
        if (this.disabled) {
            AlritixMIDlet.game.preloadSvg("/svg/map_right.svg", this.x, this.y, this.x, this.y, (byte)0, true);
        }
        else {
            this.image = AlritixMIDlet.game.loadSvg("/svg/map_right.svg", this.x, this.y, this.x, this.y, (byte)0, true);
        }
    }
}
