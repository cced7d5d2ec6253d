package unnamed;

import Futu.Screen;

/**
 * White outer frame of a dialog, lines medium-font lines tall plus height/20 above and below;
 * MessageInset is its inner inset.
 */
public final class MessageFrame extends SvgSprite
{
	public MessageFrame(MenuLayout layout, int lines)
	{
		marginLeft = 0;
		marginTop = 0;
		gravity = 0x14;
		color = 0xffffff;
		height = lines * MenuLayout.getMediumFont().getHeight() + 2 * (Screen.height / 20);
		width = Screen.width - 2 * (Screen.width / 20);
	}
}
