/*
 * Starts the game as a MIDlet. On the first start it creates the GameView canvas and fills the
 * shared Screen settings from the canvas size, pointer support and platform. It then hands loading
 * to a background thread running run(). That thread paints a LoadingScreen with progress, loads
 * the locale, and builds layouts and icons only the first time a screen size is seen. It then
 * opens the main menu and blocks in the canvas loop until the game ends. pauseApp and startApp
 * share savedDisplayable, so a resume restores the previous screen instead of rebuilding
 * everything.
 */
package Alritix;

import Futu.RecordLog;
import Futu.Screen;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.ActionIcon;
import unnamed.HeaderBarIcon;
import unnamed.HelpLayout;
import unnamed.ArrowIcon;
import unnamed.HintBulbIcon;
import unnamed.LevelIcon;
import unnamed.LoadingScreen;
import unnamed.Localization;
import unnamed.GameView;
import unnamed.MainMenuScreen;
import unnamed.MediumSelectorWidget;
import unnamed.RecordStoreCache;
import unnamed.ScreenLayout;
import unnamed.SvgIcon;

public final class AlritixMIDlet extends MIDlet implements Runnable {
    private static GameView canvas = null;
    
    public static RecordStoreCache game = null;
    
    private static LoadingScreen splash = null;

    /**
     * True when no record exists for the current "widthxheight" key; set in run() and public so
     * other classes can read it.
     */
    public static boolean  firstStart = false;
    private static boolean paused = false;
    
    /**
     * Set by pauseApp and null until the first pause, which is how startApp tells a fresh start
     * from a resume.
     */
    private static Displayable savedDisplayable = null;
    
    private static Thread loadThread = null;
    
    /**
     * MIDlet constructor
     */
    public AlritixMIDlet() {
        // Read from the application descriptor; when it is null or empty, run() loads the default
        // locale instead.
        Screen.localization = getAppProperty("Localization");
    }

    /**
     * Get Canvas for use by other components
     */
    public static GameView getCanvas() {
        return canvas;
    }

    protected final void pauseApp() {
        Display display = Display.getDisplay(this);
        // The current screen is kept so startApp can put it back, and the display is cleared while
        // paused.
        savedDisplayable = display.getCurrent();
        display.setCurrent(null);
    }

    protected final void startApp() {
        // Only the first start builds the canvas; any later call follows pauseApp and just
        // restores the saved screen.
        if (savedDisplayable == null) {
            canvas = new GameView(this);
            
            Display.getDisplay(this).setCurrent(canvas);

            Screen.width = canvas.getWidth();
            Screen.height = canvas.getHeight();

            // 1 for landscape, 2 otherwise, so a square screen counts as 2.
            Screen.orientation = (Screen.width > Screen.height) ? (byte) 1 : (byte) 2;
            
            Screen.hasPointer = canvas.hasPointerEvents();
            
            // Platform 1 when the microedition.platform property contains "RIM", else 0;
            // rimNoTouch then marks such devices that lack pointer input.
            byte platform = (System.getProperty("microedition.platform").indexOf( "RIM" ) != -1) ? (byte) 1 : (byte) 0;
            
            Screen.platform = platform;

            Screen.rimNoTouch = (platform == 1 && !Screen.hasPointer);
            
            // Key codes differ by platform; Screen.derive() runs after both the size and the keys
            // are set, so it sees their final values.
            if (Screen.platform == 1) {
                Screen.keyFire = -8;
                Screen.keyUp = 1;
                Screen.keyDown = 6;
                Screen.keyLeft = 2;
                Screen.keyRight = 5;
            } else {
                Screen.keyFire = -5;
                Screen.keyUp = -1;
                Screen.keyDown = -2;
                Screen.keyLeft = -3;
                Screen.keyRight = -4;
            }
            Screen.derive();
            
            // Loading runs on its own thread so startApp can return at once, as the MIDlet
            // lifecycle expects.
            loadThread = new Thread(this);
            loadThread.start();
        } else {
            Display.getDisplay(this).setCurrent(savedDisplayable);
        }
    }
    
    public final void run() {
        splash = new LoadingScreen();

        // init locale
        if (Screen.localization == null || Screen.localization.length() == 0) {
            Localization.loadDefaultLocale();
        } else {
            Localization.loadLocale(Screen.localization);
        }
        
        // Each paint is followed by flushGraphics so the splash shows while loading goes on in
        // this thread.
        splash.paint(canvas.getGraphics());
        canvas.flushGraphics();
        
        splash.paintProgress(canvas.getGraphics(), 0.1);
        // The record key is the screen size, e.g. "240x320"; a null read marks a first start for
        // that size, and the outcome is also stored in firstStart.
        if (firstStart = (RecordStoreHelper.readFirstRecord(new StringBuffer().append(Screen.width).append("x").append(Screen.height).toString()) == null)) {
            splash.setMessage(canvas.getGraphics(), Localization.translate("FIRST_START"));
        } else {
            splash.setMessage(canvas.getGraphics(), Localization.translate("LOADING"));
        }
        canvas.flushGraphics();

        try {
            // A failure here is only printed, and loading continues.
            new RecordLog(5, true, true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
        splash.updateProgress(canvas.getGraphics(), 0.3);
        canvas.flushGraphics();
        
        game = new RecordStoreCache();
        
        // only on the first start for this screen size: create the layouts and icons once
        if (firstStart) {
            // These objects are created only on a first start for this screen size; the record
            // written further down skips them on later starts.
            ScreenLayout.initLayout();
            
            HelpLayout.layoutText();

            new HeaderBarIcon(HelpLayout.instance, true);
            
            new MediumSelectorWidget(ScreenLayout.instance, true);
            
            new HintBulbIcon(ScreenLayout.instance, true);
            
            new SvgIcon(ScreenLayout.instance, 0, true);
            new SvgIcon(ScreenLayout.instance, 1, true);
            new SvgIcon(ScreenLayout.instance, 2, true);
            new SvgIcon(ScreenLayout.instance, 3, true);
            new SvgIcon(ScreenLayout.instance, 4, true);
            new ArrowIcon(HelpLayout.instance, 0, true);
            
            splash.updateProgress(canvas.getGraphics(), 0.6);
            canvas.flushGraphics();
            
            new LevelIcon(HelpLayout.instance, 0, true);
            new LevelIcon(HelpLayout.instance, 1, true);
            new LevelIcon(HelpLayout.instance, 2, true);
            new LevelIcon(HelpLayout.instance, 3, true);
            
            new ActionIcon(HelpLayout.instance, 0, true);
            new ActionIcon(HelpLayout.instance, 1, true);
            new ActionIcon(HelpLayout.instance, 2, true);
        }

        splash.updateProgress(canvas.getGraphics(), 0.8);
        canvas.flushGraphics();
        
        // switch from splash to main menu screen
        canvas.switchScreen(new MainMenuScreen(this));

        splash.updateProgress(canvas.getGraphics(), 0.9);
        canvas.flushGraphics();
        
        // Written only after the layouts and menu are built, so a start cut off before this point
        // counts as a first start again.
        if (firstStart) RecordStoreHelper.writeRecord(new StringBuffer().append(Screen.width).append("x").append(Screen.height).toString(), "true");

        splash.stop();
        splash = null;

        // Blocks until the canvas loop returns; the MIDlet then ends itself.
        canvas.runLoop();

        notifyDestroyed();
    }

    /**
     * Acts only while the splash exists: active true sets paused and starts the splash at 50, and
     * active false after that finishes it at 100.
     */
    public static void setFocusState(boolean active) {
        if (splash != null) {
            if (active) {
                paused = true;
                splash.start((byte)50);
            } else if (!active && paused) {
                splash.finish((byte)100);
            }
        }
    }

    /**
     * Stops the splash if loading is still running and closes the record cache; both fields are
     * nulled, so a second call does nothing.
     */
    public final void destroyApp(boolean unconditional) {
        if (splash != null) {
            splash.stop();
            splash = null;
        }
        
        if (game != null) {
            RecordStoreCache.close();
            game = null;
        }
    }
}
