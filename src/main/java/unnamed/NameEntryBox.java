/*
 * Text box that collects a highscore name and hands it to a HighscoreScreen through insertScore.
 * show saves the current Displayable before displaying the box, and hide puts that saved one back,
 * so show must come first.
 */
package unnamed;

import Alritix.AlritixMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public final class NameEntryBox extends TextBox implements CommandListener{
	private AlritixMIDlet midlet;
	private Displayable previousDisplayable;
	private HighscoreScreen callback;

	private static Command okCommand = new Command(Localization.translate("OK"), Command.OK, 0);
	private static Command cancelCommand = new Command(Localization.translate("CANCEL"), Command.CANCEL, 0);

	public NameEntryBox(AlritixMIDlet midlet, HighscoreScreen callback,
						int dummy) {
		// Starts empty, accepts at most 10 characters and turns off predictive input.
		super(Localization.translate("NAME_TO_HIGHSCORE"), "", 10, TextField.NON_PREDICTIVE);
		
		this.midlet = midlet;
		this.callback = callback;
		
		setCommandListener(this);
		addCommand(okCommand);
		addCommand(cancelCommand);
	}
	
	/**
	 * Cancel reports an empty name, OK the typed text; neither path hides the box.
	 */
	public final void commandAction(Command command, Displayable box) {
		if(command == cancelCommand) {
			callback.insertScore("");
		}else if(command == okCommand) {
			callback.insertScore(getString());
		}		
	}

	public final void show() {
		previousDisplayable = Display.getDisplay(midlet).getCurrent();
		Display.getDisplay(midlet).setCurrent(this);
	}
	
	public final void hide() {
		Display.getDisplay(midlet).setCurrent(previousDisplayable);
	}
}
