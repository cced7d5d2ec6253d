/*
 * Sprite for the blue rectangular answer button, sized by the LayoutMetrics answer width and
 * height and loaded through the game's image cache with load type 2, the capped loader.
 */
package unnamed;

import Alritix.AlritixMIDlet;

public final class ButtonRect
        extends SvgSprite
{
    public ButtonRect(LayoutMetrics metrics, boolean flag)
    {
        hidden = false;
        marginLeft = 0;
        marginTop = 0;
        if (hidden)
        {
            AlritixMIDlet.game.cacheImage("/svg/button_rect_blue.svg", LayoutMetrics.getAnswerWidth(), LayoutMetrics.getAnswerHeight(), LayoutMetrics.getAnswerWidth(), LayoutMetrics.getAnswerHeight(), (byte) 2, true);
        }
        else
        {
            // The image is fetched only when isHintShown() is false, and markHintShown(true) is
            // called right after.
            if (!LayoutMetrics.isHintShown())
            {
                image = AlritixMIDlet.game.getImage("/svg/button_rect_blue.svg", LayoutMetrics.getAnswerWidth(), LayoutMetrics.getAnswerHeight(), LayoutMetrics.getAnswerWidth(), LayoutMetrics.getAnswerHeight(), (byte) 2, true);
                LayoutMetrics.markHintShown(true);
            }
        }
    }
}
