package unnamed;

import javax.microedition.lcdui.Graphics;

public final class CenterLabelItem extends SvgSprite {

    public CenterLabelItem(MenuLayout menuLayout) {
        super();
        
        gravity = Graphics.TOP | Graphics.LEFT;
        
        // Three medium-font lines plus height/20 padding above and below.
        height = (MenuLayout.getMediumFont().getHeight() * 3) + ((Futu.screen.height / 20) << 1);
        width = Futu.screen.width - ((Futu.screen.width / 20) << 1);
        
        marginLeft = (Futu.screen.width / 20);
        // Places the item's vertical centre at the screen's centre.
        marginTop = (Futu.screen.height / 2) - (height / 2);
    }

}
