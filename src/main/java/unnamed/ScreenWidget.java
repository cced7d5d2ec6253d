package unnamed;

public final class ScreenWidget
        extends LayoutBase
{
    /**
     * Square widget whose side is HelpScreen.buttonSize.
     */
    public ScreenWidget(HelpScreen screen)
    {
        width = HelpScreen.buttonSize;
        height = width;
    }
}
