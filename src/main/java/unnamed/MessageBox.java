/*
 * Sizes a box for three medium-font lines with height/20 padding above and below, inset width/20
 * at each side and centred vertically on the screen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MessageBox extends SvgSprite {

    public MessageBox(MenuLayout menuLayout) {
        super();
        
        gravity = Graphics.TOP | Graphics.LEFT;
        
        height = (MenuLayout.getMediumFont().getHeight() * 3) + ((Futu.Screen.height / 20) << 1);
        width = Futu.Screen.width - ((Futu.Screen.width / 20) << 1);
        
        marginLeft = (Futu.Screen.width / 20);
        // On a 320-high screen with a 60-pixel box, the top is 160 minus 30, so 130.
        marginTop = (Futu.Screen.height / 2) - (height / 2);
    }

}
