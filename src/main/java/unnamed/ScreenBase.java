/*
 * Shared base for screens: initialize creates items, the Toggleable focus and pointer targets, and
 * drawables, the BaseWidgets painted in order. focusIndex points into items, is -1 for no focus or
 * menuBarFocusIndex when the static menuBar holds it, and lastFocusIndex keeps the previous value
 * for activate. Pointer input is tested against items, then the bar; key and fire input go to the
 * focused item first and fall back to the bar. deactivate pauses item pointer input and moves
 * focus off the items; activate restores it.
 */
package unnamed;

import Alritix.AlritixMIDlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import Futu.ChoiceMenu;
import Futu.PeriodicTask;
import Futu.DialogBox;
import Futu.Screen;

public abstract class ScreenBase {
	protected AlritixMIDlet midlet;	
	private int lastFocusIndex = -1;
	private int focusIndex = -1;
	protected Vector items;
	protected Vector drawables;
	public static ChoiceMenu menuBar;
	// focus index used while the menu bar holds the focus
	private static int menuBarFocusIndex = Integer.MAX_VALUE;
	private boolean paused;
	public DialogBox pointerHandler;
	public PeriodicTask keyHandler;

	public ScreenBase(AlritixMIDlet midlet) {
		this.midlet = midlet;
	}
	
	public void initialize(Object argument) {
		items = new Vector();
		drawables = new Vector();
	}
	
	public abstract void enter();
	
	/**
	 * Drops both vectors, so initialize must run again before any other method touches them.
	 */
	protected void reset(){
		drawables.removeAllElements();
		drawables = null;
		items.removeAllElements();
		items = null;
		pointerHandler = null;
		keyHandler = null;
	}
	
	public final void activateAll() {
		for (int i = 0; i < drawables.size(); i++) {
			((BaseWidget) drawables.elementAt(i)).show(true);
		}
		// A menu bar that is not inline is painted apart from drawables, so it is shown here too.
		if (menuBar != null) {
			menuBar.show(true);
		}
	}
	
	protected final void paintItems(Graphics g) {
		for (int i = 0; i < drawables.size(); i++) {
			((BaseWidget) drawables.elementAt(i)).paint(g);
		}
		
		if (!Screen.menuBarInline && menuBar != null) {
			menuBar.paint(g);
		}
	}

	protected final void handlePointer(int x, int y) {
		Toggleable item;

		// While paused only the menu bar is tested; otherwise the first visible item that claims
		// the point becomes focusIndex and the old item or bar loses focus.
		if (!paused) {
			int size = items.size();
			for (int i = 0; i < size; i++) {
				item = (Toggleable) items.elementAt(i);
				if (!item.isHidden() && item.handlePointer(x, y)) {
					if (focusIndex != i) {
						lastFocusIndex = focusIndex;
						focusIndex = i;
						if (lastFocusIndex == menuBarFocusIndex) {
							menuBar.setFocused(false);
						} else if (lastFocusIndex != -1) {
							((Toggleable) items.elementAt(lastFocusIndex))
							.setFocused(false);
						}
					}
					return;
				}
			}
		}
		
		// The bar is tested after items even when paused, so its soft keys work while items are
		// paused.
		if (menuBar != null && menuBar.handlePointer(x, y)) {
			if (focusIndex != -1 && items.size() - 1 >= focusIndex) {
				((Toggleable) items.elementAt(focusIndex)).setFocused(false);
			}
			focusIndex = menuBarFocusIndex;
			return;
		}
	
		// A miss clears focus; for the bar, focusIndex is Integer.MAX_VALUE, which fails the size
		// check and reaches the else branch.
		if (focusIndex != -1 && items.size() - 1 >= focusIndex) {
			((Toggleable) items.elementAt(focusIndex)).setFocused(false);
		}else if(focusIndex == menuBarFocusIndex){
			menuBar.setFocused(false);
		}
		lastFocusIndex = focusIndex = -1;
	}

	protected final void handleFire() {
		if (focusIndex == menuBarFocusIndex) {
			menuBar.handleKey(Screen.fireKey);
		} else if (focusIndex != -1 && items.size() - 1 >= focusIndex) {
			((Toggleable) items.elementAt(focusIndex)).handleKey(Screen.fireKey);
		}
	}

	public final void releaseFire() {
		if (focusIndex == menuBarFocusIndex) {
			menuBar.setFocused(false);
		} else if (focusIndex != -1 && items.size() - 1 >= focusIndex) {
			((Toggleable) items.elementAt(focusIndex)).setFocused(false);
		}
	}

	/**
	 * Focused item gets the key first; 0 means unhandled, then keyNext or keyPrevious move focus,
	 * wrapping round, to an item whose isHidden is false.
	 */
	protected final void handleKey(int i) {
		int next;
		int handled = 0;

		if (focusIndex != -1 && focusIndex != menuBarFocusIndex) {
			handled = ((Toggleable) items.elementAt(focusIndex)).handleKey(i);
			if (handled == 0) {
				next = focusIndex;
				if (i == Screen.keyNext) {
					int size = items.size();
					// Example with three items and focusIndex 2: next wraps 3 to 0, skips hidden
					// items and stops if it comes back to 2, leaving the key unhandled.
					do {
						next++;
						if (next > size - 1) {
							next = 0;
						}
						if (next == focusIndex) {
							break;
						}
					} while (((Toggleable) items.elementAt(next)).isHidden());
					
					// the key counts as handled only if another item could take the focus
					if (next != focusIndex) {
						handled = 1;
					}
				}

				if (i == Screen.keyPrevious) {
					int size = items.size();
					do {
						if (--next < 0) {
							next = size - 1;
						}

						if (focusIndex == next) {
							break;
						}
					} while (((Toggleable) items.elementAt(next)).isHidden());
					
					if (next != focusIndex) {
						handled = 1;
					}
				}
				
				if (focusIndex != next) {
					lastFocusIndex = focusIndex;
					focusIndex = next;

					((Toggleable) items.elementAt(lastFocusIndex)).setFocused(false);
					((Toggleable) items.elementAt(focusIndex)).setFocused(true);
				}
			}
		}

		// Unhandled fire and the raw codes -6 and -7 go to the menu bar; with no item focused
		// every key reaches this check with handled 0.
		if ((handled == 0) && ((i == -6) || (i == Screen.fireKey) || (i == -7))) {
			
			if(menuBar != null){
				menuBar.handleKey(i);
			}
		}
	}

	/**
	 * item must be a Toggleable; if it is not in items, focusIndex becomes -1 although the item is
	 * still focused.
	 */
	public final void focusItem(Object item) {
		lastFocusIndex = focusIndex;
		if(lastFocusIndex == menuBarFocusIndex){
			menuBar.setFocused(false);
		}
		else if (lastFocusIndex >= 0) {
			((Toggleable) items.elementAt(lastFocusIndex)).setFocused(false);
		}
		// Passing menuBar gives its position in items or -1, never menuBarFocusIndex.
		focusIndex = items.indexOf(item);
		((Toggleable) item).setFocused(true);
	}

	public final void activate() {
		// A locked dialog leaves everything unchanged apart from the log line.
		if (!pointerHandler.locked) {
			paused = false;
			pointerHandler.setActive(true);

			// When the bar holds focus it is only unfocused and focusIndex stays
			// menuBarFocusIndex.
			if(focusIndex == menuBarFocusIndex){
				menuBar.setFocused(false);
				return;
			}
			
			// Swaps focusIndex and lastFocusIndex: focus 0 that deactivate moved to the dialog at
			// 3 comes back to 0, with 3 kept as lastFocusIndex.
			int tempIndex = lastFocusIndex;
			if (focusIndex >= 0) {
				((Toggleable) items.elementAt(focusIndex)).setFocused(false);
			}
			lastFocusIndex = focusIndex;
			if ((items.size() > 0) && (tempIndex >= 0) && (tempIndex < items.size())) {
				focusIndex = tempIndex;
				((Toggleable) items.elementAt(focusIndex)).setFocused(true);
			} else {
				focusIndex = -1;
			}
		} else {
			System.out.println("Why are you deactiving non focused dialog?");
		}
	}

	public final void deactivate() {
		// Needs a non-null pointerHandler; focus moves to the inline menu bar or otherwise to the
		// dialog, recording the old index for activate.
		pointerHandler.setActive(false);
		paused = true;
		if (Screen.menuBarInline) {
			focusItem(menuBar);
		} else {
			focusItem(pointerHandler);
		}
		
	}
}
