package unnamed;

import Futu.Screen;

/**
 * Text layout in the top area of the screen, using the caption font.
 */
public final class StatusBarLayout extends TextSprite
{
    public StatusBarLayout(LayoutMetrics metrics)
    {
        this.gravity = 20;
        this.font = LayoutMetrics.getCaptionFont();
        this.align = 0;
        this.marginLeft = (Screen.height / 50);
        // Inset by height/50 on both sides of getQuestionWidth.
        this.height = (LayoutMetrics.getQuestionWidth() - (Screen.height / 50 << 1));
        // Width is derived from getContentHeight and getQuestionWidth as named.
        this.width = (LayoutMetrics.getContentHeight() - Screen.width / 50 - (LayoutMetrics.getQuestionWidth() - Screen.height / 10));
        this.marginTop = (Screen.height / 50);
    }
}
