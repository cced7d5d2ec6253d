/*
 * Tests the SVG engine both as a whole and in parts. renderSvg and the draw helper turn markup
 * into an int pixel buffer through DocumentParser, ObjectFactory and ViewportController, and
 * assertPaint checks single pixels of it. Other tests call Resolver.resolve, the tokenizers, the
 * animation keys and the name tables directly. The draw helper calls parse, registerIds, setFrame,
 * a geometry reset with frame index 0, then update, in that order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The document side of the SVG engine: a document rendered as RecordStoreCache asks for it, then
 * the parsing rules the rendering rests on. The licence check stays in force, so every painted
 * pixel carries half its alpha; backgrounds are transparent, so the colour itself is unchanged.
 */
@RunWith(harness.EmuRunner.class)
public class SvgDocumentTest {

    /** A painted pixel: the given RGB (within tol per channel) at the unlicensed half alpha. */
    private static void assertPaint(int rgb, int argb, int tol) {
        // The alpha byte passes from 0x70 to 0x90. For example, 0x80ff0000 has alpha 0x80, which
        // differs from 0x80 by 0.
        String at = Integer.toHexString(argb);
        assertTrue("half alpha in " + at, Math.abs((argb >>> 24) - 0x80) <= 0x10);
        // Shifts 0, 8 and 16 check blue, green and red, leaving alpha out. With tol 2, 0xffff00
        // against 0x80fdff02 passes: red differs by 2, green by 0, blue by 2.
        for (int shift = 0; shift <= 16; shift += 8) {
            assertTrue(Integer.toHexString(rgb) + " vs " + at,
                    Math.abs(((argb >> shift) & 0xff) - ((rgb >> shift) & 0xff)) <= tol);
        }
    }

    /** Parses and draws an SVG fragment on a transparent 20x20 buffer, as renderSvg does. */
    private static int[] draw(String body) throws Exception {
        // 20 by 20 gives the 400 ints. They start at zero, so any pixel no shape paints stays
        // exactly 0 for assertEquals.
        PixelData pixels = new PixelData();
        pixels.width = pixels.height = 20;
        pixels.pixels = new int[400];
        ViewportController view = new ViewportController(pixels);
        ObjectFactory doc = view.createFrame();
        // The xlink namespace is declared so that the xlink:href attributes of use elements in
        // fragments parse.
        String svg = "<svg width='20' height='20' xmlns:xlink='http://www.w3.org/1999/xlink'>" + body + "</svg>";
        new DocumentParser(new Resolver(20, 20)).parse(doc, new ByteArrayInputStream(svg.getBytes("UTF-8")));
        // Registers the ids from the root down, which the fragments with use and url references
        // need before drawing.
        doc.registerIds(doc.root);
        view.setFrame(doc);
        view.getGeometry().reset();
        view.getGeometry().getFrame().index = 0;
        view.update();
        return pixels.pixels;
    }

    @Test
    public void rendersADocumentAsRecordStoreCacheAsksForIt() {
        // Takes the same arguments as the 100x100 getImage call in the cache test.
        Image image = new SvgRenderer().renderSvg("/svgdoc/render.svg", 100, 100, 100, 100, 0, true);
        assertEquals(100, image.getWidth());
        assertEquals(100, image.getHeight());
        int[] px = new int[100 * 100];
        image.getRGB(px, 0, 100, 0, 0, 100, 100);
        // viewBox 200x200 on 100x100: pixel (x, y) shows user point (2x + 1, 2y + 1)
        assertPaint(0xff0000, px[10 * 100 + 1], 0x20);  // gradient, red end
        // For x 48 and y 10, the viewBox mapping gives user point (97, 21).
        assertPaint(0x0000ff, px[10 * 100 + 48], 0x20); // gradient, blue end
        assertPaint(0x0000ff, px[10 * 100 + 75], 2);    // circle
        assertPaint(0xff0000, px[33 * 100 + 18], 2);    // path
        assertEquals(0, px[48 * 100 + 2]);              // outside the path's triangle
        assertPaint(0x00ff00, px[35 * 100 + 35], 2);    // use of a rect defined in defs
        assertEquals(0, px[95 * 100 + 5]);              // where the defs rect itself would be
        assertPaint(0xffff00, px[37 * 100 + 65], 2);    // scaled half of the transformed rect
        assertPaint(0xff00ff, px[70 * 100 + 5], 2);     // text: glyph "I"
        assertEquals(0, px[70 * 100 + 15]);             // text: rest of the "I" advance
        assertPaint(0xff00ff, px[70 * 100 + 30], 2);    // text: missing-glyph for "X"
        assertPaint(0xff0000, px[65 * 100 + 55], 2);    // image, four pixels stretched 40 times
        assertPaint(0x00ff00, px[65 * 100 + 85], 2);
        assertPaint(0x0000ff, px[95 * 100 + 55], 2);
        assertPaint(0xffffff, px[95 * 100 + 85], 2);
        assertEquals(0, px[48 * 100 + 48]);             // the display="none" black rect
    }

    @Test
    public void missingDocumentGivesTheEmptyBackground() {
        // A missing resource still returns an image, filled with opaque white 0xffffffff rather
        // than the transparent zero of the draw buffer.
        Image image = new SvgRenderer().renderSvg("/svgdoc/absent.svg", 4, 4, 4, 4, 0, false);
        int[] px = new int[16];
        image.getRGB(px, 0, 4, 0, 0, 4, 4);
        for (int i = 0; i < 16; i++) {
            assertEquals(0xffffffff, px[i]);
        }
    }

    @Test
    public void paintForms() throws Exception {
        // Each quadrant gets its own colour. inherit takes the group's #ff0000, currentColor takes
        // its color #ffff00, and 50% of 20 gives width 10. The last two full-size rects use an
        // unresolved url and none, and the quadrants keep their colours, so neither of them
        // paints.
        int[] px = draw("<rect width='10' height='10' fill='#0f0'/>"
                + "<rect x='10' width='10' height='10' fill='rgb(0%, 0%, 100%)' stroke='none'/>"
                + "<g fill='#ff0000' color='#ffff00'><rect y='10' width='10' height='10' fill='inherit'/>"
                + "<rect x='10' y='10' width='50%' height='10' fill='currentColor'/></g>"
                + "<rect width='20' height='20' fill='url(#nowhere)'/><rect width='20' height='20' fill='none'/>");
        // The tolerance is 0 because flat fills on this buffer keep the exact colour.
        assertPaint(0x00ff00, px[5 * 20 + 5], 0);
        assertPaint(0x0000ff, px[5 * 20 + 15], 0);
        assertPaint(0xff0000, px[15 * 20 + 5], 0);
        assertPaint(0xffff00, px[15 * 20 + 15], 0);
    }

    @Test
    public void rootFillRuleIsNonzero() throws Exception {
        // two squares wound the same way: nonzero fills the inner one, evenodd would cut it out
        int[] px = draw("<path d='M0 0H20V20H0Z M5 5H15V15H5Z' fill='#0000ff'/>");
        // Pixel (10, 10) lies inside the inner square.
        assertPaint(0x0000ff, px[10 * 20 + 10], 0);
    }

    @Test
    public void unknownElementsAreNotDrawnAndUnknownAttributesAreIgnored() throws Exception {
        // The full red square inside blink is never drawn, so (15, 15) stays 0. The wobble
        // attribute does not stop the blue rect.
        int[] px = draw("<blink speed='9'><rect width='20' height='20' fill='#f00'/></blink>"
                + "<rect width='10' height='10' wobble='1' fill='#00f'/>");
        assertPaint(0x0000ff, px[5 * 20 + 5], 0);
        assertEquals(0, px[15 * 20 + 15]);
    }

    @Test
    public void switchDrawsOnlyItsFirstChildWhoseConditionsPass() throws Exception {
        String square = " width='20' height='20' fill=";
        // The extension and the language 'xx' fail, so the third rect with the shape feature is
        // drawn green. The blue fourth rect covers the same area but is never reached.
        int[] px = draw("<switch><rect requiredExtensions='http://example.org/ext'" + square + "'#f00'/>"
                + "<rect systemLanguage='xx'" + square + "'#ff0'/>"
                + "<rect requiredFeatures='http://www.w3.org/TR/SVG11/feature#Shape'" + square + "'#0f0'/>"
                + "<rect" + square + "'#00f'/></switch>");
        assertPaint(0x00ff00, px[10 * 20 + 10], 0);
    }

    @Test
    public void useOfTextCollapsesWhitespaceLikeTheOriginal() throws Exception {
        // The glyph fills the whole em, so at font-size 10 it is a 10x10 square on the baseline at
        // y 10. The newline and blanks before A collapse, so it starts at x 0, and the use repeats
        // it 10 lower, at (5, 15).
        int[] px = draw("<font><font-face font-family='F' units-per-em='1000'/>"
                + "<glyph unicode='A' d='M0 0H1000V1000H0Z'/></font>"
                + "<text id='t' y='10' font-family='F' font-size='10' fill='#f00'>\n  A</text>"
                + "<use xlink:href='#t' y='10'/>");
        assertPaint(0xff0000, px[5 * 20 + 5], 0);
        assertPaint(0xff0000, px[15 * 20 + 5], 0);
    }

    @Test
    public void attributeValueForms() {
        Resolver r = new Resolver(240, 320);
        assertEquals(384, value(r, 23, 109, "1.5"));         // a length in 24.8
        assertEquals(-512, value(r, 23, 18, " -2 "));                   // surrounding blanks
        assertEquals(200, value(r, 30, 107, "200"));                    // <svg> sizes in pixels
        assertEquals(160, value(r, 30, 41, "50%"));                     // ... of the viewport
        assertEquals(600, value(r, 15, 42, "600"));                     // font numbers plain
        assertEquals(128, value(r, 23, 26, "0.5"));                     // opacities 0..255
        assertEquals(255, value(r, 23, 56, "1"));
        assertEquals(Integer.MIN_VALUE, value(r, 23, 88, "inherit"));
        assertEquals(128, value(r, 29, 55, "50%"));                     // stop offsets 0..256
        assertEquals(22, value(r, 23, 27, "evenodd"));                  // keywords by index
        assertEquals('A', value(r, 15, 100, "A"));
        assertNull(r.resolve(23, 85, "sharp".toCharArray(), 0, 5));     // unknown keyword
        assertNull(r.resolve(23, -1, "1".toCharArray(), 0, 1));         // unknown attribute
        assertSame(Colors.EMPTY_DASH_PATTERN, r.resolve(23, 83, "none".toCharArray(), 0, 4));
        // The four numbers come back shifted by 8, so 10 becomes 2560.
        Bounds box = (Bounds) r.resolve(30, 105, "10 20 30 40".toCharArray(), 0, 11);
        assertEquals(10 << 8, box.left);
        assertEquals(40 << 8, box.bottom);                              // width and height, not edges
        ChoiceValue paint = (ChoiceValue) r.resolve(23, 25, "url(#g1)".toCharArray(), 0, 8);
        assertEquals("g1", new String(paint.payload.gradient.chars));
        // 1 minute 30 seconds is 90 s, which is 90000 ms.
        assertEquals(90000, ((SmilTime) r.resolve(1, 11, "0:01:30".toCharArray(), 0, 7)).millis);
        assertEquals(500, ((SmilTime) r.resolve(1, 23, "500ms".toCharArray(), 0, 5)).millis);
        assertEquals(0, ((SmilTime) r.resolve(1, 24, "indefinite".toCharArray(), 0, 10)).resolved);
    }

    @Test
    public void nestedSvgAndUnquotedValuesKeepTheTree() throws Exception {
        // The unquoted width=20 and height=10 must not swallow the tree. The nested svg paints the
        // top half blue and the sibling rect paints the bottom half red.
        int[] px = draw("<g><svg><rect width=20 height=10 fill='#00f' /></svg>"
                + "<rect y='10' width='20' height='10' fill='#f00'/></g>");
        assertPaint(0x0000ff, px[5 * 20 + 5], 0);
        assertPaint(0xff0000, px[15 * 20 + 5], 0);
    }

    @Test
    public void useOfAStrokedShapeInheritsTheDashesOfTheUse() throws Exception {
        // Stroke width 4 covers rows 8 to 12 around y 10. With dashes 5,5 from x 0, x 2 is in the
        // first dash and x 7 is in the first gap, so the use's dash array reached the shape.
        int[] px = draw("<defs><path id='r' d='M0 10H20' fill='none' stroke='#00f' stroke-width='4'/></defs>"
                + "<use xlink:href='#r' stroke-dasharray='5,5'/>");
        assertPaint(0x0000ff, px[10 * 20 + 2], 0);
        assertEquals(0, px[10 * 20 + 7]);
    }

    @Test
    public void tokenizersAfterReuseAndWithDelimiterTokens() throws Exception {
        DocumentParser parser = new DocumentParser(new Resolver(20, 20));
        // The first parse leaves the tokenizer after a malformed tag. Reflection then reaches its
        // private tokenizer field so that it can be reused.
        parser.parse(new ObjectFactory(), new ByteArrayInputStream("<svg><rect/x></svg>".getBytes("UTF-8")));
        Field field = DocumentParser.class.getDeclaredField("tokenizer");
        field.setAccessible(true);
        XmlTokenizer xml = (XmlTokenizer) field.get(parser);
        xml.begin();
        xml.load(new ByteArrayInputStream("<svg/>".getBytes("UTF-8")));
        xml.finish();
        assertEquals(64, xml.getTokenType());                           // START_TAG, not a stale END_TAG
        // With true, the delimiter ';' comes back as a token of its own between "a" and "b".
        Tokenizer words = new Tokenizer(new CharArrayText("a;b".toCharArray()),
                new CharArrayText(";".toCharArray()), true);
        assertEquals("a", new String(words.nextToken().chars, 0, 1));
        assertEquals(";", new String(words.nextToken().chars, 0, 1));
        assertEquals("b", new String(words.nextToken().chars, 0, 1));
    }

    /** Parses the fragment and returns the keys that the animation with id 'a' computes. */
    private static Object[] animationKeys(String body) throws Exception {
        // Only parses and registers ids, without drawing, so that findNode can locate the element
        // with id 'a'.
        ObjectFactory doc = new ObjectFactory();
        String svg = "<svg xmlns:xlink='http://www.w3.org/1999/xlink'>" + body + "</svg>";
        new DocumentParser(new Resolver(20, 20)).parse(doc, new ByteArrayInputStream(svg.getBytes("UTF-8")));
        doc.registerIds(doc.root);
        AnimateElement a = (AnimateElement) StyleNode.findNode(doc, new CharArrayText("a".toCharArray()));
        assertEquals(0, a.getKind());
        // resultValues is private and is read by reflection. Index 0 holds the first computed key
        // and index 1 the second.
        Field keys = AnimateElement.class.getDeclaredField("resultValues");
        keys.setAccessible(true);
        return ((ObjectList) keys.get(a)).items;
    }

    @Test
    public void animationWithOnlyAByValueStartsFromZero() throws Exception {
        Object[] colour = animationKeys("<rect id='r' fill='#f00'/>"
                + "<animate id='a' xlink:href='#r' attributeName='fill' by='#0000ff'/>");
        // With only by, the first key is zero and the second is the by value. Path x 2 becomes 2
        // << 8 = 512, and the motion 10 becomes 2560.
        assertEquals(0, ((ChoiceValue) colour[0]).type);
        assertEquals(0xff0000ff, ((ChoiceValue) colour[1]).type);
        Object[] path = animationKeys("<path id='r' d='M0 0L9 9'/>"
                + "<animate id='a' xlink:href='#r' attributeName='d' by='M1 1L2 2'/>");
        assertEquals(0, ((PathData) path[0]).xAt(1));
        assertEquals(2 << 8, ((PathData) path[1]).xAt(1));
        Object[] motion = animationKeys("<rect id='r'/><animateMotion id='a' xlink:href='#r' by='10,10'/>");
        assertEquals(10 << 8, ((Point) motion[1]).xPos);
    }

    @Test
    public void animationWithNoDocumentTargetsItsParent() {
        // The rect is built without parsing, and the animation's owner is cleared after attaching.
        // getKind then has no document and works from the parent alone.
        StyleNode rect = new ObjectFactory().create(27);
        AnimateElement a = (AnimateElement) rect.owner.create(1);
        rect.attachChild(a, -1);
        a.owner = null;
        a.setAttribute(6, new IntValue(56));
        a.setAttribute(93, new CharArrayText("0.5".toCharArray()));
        assertEquals(0, a.getKind());
    }

    private static int value(Resolver r, int element, int attr, String text) {
        // Casts the result to IntValue, so it suits only attributes whose text resolves to an
        // integer.
        return ((IntValue) r.resolve(element, attr, text.toCharArray(), 0, text.length())).value;
    }

    @Test
    public void nameTablesAreSortedAndFixTheIdsTheCodeUses() {
        char[][][] tables = { NameTable.elementNames, Colors.names, Colors.NAMES };
        // Every entry must be found at its own position by indexOf. A duplicate or misplaced entry
        // would give another index.
        for (int t = 0; t < 3; t++) {
            for (int i = 0; i < tables[t].length; i++) {
                assertEquals(i, Colors.indexOf(tables[t], tables[t][i], 0, tables[t][i].length));
            }
        }
        // The table sizes and the three looked-up positions are the numeric ids that the resolve
        // calls above depend on. "style" is absent from the names table and gives -1.
        assertEquals(35, NameTable.elementNames.length);
        assertEquals(127, Colors.names.length);
        assertEquals(61, Colors.NAMES.length);
        assertEquals(34, Colors.indexOf(NameTable.elementNames, "use".toCharArray(), 0, 3));
        assertEquals(115, Colors.indexOf(Colors.names, "xlink:href".toCharArray(), 0, 10));
        assertEquals(36, Colors.indexOf(Colors.NAMES, "nonzero".toCharArray(), 0, 7));
        assertEquals(-1, Colors.indexOf(Colors.names, "style".toCharArray(), 0, 5));
    }
}
