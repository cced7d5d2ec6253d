/*
 * Runs the whole program on the emulated touch device through harness.Emu. start() clears the
 * screen that an earlier pauseApp saved, starts the MIDlet and waits for GameView to show the main
 * menu. Taps go to the display as a press and a release, softkeys are tapped at positions worked
 * out from the shared ScreenBase.menuBar, and the results are read from private fields by
 * reflection through get(). waitFor polls until a check holds. quit(), run after each test and
 * also called within tests, stops the canvas and joins the MIDlet's load thread; the record store
 * and static fields such as AlritixMIDlet.firstStart carry over from one start to the next.
 */
package e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.microemu.DisplayAccess;

import Alritix.AlritixMIDlet;
import Alritix.RecordStoreHelper;
import Futu.ChoiceMenu;
import Futu.MenuButton;
import Futu.Screen;
import harness.Emu;
import unnamed.GameView;
import unnamed.HighscoreScreen;
import unnamed.LayoutBase;
import unnamed.Localization;
import unnamed.AboutScreen;
import unnamed.MainMenuScreen;
import unnamed.HelpScreen;
import unnamed.MontyHallScreen;
import unnamed.NameEntryBox;
import unnamed.ScreenBase;

/**
 * The program end to end, as a user of the emulated touch device runs it: the MIDlet starts as
 * MicroEmulator starts it, taps reach GameView through the display, and the results are read from
 * the program's state (the current screen, the softkeys, the record store, the texts).
 */
@RunWith(harness.EmuRunner.class)
public class ProgramTest {
    /**
     * The MIDlet of the latest start(), used to reach its display and emulator access.
     */
    private AlritixMIDlet midlet;

    /**
     * The canvas of the latest start(); quit() sets it to null, which tells a later quit() there
     * is nothing to stop.
     */
    private GameView canvas;

    @Test(timeout = 120000)
    public void startReachesTheMenuAndWritesTheSizeRecordOnce() throws Exception {
        // With no stores left, this run is a first start. quit() followed by start() then plays a
        // second run of the program on the same stores, which must see firstStart false.
        Emu.clearRecordStores();
        start();
        assertTrue(AlritixMIDlet.firstStart);
        assertEquals("true", RecordStoreHelper.readFirstRecord("240x320"));
        quit();
        start();
        assertFalse(AlritixMIDlet.firstStart);
    }

    @Test(timeout = 120000)
    public void eachMenuEntryOpensItsScreenAndBackReturns() throws Exception {
        start();
        tap(button("highscoreButton"));
        waitForScreen(HighscoreScreen.class);
        softkey(false);
        waitForScreen(MainMenuScreen.class);
        tap(button("helpButton"));
        waitForScreen(HelpScreen.class);
        softkey(false);
        waitForScreen(MainMenuScreen.class);
        // On the main menu the left softkey opens the About screen, and the right one leads back
        // from each screen.
        softkey(true);
        waitForScreen(AboutScreen.class);
        softkey(false);
        waitForScreen(MainMenuScreen.class);
        // the game screen is left through its EXIT softkey and YES
        tap(button("montyHallButton"));
        final MontyHallScreen game = (MontyHallScreen) waitForScreen(MontyHallScreen.class);
        // Waits until the game screen has put its exitCommand on the right softkey; a tap any
        // sooner could still hit the bar of the screen before.
        waitForTarget(get(game, "exitCommand"));
        // EXIT turns the right softkey into noCommand (the confirmation), so the left softkey,
        // YES, then leads back to the menu.
        softkey(false);
        waitForTarget(get(game, "noCommand"));
        softkey(true);
        waitForScreen(MainMenuScreen.class);
    }

    @Test(timeout = 120000)
    public void exitThenNoKeepsTheMenuAndYesEndsTheMidlet() throws Exception {
        ScreenBase menu = start();
        // On the menu the right softkey asks for confirmation: cancelExitCommand goes on the right
        // key and the dialog is shown (selected false) with the EXIT_CONFIRMATION text.
        softkey(false);
        waitForTarget(get(menu, "cancelExitCommand"));
        assertFalse(menu.pointerHandler.selected);
        assertEquals(Localization.translate("EXIT_CONFIRMATION"), text(get(get(menu.pointerHandler, "text"), "style")));
        // A second tap on the right key (NO) puts exitRequestCommand back, hides the dialog and
        // leaves the same menu running.
        softkey(false);
        waitForTarget(get(menu, "exitRequestCommand"));
        assertTrue("the dialog is hidden", menu.pointerHandler.selected);
        assertSame(menu, screen());
        assertTrue(flag("running"));
        // a tap on a menu entry works again
        tap(button("helpButton"));
        waitForScreen(HelpScreen.class);
        softkey(false);
        menu = waitForScreen(MainMenuScreen.class);

        softkey(false);
        waitForTarget(get(menu, "cancelExitCommand"));
        // YES ends the program: the load thread stops, running turns false and destroyApp leaves
        // AlritixMIDlet.game null.
        softkey(true);
        Thread thread = (Thread) get(AlritixMIDlet.class, "loadThread");
        thread.join(5000);
        assertFalse("the MIDlet's thread ended", thread.isAlive());
        assertFalse(flag("running"));
        assertEquals("destroyApp closed the image cache", null, AlritixMIDlet.game);
    }

    @Test(timeout = 120000)
    public void theHighscoreEntryStoresTheNameAndScore() throws Exception {
        start();
        // as MontyHallScreen does after a qualifying round
        assertTrue(HighscoreScreen.qualifiesForHighscore(5000));
        canvas.setNextScreen(new HighscoreScreen(midlet, 5000, 6));
        final Display display = Display.getDisplay(midlet);
        // The name entry is a separate Displayable, not a screen of the canvas, so the test waits
        // for the display's current item to change.
        waitFor("the name entry", new Check() {
            public boolean done() {
                return display.getCurrent() instanceof NameEntryBox;
            }
        });
        NameEntryBox box = (NameEntryBox) display.getCurrent();
        box.setString("Tester");
        // Fires the box's okCommand through the emulator's display access, as a press of OK would.
        Emu.access(midlet).getDisplayAccess().commandAction((Command) get(NameEntryBox.class, "okCommand"), box);
        waitFor("the table", new Check() {
            public boolean done() {
                return display.getCurrent() == canvas;
            }
        });
        // Opened with false, so the store must already exist; it is closed once the record bytes
        // have been read.
        RecordStore store = RecordStore.openRecordStore("highscore", false);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
        store.closeRecordStore();
        int last = Integer.MAX_VALUE;
        String row = null;
        // The record holds five rows of name (UTF), score and multiplier, with scores descending.
        for (int i = 0; i < 5; i++) {
            String name = in.readUTF();
            int score = in.readInt();
            int multiplier = in.readInt();
            assertTrue("sorted", score <= last);
            last = score;
            if (name.equals("Tester") && score == 5000 && multiplier == 6) {
                // Row i maps to the field suffixes One to Five, so the screen's name, score and
                // points fields for that place are checked against the stored row.
                row = new String[] { "One", "Two", "Three", "Four", "Five" }[i];
            }
        }
        assertNotNull("the new row is stored", row);
        // the table shows it in the same place
        assertEquals("Tester", text(get(screen(), "name" + row)));
        assertEquals("5000", text(get(screen(), "score" + row)));
        assertEquals("x 6", text(get(screen(), "points" + row)));
    }

    @Test(timeout = 120000)
    public void pauseAndResumeShowTheSameScreen() throws Exception {
        start();
        tap(button("helpButton"));
        ScreenBase help = waitForScreen(HelpScreen.class);
        // pauseApp then startApp must leave the same canvas current and the same Help screen on
        // it, with its back softkey still working.
        Emu.access(midlet).pauseApp();
        Emu.access(midlet).startApp();
        assertSame(canvas, Display.getDisplay(midlet).getCurrent());
        assertSame(canvas, AlritixMIDlet.getCanvas());
        assertSame(help, screen());
        softkey(false);
        waitForScreen(MainMenuScreen.class);
    }

    @Test(timeout = 120000)
    public void aTurnedScreenShowsTheRotateMessageAndDropsInput() throws Exception {
        ScreenBase menu = start();
        // Swapping width and height turns the device to landscape; the finally block turns it back
        // even when an assertion fails, so the checks after it and later tests run in portrait.
        Emu.resize(midlet, Screen.height, Screen.width);
        try {
            waitFor("the rotate message", new Check() {
                public boolean done() throws Exception {
                    return flag("resizing");
                }
            });
            assertFalse("RETURN_TO_PORTRAIT is translated", Localization.translate("RETURN_TO_PORTRAIT").startsWith("???"));
            tap(button("helpButton"));
            // Gives the canvas time to act on the tap before the pending flags and the screen are
            // checked.
            Thread.sleep(500);
            assertFalse("the tap was dropped", flag("pointerPending") || flag("releasePending"));
            assertSame(menu, screen());
        } finally {
            Emu.resize(midlet, Screen.width, Screen.height);
        }
        assertFalse(flag("resizing"));
        assertSame(menu, screen());
        tap(button("helpButton"));
        waitForScreen(HelpScreen.class);
    }

    @Test(timeout = 120000)
    public void aLocaleGetsItsOwnTextsOrTheDefaultOnes() throws Exception {
        String locale = System.getProperty("microedition.locale");
        try {
            // _de_AT has no file: _de is picked
            Emu.setAppProperty("Localization", "de-AT");
            start();
            assertEquals("Beenden", Localization.translate("EXIT"));
            // The right softkey's label is read from the bar after start(), so it shows the texts
            // that were loaded at start.
            assertEquals("Beenden", text(get(get(ScreenBase.menuBar, "rightButton"), "normalLabel")));
            quit();
            Emu.setAppProperty("Localization", null);
            Emu.setSystemProperty("microedition.locale", "fr-FR");
            start();
            assertEquals("Exit", Localization.translate("EXIT"));
            assertEquals("Exit", text(get(get(ScreenBase.menuBar, "rightButton"), "normalLabel")));
        } finally {
            // Both properties are emulator-wide, so they are restored for the tests that follow.
            Emu.setAppProperty("Localization", null);
            Emu.setSystemProperty("microedition.locale", locale);
        }
    }

    /**
     * Runs after each test and is also called within tests. It stops the canvas and waits up to 10
     * s for the load thread, so the next start() begins with no old thread running. When canvas is
     * already null it does nothing.
     */
    @After
    public void quit() throws Exception {
        if (canvas != null) {
            canvas.stop();
            Thread thread = (Thread) get(AlritixMIDlet.class, "loadThread");
            thread.join(10000);
            canvas = null;
        }
    }

    /** Starts the MIDlet on the same record store, as a new run of the program, and waits for the main menu. */
    private ScreenBase start() throws Exception {
        // a new run starts with no screen saved by an earlier pauseApp
        Field saved = AlritixMIDlet.class.getDeclaredField("savedDisplayable");
        // setAccessible lets the static field be written whatever its access; the null target in
        // set marks it as static.
        saved.setAccessible(true);
        saved.set(null, null);
        // Emu.startMidlet also calls startApp; the canvas is taken from the static getter right
        // after.
        midlet = (AlritixMIDlet) Emu.startMidlet(AlritixMIDlet.class);
        canvas = AlritixMIDlet.getCanvas();
        return waitForScreen(MainMenuScreen.class);
    }

    /** A flag of the canvas: running, resizing, or a pending screen or input. */
    private boolean flag(String name) throws Exception {
        // The field must hold a Boolean; get looks for it in the canvas class and its
        // superclasses.
        return ((Boolean) get(canvas, name)).booleanValue();
    }

    private ScreenBase screen() throws Exception {
        return (ScreenBase) get(canvas, "currentScreen");
    }

    private ScreenBase waitForScreen(final Class<?> type) throws Exception {
        waitFor(type.getName(), new Check() {
            public boolean done() throws Exception {
                // input is dropped until the new screen is initialized
                return type.isInstance(screen()) && flag("running") && !flag("screenPending");
            }
        });
        // The screen is read again once the check has held.
        return screen();
    }

    /** Waits until the right softkey fires the given command. */
    private void waitForTarget(final Object command) throws Exception {
        waitFor("the softkeys", new Check() {
            public boolean done() throws Exception {
                // Compares by identity with the command object read from the screen's own field.
                return get(ScreenBase.menuBar, "rightTarget") == command;
            }
        });
    }

    private LayoutBase button(String name) throws Exception {
        // The field holds a MenuButton; its parent box is what the tap aims at.
        return ((MenuButton) get(screen(), name)).parent;
    }

    /** Taps the middle of a box: press, then release, as the display passes them to the canvas. */
    private void tap(LayoutBase box) throws Exception {
        // Integer halves: a box at 10 that is 25 wide is tapped at x 22.
        tap(box.marginLeft + box.width / 2, box.marginTop + box.height / 2);
    }

    private void tap(int x, int y) throws Exception {
        DisplayAccess display = Emu.access(midlet).getDisplayAccess();
        // The 100 ms pauses after the press and after the release give the canvas time to handle
        // each event before the next one.
        display.pointerPressed(x, y);
        Thread.sleep(100);
        display.pointerReleased(x, y);
        Thread.sleep(100);
    }

    /** Taps the left or the right softkey of the shared bar. */
    private void softkey(boolean left) throws Exception {
        ChoiceMenu menuBar = ScreenBase.menuBar;
        LayoutBase bar = menuBar.parent;
        LayoutBase key = ((MenuButton) get(menuBar, left ? "leftButton" : "rightButton")).parent;
        // The left key's x uses its own margin only. The right key's x starts from the bar's right
        // edge (marginLeft + width), adds the key's marginLeft and takes off half its width. With
        // the bar at 0, 240 wide, a key margin of 0 and a width of 80, that is 200.
        int x = left ? key.marginLeft + key.width / 2 : bar.marginLeft + bar.width + key.marginLeft - key.width / 2;
        tap(x, bar.marginTop + key.marginTop + key.height / 2);
    }

    private static String text(Object o) throws Exception {
        // Takes either a String or an object whose text field holds it, such as a label.
        return o instanceof String ? (String) o : (String) get(o, "text");
    }

    /** Reads a field, static when target is a Class. */
    private static Object get(Object target, String name) throws Exception {
        // For a Class target the search starts at that class and reads static fields.
        Class<?> c = target instanceof Class ? (Class<?>) target : target.getClass();
        // Walks up the superclasses so that fields declared in a base class such as ScreenBase are
        // found; the name is thrown only when no class declares it.
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target instanceof Class ? null : target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    interface Check {
        /**
         * done may throw, so reflection errors inside a check fail the test instead of being
         * swallowed.
         */
        boolean done() throws Exception;
    }

    /** Polls for up to a minute (a first start renders the icons, which takes long on a busy machine). */
    private static void waitFor(String what, Check check) throws Exception {
        // The check runs before any sleep, so one that already holds returns at once. Otherwise it
        // polls every 20 ms, and after 60 s an AssertionError naming what was awaited fails the
        // test, within the test's own 120 s timeout.
        long end = System.currentTimeMillis() + 60000;
        while (!check.done()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }
}
