/*
 * Fills the screen width below the header band, with height equal to the screen minus the header
 * and one rowHeight.
 */
package unnamed;

public final class FooterItem extends LayoutBase {

    public FooterItem(LayoutMetrics layout) {
        super();

        marginLeft = 0;
        marginTop = Fonts.headerHeight;
        width = Futu.Screen.width;
        height = Futu.Screen.height - LayoutMetrics.rowHeight - Fonts.headerHeight;
    }

}
