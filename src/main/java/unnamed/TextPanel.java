/*
 * A text sprite with gravity 17, colour 0, empty text and the body font, two lines high. For
 * example, a 240-wide screen gives a left margin of 120 and a width of 232.
 */
package unnamed;

public final class TextPanel extends TextSprite {
   
    public TextPanel( LayoutMetrics layout )
    {
        super();
        gravity = 17;
        color = 0;
        marginLeft = Futu.Screen.width / 2;
        marginTop = Futu.Screen.height / 50;
        width = Futu.Screen.width - Futu.Screen.width / 30;
        font = LayoutMetrics.getBodyFont();
        text = "";
        height = LayoutMetrics.getBodyFont().getHeight() << 1;
    }
}
