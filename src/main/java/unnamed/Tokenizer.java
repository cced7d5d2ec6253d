/*
 * Splits a CharArrayText into tokens separated by characters from a delimiter set, which defaults
 * to whitespace. In returnDelimiters mode, each delimiter comes back as a one-character token.
 * hasMoreTokens stores the skipped-to start in nextPosition, and the next nextToken consumes it.
 * position tracks where scanning resumes.
 */
package unnamed;

final class Tokenizer
{

    public Tokenizer(final CharArrayText source, final CharArrayText delimiters, final boolean b) {
        this.position = 0;
        this.nextPosition = -1;
        this.source = source;
        this.length = source.length;
        this.delimiters = delimiters;
        this.returnDelimiters = b;
        if (this.delimiters == null) {
            this.delimiters = new CharArrayText(" \t\n\r\f".toCharArray());
        }
        // Characters above the highest delimiter cannot be delimiters, so the scans skip indexOf
        // for them. With an empty delimiter set this stays '\0'.
        char maxDelimiterChar = '\0';
        for (int i = 0; i < this.delimiters.length; i++) {
            final char c = this.delimiters.chars[i];
            if (maxDelimiterChar < c) {
                maxDelimiterChar = c;
            }
        }

        this.maxDelimiterChar = maxDelimiterChar;
    }

    private int skipDelimiters(int n) {
        if (this.delimiters == null) {
            throw new NullPointerException();
        }
        // In returnDelimiters mode nothing is skipped, because delimiters must come back as
        // tokens.
        while (!this.returnDelimiters && n < this.length) {
            final char c = this.source.chars[n];
            if (c > this.maxDelimiterChar || this.delimiters.indexOf(c, 0) < 0) {
                break;
            }
            ++n;
        }
        return n;
    }

    public final boolean hasMoreTokens() {
        this.nextPosition = this.skipDelimiters(this.position);
        return (this.nextPosition < this.length) ? true : false;
    }

    public final CharArrayText nextToken() {
        int position;
        // Reuses the start found by hasMoreTokens. It is reset to -1 below, so a later call
        // without hasMoreTokens rescans from position.
        if (this.nextPosition >= 0) {
            position = this.nextPosition;
        }
        else {
            position = this.skipDelimiters(this.position);
        }
        this.position = position;
        this.nextPosition = -1;
        if (this.position >= this.length) {
            return null;
        }
        int i;
        for (i = position; i < this.length; ++i) {
            final char c = this.source.chars[i];
            if (c <= this.maxDelimiterChar && this.delimiters.indexOf(c, 0) >= 0) {
                char c2;
                // Outside returnDelimiters mode, or when the delimiter is past the token start,
                // the token ends just before it. Example: "a,b" with "," and returnDelimiters true
                // gives "a", then ",", then "b".
                if (!this.returnDelimiters || i != position || (c2 = this.source.chars[i]) > this.maxDelimiterChar || this.delimiters.indexOf(c2, 0) < 0) {
                    this.position = i;
                    return Resolver.substring(this.source, position, i);
                }
                // a delimiter at the token start becomes a token of its own
                ++i;
                break;
            }
        }
        // Reached when the token runs to the end of the source, or just after a lone delimiter
        // token.
        this.position = i;
        return Resolver.substring(this.source, position, this.position);
    }

    private int position;
    private int nextPosition;
    private CharArrayText source;
    private int length;
    private CharArrayText delimiters;
    private boolean returnDelimiters;
    private char maxDelimiterChar;
}
