package unnamed;

/**
 * One colour stop: ARGB color with alpha in the top byte, offset from 0 to 256.
 */
public final class GradientStop {
    public int color;
    public int offset;
}
