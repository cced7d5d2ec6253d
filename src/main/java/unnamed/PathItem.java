/*
 * A StyleNode that refers to a slice of a PathData through a Span holding start, limit and the
 * path itself, exposed as attributes 100, 42 and 20, with other attributes passed to StyleNode. It
 * reports kind 0 and draws nothing itself.
 */
package unnamed;

public final class PathItem extends StyleNode {
    public Span pathData = new Span();

    PathItem() {
    }

    private PathItem(PathItem other) {
        super(other);
        pathData.start = other.pathData.start;
        pathData.limit = other.pathData.limit;
        // The copy shares the same PathData object, so changes to its points show in both nodes.
        pathData.path = other.pathData.path;
    }

    
    @Override
    public StyleNode copy() {
        return new PathItem(this);
    }

    
    @Override
    public int setAttribute(int attr, Object value) {
        int rc = 0;
        // dirty is cleared before the attribute is applied, even for attributes handed to the
        // superclass.
        dirty = false;

        switch (attr) {
        case 100:
            pathData.start = ((IntValue)value).value;
            break;
        case 42:
            pathData.limit = ((IntValue)value).value;
            break;
        case 20:
            pathData.path = ((PathData)value);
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
        PathData pathValue = null;

        switch (attr) {
        case 100:
            value = pathData.start;
            break;
        case 42:
            value = pathData.limit;
            break;
        case 20:
            pathValue = pathData.path;
            break;
        default:
            return super.getAttribute(attr);
        }
        
        // Code 20 with no path set falls through to an IntValue of 0 instead of null.
        return (pathValue != null) ? pathValue : new IntValue(value);
    }

    
    @Override
    public int getKind() {
        return 0;
    }

    
    @Override
    public void render(ViewportController renderer) {
    }
}
