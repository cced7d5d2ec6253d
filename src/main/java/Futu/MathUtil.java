package Futu;

public final class MathUtil {

    private static final int[] TABLE = {
        0, 1, 2, 3, 5, 6, 7, 8, 10,
        11, 12, 13, 14, 16, 17, 18, 19,
        20, 21, 22, 23, 25, 26, 27, 28,
        29, 30, 30, 31, 32, 33, 34, 35,
        36, 37, 37, 38, 39, 40, 40, 41,
        42, 43, 43, 44, 45
    };
    
    /**
     * Rounds halves up: 2.5 gives 3 and -2.5 gives -2.
     */
    public static double round(double d) {
        double parsed = Math.floor(d);
        if (d - parsed >= 0.5)
            return Math.ceil(d);
        else
            return parsed;
    }

    public static double ceil(double d) {
        return Math.ceil(d);
    }
}
