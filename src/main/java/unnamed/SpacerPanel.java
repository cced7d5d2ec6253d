/*
 * A layout box with gravity 20 and zero margins; it never reads the LayoutMetrics argument.
 */
package unnamed;

public final class SpacerPanel extends LayoutBase {
    
    public SpacerPanel( LayoutMetrics layout )
    {
        super();
        gravity = 20;
        marginLeft = 0;
        marginTop = 0;
    }
}
