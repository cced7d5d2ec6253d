package unnamed;

import Futu.Screen;

/**
 * Full-width layout placed above the bottom row of the screen.
 */
public final class ToolbarLayout extends TextSprite
{
    public ToolbarLayout(LayoutMetrics metrics)
    {
        this.gravity = 24;
        this.marginLeft = 0;
        this.width = Screen.width;
        // Two body-font lines plus twice height/50 of padding.
        this.height = (LayoutMetrics.getBodyFont().getHeight() << 1) + (Screen.height / 50 << 1);
        // Places the bottom edge exactly one row height above the screen bottom.
        this.marginTop = Screen.height - LayoutMetrics.rowHeight - this.height;
    }
}
