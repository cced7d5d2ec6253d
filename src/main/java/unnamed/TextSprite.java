/*
 * Layout element carrying text, colour, font and an alignment byte.
 */
package unnamed;

import javax.microedition.lcdui.Font;

public class TextSprite extends LayoutBase {
	public byte align;
	public String text;
	public int color;
	public Font font;
}
