package Futu;

import java.util.Vector;

import javax.microedition.lcdui.Font;

public final class TextWrap {

    /**
     * Lines times font height: 3 lines at 14 px give 42.
     */
    public static int measureHeight(String text, Font font, int width) {
        String[] words = split(text, " ");

        return wrapWords(words, width, font).length * font.getHeight();
    }

    public static int countLines(String text, Font font, int width) {
        String[] words = split(text, " ");
        return wrapWords(words, width, font).length;
    }

    /**
     * Every separator yields a piece, so "a  b" gives "a", "", "b" and an empty text gives one
     * empty string. The separator must be non-empty, since an empty one matches at index 0
     * forever.
     */
    public static String[] split(String text, String seperator) {
        int i = 0;
        int seperatorlen = seperator.length();
        Vector parsed = new Vector();
        while ((i = text.indexOf(seperator)) >= 0) {
            parsed.addElement(text.substring(0, i));
            text = text.substring(i + seperatorlen);
        }
        parsed.addElement(text);
        String[] parsedStr = new String[parsed.size()];
        if (parsed.size() > 0) {
            for (i = 0; i < parsed.size(); i++) {
                parsedStr[i] = (String) parsed.elementAt(i);
            }
        }
        parsed.removeAllElements();
        return parsedStr;
    }

    /**
     * Breaks per character before the one that would exceed width; for text without spaces.
     */
    public static String[] wrapText(String txt, int width, Font font) {
        Vector vec = new Vector();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < txt.length(); i++) {
            if (font.stringWidth(new StringBuffer(String.valueOf(stringBuffer.toString())).append(txt.charAt(i)).toString()) > width) {
                vec.addElement(stringBuffer.toString());
                stringBuffer.delete(0, stringBuffer.length());
            }
            stringBuffer.append(txt.charAt(i));
        }
        vec.addElement(stringBuffer.toString());
        return toArray(vec);
    }

    /**
     * Greedy word wrap; a word wider than width still gets its own line and overflows. txt needs
     * at least one element.
     */
    public static String[] wrapWords(String[] txt, int width, Font font) {
        Vector vec = new Vector();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(txt[0]);
        int i = 0;
        while (i < txt.length - 1) {
            i++;
            if (font.stringWidth(new StringBuffer(String.valueOf(stringBuffer.toString())).append(" ").append(txt[i]).toString()) <= width) {
                stringBuffer.append(new StringBuffer(" ").append(txt[i]).toString());
            } else {
                vec.addElement(stringBuffer.toString());
                stringBuffer.delete(0, stringBuffer.length());
                stringBuffer.append(txt[i]);
            }
        }
        vec.addElement(stringBuffer.toString());
        return toArray(vec);
    }

    private static String[] toArray(Vector vec) {
        String[] strarr = new String[vec.size()];
        for (int i = 0; i < strarr.length; i++) {
            strarr[i] = (String) vec.elementAt(i);
        }
        vec.removeAllElements();
        return strarr;
    }
}
