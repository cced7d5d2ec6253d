/*
 * Sprite placed at margin 0,0 with gravity 20, its image loaded from softkey_bg.svg at screen
 * width by MenuLayout.softkeyHeight.
 */
package unnamed;

import Alritix.AlritixMIDlet;

public final class SoftkeyBackground extends SvgSprite {
    public SoftkeyBackground(MenuLayout menuLayout) {
        this.marginLeft = 0;
        this.marginTop = 0;
        this.gravity = 20;
        this.image = AlritixMIDlet.game.getImage("/svg/softkey_bg.svg", Futu.Screen.width, MenuLayout.softkeyHeight, Futu.Screen.width, MenuLayout.softkeyHeight, (byte) 2, false);
    }
}
