/*
 * A sprite as wide as the screen and as tall as the screen minus the softkey bar.
 */
package unnamed;

public final class ColorBanner extends SvgSprite {
  public ColorBanner(MenuLayout layout) {
  	marginLeft = 0;
  	marginTop = 0;
  	gravity = 20;
  	color = 0xc2e7f2;
	width = Futu.Screen.width;
	height = Futu.Screen.height-MenuLayout.softkeyHeight;
  }
}
