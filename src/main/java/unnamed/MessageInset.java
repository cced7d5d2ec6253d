/*
 * Coloured inner panel of a dialog, sized for row medium-font lines plus height/20 padding, shrunk
 * by a width/120 margin on every side.
 */
package unnamed;

import Futu.Screen;

public final class MessageInset extends SvgSprite
{
	private int row;

	public MessageInset(MenuLayout layout, int row)
	{
		this.row = row;
		marginLeft = (Screen.width / 120);
		marginTop = (Screen.width / 120);
		gravity = 0x14;
		color = 0xf79433;

		// Example: 3 rows of a 20-pixel font at 240x320 give 60 + 32 - 4 = 88.
		height = row * MenuLayout.getMediumFont().getHeight() + 2 * (Screen.height / 20) - ((Screen.width / 120) << 1);
		// Example: a 240-wide screen gives margin 2 and width 240-24-4 = 212.
		width = Screen.width - 2 * (Screen.width / 20) - ((Screen.width / 120) << 1);
	}
}
