package unnamed;

import Futu.Screen;

/**
 * Help text block picked by index 0-7, with height, width and text read from HelpScreen statics.
 */
public final class StatusIconSprite extends TextSprite {
	private int iconIndex;

	public StatusIconSprite(HelpScreen context, int index) {
		iconIndex = index;
		
		gravity = 20;//top-left
		font = Fonts.smallFont;
		color = 0x000000;
		marginLeft = marginTop = 0;
		
		// An index outside 0-7 leaves height, width and text at their defaults.
		switch(iconIndex){
		case 0:
			height = HelpScreen.help1Height;
			width = HelpScreen.helpMaxWidth;
			text = HelpScreen.helpText1;
			break;
		case 1:
			height = HelpScreen.help2Height;
			width = HelpScreen.helpMaxWidth;
			text = HelpScreen.helpText2;
			break;
		case 2:
			height = HelpScreen.help3Height;
			width = HelpScreen.helpMaxWidth;
			text = HelpScreen.helpText3;
			break;
		case 3:
			height = HelpScreen.help4Height;
			width = HelpScreen.helpMaxWidth;
			text = HelpScreen.helpText4;
			break;
		case 4:
			// Indices 4-6 are indented by one text height plus a fiftieth of the width, e.g. 16 +
			// 240/50 = 20.
			marginLeft = HelpScreen.textHeight + Screen.width / 50;
			height = HelpScreen.removeIntroHeight;
			width = HelpScreen.introMaxWidth;
			text = HelpScreen.removeIntroText;
			break;
		case 5:
			marginLeft = HelpScreen.textHeight + Screen.width / 50; 
			height = HelpScreen.skipIntroHeight;
			width = HelpScreen.introMaxWidth;
			text = HelpScreen.skipIntroText;
			break;
		case 6:
			marginLeft = HelpScreen.textHeight + Screen.width / 50;
			height = HelpScreen.askIntroHeight;
			width = HelpScreen.introMaxWidth;
			text = HelpScreen.askIntroText;
			break;
		case 7:
			height = HelpScreen.help5Height;
			width = HelpScreen.helpMaxWidth;
			text = HelpScreen.helpText5;
			break;
		}
	}
}
