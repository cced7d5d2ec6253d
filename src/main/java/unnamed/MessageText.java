/*
 * Sizes a three-line medium-font text area starting width/20 from the left and height/20 from the
 * top.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MessageText extends TextSprite {

    public MessageText(MenuLayout menuLayout) {
        super();
        
        gravity = Graphics.TOP | Graphics.LEFT;
        
        font = MenuLayout.getMediumFont();
        
        height = (font.getHeight() * 3);
        // Removes four width/20 gaps: on a 240-wide screen, 240 minus 48 gives 192.
        width = Futu.Screen.width - ((Futu.Screen.width / 20) * 4);
        
        marginLeft = (Futu.Screen.width / 20);
        marginTop = (Futu.Screen.height / 20);
    }

}
