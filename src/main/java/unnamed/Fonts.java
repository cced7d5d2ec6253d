/*
 * Monospace fonts in three sizes and a header height built from them.
 */
package unnamed;

import javax.microedition.lcdui.Font;

import Futu.Screen;

public class Fonts extends LayoutBase{
	public static final Font largeFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE);
	public static final Font mediumFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	public static final Font smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	/**
	 * Medium font when the menu bar is inline, otherwise large, plus height/200 and height/80 in
	 * integer division: a 320-pixel screen adds 1 + 4.
	 */
	public static int headerHeight = Screen.menuBarInline ? mediumFont.getHeight() + (Screen.height / 200) + (Screen.height / 80) : largeFont.getHeight() + (Screen.height / 200) + (Screen.height / 80);
}
