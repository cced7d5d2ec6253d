/*
 * Shows a copy of another node, named by the text after '#' in source, inside a private child
 * group that getKind creates on demand and translates by offsetX and offsetY. The copy is rebuilt
 * only when source differs from the cached pathText; getKind returns 2 when source is missing,
 * empty or names no node, and 0 otherwise.
 */
package unnamed;

public final class UseElement extends ConditionalGroup {
    private int offsetX;
    private int offsetY;
    private int sizeW;
    private int sizeH;
    private ConditionalGroup pathLayer = null;
    private CharArrayText pathText = new CharArrayText("".toCharArray());

    
    UseElement() {
    }

    private UseElement(UseElement other) {
        super(other);
        offsetX = other.offsetX;
        offsetY = other.offsetY;
        sizeW = other.sizeW;
        sizeH = other.sizeH;
        // A copy starts with no child group and an empty cache, so its first getKind builds its
        // own content instead of sharing the original's.
        pathLayer = null;
        pathText = new CharArrayText("".toCharArray());
    }

    
    @Override
    public StyleNode copy() {
        return new UseElement(this);
    }

    
    @Override
    public int setAttribute(int attr, Object value) {
        int rc = 0;
        dirty = false;
        switch (attr) {
        case 107:
            sizeW = ((IntValue) value).value;
            break;
        case 41:
            sizeH = ((IntValue) value).value;
            break;
        case 109:
            offsetX = ((IntValue) value).value;
            break;
        case 123:
            offsetY = ((IntValue) value).value;
            break;
        default:
            rc = super.setAttribute(attr, value);
            break;
        }
        return rc;
    }

    
    @Override
    public Object getAttribute(int attr) {
        int value = 0;
        switch (attr) {
        case 107:
            value = sizeW;
            break;
        case 41:
            value = sizeH;
            break;
        case 109:
            value = offsetX;
            break;
        case 123:
            value = offsetY;
            break;
        default:
            return super.getAttribute(attr);
        }
        
        return new IntValue(value);
    }

    
    @Override
    public int getKind() {
        // check requirements
        if ((source == null) || (source.length == 0)) {
            return 2;
        }
        
        // synchronize content nodes
        if (pathLayer == null) {
            // owner.create(14) yields a ConditionalGroup, which makes this cast hold.
            pathLayer = (ConditionalGroup)owner.create(14);
        }
        // Reattaches the group if it has been taken out of the children list.
        if (children.indexOf(pathLayer, 0) == -1) {
            attachChild(pathLayer, -1);
        }
        
        // check if data has changed
        if (CharArrayText.compareRange(source.chars, 0, source.length,
                                       pathText.chars, 0, pathText.length) != 0) {
            // update content node
            StyleNode src = null;
            int index;
            // For "#icon" the index is 0 and the lookup uses the text from position 1; a source
            // without '#' finds nothing and returns 2.
            if ((index = source.indexOf('#', 0)) != -1) {
                CharArrayText name = Resolver.subText(source, index + 1);
                src = StyleNode.findNode(owner, name);
            }
            if (src == null) {
                // The cache is not updated on failure, so the lookup is tried again on the next
                // call.
                return 2;
            }
            src = src.copy();
            // Zeroing the count first leaves the fresh copy as the group's only child.
            pathLayer.children.count = 0;
            pathLayer.attachChild(src, -1);

            // update cached source
            pathText = new CharArrayText(source.chars);
        }

        // update path layer
        pathLayer.attributes.setTranslate(offsetX, offsetY);
        // Runs the group's own getKind after setting the translate; its return value is ignored.
        pathLayer.getKind();

        // ensure dirty state
        dirty = true;
        return 0;
    }
}
