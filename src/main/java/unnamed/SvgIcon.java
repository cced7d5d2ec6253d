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
		SvgIcon self = this;
		self.marginLeft = Screen.width / 30;
		self.marginTop = (ScreenLayout.rowStep / 2);
		self.width = ScreenLayout.nameBlockHeight;
		self.height = ScreenLayout.nameBlockHeight;
        
		// Indexes 0 to 4 pick 1.svg to 5.svg. Any other index leaves label as inherited.
		switch (self.iconIndex)
       	{
			case 0:
				self.label = "/svg/1.svg";
				break;
            
			case 1:
				self.label = "/svg/2.svg";
				break;
            
			case 2:
				self.label = "/svg/3.svg";
				break;
            
			case 3:
				self.label = "/svg/4.svg";
				break;
            
			case 4:
				self.label = "/svg/5.svg";
				break;
            
			default:
				break;
		}

		// The icon is square at width. Hidden icons are only preloaded and image stays unset;
		// visible ones load now.
		if (self.hidden)
		{
			AlritixMIDlet.game.cacheImage(self.label, self.width, self.width, self.width, self.width, (byte) 4, true);
		}
		else
		{
			self.image = AlritixMIDlet.game.getImage(self.label, self.width, self.width, self.width, self.width, (byte) 4, true);
		}
	}
}
