/*
 * Turns numeric element type codes into StyleNode subclasses, presetting a few fields for some
 * codes, and stamps every node with its code as depth and this factory as owner. The factory keeps
 * the root node made at construction plus maps for font faces and for elements by id; registerIds
 * walks a built tree to fill the id map. Nodes keep the owner link so they can ask the factory for
 * more nodes, as UseElement does when it builds its content group.
 */
package unnamed;

public final class ObjectFactory
{
    public StyleNode root;
    public ObjectMap fontFaces;
    public ObjectMap elementsById;
    int width = 0;
    int height = 0;


    public ObjectFactory()
    {
        // Builds the root via create(30), an SvgElement whose owner is this factory.
        root = create(30);
        fontFaces = new ObjectMap(11);
        elementsById = new ObjectMap(11);
        new ObjectList(4);
        new ObjectList(4);
    }

    public StyleNode create(int type)
    {
        // Types without a case, such as 7, 11 to 13, 16, 20 and 33, stay an IgnoredElement.
        StyleNode obj = new IgnoredElement();

        switch (type)
        {
            case 0:
            case 14:
                obj = new ConditionalGroup();
                break;
            
            case 1:
            case 2:
            case 3:
            case 4:
            case 28:
                // Codes 1 to 4 and 28 all give an AnimateElement with display 0x23; only code 3
                // also sets interpolationMode 40.
                obj = new AnimateElement();
                if (type == 3) {
                    ((AnimateElement) obj).interpolationMode = 40;
                }
                obj.display = 0x23;
                break;
            
            case 5:
            case 8:
                obj = new EllipseShape();
                break;
            
            case 6:
                // Code 6 differs from codes 0 and 14 only in the display value.
                obj = new ConditionalGroup();
                obj.display = 0x23;
                break;
            
            case 9:
                obj = new FontElement();
                break;
            
            case 10:
                obj = new FontNode();
                break;
            
            case 15:
            case 21:
                obj = new PathItem();
                break;
            
            case 17:
                obj = new Base64Image();
                break;
            
            case 18:
                obj = new LineShape();
                break;
            
            case 19:
            case 26:
                GradientElement bval;
                obj = bval = new GradientElement();
                
                // depth is set here, ahead of the general assignment after the switch, because the
                // branch below tests it.
                bval.depth = type;
                // target is the payload reached through the new element's style, so the writes
                // below preset that element's gradient.
                Gradient target = ((GradientElement) obj).style.payload;
                
                bval.cap = 0x29;
                bval.fill = 0x26;
                // Code 19 gets start (0, 0) and end x 256; code 26 gets startX, startY and radius
                // of 128.
                if (bval.depth == 19) {
                    target.endY = 0;
                    target.startY = 0;
                    target.startX = 0;
                    target.endX = 0x100;
                } else {
                    target.radius = 0x80;
                    target.startY = 0x80;
                    target.startX = 0x80;
                }
                obj.visibility = 0x18;
                break;
            
            case 22:
                obj = new MotionPathElement();
                break;
            
            case 23:
                obj = new PathShape();
                break;
            
            case 24:
            case 25:
                obj = new PointListItem();
                break;
            
            case 27:
                obj = new RectShape();
                break;
            
            case 29:
                obj = new StopElement();
                obj.visibility = 0x18;
                break;
            
            case 30:
                obj = new SvgElement();
                break;
            
            case 31:
                obj = new ConditionalGroup();
                obj.visibility = 0x18;
                break;
            
            case 32:
                obj = new TextElement();
                break;

            case 34:
                obj = new UseElement();
                break;
            
            default:
                break;
        }

        // Runs for every code, including the IgnoredElement fallback, so every returned node
        // carries depth and owner.
        obj.depth = type;
        obj.owner = this;
        return obj;
    }

    /**
     * Registers each node under its content (id) in elementsById, depth first; nodes stay
     * attached to their parents.
     */
    public void registerIds(StyleNode elmt)
    {
        StyleNode child;
        
        // Nodes without content are not registered, but their subtrees still are; a parent goes in
        // before its children.
        if (elmt.content != null) {
            elementsById.put(elmt.content, elmt);
        }

        // count is read once before the loop, and null slots below it are skipped.
        for (int k = 0, count = elmt.children.count; k < count; k++) {
            if ((child = (StyleNode)elmt.children.items[k]) != null) {
                registerIds(child);
            }
        }
    }
}
