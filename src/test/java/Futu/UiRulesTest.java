/*
 * Drives the screen widgets directly, with no display behind them. A bare ScreenBase subclass
 * holds MenuButton, DialogBox and ScrollList items, keys and taps go through its handleKey and
 * handlePointer, and a Recorder listener keeps the TextStyle command that a fire or softkey
 * delivered. Each test builds its items on box() layouts, feeds keys or taps, and checks the
 * focused and selected flags or the recorded command. The key codes and the menu bar are static
 * state shared by all screens, so keypad() resets them before every test.
 */
package Futu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import unnamed.LayoutBase;
import unnamed.ScreenBase;
import unnamed.TextSprite;

/**
 * The rules the screens rest on: focus moving over the items, a dialog that keeps the keys, list
 * scrolling limits and the answer grid skipping removed cells.
 */
@RunWith(harness.EmuRunner.class)
public class UiRulesTest {

    /**
     * The only key codes the tests feed; keypad() copies them into Screen's static key fields
     * before Screen.derive() runs, and the tests also use Screen.keyNext and keyPrevious after
     * that.
     */
    private static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;

    /** A screen whose items are the given widgets, driven through ScreenBase.handleKey. */
    static final class TestScreen extends ScreenBase {
        /**
         * Built with null arguments, so no MIDlet or canvas is involved; the item list starts
         * empty and is filled only through add.
         */
        TestScreen() {
            super(null);
            initialize(null);
        }

        /**
         * Left empty, because each test adds its items by hand.
         */
        public void enter() {
        }

        /**
         * The order of adding is the order the focus follows with keyNext and keyPrevious, as the
         * first test checks.
         */
        void add(Object item) {
            items.addElement(item);
        }

        /**
         * Goes through handleKey as a real key press would, so focus moving, dialog capture and
         * softkey passing all run.
         */
        void key(int code) {
            handleKey(code);
        }

        /**
         * The same for a pointer press at absolute x and y.
         */
        void tap(int x, int y) {
            handlePointer(x, y);
        }
    }

    /** Records the last command it was given. */
    static final class Recorder implements ChangeListener {
        /**
         * Null until the first onChange; each later command overwrites it.
         */
        TextStyle last;

        public void onChange(TextStyle command) {
            last = command;
        }
    }

    /**
     * JUnit makes a new test instance for each test method, so every test starts with an empty
     * recorder.
     */
    private final Recorder recorder = new Recorder();

    /**
     * Only position and size are set; marginLeft and marginTop act as x and y for the taps below,
     * e.g. the grid placed at y 200 is hit at 200 + 95.
     */
    private static LayoutBase box(final int x, final int y, final int w, final int h) {
        LayoutBase box = new LayoutBase() {
        };
        box.marginLeft = x;
        box.marginTop = y;
        box.width = w;
        box.height = h;
        return box;
    }

    /**
     * A 10x10 button at the origin; firing it passes the command to the shared recorder.
     */
    private MenuButton button(TextStyle command) {
        MenuButton button = new MenuButton(box(0, 0, 10, 10));
        button.setCommand(command, recorder);
        return button;
    }

    /**
     * Runs before each test: the five key codes, no pointer and rimNoTouch off, then derive again,
     * and no menu bar left over from an earlier test. barKeysStartFromNothingHighlighted turns
     * rimNoTouch on itself, so without this reset the later tests would inherit it.
     */
    @Before
    public void keypad() {
        Screen.keyUp = UP;
        Screen.keyDown = DOWN;
        Screen.keyLeft = LEFT;
        Screen.keyRight = RIGHT;
        Screen.keyFire = FIRE;
        Screen.hasPointer = false;
        Screen.rimNoTouch = false;
        Screen.derive();
        ScreenBase.menuBar = null;
    }

    /**
     * Four buttons with the third marked selected; from the first, keyNext goes 0 to 1, then to 3
     * past the selected 2, then wraps to 0, and keyPrevious wraps back to 3.
     */
    @Test
    public void focusMovesOverButtonsWrapsRoundAndSkipsHiddenOnes() {
        TestScreen screen = new TestScreen();
        TextStyle[] commands = { new TextStyle(), new TextStyle(), new TextStyle(), new TextStyle() };
        MenuButton[] buttons = new MenuButton[4];
        for (int i = 0; i < 4; i++) {
            screen.add(buttons[i] = button(commands[i]));
        }
        // A selected button is passed over by the focus, as the second keyNext shows.
        buttons[2].selected = true;
        screen.focusItem(buttons[0]);

        screen.key(Screen.keyNext);
        assertTrue(buttons[1].focused);
        assertFalse(buttons[0].focused);
        screen.key(Screen.keyNext);
        assertTrue("the hidden button is skipped", buttons[3].focused);
        screen.key(Screen.keyNext);
        assertTrue("wraps round to the first", buttons[0].focused);
        screen.key(Screen.keyPrevious);
        assertTrue("wraps round to the last", buttons[3].focused);

        // FIRE reaches the command of the focused button, here the fourth.
        screen.key(FIRE);
        assertSame(commands[3], recorder.last);
    }

    /**
     * A shown dialog keeps keyNext and keyPrevious from the screen's buttons, yet the key -7 still
     * reaches the shared bar; activate hides the dialog and gives the focus back to the item that
     * held it.
     */
    @Test
    public void dialogKeepsKeysButPassesSoftkeysToTheBar() {
        TestScreen screen = new TestScreen();
        MenuButton first = button(new TextStyle());
        MenuButton second = button(new TextStyle());
        screen.add(first);
        screen.add(second);

        // A 240x20 bar at y 300 with three 80-wide keys: YES on the left, no middle label, NO on
        // the right.
        ChoiceMenu bar = new ChoiceMenu(box(0, 300, 240, 20), (byte) 0);
        MenuButton[] keys = new MenuButton[3];
        for (int i = 0; i < 3; i++) {
            keys[i] = new MenuButton(box(0, 0, 80, 20));
            keys[i].setIcons(new TextSprite(), new TextSprite());
        }
        bar.setButtons(keys[0], keys[1], keys[2]);
        TextStyle yes = new TextStyle(), no = new TextStyle();
        bar.setLabels("YES", null, "NO", yes, null, no, -1);
        bar.setListener(recorder);
        ScreenBase.menuBar = bar;

        DialogBox dialog = new DialogBox(box(10, 100, 220, 80), true);
        screen.add(dialog);
        screen.pointerHandler = dialog;
        screen.focusItem(first);

        // deactivate shows the dialog; here selected is false while it is shown and true while it
        // is hidden.
        screen.deactivate();
        assertFalse("the dialog is shown", dialog.selected);
        screen.key(Screen.keyNext);
        screen.key(Screen.keyPrevious);
        assertFalse(first.focused);
        assertFalse(second.focused);
        assertTrue(dialog.focused);

        // -7 passes through the dialog to the bar and fires NO, the command set for the right key.
        screen.key(-7);
        assertSame(no, recorder.last);

        // Once hidden, the dialog is skipped: keyNext wraps from the second button straight to the
        // first.
        screen.activate();
        assertTrue("the dialog is hidden again", dialog.selected);
        assertTrue("the focus is back where it was", first.focused);
        screen.key(Screen.keyNext);
        assertTrue(second.focused);
        screen.key(Screen.keyNext);
        assertTrue("the hidden dialog takes no focus", first.focused);
    }

    /** A bar at the bottom of a 240x320 screen with YES on the left key and NO on the right. */
    private ChoiceMenu yesNoBar(MenuButton[] keys, TextStyle yes, TextStyle no) {
        // Fresh keys are written into the caller's array, so the test can check their focused
        // flags afterwards.
        ChoiceMenu bar = new ChoiceMenu(box(0, 300, 240, 20), (byte) 0);
        for (int i = 0; i < 3; i++) {
            keys[i] = new MenuButton(box(0, 0, 80, 20));
            keys[i].setIcons(new TextSprite(), new TextSprite());
        }
        bar.setButtons(keys[0], keys[1], keys[2]);
        bar.setLabels("YES", null, "NO", yes, null, no, -1);
        bar.setListener(recorder);
        return bar;
    }

    /**
     * With rimNoTouch on, the bar takes DOWN and UP itself (handleKey returns 1): DOWN with
     * nothing highlighted goes to the first key, and UP, after setLabels is called again, goes to
     * the last key and leaves the first unfocused.
     */
    @Test
    public void barKeysStartFromNothingHighlighted() {
        // Set only in this test; keypad() turns it off again for the next one.
        Screen.rimNoTouch = true;
        Screen.derive();
        MenuButton[] keys = new MenuButton[3];
        ChoiceMenu bar = yesNoBar(keys, new TextStyle(), new TextStyle());
        assertEquals(1, bar.handleKey(Screen.KEY_DOWN));
        assertTrue("down from nothing highlights the first key", keys[0].focused);
        bar.setLabels("YES", null, "NO", new TextStyle(), null, new TextStyle(), -1);
        assertEquals(1, bar.handleKey(Screen.KEY_UP));
        assertTrue("up from nothing highlights the last key", keys[2].focused);
        assertFalse(keys[0].focused);
    }

    /**
     * A tap on the bar's right key leaves the bar holding the keys, so keyNext does not move the
     * screen's focus away and -7 fires NO.
     */
    @Test
    public void keysAfterATapOnTheBarReachTheBar() {
        TestScreen screen = new TestScreen();
        screen.add(button(new TextStyle()));
        screen.add(button(new TextStyle()));
        MenuButton[] keys = new MenuButton[3];
        TextStyle no = new TextStyle();
        ScreenBase.menuBar = yesNoBar(keys, new TextStyle(), no);

        // y 310 lies within the bar's rows 300 to 320, and x 200 falls in the last 80-wide third
        // of the 240-wide bar, so the right key takes the focus.
        screen.tap(200, 310);
        assertTrue(keys[2].focused);
        screen.key(Screen.keyNext);
        screen.key(-7);
        assertSame(no, recorder.last);
    }

    /**
     * A dialog that is the first item takes the focus on deactivate; activate must hand it back to
     * the button and clear it from the dialog, so that only one item holds the focus.
     */
    @Test
    public void activateTakesTheFocusFromADialogThatIsTheFirstItem() {
        TestScreen screen = new TestScreen();
        DialogBox dialog = new DialogBox(box(10, 100, 220, 80), true);
        MenuButton button = button(new TextStyle());
        screen.add(dialog);
        screen.add(button);
        screen.pointerHandler = dialog;
        screen.focusItem(button);

        screen.deactivate();
        assertTrue(dialog.focused);
        screen.activate();
        assertTrue(button.focused);
        assertFalse("only the restored item holds the focus", dialog.focused);
    }

    /**
     * Four 40-high panels give 160 of content in a list area of 100, so the offset can run from 0
     * to 60. Each DOWN moves it 0, 30, 60, and a further DOWN passes the focus on to the next
     * item. The arrow buttons' focused flags show which way can still scroll.
     */
    @Test
    public void listScrollsWithinItsContentThenLetsTheFocusMoveOn() {
        TestScreen screen = new TestScreen();
        ScrollList list = new ScrollList(box(0, 40, 240, 100), 30);
        MenuButton up = new MenuButton(box(0, 0, 16, 16));
        MenuButton down = new MenuButton(box(0, 0, 16, 16));
        list.setScrollBars(up, down);
        for (int i = 0; i < 4; i++) {
            list.addItem(new Panel(box(0, i * 40, 240, 40)));
        }
        MenuButton next = button(new TextStyle());
        screen.add(list);
        screen.add(next);
        screen.focusItem(list);

        assertFalse("at the top", up.focused);
        assertTrue(down.focused);
        // At offset 0 the list does not take UP (it returns 0), so the screen would be free to
        // move the focus instead.
        assertEquals(0, list.handleKey(Screen.keyUp));

        screen.key(Screen.keyDown);
        assertTrue(up.focused);
        screen.key(Screen.keyDown);
        assertFalse("content 160 in an area of 100 ends at offset 60", down.focused);
        assertTrue(list.focused);

        screen.key(Screen.keyDown);
        assertTrue("at the end the key moves the focus on", next.focused);
        assertFalse(list.focused);

        // (235, 45) lies at the right edge, 5 below the list's top at y 40, where the up arrow is
        // hit; two taps take the offset from 60 back to 0, so the up arrow ends unfocused.
        assertTrue("a tap on the up arrow scrolls up", list.handlePointer(235, 45));
        assertTrue(down.focused);
        list.handlePointer(235, 45);
        assertFalse(up.focused);
    }

    /**
     * Seven cells, two to a row (cell i in column i % 2, row i / 2), with cells 2, 3 and 4 marked
     * selected and so removed. From cell 0, DOWN passes over 2 and 4 to 6. From 6, UP passes over
     * 4 and 2 back to 0, RIGHT goes to 1, and DOWN from 1 passes over 3 to 5.
     */
    @Test
    public void gridFocusSkipsRemovedCellsAndFiresTheFocusedCell() {
        Vector cells = new Vector();
        TextStyle[] commands = new TextStyle[7];
        for (int i = 0; i < 7; i++) {
            Panel cell = new Panel(box((i % 2) * 120, (i / 2) * 30, 120, 30));
            cell.setListeners(commands[i] = new TextStyle(), recorder);
            cells.addElement(cell);
        }
        ((Panel) cells.elementAt(2)).selected = true;
        ((Panel) cells.elementAt(4)).selected = true;
        ((Panel) cells.elementAt(3)).selected = true;
        // Cell boxes are relative to the grid at y 200, so the pointer checks add 200 to a cell's
        // y.
        MenuGrid grid = new MenuGrid(box(0, 200, 240, 120), 2, -1);
        grid.setItems(cells);
        grid.setFocusIndex(0);

        assertEquals(1, grid.handleKey(DOWN));
        grid.handleKey(FIRE);
        assertSame("two removed answers are skipped", commands[6], recorder.last);
        assertEquals("nothing below the last row", 0, grid.handleKey(DOWN));
        assertEquals("nothing right of the last answer", 0, grid.handleKey(RIGHT));

        grid.handleKey(UP);
        grid.handleKey(RIGHT);
        grid.handleKey(FIRE);
        assertSame(commands[1], recorder.last);
        assertEquals(1, grid.handleKey(DOWN));
        grid.handleKey(FIRE);
        assertSame("the used lifeline is skipped", commands[5], recorder.last);

        // 295 - 200 = 95 falls in the fourth row (90 to 120) and x 10 in the left column: cell 6.
        // Further down, 235 - 200 = 35 falls in the second row: cell 2, which is removed, so that
        // tap is not taken.
        assertTrue(grid.handlePointer(10, 200 + 95));
        grid.handleKey(FIRE);
        assertSame(commands[6], recorder.last);
        assertFalse("a removed cell is not hit", grid.handlePointer(10, 200 + 35));
    }
}
