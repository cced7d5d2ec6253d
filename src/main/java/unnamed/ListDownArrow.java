package unnamed;

import Alritix.AlritixMIDlet;

import javax.microedition.lcdui.Image;

public final class ListDownArrow
        extends SvgSprite
{
    private int direction;

    public ListDownArrow(HelpLayout screen, int direction, Image image)
    {
        this.direction = direction;
        this.image = image;
        gravity = 40;
        width = HelpLayout.buttonSize;
        height = width;
        marginTop = 0;
        marginLeft = 0;
        // Without an image passed in, direction 0 loads the blue down arrow and 1 the pink one, at
        // the square button size.
        if (this.direction == 0)
        {
            if (this.image == null)
            {
                this.image = AlritixMIDlet.game.getImage("/svg/blue_arrow_down.svg", width, height, width, height, (byte) 0, true);
                return;
            }
        }
        if (this.direction == 1 && this.image == null)
        {
            this.image = AlritixMIDlet.game.getImage("/svg/pink_arrow_down.svg", width, height, width, height, (byte) 0, true);
        }
    }
}
