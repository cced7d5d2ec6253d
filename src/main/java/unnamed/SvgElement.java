/*
 * Holds an outer frame in owner pixels (frameA) and an inner frame in shifted units (frameB), and
 * maps numeric attribute ids to those fields and a few stored values. setAttribute changes a field
 * and clears dirty; getKind then fills any zero sizes, derives a scale and offset from the two
 * frames, and rebuilds attributes from transformA followed by transformB. In getKind, frameA's
 * right and bottom act as a width and height, not as edge coordinates. Callers must run getKind
 * after changing attributes before attributes reflects them.
 */
package unnamed;

/**
 * Builds its transform from frameA (left, top, right, bottom) and frameB, whose right and bottom
 * are in <<8 units.
 */
public final class SvgElement extends ConditionalGroup {
    /**
     * Static, so it switches every instance between the owner's size and frameA's size.
     */
    private static boolean animated = true;
    private int speed;
    /**
     * Only getKind reads mode, where 35 picks separate per-axis scaling; speed is only stored and
     * returned.
     */
    private int mode;
    private Bounds frameA;
    private Bounds frameB;
    /**
     * Item 0 receives the scale and item 1 the translation each time getKind runs; transformB's
     * three entries are never written here.
     */
    private ObjectList transformA;
    private ObjectList transformB;
    /**
     * Pixel size used for the ratios: the owner's size while animated is true, otherwise frameA's
     * right and bottom.
     */
    private int curW;
    private int curH;
    private CharArrayText sizeA;
    private CharArrayText sizeB;

    
    public SvgElement() {
        fontFace = new ChoiceValue(0xff000000);
        fillRule = 36;
        fillPaint = new ChoiceValue(0xff000000);
        strokePaint = ChoiceValue.NONE;
        backgroundPaint = new ChoiceValue(0xff000000);
        dashPattern = Colors.EMPTY_DASH_PATTERN;
        dashOffset = 0;
        strokeWidth = 0x100;
        marginTop = 15;
        marginBottom = 33;
        paddingTop = 0x400;
        textAnchor = 54;
        fontFamily = Colors.DEFAULT_FONT_FAMILY;
        fontSize = 0xc00;
        attributes = new Transform();
        stopOpacity = 255;
        strokeOpacity = 255;
        fillOpacity = 255;
        opacity = 255;
        visibility = 58;
        display = 27;

        speed = 31;
        mode = 60;
        textAnchor = 54;
        // Matches the type create(30) assigns.
        depth = 30;
        frameA = new Bounds();
        frameB = new Bounds();
        transformA = new ObjectList(2);
        transformA.add(new Transform());
        transformA.add(new Transform());

        transformB = new ObjectList(3);
        transformB.add(new Transform());
        transformB.add(new Transform());
        transformB.add(new Transform());

        sizeA = new CharArrayText("1.1".toCharArray());
        sizeB = new CharArrayText("tiny".toCharArray());
    }

    
    @Override
    public int setAttribute(int attr, Object value) {
        int rc = 0;
        // Every change, including ids passed to the base class, clears dirty until getKind
        // rebuilds attributes.
        dirty = false;

        switch (attr) {
        case 64:
            mode = ((IntValue)value).value;
            break;
        case 126:
            speed = ((IntValue)value).value;
            break;
        case 104:
            sizeA = ((CharArrayText)value);
            break;
        case 105:
            // Keeps the caller's Bounds; getKind may write defaults into it.
            frameB = ((Bounds)value);
            break;
        // Attributes 109, 123, 107 and 41 share numbers with UseElement's offsets and sizes.
        case 109:
            frameA.left = ((IntValue)value).value;
            break;
        case 123:
            frameA.top = ((IntValue)value).value;
            break;
        case 8:
            sizeB = ((CharArrayText)value);
            break;
        case 41:
            frameA.bottom = ((IntValue)value).value;
            break;
        case 107:
            frameA.right = ((IntValue)value).value;
            break;
        default:
            rc = super.setAttribute(attr, value);
            break;
        }

        // 0 for the ids handled here; otherwise the base class's result.
        return rc;
    }

    
    @Override
    public Object getAttribute(int attr) {
        int value = 0;
        Object objValue = null;
        
        switch (attr) {
        case 64:
            value = mode;
            break;
        case 126:
            value = speed;
            break;
        case 104:
            objValue = sizeA;
            break;
        case 105:
            objValue = frameB;
            break;
        case 109:
            value = frameA.left;
            break;
        case 123:
            value = frameA.top;
            break;
        case 8:
            objValue = sizeB;
            break;
        case 41:
            value = frameA.bottom;
            break;
        case 107:
            value = frameA.right;
            break;
        default:
            return super.getAttribute(attr);
        }
        
        // Object ids return the stored instance itself; if that field is null, the caller gets
        // IntValue 0 instead.
        return (objValue != null) ? objValue : new IntValue(value);
    }

    
    @Override
    public int getKind() {

        // make sure frameA is sane
        if (frameA.right == 0) {
            // The owner's size is written back into frameA, so later owner resizes leave these
            // values unchanged.
            frameA.right = owner.width;
        }
        if (frameA.bottom == 0) {
            frameA.bottom = owner.height;
        }
        if (animated) {
            curW = owner.width;
            curH = owner.height;
        } else {
            curW = frameA.right;
            curH = frameA.bottom;
        }
        
        // make sure frameB is sane
        if ((frameB.right == 0) || (frameB.bottom == 0)
                ) {
            // Both right and bottom are reset if either is zero, which discards a half-set frameB
            // and any offset it carried.
            frameB.top = 0;
            frameB.left = 0;
            // With frameA right 100 and bottom 50, frameB becomes right 25600 and bottom 12800,
            // the same size in shifted units.
            frameB.right = frameA.right << 8;
            frameB.bottom = frameA.bottom << 8;
        }

        // calculate
        int x = ShapeRenderer.divFixed(curW << 8, frameB.right);
        int y = ShapeRenderer.divFixed(curH << 8, frameB.bottom);
        int dx, dy, s;
	    // Stay zero in mode 35, where only x, y and frameB's offsets are used.
	    s = dx = dy = 0;
        
        // Mode 35 scales each axis independently; otherwise both use the smaller ratio.
        if (mode == 35) {
            ((Transform)transformA.items[0]).setScale(x, y);
            ((Transform)transformA.items[1]).setTranslate(-frameB.left, -frameB.top);
        } else {
            s = ShapeRenderer.min(x, y);
            // When height limits the scale, tops align and the content is centred horizontally;
            // otherwise left edges align and it is centred vertically.
            if (y < x) {
                // Offsets are computed in frameB's units: a pixel position divided by s, minus
                // frameB's origin or centre on that axis.
                dy = ShapeRenderer.divFixed(frameA.top << 8, s) - frameB.top;
                dx = ShapeRenderer.divFixed((frameA.left + curW / 2) << 8, s) -
                    (frameB.left + frameB.right / 2);
            } else {
                dx = ShapeRenderer.divFixed(frameA.left << 8, s) - frameB.left;
                dy = ShapeRenderer.divFixed((frameA.top + curH / 2) << 8, s) -
                    (frameB.top + frameB.bottom / 2);
            }
            ((Transform)transformA.items[0]).setScale(s, s);
            ((Transform)transformA.items[1]).setTranslate(dx, dy);
        }
        
        // transformA's result comes first and transformB's is concatenated onto it; swapping them
        // changes the result.
        attributes = ShapeRenderer.combineTransforms(transformA);
        attributes.concatenate(ShapeRenderer.combineTransforms(transformB));
        // Marks attributes as current until the next setAttribute call.
        dirty = true;
        
        // Every path returns 0, including when frames had to be defaulted.
        return 0;
    }
}
