/*
 * A tree of style nodes in which each presentation field holds either the node's own value or an
 * inherit marker. The resolving getters walk parent links until a node sets the value, and fall
 * back to a fixed root default when none does. attachChild links a child to its parent and owner,
 * and the copy constructor rebuilds a subtree by calling copy() on each child. setAttribute and
 * getAttribute map integer codes to fields, boxing int fields as IntValue. Paint getters follow
 * references through the owner's id table, and layout combines the cached box, the collected
 * transforms and a stroke allowance into bounds.
 */
package unnamed;

public abstract class StyleNode {
    /**
     * Copied by the copy constructor and defaults to 35. resolveReference treats a found node
     * whose depth is 19 or 26 as a GradientElement and casts it.
     */
    public int depth;
    /**
     * Taken from the parent in attachChild; findNode and resolveReference look ids up in this
     * owner's elementsById.
     */
    public ObjectFactory owner;
    public StyleNode parent;
    /**
     * Entries may be null, and the copy constructor skips them.
     */
    public ObjectList children;
    public CharArrayText content;
    public int lineHeight;
    public ChoiceValue fontFace;
    public ChoiceValue fillPaint;
    public int fillRule;
    public ChoiceValue strokePaint;
    public ChoiceValue backgroundPaint;
    /**
     * Compared by identity against Colors.INHERITED_DASHES, so only that exact array means
     * inherit.
     */
    public int[] dashPattern;
    public int dashOffset;
    public int marginTop;
    public int marginBottom;
    public int paddingTop;
    public int strokeWidth;
    public int stopOpacity;
    public int strokeOpacity;
    public int fillOpacity;
    public int opacity;
    public int visibility;
    public int display;
    public CharArrayText fontFamily;
    public int fontSize;
    private int reservedValue; // never read
    private int secondReservedValue; // never read
    public int textAnchor;
    /**
     * Per-node transform; collectAttributes concatenates every non-null one from this node up to
     * the root.
     */
    public Transform attributes;
    CharArrayText textAttribute;
    CharArrayText secondTextAttribute;
    CharArrayText thirdTextAttribute;
    public BoundingBox cachedResult;
    /**
     * setAttribute clears this on every call; getCachedResult and resolveReference call getKind
     * when it is false.
     */
    public boolean dirty;

    /**
     * The copy starts detached, with parent and content null, whatever the source held. Each child
     * is copied with copy() and re-attached, so the copied children point at this copy as parent
     * and share the copied owner.
     */
    public StyleNode(final StyleNode other) {
        this.depth = other.depth;
        this.owner = other.owner;
        this.parent = null;
        this.content = null;
        this.lineHeight = other.lineHeight;
        this.children = new ObjectList(4);
        // The count is read once before the loop, and null slots are skipped.
        for (int i = 0, count = other.children.count; i < count; i++) {
            StyleNode child;
            if ((child = (StyleNode)other.children.items[i]) != null) {
                this.attachChild(child.copy(), -1);
            }
        }
        new ObjectList(4);
        this.fontFace = ChoiceValue.copyOf(other.fontFace);
        this.fillPaint = ChoiceValue.copyOf(other.fillPaint);
        this.fillRule = other.fillRule;
        this.strokePaint = ChoiceValue.copyOf(other.strokePaint);
        this.backgroundPaint = ChoiceValue.copyOf(other.backgroundPaint);
        if (other.dashPattern != null) {
            this.dashPattern = other.dashPattern;
            // The copy gets its own dash array, so later edits to either node's array do not reach
            // the other. The empty inherit and none markers stay shared, as they are compared by
            // identity.
            if (other.dashPattern.length > 0) {
                this.dashPattern = new int[other.dashPattern.length];
                System.arraycopy(other.dashPattern, 0, this.dashPattern, 0, this.dashPattern.length);
            }
        }
        this.dashOffset = other.dashOffset;
        this.marginTop = other.marginTop;
        this.marginBottom = other.marginBottom;
        this.paddingTop = other.paddingTop;
        this.strokeWidth = other.strokeWidth;
        this.fillOpacity = other.fillOpacity;
        this.stopOpacity = other.stopOpacity;
        this.strokeOpacity = other.strokeOpacity;
        this.opacity = other.opacity;
        this.visibility = other.visibility;
        this.display = other.display;
        if (other.fontFamily != null) {
            // Builds a new CharArrayText from the source's chars, so the copy does not share the
            // source's text object; a null family stays null and keeps inheriting.
            this.fontFamily = new CharArrayText(other.fontFamily.chars);
        }
        this.fontSize = other.fontSize;
        this.reservedValue = other.reservedValue;
        this.secondReservedValue = other.secondReservedValue;
        this.textAnchor = other.textAnchor;
        // The transform goes through Transform's copy constructor. The three text attributes below
        // are shared by reference instead.
        this.attributes = new Transform(other.attributes);
        this.textAttribute = other.textAttribute;
        this.secondTextAttribute = other.secondTextAttribute;
        this.thirdTextAttribute = other.thirdTextAttribute;
    }

    /**
     * Appends to the end of children and rewires parent and owner, so later inherited lookups from
     * the child reach this node and id lookups use this node's owner.
     */
    public final void attachChild(final StyleNode child, final int n) {
        this.children.add(child);
        child.parent = this;
        child.owner = this.owner;
    }

    public abstract void render(final ViewportController p0);

    public abstract int getKind();

    public abstract StyleNode copy();

    /**
     * Stores a raw value by attribute code and returns 0, or returns 8 for an unknown code, which
     * changes no field. dirty is cleared before the switch, so even a rejected code clears it.
     * Int-valued codes expect an IntValue and object codes their exact type, so a wrong type
     * throws ClassCastException. Example: setAttribute(56, new IntValue(128)) sets opacity to 128
     * and returns 0. Codes 16, 31 and 33 are accepted but store nothing.
     */
    public int setAttribute(final int n, final Object o) {
        final boolean dirty = false;
        this.dirty = dirty;
        switch (n) {
            default: {
                return 8;
            }
            case 15: {
                this.fontFace = (ChoiceValue)o;
                break;
            }
            case 25: {
                this.fillPaint = (ChoiceValue)o;
                break;
            }
            case 27: {
                this.fillRule = ((IntValue)o).value;
                break;
            }
            case 28: {
                this.fontFamily = (CharArrayText)o;
                break;
            }
            case 29: {
                this.fontSize = ((IntValue)o).value;
                break;
            }
            case 16:
            case 31:
            case 33: {
                break;
            }
            case 56: {
                this.opacity = ((IntValue)o).value;
                break;
            }
            case 69: {
                this.textAttribute = (CharArrayText)o;
                break;
            }
            case 68: {
                this.secondTextAttribute = (CharArrayText)o;
                break;
            }
            case 90: {
                this.thirdTextAttribute = (CharArrayText)o;
                break;
            }
            case 82: {
                this.strokePaint = (ChoiceValue)o;
                break;
            }
            case 78: {
                this.backgroundPaint = (ChoiceValue)o;
                break;
            }
            case 83: {
                this.dashPattern = (int[])(int[])o;
                break;
            }
            case 84: {
                this.dashOffset = ((IntValue)o).value;
                break;
            }
            case 85: {
                this.marginTop = ((IntValue)o).value;
                break;
            }
            case 86: {
                this.marginBottom = ((IntValue)o).value;
                break;
            }
            case 87: {
                this.paddingTop = ((IntValue)o).value;
                break;
            }
            case 89: {
                this.strokeWidth = ((IntValue)o).value;
                break;
            }
            case 26: {
                this.fillOpacity = ((IntValue)o).value;
                break;
            }
            case 79: {
                this.stopOpacity = ((IntValue)o).value;
                break;
            }
            case 88: {
                this.strokeOpacity = ((IntValue)o).value;
                break;
            }
            case 122: {
                this.lineHeight = ((IntValue)o).value;
                break;
            }
            case 22: {
                this.display = ((IntValue)o).value;
                break;
            }
            case 92: {
                this.textAnchor = ((IntValue)o).value;
                break;
            }
            case 106: {
                this.visibility = ((IntValue)o).value;
                break;
            }
            case 94: {
                this.attributes = (Transform)o;
                break;
            }
            case 44: {
                this.content = (CharArrayText)o;
                break;
            }
        }
        return 0;
    }

    /**
     * Returns the raw stored field, not the resolved value, so an inheriting int field comes back
     * boxed as its marker, for example IntValue(Integer.MIN_VALUE) for opacity. Unknown codes give
     * null.
     */
    public Object getAttribute(final int n) {
        int number = 0;
        Object value = null;
        switch (n) {
            default: {
                return null;
            }
            case 15: {
                value = this.fontFace;
                break;
            }
            case 25: {
                value = this.fillPaint;
                break;
            }
            case 44: {
                value = this.content;
                break;
            }
            case 56: {
                number = this.opacity;
                break;
            }
            case 69: {
                value = this.textAttribute;
                break;
            }
            case 68: {
                value = this.secondTextAttribute;
                break;
            }
            case 90: {
                value = this.thirdTextAttribute;
                break;
            }
            case 82: {
                value = this.strokePaint;
                break;
            }
            case 78: {
                value = this.backgroundPaint;
                break;
            }
            case 83: {
                value = this.dashPattern;
                break;
            }
            case 84: {
                number = this.dashOffset;
                break;
            }
            case 85: {
                number = this.marginTop;
                break;
            }
            case 86: {
                number = this.marginBottom;
                break;
            }
            case 87: {
                number = this.paddingTop;
                break;
            }
            case 89: {
                number = this.strokeWidth;
                break;
            }
            case 22: {
                number = this.display;
                break;
            }
            case 26: {
                number = this.fillOpacity;
                break;
            }
            case 79: {
                number = this.stopOpacity;
                break;
            }
            case 88: {
                number = this.strokeOpacity;
                break;
            }
            case 122: {
                number = this.lineHeight;
                break;
            }
            case 92: {
                number = this.textAnchor;
                break;
            }
            case 106: {
                number = this.visibility;
                break;
            }
            case 27: {
                number = this.fillRule;
                break;
            }
            case 28: {
                value = this.fontFamily;
                break;
            }
            case 29: {
                number = this.fontSize;
                break;
            }
            case 94: {
                value = this.attributes;
                break;
            }
            case 16:
            case 31:
            case 33: {
                break;
            }
        }
        // An object field that is null falls through to IntValue(0), so code 44 with no content,
        // and codes 16, 31 and 33, return IntValue(0) rather than null.
        if (value != null) {
            return value;
        }
        return new IntValue(number);
    }

    /**
     * Returns the nearest non-INHERIT fontFace starting at this node, or INHERIT when the root is
     * reached without one.
     */
    private ChoiceValue resolveFont() {
        if (this.fontFace != ChoiceValue.INHERIT) {
            return this.fontFace;
        }
        if (this.parent != null) {
            return this.parent.resolveFont();
        }
        return ChoiceValue.INHERIT;
    }

    /**
     * CURRENT_COLOR is tested first, so it is replaced by this node's font chain and never reaches
     * resolveReference. Any other own value goes through resolveReference, and INHERIT defers to
     * the parent, ending in INHERIT at the root.
     */
    public final ChoiceValue resolveFillPaint() {
        if (this.fillPaint == ChoiceValue.CURRENT_COLOR) {
            return this.resolveFont();
        }
        if (this.fillPaint != ChoiceValue.INHERIT) {
            return this.resolveReference(this.fillPaint);
        }
        if (this.parent != null) {
            return this.parent.resolveFillPaint();
        }
        return ChoiceValue.INHERIT;
    }

    /**
     * Reads fillRule, where 26 means inherit. The root default is 36.
     */
    public final int resolveFillRule() {
        if (this.fillRule != 26) {
            return this.fillRule;
        }
        if (this.parent != null) {
            return this.parent.resolveFillRule();
        }
        return 36;
    }

    public final ChoiceValue resolveStrokePaint() {
        if (this.strokePaint == ChoiceValue.CURRENT_COLOR) {
            return this.resolveFont();
        }
        if (this.strokePaint != ChoiceValue.INHERIT) {
            return this.resolveReference(this.strokePaint);
        }
        if (this.parent != null) {
            return this.parent.resolveStrokePaint();
        }
        return ChoiceValue.INHERIT;
    }

    /**
     * Only a payload of type 5 is followed. Its gradient id is looked up in this node's owner, and
     * a missing id, or a node of a depth other than 19 or 26, gives back the original value
     * unchanged. A matching node yields its style field in place of the reference.
     */
    private ChoiceValue resolveReference(final ChoiceValue choiceValue) {
        Gradient payload;
        if ((payload = choiceValue.payload) != null && payload.type == 5) {
            StyleNode node;
            if ((node = findNode(this.owner, payload.gradient)) == null) {
                return choiceValue;
            }
            if (node.depth == 19 || node.depth == 26) {
                GradientElement styledShape;
                if (!(styledShape = (GradientElement)node).dirty) {
                    styledShape.getKind();
                }
                return styledShape.style;
            }
        }
        return choiceValue;
    }

    /**
     * Only the INHERITED_DASHES marker defers to the parent, so any other array, including an
     * empty one, is returned as set. The root default is Colors.EMPTY_DASH_PATTERN.
     */
    public final int[] getDashPattern() {
        if (this.dashPattern != Colors.INHERITED_DASHES) {
            return this.dashPattern;
        }
        if (this.parent != null) {
            return this.parent.getDashPattern();
        }
        return Colors.EMPTY_DASH_PATTERN;
    }

    /**
     * Integer.MIN_VALUE defers to the parent; the root default is 0.
     */
    public final int getDashOffset() {
        if (this.dashOffset != Integer.MIN_VALUE) {
            return this.dashOffset;
        }
        if (this.parent != null) {
            return this.parent.getDashOffset();
        }
        return 0;
    }

    /**
     * 26 is the inherit marker here, so a node cannot hold 26 as its own value. Example: a child
     * with 26 under a parent with 40 returns 40, and a parentless node with 26 returns 15.
     */
    public final int getMarginTop() {
        if (this.marginTop != 26) {
            return this.marginTop;
        }
        if (this.parent != null) {
            return this.parent.getMarginTop();
        }
        return 15;
    }

    /**
     * Same walk as getMarginTop, with 26 meaning inherit and 33 as the root default.
     */
    public final int getMarginBottom() {
        if (this.marginBottom != 26) {
            return this.marginBottom;
        }
        if (this.parent != null) {
            return this.parent.getMarginBottom();
        }
        return 33;
    }

    /**
     * Integer.MIN_VALUE means inherit; the root default is 1024.
     */
    public final int getPaddingTop() {
        if (this.paddingTop != Integer.MIN_VALUE) {
            return this.paddingTop;
        }
        if (this.parent != null) {
            return this.parent.getPaddingTop();
        }
        return 1024;
    }

    /**
     * Integer.MIN_VALUE means inherit; the root default is 256. layout uses this as the stroke
     * allowance.
     */
    public final int getStrokeWidth() {
        if (this.strokeWidth != Integer.MIN_VALUE) {
            return this.strokeWidth;
        }
        if (this.parent != null) {
            return this.parent.getStrokeWidth();
        }
        return 256;
    }

    /**
     * Integer.MIN_VALUE means inherit; the root default is 255.
     */
    public final int getFillOpacity() {
        if (this.fillOpacity != Integer.MIN_VALUE) {
            return this.fillOpacity;
        }
        if (this.parent != null) {
            return this.parent.getFillOpacity();
        }
        return 255;
    }

    /**
     * Integer.MIN_VALUE means inherit, and the root
     * default is 255.
     */
    public final int getStrokeOpacity() {
        if (this.strokeOpacity != Integer.MIN_VALUE) {
            return this.strokeOpacity;
        }
        if (this.parent != null) {
            return this.parent.getStrokeOpacity();
        }
        return 255;
    }

    /**
     * Reads the opacity field, with the root default 255.
     */
    public final int getOpacity() {
        if (this.opacity != Integer.MIN_VALUE) {
            return this.opacity;
        }
        if (this.parent != null) {
            return this.parent.getOpacity();
        }
        return 255;
    }

    /**
     * Unlike fill and stroke, an own value is returned as is and not passed through
     * resolveReference. CURRENT_COLOR still maps to the font chain.
     */
    public final ChoiceValue getBackgroundPaint() {
        if (this.backgroundPaint == ChoiceValue.CURRENT_COLOR) {
            return this.resolveFont();
        }
        if (this.backgroundPaint != ChoiceValue.INHERIT) {
            return this.backgroundPaint;
        }
        if (this.parent != null) {
            return this.parent.getBackgroundPaint();
        }
        return ChoiceValue.INHERIT;
    }

    /**
     * Reads the stopOpacity field, with the root default 256.
     */
    public final int getStopOpacity() {
        if (this.stopOpacity != Integer.MIN_VALUE) {
            return this.stopOpacity;
        }
        if (this.parent != null) {
            return this.parent.getStopOpacity();
        }
        return 256;
    }

    /**
     * Reads display, where 26 means inherit. The root default is 27.
     */
    private int getDisplay() {
        if (this.display != 26) {
            return this.display;
        }
        if (this.parent != null) {
            return this.parent.getDisplay();
        }
        return 27;
    }

    /**
     * Reads visibility, where 26 means inherit. The root default is 58.
     */
    private int getVisibility() {
        if (this.visibility != 26) {
            return this.visibility;
        }
        if (this.parent != null) {
            return this.parent.getVisibility();
        }
        return 58;
    }

    /**
     * Integer.MIN_VALUE means inherit; the root default is 3072.
     */
    public final int getFontSize() {
        if (this.fontSize != Integer.MIN_VALUE) {
            return this.fontSize;
        }
        if (this.parent != null) {
            return this.parent.getFontSize();
        }
        return 3072;
    }

    /**
     * null is the inherit marker here; the root falls back to Colors.DEFAULT_FONT_FAMILY.
     */
    public final CharArrayText getFontFamily() {
        if (this.fontFamily != null) {
            return this.fontFamily;
        }
        if (this.parent != null) {
            return this.parent.getFontFamily();
        }
        return Colors.DEFAULT_FONT_FAMILY;
    }

    /**
     * Reads the textAnchor field, with the root default 54.
     */
    public final int getTextAnchor() {
        if (this.textAnchor != 26) {
            return this.textAnchor;
        }
        if (this.parent != null) {
            return this.parent.getTextAnchor();
        }
        return 54;
    }

    /**
     * True only when the resolved visibility is 58. Because the root default is 58, a chain where
     * every node inherits counts as visible.
     */
    public final boolean isVisible() {
        return this.getVisibility() == 58;
    }

    /**
     * Likewise true when nothing up the chain sets display, because the root default is 27.
     */
    public final boolean isDisplayed() {
        return this.getDisplay() == 27;
    }

    /**
     * Starts from a fresh Transform and calls concatenate on this node's transform first and the
     * root's last, skipping null transforms. With no transforms set, the result is the fresh
     * Transform.
     */
    public final Transform collectAttributes() {
        final Transform transform = new Transform();
        StyleNode parent = this;
        do {
            if (parent.attributes != null) {
                transform.concatenate(parent.attributes);
            }
        } while ((parent = parent.parent) != null);
        return transform;
    }

    /**
     * Calls getKind when dirty is false or no result is cached, then returns cachedResult, which
     * can still be null; layout treats that null as having no bounds.
     */
    public BoundingBox getCachedResult() {
        StyleNode styleNode = this;
        if (!styleNode.dirty || styleNode.cachedResult == null) {
            styleNode.getKind();
        }
        return styleNode.cachedResult;
    }

    /**
     * Returns null without computing anything when there is no cached box. Otherwise it hands the
     * combined transform of all ancestors, the stroke allowance and the cached box to the viewport
     * geometry's computeBounds, and returns its result.
     */
    public BoundingBox layout(final ViewportController viewportController) {
        BoundingBox boundingBox;
        if ((boundingBox = this.getCachedResult()) == null) {
            return null;
        }
        new BoundingBox();
        final Transform collectAttributes = this.collectAttributes();
        int strokeWidth;
        // The strokeWidth allowance is passed only when a stroke resolves to something other
        // than NONE and getStrokeOpacity is non-zero. Otherwise 0 is passed.
        if (this.resolveStrokePaint() != ChoiceValue.NONE && this.getStrokeOpacity() != 0) {
            strokeWidth = this.getStrokeWidth();
        }
        else {
            strokeWidth = 0;
        }
        return viewportController.getGeometry().computeBounds(collectAttributes, strokeWidth, boundingBox);
    }

    /**
     * Returns null when either argument is null or the id is absent; a found entry is cast to
     * StyleNode.
     */
    public static StyleNode findNode(final ObjectFactory objectFactory, final CharArrayText charArrayText) {
        StyleNode styleNode = null;
        if (objectFactory != null && charArrayText != null) {
            styleNode = (StyleNode)objectFactory.elementsById.get(charArrayText);
        }
        return styleNode;
    }

    /**
     * depth starts at 35 and lineHeight at 18. lineHeight has no inherit marker or resolving
     * getter, so 18 is used directly until set.
     */
    public StyleNode() {
        this.depth = 35;
        this.owner = null;
        this.parent = null;
        this.children = new ObjectList(4);
        this.content = null;
        new ObjectList(4);
        this.lineHeight = 18;
        // 26, Integer.MIN_VALUE and the INHERIT markers mean the value comes from the parent
        this.fontFace = ChoiceValue.INHERIT;
        this.fillPaint = ChoiceValue.INHERIT;
        this.fillRule = 26;
        this.strokePaint = ChoiceValue.INHERIT;
        this.backgroundPaint = ChoiceValue.INHERIT;
        this.dashPattern = Colors.INHERITED_DASHES;
        this.dashOffset = Integer.MIN_VALUE;
        this.marginTop = 26;
        this.marginBottom = 26;
        this.paddingTop = Integer.MIN_VALUE;
        this.strokeWidth = Integer.MIN_VALUE;
        this.stopOpacity = Integer.MIN_VALUE;
        this.strokeOpacity = Integer.MIN_VALUE;
        this.fillOpacity = Integer.MIN_VALUE;
        this.opacity = Integer.MIN_VALUE;
        this.visibility = 26;
        this.display = 26;
        this.fontFamily = null;
        this.fontSize = Integer.MIN_VALUE;
        // These two fields start at the 26 marker like the other inheriting ints, and the copy
        // constructor carries them over.
        this.reservedValue = 26;
        this.secondReservedValue = 26;
        this.textAnchor = 26;
        this.attributes = new Transform();
    }
}
