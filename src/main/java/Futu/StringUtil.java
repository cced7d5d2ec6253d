package Futu;

public final class StringUtil {
    /**
     * Replaces non-overlapping matches from left to right: "aaa" with "aa" becomes "ba". The
     * pattern must be non-empty, since an empty one matches at the same index forever.
     */
    public static String replaceAll(String txt, String pattern, String rep) {
        StringBuffer out = new StringBuffer();
        int i = 0;

        int index = txt.indexOf(pattern);
        int count = pattern.length();

        while (index != -1) {
            out.append(txt.substring(i, index)).append(rep);

            i = index + count;
            index = txt.indexOf(pattern, i);
        }

        out.append(txt.substring(i, txt.length()));
        return out.toString();
    }
}
