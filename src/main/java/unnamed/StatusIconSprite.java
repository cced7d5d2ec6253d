/*
 * Small black text anchored top-left at margin zero; only the intro entries get a left indent.
 */
package unnamed;

import Futu.Screen;

/**
 * Help text block picked by index 0-7, with height, width and text read from HelpLayout statics.
 */
public final class StatusIconSprite extends TextSprite {
	private int iconIndex;

	public StatusIconSprite(HelpLayout context, int index) {
		iconIndex = index;
		
		gravity = 20;//top-left
		font = Fonts.smallFont;
		color = 0x000000;
		marginLeft = marginTop = 0;
		
		// Indices 0-3 and 7 use helpMaxWidth, 4-6 use introMaxWidth; any other index leaves
		// height, width and text at their defaults.
		switch(iconIndex){
		case 0:
			height = HelpLayout.help1Height;
			width = HelpLayout.helpMaxWidth;
			text = HelpLayout.helpText1;
			break;
		case 1:
			height = HelpLayout.help2Height;
			width = HelpLayout.helpMaxWidth;
			text = HelpLayout.helpText2;
			break;
		case 2:
			height = HelpLayout.help3Height;
			width = HelpLayout.helpMaxWidth;
			text = HelpLayout.helpText3;
			break;
		case 3:
			height = HelpLayout.help4Height;
			width = HelpLayout.helpMaxWidth;
			text = HelpLayout.helpText4;
			break;
		case 4:
			// Indent equals textHeight plus width/50: textHeight 14 on a 240-pixel screen gives 14
			// + 4 = 18.
			marginLeft = HelpLayout.textHeight + Screen.width / 50;
			height = HelpLayout.removeIntroHeight;
			width = HelpLayout.introMaxWidth;
			text = HelpLayout.removeIntroText;
			break;
		case 5:
			marginLeft = HelpLayout.textHeight + Screen.width / 50; 
			height = HelpLayout.skipIntroHeight;
			width = HelpLayout.introMaxWidth;
			text = HelpLayout.skipIntroText;
			break;
		case 6:
			marginLeft = HelpLayout.textHeight + Screen.width / 50;
			height = HelpLayout.askIntroHeight;
			width = HelpLayout.introMaxWidth;
			text = HelpLayout.askIntroText;
			break;
		// Index 7 carries the fifth help text, so help texts are not in index order.
		case 7:
			height = HelpLayout.help5Height;
			width = HelpLayout.helpMaxWidth;
			text = HelpLayout.helpText5;
			break;
		}
	}
}
