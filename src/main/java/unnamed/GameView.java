/*
 * Drives a full-screen MIDP game canvas. The platform's input callbacks only record a pending
 * event, and runLoop, on the thread that calls it, consumes those events, swaps screens and
 * repaints the current screen on each pass until stop() is called or an exception escapes. Screen
 * changes take effect only at the next pass. sizeChanged sets a resizing mode in which the loop
 * draws a rotate-back message and input is ignored. update paints a loading overlay with a
 * progress bar and builds it on the first call after each screen switch.
 */
package unnamed;

import Alritix.AlritixMIDlet;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDletStateChangeException;

public final class GameView
        extends GameCanvas
{
    private static GameView instance;
    /**
     * Each pending flag is set by an input or switch call and cleared by runLoop when it acts on
     * it.
     */
    private boolean screenPending = false;
    private boolean keyPending = false;
    private int keyCode;
    private boolean pointerPending = false;
    /**
     * Holds only the latest pressed or dragged position; a newer event overwrites one not yet
     * consumed.
     */
    private int[] pointerPos = new int[2];
    private boolean releasePending = false;
    private boolean running;
    private boolean resizing;
    private static AlritixMIDlet midlet;
    private ScreenBase currentScreen;
    private ScreenBase nextScreen;
    /**
     * Null means the next update call draws the overlay and builds a new progress bar; runLoop
     * clears it on every screen switch.
     */
    private Futu.ProgressBar mapPanel;
    private Graphics graphics;

    public GameView(AlritixMIDlet midletRef)
    {
        // False keeps key events flowing to keyPressed instead of suppressing them for polling.
        super(false);
        setFullScreenMode(true);
        instance = this;
        midlet = midletRef;
    }

    public static GameView getInstance()
    {
        return instance;
    }

    public final Graphics getGraphics()
    {
        return super.getGraphics();
    }

    public final void setNextScreen(ScreenBase screen)
    {
        // The screen is not initialized here; runLoop initializes it on switch when its items are
        // still null.
        this.screenPending = true;
        this.nextScreen = screen;
    }

    public final void switchScreen(ScreenBase screen)
    {
        this.screenPending = true;
        this.nextScreen = screen;
        // Initializes at once on the calling thread; runLoop skips its own initialize call when
        // items is no longer null.
        this.nextScreen.initialize(null);
    }

    protected final void sizeChanged(int width, int height)
    {
        super.sizeChanged(width, height);
        // Acts only when the new size equals the expected one or its swap; any other size changes
        // nothing.
        if (((Futu.Screen.width == width) && (Futu.Screen.height == height)) || ((Futu.Screen.width == height) && (Futu.Screen.height == width)))
        {
            // Rotated away from the expected orientation
            if ((width != Futu.Screen.width) && (height != Futu.Screen.height))
            {
                // Both sides differ only in the swapped case: expected 240x320 and new 320x240
                // enters resizing mode, while a square screen never does.
                this.resizing = true;
                AlritixMIDlet.setFocusState(true);
                return;
            }
            // Back in the expected orientation, the current screen is reactivated and normal
            // painting resumes.
            if (this.currentScreen != null)
            {
                this.currentScreen.activateAll();
            }
            this.resizing = false;
            AlritixMIDlet.setFocusState(false);
        }
    }

    public final void stop()
    {
        this.running = false;
    }

    public final void runLoop()
    {
        // A second call while the loop runs returns at once without starting another loop.
        if (!this.running)
        {
            this.running = true;

            try
            {
                while (this.running)
                {
                    if (this.resizing)
                    {
                        // While resizing, only the rotate message is drawn and pending input is
                        // left untouched.
                        this.graphics = getGraphics();
                        drawRotateMessage(this.graphics);
                        flushGraphics();
                    }
                    else
                    {
                        // At most one input is handled per pass, pointer before key before
                        // release; the others stay pending for later passes.
                        if (this.pointerPending)
                        {
                            this.pointerPending = false;
                            this.currentScreen.handlePointer(this.pointerPos[0], this.pointerPos[1]);
                        }
                        else if (this.keyPending)
                        {
                            this.keyPending = false;
                            this.currentScreen.handleKey(this.keyCode);
                        }
                        else if (this.releasePending)
                        {
                            this.releasePending = false;
                            this.currentScreen.handleFire();
                            if (Futu.Screen.touchMode)
                            {
                                this.currentScreen.releaseFire();
                            }
                        }
                        // Runs after input handling, so an event handled this pass reaches the
                        // outgoing screen; enter() is called on that screen before currentScreen
                        // is replaced.
                        if (this.screenPending)
                        {
                            if (this.currentScreen != null)
                            {
                                this.currentScreen.enter();
                            }
                            this.currentScreen = this.nextScreen;
                            // A screen given to switchScreen is initialized already.
                            if (this.currentScreen != null && this.currentScreen.items == null)
                            {
                                this.currentScreen.initialize(null);
                            }
                            this.mapPanel = null;
                            this.screenPending = false;
                        }
                        if (this.currentScreen != null)
                        {
                            if (this.currentScreen.keyHandler != null)
                            {
                                this.currentScreen.keyHandler.update();
                            }
                            this.graphics = getGraphics();
                            this.currentScreen.paintItems(this.graphics);
                            flushGraphics();
                        }
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // Reached after stop() or an exception: the last screen gets enter(), both screen
            // references are dropped, and the MIDlet is destroyed.
            if (this.currentScreen != null)
            {
                this.currentScreen.enter();
                this.currentScreen = null;
            }
            if (this.nextScreen != null)
            {
                this.nextScreen = null;
            }
            try
            {
                midlet.destroyApp(true);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Paints a loading overlay directly and flushes it, apart from runLoop; delta is the progress
     * passed to the bar on later calls.
     */
    public final void update(double delta)
    {
        graphics = getGraphics();

        // First call: shade the last frame, show the initializing message in a dialog, and create
        // the bottom progress bar.
        if (this.mapPanel == null)
        {
            int[] pixels = new int[Futu.Screen.width];
            for (int i = 0; i < pixels.length; i++)
            {
                pixels[i] = 0x50000000;
            }
            // One row buffer is drawn once per screen row with alpha processing on, so the shade
            // blends over what was on screen.
            for (int y = 0; y < Futu.Screen.height; y++)
            {
                graphics.drawRGB(pixels, 0, Futu.Screen.width, 0, y, Futu.Screen.width, 1, true);
            }
            Futu.DialogBox mainPanel = new Futu.DialogBox(new MessageBox(MenuLayout.instance), false);
            int textLinesCount;
            // The first-start branch differs only in the message key shown.
            if (AlritixMIDlet.firstStart)
            {
                // The wrap width leaves a margin of a twentieth of the width twice on each side: a
                // 240 pixel width wraps at 240 - 4 * 12 = 192.
                textLinesCount = Futu.TextWrap.countLines(Localization.translate("INITIALIZING_MAP_FIRST_TIME"), Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM), Futu.Screen.width - 4 * (Futu.Screen.width / 20));
                mainPanel.addNormal(new RoundRectPainter(new MessageFrame(MenuLayout.instance, textLinesCount)));
                mainPanel.addFocused(new RoundRectPainter(new MessageInset(MenuLayout.instance, textLinesCount)));
                mainPanel.addNormal(new MessageText(MenuLayout.instance));
                mainPanel.setText(Localization.translate("INITIALIZING_MAP_FIRST_TIME"));
            }
            else
            {
                textLinesCount = Futu.TextWrap.countLines(Localization.translate("INITIALIZING_MAP"), Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM), Futu.Screen.width - 4 * (Futu.Screen.width / 20));
                mainPanel.addNormal(new RoundRectPainter(new MessageFrame(MenuLayout.instance, textLinesCount)));
                mainPanel.addFocused(new RoundRectPainter(new MessageInset(MenuLayout.instance, textLinesCount)));
                mainPanel.addNormal(new MessageText(MenuLayout.instance));
                mainPanel.setText(Localization.translate("INITIALIZING_MAP"));
            }
            mainPanel.paint(graphics);
            int lineHeight = Fonts.headerHeight;
            // The bar spans the full width along the bottom and is one header font height tall.
            this.mapPanel = new Futu.ProgressBar(0, Futu.Screen.height - lineHeight, Futu.Screen.width, lineHeight);
            this.mapPanel.setBackgroundColor(2573671);
            this.mapPanel.setBorderColors(0xFFFFFF, 0xF4F4F4);
            this.mapPanel.setBarColors(0x66CCFF, 0x3399CC);
            this.mapPanel.paint(graphics);
        }
        else
        {
            this.mapPanel.setProgress(delta);
            this.mapPanel.paint(graphics);
        }
        flushGraphics();
    }

    protected final void pointerPressed(int x, int y)
    {
        // Presses are ignored while not running, while resizing, while a switch is pending, or
        // with no current screen.
        if ((this.running) && (!this.resizing) && (!this.screenPending) && (this.currentScreen != null))
        {
            this.pointerPos[0] = x;
            this.pointerPos[1] = y;
            this.pointerPending = true;
        }
    }

    protected final void pointerReleased(int x, int y)
    {
        if ((this.running) && (!this.resizing) && (!this.screenPending) && (this.currentScreen != null))
        {
            this.releasePending = true;
        }
    }

    protected final void pointerDragged(int x, int y)
    {
        // A drag is stored exactly like a press, so only the latest dragged position per pass
        // reaches handlePointer.
        if ((this.running) && (!this.resizing) && (!this.screenPending) && (this.currentScreen != null))
        {
            this.pointerPos[0] = x;
            this.pointerPos[1] = y;
            this.pointerPending = true;
        }
    }

    public final void keyPressed(int key)
    {
        if ((this.running) && (!this.resizing) && (!this.screenPending) && (this.currentScreen != null) && (!Futu.Screen.touchMode))
        {
            this.keyCode = key;
            this.keyPending = true;
        }
    }

    /**
     * Draws the rotate-back message for a display swapped relative to Futu.Screen, so width and
     * height swap roles throughout.
     */
    public static void drawRotateMessage(Graphics g)
    {
        g.setColor(0);
        g.fillRect(0, 0, Math.max(Futu.Screen.height, Futu.Screen.width), Math.max(Futu.Screen.height, Futu.Screen.width));
        g.setColor(0xFFFFFF);
        Font largeFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        g.setFont(largeFont);
        String[] unwrappedTextWords;
        if (Futu.Screen.width > Futu.Screen.height)
        {
            unwrappedTextWords = Futu.TextWrap.split(Localization.translate("RETURN_TO_LANDSCAPE"), " ");
        }
        else
        {
            unwrappedTextWords = Futu.TextWrap.split(Localization.translate("RETURN_TO_PORTRAIT"), " ");
        }
        // The display is rotated, so width and height swap roles here
        String[] translationToUse = Futu.TextWrap.wrapWords(unwrappedTextWords, Futu.Screen.height - (Futu.Screen.width / 20 << 1), largeFont);
        // Centres the block vertically on the rotated height: with width 240, a font 20 tall and 3
        // lines, drawing starts at y = 120 - 30 = 90.
        int currentDrawZ0YPos = Futu.Screen.width / 2 - largeFont.getHeight() * translationToUse.length / 2;
        for (int loopCounter = 0; loopCounter < translationToUse.length; loopCounter++)
        {
            // Anchor 17 is HCENTER | TOP, so each line is centred on half the expected height,
            // which is the rotated width.
            g.drawString(translationToUse[loopCounter], Futu.Screen.height / 2, currentDrawZ0YPos, 17);
            currentDrawZ0YPos += largeFont.getHeight();
        }
    }
}
