/*
 * Computes the rectangle of one of eight stacked help-screen blocks. Each block starts below all
 * earlier blocks, with a gap of height/50 above each block, so a block's top is the sum of the
 * earlier block heights plus one gap per block up to and including its own.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class LevelSlot extends LayoutBase {
	private int level;

	// LevelSlot
	//
	public LevelSlot(HelpLayout parent, int level) {
		gravity = Graphics.TOP | Graphics.LEFT;

		this.level = level;

		marginLeft = Futu.Screen.width / 30;
		width = parent.helpMaxWidth;

		// With a 500-tall screen (gap 10), help1Height 40, help2Height 30 and sideMargin 20, level
		// 2 starts at 40 + 4*10 + 30 + 20 = 130. A level outside 0 to 7 leaves marginTop and
		// height unset.
		switch (this.level) {
		case 0:
			marginTop = Futu.Screen.height / 50;
			height = parent.help1Height;

			break;

		case 1:
			marginTop = parent.help1Height + (Futu.Screen.height / 50 << 1);
			// The second block also holds the icon row, so it adds the icon size (sideMargin) and
			// two more gaps to its text height.
			height = parent.help2Height + parent.sideMargin + Futu.Screen.height
					/ 50 + Futu.Screen.height / 50;

			break;

		case 2:
			marginTop = parent.help1Height + (Futu.Screen.height / 50 << 2)
					+ parent.help2Height + parent.sideMargin;
			height = parent.help3Height;

			break;

		case 3:
			marginTop = Futu.Screen.height / 50 * 5 + parent.help1Height
					+ parent.help2Height + parent.sideMargin + parent.help3Height;
			height = parent.help4Height;

			break;

		case 4:
			marginTop = Futu.Screen.height / 50 * 6 + parent.help1Height
					+ parent.help2Height + parent.sideMargin + parent.help3Height
					+ parent.help4Height;
			// Levels 4 to 6 take the larger of the line height and their intro text height, so a
			// short intro still reserves a full line, and later offsets repeat the same maxima to
			// stay aligned.
			height = Math.max(parent.textHeight, parent.removeIntroHeight);

			break;

		case 5:
			marginTop = Futu.Screen.height / 50 * 7 + parent.help1Height
					+ parent.help2Height + parent.sideMargin + parent.help3Height
					+ parent.help4Height + Math.max(parent.textHeight, parent.removeIntroHeight);
			height = Math.max(parent.textHeight, parent.skipIntroHeight);

			break;

		case 6:
			marginTop = parent.help1Height + (Futu.Screen.height / 50 << 3)
					+ parent.help2Height + parent.sideMargin + parent.help3Height
					+ parent.help4Height + Math.max(parent.textHeight, parent.removeIntroHeight)
					+ Math.max(parent.textHeight, parent.skipIntroHeight);
			height = Math.max(parent.textHeight, parent.askIntroHeight);

			break;

		case 7:
			marginTop = Futu.Screen.height / 50 * 9 + parent.help1Height
					+ parent.help2Height + parent.sideMargin + parent.help3Height
					+ parent.help4Height + Math.max(parent.textHeight, parent.removeIntroHeight)
					+ Math.max(parent.textHeight, parent.skipIntroHeight)
					+ Math.max(parent.textHeight, parent.askIntroHeight);
			height = parent.help5Height;

			break;
		}
	}
}
