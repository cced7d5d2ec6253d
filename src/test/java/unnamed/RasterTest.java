package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The rasteriser side of the SVG engine, through SvgRenderer as RecordStoreCache calls it on a
 * transparent background. The licence check is in force, so a fully painted pixel has the
 * unlicensed half alpha (0x7f) and keeps its colour.
 */
@RunWith(harness.EmuRunner.class)
public class RasterTest {
    private int width;
    private int[] px;

    private void render(String name, int w, int h) {
        Image image = new SvgRenderer().renderSvg("/raster/" + name + ".svg", w, h, w, h, 0, true);
        width = w;
        px = new int[w * h];
        image.getRGB(px, 0, w, 0, 0, w, h);
    }

    /** Fully covered by the given colour, within tol per channel, at the unlicensed half alpha. */
    private void assertPaint(int rgb, int x, int y, int tol) {
        int argb = px[y * width + x];
        String at = x + "," + y + ": " + Integer.toHexString(argb);
        assertEquals(at, 0x7f, argb >>> 24);
        for (int shift = 0; shift <= 16; shift += 8) {
            assertTrue(at, Math.abs(((argb >> shift) & 0xff) - ((rgb >> shift) & 0xff)) <= tol);
        }
    }

    private void assertEmpty(int x, int y) {
        assertEquals(x + "," + y, 0, px[y * width + x]);
    }

    @Test
    public void fillRuleDecidesTheCentreOfASelfCrossingStar() {
        render("star", 100, 50);            // after a polygon with no points, which draws nothing
        assertPaint(0xff0000, 25, 25, 0);   // nonzero: the centre winds twice and is filled
        assertEmpty(75, 25);                // evenodd: the same centre is a hole
        assertPaint(0xff0000, 25, 10, 0);   // a point of each star is filled either way
        assertPaint(0xff0000, 75, 10, 0);
        assertEmpty(25, 45);                // between the two lower points
    }

    @Test
    public void strokeCaps() {
        render("caps", 100, 100);           // lines from x 20 to 80, half width 8
        assertPaint(0x0000ff, 21, 20, 0);
        assertEmpty(15, 20);                // butt ends at the end point
        assertPaint(0x0000ff, 13, 43, 0);   // square reaches half the width beyond, corners too
        assertEmpty(10, 50);
        assertPaint(0x0000ff, 14, 80, 0);   // round reaches as far in line...
        assertEmpty(13, 73);                // ...but not in the corner
    }

    @Test
    public void strokeJoins() {
        render("joins", 300, 100);          // apex at y 30, half width 5, outer corners at y 27
        assertPaint(0x0000ff, 50, 23, 0);   // miter tip reaches y 21.7
        assertEmpty(150, 23);
        assertPaint(0x0000ff, 150, 26, 0);  // round: radius 5 about the apex
        assertEmpty(250, 26);               // bevel: cut at y 27
        assertPaint(0x0000ff, 250, 28, 0);
    }

    @Test
    public void strokeDashesAndDashOffset() {
        render("dashes", 100, 100);         // dash 10, gap 10 from x 10
        assertPaint(0x0000ff, 15, 30, 0);
        assertEmpty(25, 30);
        assertPaint(0x0000ff, 35, 30, 0);
        assertPaint(0x0000ff, 12, 70, 0);   // offset 5: the first dash is cut to 10..15
        assertEmpty(20, 70);
        assertPaint(0x0000ff, 30, 70, 0);
        assertPaint(0x0000ff, 42, 52, 0);   // zero-length dashes with square caps: squares of 6
        assertEmpty(46, 50);
    }

    @Test
    public void gradientSpreadAndGradientTransform() {
        render("gradient", 100, 100);
        // reflect over user x 0..5 (device 0..10): device 30 is t = 3.05, mirrored to 0.95
        assertPaint(0x0000ff, 30, 5, 0x10);
        assertPaint(0xff0000, 40, 5, 0x10);
        // translate(20) applies before the viewBox scale of 2: the ramp runs over device 40..60
        assertPaint(0xff0000, 30, 45, 0);
        assertPaint(0x7f007f, 50, 45, 0x10);
        assertPaint(0x0000ff, 70, 45, 0);
    }

    @Test
    public void aCopiedGradientKeepsItsStops() {
        Gradient ramp = new Gradient(1);
        ramp.endX = 10 << 8;
        for (int i = 0; i < 2; i++) {
            GradientStop stop = new GradientStop();
            stop.color = (i == 0) ? 0xffff0000 : 0xff0000ff;
            stop.offset = i << 8;
            ramp.stops.add(stop);
        }
        Gradient copy = ChoiceValue.copyOf(new ChoiceValue(ramp)).payload;
        Gradient.prepare(copy, new Transform(), new BoundingBox(0, 0, 10 << 8, 10 << 8));
        assertEquals(0xffff0000, Gradient.colorAt(copy, 0, 0));
        assertEquals(0xff0000ff, Gradient.colorAt(copy, 10 << 8, 0));
    }

    @Test
    public void shapesAreClippedAtTheImageEdge() {
        render("edge", 40, 40);
        assertPaint(0xff0000, 39, 15, 0);   // a rect past the right edge...
        assertEmpty(0, 11);                 // ...does not run on into the next row
        assertPaint(0xff0000, 0, 27, 0);    // a rect past the left edge...
        assertEmpty(39, 26);                // ...does not run back into the row before
        assertPaint(0x0000ff, 39, 39, 0);   // a circle about the corner
        assertEmpty(0, 35);
    }

    @Test
    public void edgePixelsGetAlphaByCoverage() {
        render("edge", 40, 40);             // a green rect from (10.5, 0.25)
        assertEquals(0x3f00ff00, px[2 * 40 + 10]);   // half covered
        assertEquals(0x5f00ff00, px[12]);            // three quarters covered
        assertEquals(0x7f00ff00, px[2 * 40 + 12]);
    }

    @Test
    public void aQuadraticBulgesToItsControlPoint() {
        render("curve", 30, 30);            // M10 0 Q20 20 10 20 Z: x reaches 15 at y 15
        assertPaint(0xff0000, 12, 14, 0);
        assertEmpty(17, 15);
    }

    @Test
    public void aSmoothCurveAfterAClosePathReflectsNoOldControlPoint() {
        char[] d = "M0 0Q10 10 20 0ZT40 0".toCharArray();
        PathData path = new PathDataParser().parsePath(d, d.length, false);
        assertEquals(6, path.size);              // move, quad (2), close, quad (2)
        assertEquals(0, path.xs[4]);             // the T control is the current point (0,0)
        assertEquals(0, path.ys[4]);
    }

    @Test
    public void negativePointsRoundLikePositiveOnes() {
        Point p = new Point(-256, -1);           // -1.0 and -1/256
        new Transform().transformPoint(p, p);
        assertEquals(-1, p.xPos);
        assertEquals(0, p.yPos);
        p = new Point(-0x180, -0x17f);           // -1.5 rounds away from zero, -1.496 does not
        new Transform().transformPoint(p, p);
        assertEquals(-2, p.xPos);
        assertEquals(-1, p.yPos);
    }

    @Test
    public void disjointBoxesIntersectToAnEmptyBox() {
        BoundingBox box = new BoundingBox(0, 0, 10, 10);
        assertTrue(box.intersect(new BoundingBox(20, 0, 30, 10)).isEmpty());
        assertTrue(box.intersect(new BoundingBox(0, 20, 10, 30)).isEmpty());
        assertEquals(5, box.intersect(new BoundingBox(5, 5, 30, 30)).minX);
    }

    @Test
    public void withTheProjectSeedTheOutputHasTheUnlicensedLook() {
        render("plain", 10, 10);
        assertEquals(0x7fff0000, px[5 * 10 + 5]);
    }

    @Test
    public void behindTheCheckPaintKeepsFullAlpha() throws Exception {
        PixelData pixels = new PixelData();
        pixels.width = pixels.height = 10;
        pixels.pixels = new int[100];
        ViewportController view = new ViewportController(pixels);
        Field cipher = ShapeRenderer.class.getDeclaredField("cipher");
        cipher.setAccessible(true);
        ScanlineRenderer.setOpacity((ScanlineRenderer) cipher.get(view.getGeometry()), 0);
        ObjectFactory doc = view.createFrame();
        new DocumentParser(new Resolver(10, 10)).parse(doc, getClass().getResourceAsStream("/raster/plain.svg"));
        doc.registerIds(doc.root);
        view.setFrame(doc);
        view.getGeometry().reset();
        view.getGeometry().getFrame().index = 0;
        view.update();
        assertEquals(0xffff0000, pixels.pixels[5 * 10 + 5]);
    }

    @Test
    public void drawDotsMarksTheWholeBuffer() {
        ScanlineRenderer sr = new ScanlineRenderer();
        ScanlineRenderer.init(sr);
        int[] buffer = new int[30 * 30];
        java.util.Arrays.fill(buffer, 0xffffffff);
        ScanlineRenderer.setBuffer(sr, 30, 30, buffer);
        ScanlineRenderer.drawDots(sr);
        for (int cell = 0; cell < 25; cell++) {   // every 6x6 cell holds a dark dot
            boolean dot = false;
            for (int i = 0; i < 36; i++) {
                dot |= buffer[(cell / 5 * 6 + i / 6) * 30 + cell % 5 * 6 + i % 6] == 0xff000000;
            }
            assertTrue("cell " + cell, dot);
        }
    }
}
