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
        // The panel height less height/50 above and below.
        this.height = (LayoutMetrics.getPanelHeight() - (Screen.height / 50 << 1));
        // The panel width less width/50 and the side of the corner marker (panel height - height/10).
        this.width = (LayoutMetrics.getPanelWidth() - Screen.width / 50 - (LayoutMetrics.getPanelHeight() - Screen.height / 10));
        this.marginTop = (Screen.height / 50);
    }
}
