/*
 * Shows the given name in the large font, centred horizontally on the screen and vertically within
 * the header band.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextItem extends TextSprite {
    
    public TextItem(AboutLayout aboutScreen, String name) {
        super();
        
        gravity = Graphics.TOP | Graphics.HCENTER;
        
        font = Fonts.largeFont;
        color = 0x000000;
        width = Futu.Screen.width;
        height = font.getHeight();
        text = name;
        
        marginLeft = Futu.Screen.width / 2;
        // Centres one line in the header: a header of 40 and a font of 20 give a top of 10.
        marginTop = (Fonts.headerHeight - height) / 2;
    }
    
}
