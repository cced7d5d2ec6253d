/*
 * Layout box carrying an image, a resource path, a colour and a hidden flag.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class SvgSprite extends LayoutBase {

	public Image image;
	public String label;
	public int color;
	public boolean hidden;

}
