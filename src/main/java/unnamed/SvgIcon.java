/*
 * Sets up a square icon sprite, sized from ScreenLayout.nameBlockHeight, and picks its SVG path
 * from the icon index. A hidden icon only asks the game to cache the image, while a visible one
 * stores the fetched image.
 */
package unnamed;

import Futu.Screen;
import Alritix.AlritixMIDlet;

public final class SvgIcon extends SvgSprite
{
	private int iconIndex;

	public SvgIcon(ScreenLayout layout, int icon, boolean hidden)
	{
		this.hidden = hidden;
		gravity = 0x06;
		iconIndex = icon;
		marginLeft = Screen.width / 30;
		marginTop = (ScreenLayout.rowStep / 2);
		width = ScreenLayout.nameBlockHeight;
		height = ScreenLayout.nameBlockHeight;
        
		// Indexes 0 to 4 select /svg/1.svg to /svg/5.svg; any other index leaves label unchanged.
		switch (iconIndex)
       	{
			case 0:
				label = "/svg/1.svg";
				break;
            
			case 1:
				label = "/svg/2.svg";
				break;
            
			case 2:
				label = "/svg/3.svg";
				break;
            
			case 3:
				label = "/svg/4.svg";
				break;
            
			case 4:
				label = "/svg/5.svg";
				break;
            
			default:
				break;
		}

		if (this.hidden)
		{
			AlritixMIDlet.game.cacheImage(label, width, width, width, width, (byte) 4, true);
		}
		else
		{
			image = AlritixMIDlet.game.getImage(label, width, width, width, width, (byte) 4, true);
		}
	}
}
