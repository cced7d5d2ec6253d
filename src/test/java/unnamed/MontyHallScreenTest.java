package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;

import Alritix.AlritixMIDlet;
import Alritix.QuizRound;
import Alritix.QuizItem;
import Alritix.RecordStoreHelper;
import Futu.Screen;

/**
 * Plays rounds on the running game as a keypad player does: keys go through the game loop to the
 * answer grid and the softkeys, with the real question files. What the screen keeps private (the
 * current question, the door holding the right answer, the widgets' state) is read by reflection.
 */
@RunWith(harness.EmuRunner.class)
public class MontyHallScreenTest {
    private static final int LEFT_SOFTKEY = -6;

    private GameView canvas;

    private MontyHallScreen screen;

    @Test(timeout = 300000)
    public void aRoundPlaysThroughTheScreensCommands() throws Exception {
        harness.Emu.clearRecordStores();
        final AlritixMIDlet midlet = (AlritixMIDlet) harness.Emu.startMidlet(AlritixMIDlet.class);
        waitFor("the first start to finish", new Check() {
            public boolean done() {
                return RecordStoreHelper.readFirstRecord(Screen.width + "x" + Screen.height) != null;
            }
        });
        canvas = AlritixMIDlet.getCanvas();
        // the emulated device has a pointer; keys reach the screen as on a keypad device
        Screen.touchMode = false;
        screen = new MontyHallScreen(midlet);
        canvas.setNextScreen(screen);
        try {
            waitForQuestion(0);
            QuizRound state = MontyHallScreen.getGameState(screen);

            // a correct answer moves on and scores by the time taken
            fire(2 * door());
            waitForQuestion(1);
            assertEquals(1, state.countAnswered());
            int score = state.getScore();
            assertTrue("score " + score, score > 900 && score <= 1000);

            // remove keeps the right answer and one other
            fire(5);
            waitFor("remove", new Check() {
                public boolean done() throws Exception {
                    return ((BaseWidget) field(screen, "removeButton")).selected;
                }
            });
            int left = 0;
            for (int i = 0; i < 4; i++) {
                if (!((BaseWidget) field(screen, "choiceButton" + i)).selected) {
                    left++;
                }
            }
            assertEquals(2, left);
            assertFalse(((BaseWidget) field(screen, "choiceButton" + door())).selected);

            // ask polls the two answers left, the right one with the largest share
            fire(1);
            waitFor("the poll", new Check() {
                public boolean done() throws Exception {
                    Object poll = field(screen, "pickDialog");
                    return poll != null && !((BaseWidget) poll).selected && field(poll, "answers") != null;
                }
            });
            Object poll = field(screen, "pickDialog");
            String[] answers = (String[]) field(poll, "answers");
            String[] shares = (String[]) field(poll, "shares");
            assertEquals(2, answers.length);
            int largest = 0;
            int sum = 0;
            for (int i = 0; i < shares.length; i++) {
                int share = Integer.parseInt(shares[i].substring(0, shares[i].length() - 1));
                sum += share;
                if (share > Integer.parseInt(shares[largest].substring(0, shares[largest].length() - 1))) {
                    largest = i;
                }
            }
            assertEquals(100, sum);
            assertTrue(answers[largest], answers[largest].endsWith(round().b));

            // THANK_YOU (the centre softkey) closes the poll and shows the answers again
            canvas.keyPressed(Screen.fireKey);
            waitFor("the answers after the poll", new Check() {
                public boolean done() throws Exception {
                    return field(screen, "pickDialog") == null && !MontyHallScreen.getMenu(screen).selected;
                }
            });
            fire(2 * door());
            waitForQuestion(2);
            assertEquals(2, state.countAnswered());
            score = state.getScore();

            // skip moves on without points
            fire(3);
            waitForQuestion(3);
            assertEquals(2, state.countAnswered());
            assertEquals(score, state.getScore());

            // a wrong answer ends the round, the counter goes back to 0 and no highscore is offered
            fire(2 * ((door() + 1) % 4));
            waitForResult();
            waitForCounter(0);
            assertSame(field(screen, "playCommand"), field(ScreenBase.menuBar, "leftTarget"));
            assertNull(field(ScreenBase.menuBar, "centerTarget"));

            // PLAY starts a new round with every lifeline back
            canvas.keyPressed(LEFT_SOFTKEY);
            waitForQuestion(0);
            assertEquals(0, state.getScore());
            assertFalse(((BaseWidget) field(screen, "removeButton")).selected);
            assertFalse(((BaseWidget) field(screen, "skipButton")).selected);
            assertFalse(((BaseWidget) field(screen, "infoButton")).selected);

            fire(2 * door());
            waitForQuestion(1);
            fire(2 * door());
            waitForQuestion(2);
            score = state.getScore();

            // STAY keeps the points, which qualify for the highscores: OK leads to the name entry
            canvas.keyPressed(LEFT_SOFTKEY);
            waitForResult();
            waitForCounter(score);
            assertEquals(score, state.getScore());
            assertNotNull(field(ScreenBase.menuBar, "centerTarget"));
            canvas.keyPressed(Screen.fireKey);
            waitFor("the highscore name entry", new Check() {
                public boolean done() {
                    return Display.getDisplay(midlet).getCurrent() instanceof NameEntryBox;
                }
            });
        } finally {
            canvas.stop();
        }
    }

    /**
     * The map strip of tiles 30 and 50 wide (red, blue) in a band 10 px from the left: the tile
     * under the marker (the band's middle) is the one holding posX, with the tiles before and after
     * it in turn, all shifted by the band's margin.
     */
    @Test
    public void theMapStripLinesUpUnderTheMarker() throws Exception {
        Futu.AnimatedRoad road = road(10, 5, tile(30, 0xff0000), tile(50, 0x0000ff));
        road.setTarget(5, 0);
        Image image = Image.createImage(240, 20);
        road.paint(image.getGraphics());
        int[] row = new int[240];
        image.getRGB(row, 0, 240, 0, 10, 240, 1);
        // posX 5 sits at 10 + 100; its red tile spans 105..134, a blue one 55..104 before it and
        // 135..184 after it.
        int[] x = { 54, 55, 104, 105, 110, 134, 135, 184, 185 };
        int[] rgb = { 0xff0000, 0x0000ff, 0x0000ff, 0xff0000, 0xff0000, 0xff0000, 0x0000ff, 0x0000ff, 0xff0000 };
        for (int i = 0; i < x.length; i++) {
            assertEquals("x " + x[i], rgb[i], row[x[i]] & 0xffffff);
        }
    }

    private static Futu.AnimatedRoad road(int marginLeft, int startX, SvgSprite left, SvgSprite right) {
        LayoutBase band = new LayoutBase() {
        };
        band.marginLeft = marginLeft;
        band.width = 200;
        band.height = 20;
        Futu.AnimatedRoad road = new Futu.AnimatedRoad(null, band, startX, 0);
        road.setTiles(left, right);
        road.setEndImage(tile(1, 0));
        return road;
    }

    private static SvgSprite tile(int width, int rgb) {
        SvgSprite tile = new SvgSprite();
        tile.width = width;
        tile.height = 20;
        tile.image = Image.createImage(width, 20);
        Graphics g = tile.image.getGraphics();
        g.setColor(rgb);
        g.fillRect(0, 0, width, 20);
        return tile;
    }

    private QuizItem round() throws Exception {
        return (QuizItem) field(screen, "round");
    }

    private int door() throws Exception {
        return ((Integer) field(screen, "chosenDoor")).intValue();
    }

    /** Focuses a cell of the answer grid and presses fire. */
    private void fire(int cell) {
        MontyHallScreen.getMenu(screen).setFocusIndex(cell);
        canvas.keyPressed(Screen.fireKey);
    }

    /** Waits until question number is asked: the board has arrived and the answers are shown (state 3). */
    private void waitForQuestion(final int number) throws Exception {
        waitFor("question " + number, new Check() {
            public boolean done() throws Exception {
                return ((Integer) field(screen, "screenState")).intValue() == 3 && round() != null && round().getNumber() == number
                        && !MontyHallScreen.getMenu(screen).selected && screen.keyHandler == null;
            }
        });
    }

    /** Waits until the result dialog shows with its softkeys (no longer STAY). */
    private void waitForResult() throws Exception {
        waitFor("the result", new Check() {
            public boolean done() throws Exception {
                Object result = field(screen, "resultDialog");
                return result != null && !((BaseWidget) result).selected
                        && field(ScreenBase.menuBar, "leftTarget") != MontyHallScreen.getStayCommand(screen);
            }
        });
    }

    private void waitForCounter(final int value) throws Exception {
        waitFor("the counter at " + value, new Check() {
            public boolean done() throws Exception {
                Object counter = field(screen, "doorView");
                return ((Integer) field(counter, "displayedValue")).intValue() == value
                        && ((Integer) field(counter, "targetValue")).intValue() == value;
            }
        });
    }

    private interface Check {
        boolean done() throws Exception;
    }

    private static void waitFor(String what, Check check) throws Exception {
        long end = System.currentTimeMillis() + 120000;
        while (!check.done()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    private static Object field(Object owner, String name) throws Exception {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
