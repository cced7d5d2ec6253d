/*
 * Square question icon sized to AboutLayout's line height, anchored top-right.
 */
package unnamed;

import Alritix.AlritixMIDlet;

import Futu.Screen;

public final class QuestionIcon extends SvgSprite {

	public QuestionIcon(AboutLayout context, boolean mask) {		
		gravity = 24;//top-right
		hidden = false;
		height = width = AboutLayout.lineHeight;
		// Width 240, name width 100, lineHeight 20: 120 - 50 + 20 - 3 gives 87.
		marginLeft = Screen.width / 2 - Fonts.mediumFont.stringWidth(AboutLayout.aboutName) / 2 + AboutLayout.lineHeight - Screen.width / 80;
		label = "/svg/level0_question.svg";
		// hidden is set false just above, so the image is always loaded by getImage here.
		if(hidden){
			AlritixMIDlet.game.cacheImage(label,
									 		   width, width, width, width,
									 		   (byte)0, true);
		}else{
			image = AlritixMIDlet.game.getImage(label,
									 		   width, width, width, width,
									 		   (byte)0, true);
		}
	}
}
