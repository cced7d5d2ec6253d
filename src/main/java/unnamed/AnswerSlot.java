/*
 * Describes the rectangle of one answer row inside a ScreenLayout; rows share the layout's row
 * width and height and are stacked by their index.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class AnswerSlot extends LayoutBase {
	private int index;

	// AnswerSlot
	//
	public AnswerSlot(ScreenLayout parent, int index) {
		gravity = Graphics.TOP | Graphics.LEFT;

		this.index = index;

		marginLeft = Futu.Screen.width / 30;
		width = parent.rowWidth;
		height = parent.rowStep;
		// Each row sits below index+1 spacing gaps and index earlier rows; with spacing 4 and row
		// height 30, index 2 gets 4*3 + 2*30 = 72.
		marginTop = ScreenLayout.rowSpacing * (this.index + 1) + this.index
				* height;
	}
}
