package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import org.junit.Before;
import org.junit.Test;

import Futu.Screen;

/**
 * Layout rules of the game screen at the device size the runner starts; the subclasses pick the
 * sizes.
 */
public abstract class GameLayoutRules {

    private final int expectedWidth;
    private final int expectedHeight;

    protected GameLayoutRules(int width, int height) {
        expectedWidth = width;
        expectedHeight = height;
    }

    @Before
    public void layOut() {
        // The screen size as AlritixMIDlet.startApp reads it from its full-screen canvas.
        Canvas canvas = new Canvas() {
            protected void paint(Graphics g) {
            }
        };
        canvas.setFullScreenMode(true);
        Screen.width = canvas.getWidth();
        Screen.height = canvas.getHeight();
        Screen.orientation = (byte) (Screen.width > Screen.height ? 1 : 2);
        Screen.derive();
        assertEquals(expectedWidth, Screen.width);
        assertEquals(expectedHeight, Screen.height);
        LayoutMetrics.computeLayout();
    }

    private static int[] box(LayoutBase b) {
        return new int[] { b.marginLeft, b.marginTop, b.width, b.height };
    }

    private static void assertInside(String what, int[] inner, int[] outer) {
        assertTrue(what + " has a size", inner[2] > 0 && inner[3] > 0);
        assertTrue(what + " inside", inner[0] >= outer[0] && inner[1] >= outer[1]
                && inner[0] + inner[2] <= outer[0] + outer[2] && inner[1] + inner[3] <= outer[1] + outer[3]);
    }

    private static boolean overlap(int[] a, int[] b) {
        return a[0] < b[0] + b[2] && b[0] < a[0] + a[2] && a[1] < b[1] + b[3] && b[1] < a[1] + a[3];
    }

    @Test
    public void gameScreenBoxesFitTheScreenWithoutOverlap() {
        int w = Screen.width;
        int h = Screen.height;
        int[] screen = { 0, 0, w, h };
        int[] header = box(new ScreenBand(LayoutMetrics.instance));
        int[] map = box(new FooterItem(LayoutMetrics.instance));
        int[] softkeys = box(new ChoiceBackground(MenuLayout.instance));
        assertInside("header", header, screen);
        assertInside("map band", map, screen);
        assertInside("softkey bar", softkeys, screen);
        assertFalse(overlap(header, map));
        assertFalse(overlap(map, softkeys));
        // Two square map tiles side by side cover the width.
        assertTrue(2 * map[3] >= w);

        // The question panel, the ask dialog and the round labels lie over the map band.
        int[] panel = box(new ContentTopItem(LayoutMetrics.instance));
        assertInside("question panel", panel, map);
        assertInside("ask dialog", box(new PanelArea(LayoutMetrics.instance)), map);
        assertInside("top label", box(new TitleItem(LayoutMetrics.instance)), map);
        assertInside("bottom label", box(new ToolbarLayout(LayoutMetrics.instance)), map);
        int[] text = box(new ContentItem(LayoutMetrics.instance));
        assertInside("question text", new int[] { panel[0] + text[0], panel[1] + text[1], text[2], text[3] }, panel);
        // The ask dialog's text box leaves the corner square free, and the square has a size.
        assertTrue(new StatusBarLayout(LayoutMetrics.instance).width > 0);
        assertTrue(new CornerMarker(LayoutMetrics.instance).width > 0);

        // The grid's seven cells: inside the screen, clear of each other, the map and the softkeys.
        int[][] cells = new int[7][];
        for (int i = 0; i < 7; i++) {
            cells[i] = box(new MenuCellLayout(LayoutMetrics.instance, i));
            assertInside("cell " + i, cells[i], screen);
            assertFalse("cell " + i + " over the map", overlap(cells[i], map));
            assertFalse("cell " + i + " over the softkeys", overlap(cells[i], softkeys));
            for (int j = 0; j < i; j++) {
                assertFalse("cells " + j + " and " + i, overlap(cells[i], cells[j]));
            }
        }
        // An answer's text fits its cell; the lifeline button sprite is as wide as its cell.
        InfoPanel answer = new InfoPanel(LayoutMetrics.instance, null);
        assertTrue(answer.marginTop + answer.font.getHeight() <= cells[0][3]);
        assertTrue(answer.marginLeft + answer.width <= cells[0][2]);
        assertEquals(cells[1][2], w - (LayoutMetrics.getLifelineOffset() + (w / 80 << 1)));

        // The result dialog lies between the header and the softkeys and holds its four lines.
        int[] dialog = box(new MarginPanel(LayoutMetrics.instance));
        assertInside("result dialog", dialog, new int[] { 0, header[3], w, softkeys[1] - header[3] });
        assertEquals(new ResultDialogFrame(LayoutMetrics.instance).height, dialog[3]);
        NewHighscoreLabel last = new NewHighscoreLabel(LayoutMetrics.instance);
        assertTrue(last.marginTop + last.font.getHeight() <= dialog[3]);
        assertTrue(LayoutMetrics.getSubtitleLineY() >= LayoutMetrics.getTitleLineY() + LayoutMetrics.getTitleFont().getHeight());
    }
}
