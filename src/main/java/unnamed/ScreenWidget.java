package unnamed;

public final class ScreenWidget
        extends LayoutBase
{
    /**
     * Square widget whose side is HelpLayout.buttonSize.
     */
    public ScreenWidget(HelpLayout screen)
    {
        width = HelpLayout.buttonSize;
        height = width;
    }
}
