/*
 * Stores a path as three parallel arrays of x, y and command code, filled in order by addCommand
 * and its helpers. Codes written here are 3 for quadTo's two points, 4 for cubicTo's three and 5
 * for close, while lastMoveTo searches for code 1. bounds reads only codes 1 to 4, and the arrays
 * grow in steps of 16.
 */
package unnamed;

public final class PathData
{
    int[] xs;
    int[] ys;
    byte[] commands;
    int size;

    public PathData(int initialSize)
    {
        xs = new int[initialSize];
        ys = new int[initialSize];
        commands = new byte[initialSize];
        size = 0;
    }

    /**
     * Copies only the used part, so the copy's arrays are exactly size long and its first
     * addCommand grows them.
     */
    public PathData(PathData other)
    {
        this.size = other.size;
        xs = new int[size];
        ys = new int[size];
        commands = new byte[size];
        System.arraycopy(other.xs, 0, this.xs, 0, size);
        System.arraycopy(other.ys, 0, this.ys, 0, size);
        System.arraycopy(other.commands, 0, this.commands, 0, size);
    }

    public void trimToSize()
    {
        // only trim when more than 16 slots are unused
        if ((commands.length - size) <= 16 || size == 0) {
            return;
        }
        
        // The new arrays are exactly size long, so the next addCommand grows them again by 16.
        int[] axs = new int[size];
        int[] ays = new int[size];
        byte[] acommands = new byte[size];

        System.arraycopy(xs, 0, axs, 0, size);
        System.arraycopy(ys, 0, ays, 0, size);
        System.arraycopy(commands, 0, acommands, 0, size);

        xs = axs;
        ys = ays;
        commands = acommands;
    }

    public int size()
    {
        return size;
    }

    public void clear()
    {
        // Keeps the arrays and their old contents; only the count is reset.
        size = 0;
    }

    public void close()
    {
        // Avoids a doubled close: a path already ending in 5 is left as is, while an empty path
        // gets a single 5 at (0, 0).
        if ((size > 0) && (commands[size - 1] == 5)) {
            return;
        }
        addCommand(0, 0, (byte)5);
    }

    /**
     * Stores a quadratic curve as its control point and its end point, both of type 3.
     */
    public void quadTo(int x0, int y0, int x1, int y1)
    {
        addCommand(x0, y0, (byte)3);
        addCommand(x1, y1, (byte)3);
    }

    public void cubicTo(int x1, int y1, int x2, int y2, int x, int y)
    {
        addCommand(x1, y1, (byte)4);
        addCommand(x2, y2, (byte)4);
        addCommand(x, y, (byte)4);
    }

    public BoundingBox bounds()
    {
        // Starts from inverted extremes; with no points of codes 1 to 4 the constructor swaps them
        // into minX Integer.MIN_VALUE, which isEmpty reports as empty.
        int left = Integer.MAX_VALUE;
        int right = Integer.MIN_VALUE;
        int top = Integer.MAX_VALUE;
        int bottom = Integer.MIN_VALUE;
        int k;
        
        for (k = 0; k < size; k++) {
            switch (commands[k]) {
            case 1:
            case 2:
            case 3:
            case 4:
                
                if (xs[k] < left) {
                    left = xs[k];
                }
                if (xs[k] > right) {
                    right = xs[k];
                }
                if (ys[k] < top) {
                    top = ys[k];
                }
                if (ys[k] > bottom) {
                    bottom = ys[k];
                }
                break;
            
            default:
                break;
            }
        }

        return new BoundingBox(left, top, right, bottom);
    }

    public void addCommand(int x, int y, byte type)
    {
        // Growth keeps at least one slot free: with length 4 and size 3 the arrays grow to 20
        // before index 3 is written, and a zero initialSize grows to 16 on the first call.
        if (size >= commands.length - 1) {
            int[] ax = new int[commands.length + 16];
            int[] ay = new int[commands.length + 16];
            byte[] acommands = new byte[commands.length + 16];

            System.arraycopy(xs, 0, ax, 0, size);
            System.arraycopy(ys, 0, ay, 0, size);
            System.arraycopy(commands, 0, acommands, 0, size);

            xs = ax;
            ys = ay;
            commands = acommands;
        }

        xs[size] = x;
        ys[size] = y;
        commands[size] = type;
        size++;
    }

    public Point lastMoveTo()
    {
        int k;
        Point pt = new Point();

        // Scans from the end so the latest code-1 entry wins; with none, the Point keeps whatever
        // its no-arg constructor gave it.
        for (k = size - 1; k >= 0; k--) {
            if (commands[k] == 1) {
                pt.xPos = xs[k];
                pt.yPos = ys[k];
                break;
            }
        }
        return pt;
    }

    /**
     * Expects an index below size(); only the array length is enforced.
     */
    public int xAt(int index)
    {
        return xs[index];
    }

    public int yAt(int index)
    {
        return ys[index];
    }

    public byte commandAt(int index)
    {
        return commands[index];
    }
}
