package unnamed;

import Alritix.AlritixMIDlet;

public final class SoftkeyBackground extends SvgSprite {
    public SoftkeyBackground(MenuLayout menuLayout) {
        this.x = 0;
        this.y = 0;
        // Scaled to full screen width and the soft-key bar height.
        this.flags = 20;
        this.image = AlritixMIDlet.game.loadSvg("/svg/softkey_bg.svg", Futu.Screen.width, MenuLayout.softkeyHeight, Futu.Screen.width, MenuLayout.softkeyHeight, (byte) 2, false);
    }
}
