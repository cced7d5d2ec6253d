package unnamed;

public final class MenuItem
        extends TextSprite
{
    public MenuItem(ScreenLayout layout, String text)
    {
        gravity = 20;
        font = ScreenLayout.getLargeFont();
        align = 0;

        this.text = text;
        marginTop = (Futu.Screen.height / 50);
        // Division runs before the shift. At width 240 this adds 240 / 30 * 2 = 16.
        marginLeft = (ScreenLayout.nameBlockHeight + (Futu.Screen.width / 30 << 1));

        height = ScreenLayout.largeFontHeight;
        width = ScreenLayout.nameWidth;
    }
}
