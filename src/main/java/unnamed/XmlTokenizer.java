/*
 * Pull-style XML tokenizer: each finish call decodes UTF-8 from the loaded stream, reads one
 * token, stores its kind in tokenType and reports its parts to the DocumentParser target. A start
 * tag sends its name through handleText and each attribute value through handleAttribute, after
 * tokenOffset is set from the attribute name. Text and CDATA go through handleCharacters, and end
 * or self-closing tags through handleEnd. Callers run begin, then load and setTarget, since begin
 * drops the stream, and then call finish repeatedly. Errors accumulate as bits in errorFlags, and
 * several of them also set endOfInput so later reads return END.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

final class XmlTokenizer implements Decoder {
    /**
     * END is what peek and read return once input is exhausted. The token kinds below are distinct
     * bits, and the end of the stream is reported as kind 8.
     */
    private static final int END = -1;
    private static final int START_TAG = 64;
    private static final int END_TAG = 16;
    private static final int PROC_INS = 32;
    private static final int DECL = 2;
    private static final int COMMENT = 1;
    private static final int TEXT = 128;
    private static final int WHITESPACE = 256;

    /**
     * Error bits OR-ed into errorFlags. Further bits from 0x20 to 0x400 are set inline for bad
     * names, CDATA markers, end tags, self-closing tags and attributes.
     */
    private static final int ERR_INPUT = 1;
    private static final int ERR_UTF = 2;
    private static final int ERR_COMMENT = 8;
    private static final int ERR_UNCLOSED = 16;

    private InputStream input;
    private DocumentParser target;

    private int tokenType;
    private int errorFlags;

    /**
     * readBuffer holds one decoded chunk of chunkLength chars and readPos indexes the next char;
     * reaching chunkLength triggers a refill, and chunkLength becomes END when the stream is
     * exhausted.
     */
    private int chunkLength;
    private int readPos;
    private char[] readBuffer;
    /**
     * Once true, peek and read return END without touching the stream; error paths set it to stop
     * tokenizing.
     */
    private boolean endOfInput;

    /**
     * Holds the name, value or text of the current token and grows by doubling. Handlers receive
     * this array directly, and the next token overwrites it.
     */
    private int textLength;
    private int textCapacity;
    private char[] textBuffer;

    /**
     * Scratch space for the characters between '&' and ';', also grown by doubling.
     */
    private char[] entityBuffer;
    private int entityLength;
    private int entityCapacity;

    /**
     * Compared against the characters after "<![" so that only CDATA sections are accepted.
     */
    private char[] cdataMarker;
    /**
     * The five predefined XML entities, keyed by their names without '&' and ';'.
     */
    private ObjectMap entities;
    /**
     * Set by a self-closing start tag so the next finish call reports END_TAG without reading
     * input.
     */
    private boolean pendingEmptyTag;

    /**
     * Both the chunk and text buffers start at 0x1000 chars and the entity buffer at 16.
     */
    public XmlTokenizer() {
        this.chunkLength = 0x1000;
        this.readBuffer = new char[this.chunkLength];
        this.textCapacity = 0x1000;
        this.textBuffer = new char[this.textCapacity];
        this.entityCapacity = 16;
        this.entityBuffer = new char[this.entityCapacity];
        this.cdataMarker = "CDATA".toCharArray();
        this.entities = new ObjectMap(11);
        this.pendingEmptyTag = false;
        this.entities.put(new CharArrayText("lt".toCharArray()), new CharArrayText("<".toCharArray()));
        this.entities.put(new CharArrayText("gt".toCharArray()), new CharArrayText(">".toCharArray()));
        this.entities.put(new CharArrayText("apos".toCharArray()), new CharArrayText("'".toCharArray()));
        this.entities.put(new CharArrayText("amp".toCharArray()), new CharArrayText("&".toCharArray()));
        this.entities.put(new CharArrayText("quot".toCharArray()), new CharArrayText("\"".toCharArray()));
    }

    /**
     * Has to be called after begin, which clears the stream.
     */
    public final void load(InputStream input) {
        this.input = input;
    }

    public final void setTarget(DocumentParser target) {
        this.target = target;
    }

    public final int getTokenType() {
        return this.tokenType;
    }

    public final int getErrors() {
        return this.errorFlags;
    }

    /**
     * Resets positions, buffers, error bits and a pending end tag for a new document and drops the
     * current stream.
     */
    public final void begin() {
        this.textLength = 0;
        // At the end of the (empty) chunk, so the first peek reads the stream.
        this.readPos = 0x1000;
        this.textCapacity = 0x1000;
        this.chunkLength = 0x1000;
        for (int i = 0; i < this.chunkLength; i++) {
            this.readBuffer[i] = '\0';
            this.textBuffer[i] = '\0';
        }
        this.entityLength = 0;
        this.entityCapacity = 16;
        for (int i = 0; i < this.entityCapacity; i++) {
            this.entityBuffer[i] = '\0';
        }
        this.input = null;
        this.endOfInput = false;
        this.errorFlags = 0;
        this.pendingEmptyTag = false;
    }

    /**
     * Reads one token per call; at the end of input, and on every later call, the kind is 8. Error
     * paths that return before a kind is set leave tokenType at the previous token's kind, so
     * getErrors has to be checked after each call.
     */
    public final void finish() {
        // Second half of a self-closing tag: handleEnd already ran when the tag was read.
        if (this.pendingEmptyTag) {
            this.tokenType = END_TAG;
            this.pendingEmptyTag = false;
            return;
        }
        switch (this.peek()) {
            case -1:
                this.tokenType = 8;
                return;
            // '<' starts markup; the next char selects a comment, CDATA, a declaration, an end
            // tag, a processing instruction or a start tag.
            case 60: // '<'
                this.read();
                switch (this.peek()) {
                    case -1:
                        this.errorFlags |= ERR_UNCLOSED;
                        return;
                    case 33: // '!'
                        this.read();
                        switch (this.peek()) {
                            case 45: { // '-'
                                // A single '-' after "<!" is a malformed comment and sets
                                // ERR_COMMENT.
                                this.read();
                                if (this.read() != 45) {
                                    this.endOfInput = true;
                                    this.errorFlags |= ERR_COMMENT;
                                    return;
                                }
                                int dashes;
                                int ch;
                                // a comment ends at a run of at least two dashes followed by '>'
                                do {
                                    this.skipUntil('-');
                                    if (this.read() == -1) {
                                        this.errorFlags |= ERR_UNCLOSED;
                                        return;
                                    }
                                    // dashes counts the chars read after the first '-', including
                                    // the one that ends the run. For "-->" the read above takes
                                    // the first '-', then '-' and '>' give dashes 2 and the
                                    // comment closes. For "->", dashes is 1 and scanning goes on.
                                    dashes = 0;
                                    do {
                                        ch = this.read();
                                        dashes++;
                                    } while (ch == 45); // '-'
                                } while (ch != 62 || dashes < 2); // '>'
                                // Comment content is not passed to the target.
                                this.tokenType = COMMENT;
                                return;
                            }
                            case 91: { // '['
                                this.read();
                                // Collects the keyword between "<![" and the next '['; only its
                                // first five chars are compared with "CDATA", and a mismatch sets
                                // bit 0x80.
                                this.textLength = 0;
                                while (!this.endOfInput && this.peek() != 91) { // '['
                                    this.appendChar((char) this.read());
                                }
                                if (0 != CharArrayText.compareRange(this.textBuffer, 0, this.cdataMarker.length, this.cdataMarker, 0, this.cdataMarker.length)) {
                                    this.endOfInput = true;
                                    this.errorFlags |= 0x80;
                                    return;
                                }
                                this.textLength = 0;
                                this.read();
                                // c0 and c1, together with the incoming char, form a three-char
                                // window. Each char is appended as it leaves the window, so the
                                // closing "]]>" never reaches the text. For "ab]]>", 'a' and 'b'
                                // are appended, then the window reads "]]>" and "ab" is reported.
                                int c0 = this.read();
                                int c1 = this.read();
                                while (true) {
                                    int ch2 = this.read();
                                    if (ch2 == -1) {
                                        this.errorFlags |= ERR_UNCLOSED;
                                        return;
                                    }
                                    if (c0 == 93 && c1 == 93 && ch2 == 62) {
                                        this.tokenType = TEXT;
                                        // Entities are not expanded inside CDATA; its chars reach
                                        // the target unchanged.
                                        this.target.handleCharacters(this.textBuffer, this.textLength);
                                        return;
                                    }
                                    this.appendChar((char) c0);
                                    c0 = c1;
                                    c1 = ch2;
                                }
                            }
                            default: {
                                // Other "<!" markup, such as a doctype: depth starts at 1 for the
                                // opening '<', nested '<' and '>' pairs are skipped, and the token
                                // ends at the '>' that brings depth back to 0.
                                int depth = 1;
                                while (true) {
                                    switch (this.read()) {
                                        case -1:
                                            this.errorFlags |= ERR_UNCLOSED;
                                            return;
                                        case 60: // '<'
                                            depth++;
                                            break;
                                        case 62: // '>'
                                            if (--depth == 0) {
                                                this.tokenType = DECL;
                                                return;
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        }
                    case 47: // '/'
                        // The name is read but not matched against any open start tag; only the
                        // closing '>' is checked, with bit 0x40 on failure.
                        this.read();
                        this.skipWhitespace();
                        this.readName();
                        this.skipWhitespace();
                        if (this.read() != 62) { // '>'
                            this.endOfInput = true;
                            this.errorFlags |= 0x40;
                            return;
                        }
                        this.tokenType = END_TAG;
                        this.target.handleEnd();
                        return;
                    case 63: // '?'
                        // Skips to a '?' that is followed by '>'; a '?' followed by anything else
                        // resumes the search. For "<?a?b?>", the '?' before 'b' is passed over and
                        // the scan stops after the final "?>".
                        this.read();
                        this.skipUntil('?');
                        this.read();
                        while (this.peek() != 62) { // '>'
                            if (this.read() == -1) {
                                this.errorFlags |= ERR_UNCLOSED;
                                return;
                            }
                            this.skipUntil('?');
                            this.read();
                        }
                        this.read();
                        this.tokenType = PROC_INS;
                        return;
                    default:
                        // The tag name is reported through handleText before any attribute is
                        // read.
                        this.readName();
                        this.tokenType = START_TAG;
                        this.target.handleText(this.textBuffer, 0, this.textLength);
                        while (true) {
                            this.skipWhitespace();
                            int next = this.peek();
                            // '/' marks a self-closing tag, which must be followed, after optional
                            // whitespace, by '>', or bit 0x200 is set.
                            if (next == 47) { // '/'
                                this.pendingEmptyTag = true;
                                this.read();
                                this.skipWhitespace();
                                if (this.read() != 62) { // '>'
                                    this.endOfInput = true;
                                    this.errorFlags |= 0x200;
                                    return;
                                }
                                break;
                            }
                            if (next == 62) { // '>'
                                this.read();
                                break;
                            }
                            if (next == -1) {
                                this.errorFlags |= ERR_UNCLOSED;
                                return;
                            }
                            this.readName();
                            // An attribute needs a non-empty name, since readName leaves none on a
                            // bad first char; bit 0x100 is set otherwise.
                            if (this.textLength == 0) {
                                this.endOfInput = true;
                                this.errorFlags |= 0x100;
                                return;
                            }
                            // tokenOffset is the position of the attribute name in Colors.names
                            // and is set before handleAttribute reports the value.
                            this.target.tokenOffset = Colors.indexOf(Colors.names, this.textBuffer, 0, this.textLength);
                            this.skipWhitespace();
                            // '=' is required, so an attribute without a value sets bit 0x400.
                            if (this.read() != 61) { // '='
                                this.endOfInput = true;
                                this.errorFlags |= 0x400;
                                return;
                            }
                            this.skipWhitespace();
                            int delimiter = this.peek();
                            // Unquoted values end at a space, '>' or a control character, and
                            // there is no delimiter to consume; a quote is consumed here.
                            if (delimiter != '\'' && delimiter != '"') {
                                delimiter = ' ';
                            } else {
                                this.read();
                            }
                            this.readUntilChar((char) delimiter);
                            this.target.handleAttribute(this.textBuffer, 0, this.textLength);
                            // Consumes the closing quote; an unquoted value leaves its terminator
                            // for the next skipWhitespace or '>' check.
                            if (delimiter != ' ') {
                                this.read();
                            }
                        }
                        // For "<a/>", handleEnd fires here, and pendingEmptyTag makes the next
                        // call report END_TAG without calling it again.
                        if (this.pendingEmptyTag) {
                            this.target.handleEnd();
                        }
                        return;
                }
            // Character data up to the next '<'. A run of only whitespace comes back as WHITESPACE
            // and is not passed to the target.
            default:
                this.tokenType = this.readUntilChar('<');
                if (this.tokenType == TEXT) {
                    this.target.handleCharacters(this.textBuffer, this.textLength);
                }
                return;
        }
    }

    private final void appendChar(char ch) {
        if (ch == -1) {
            return;
        }
        // Doubles capacity when full, e.g. from 4096 to 8192, copying only the used part.
        if (this.textLength == this.textCapacity) {
            this.textCapacity <<= 1;
            char[] newBuffer = new char[this.textCapacity];
            System.arraycopy(this.textBuffer, 0, newBuffer, 0, this.textLength);
            this.textBuffer = newBuffer;
        }
        this.textBuffer[this.textLength++] = ch;
    }

    /**
     * The first character must be a letter, '_', ':' or any char from 128 up; later ones may also
     * be digits, '-' or '.'. A bad first character sets bit 0x20 and stops input, leaving no name.
     */
    private final void readName() {
        int ch;
        this.textLength = 0;
        if ((ch = this.read()) == END) {
            return;
        }
        if (((ch < 'a' || ch > 'z') && (ch < 'A' || ch > 'Z')) && ch != '_' && ch != ':' && ch < 128) {
            this.endOfInput = true;
            this.errorFlags |= 0x20;
            return;
        }
        this.appendChar((char) ch);
        while (!this.endOfInput) {
            int next;
            if ((((next = this.peek()) < 'a' || next > 'z') && (next < 'A' || next > 'Z') && (next < '0' || next > '9')) && next != '_' && next != '-' && next != ':' && next != '.' && next < 128) {
                return;
            }
            this.appendChar((char) this.read());
        }
    }

    /**
     * Collects chars into textBuffer up to the end of input or ch, without consuming ch, and
     * expands entities on the way. Returns TEXT once any char above 32 or any named or unknown
     * entity is seen, otherwise WHITESPACE. When ch is ' ' it also stops at '>' or at any char
     * below 32.
     */
    private final int readUntilChar(char ch) {
        int type = WHITESPACE;
        this.textLength = 0;
        int next;
        while ((next = this.peek()) != END && next != ch && (ch != ' ' || next != 62 && next >= 32)) { // '>'
            // peek has already loaded this char, so advancing readPos consumes it.
            this.readPos++;
            if (next == 38) { // '&'
                this.entityLength = 0;
                // Gathers the entity name up to ';', which the read below then consumes.
                while (!this.endOfInput && this.peek() != 59) { // ';'
                    char entityChar = (char) this.read();
                    if (this.entityLength == this.entityCapacity) {
                        this.entityCapacity <<= 1;
                        char[] newBuffer = new char[this.entityCapacity];
                        System.arraycopy(this.entityBuffer, 0, newBuffer, 0, this.entityLength);
                        this.entityBuffer = newBuffer;
                    }
                    this.entityBuffer[this.entityLength++] = entityChar;
                }
                this.read();
                // Numeric references: "&#x41;" parses hex from index 2 and "&#65;" decimal from
                // index 1, both giving 65. A code of 32 or below does not by itself make the run
                // TEXT.
                if (this.entityBuffer[0] == '#') {
                    int charCode = this.entityBuffer[1] == 'x' ? PathDataParser.parseIntRadix(this.entityBuffer, 2, this.entityLength, 16) : PathDataParser.parseIntRadix(this.entityBuffer, 1, this.entityLength, 10);
                    if (charCode > 32) {
                        type = TEXT;
                    }
                    this.appendChar((char) charCode);
                    continue;
                }
                // Named entities: "&amp;" adds '&', while a name missing from the map, such as
                // "nbsp", is copied back as "&nbsp;".
                CharArrayText entityKey = new CharArrayText(this.entityBuffer, 0, this.entityLength);
                CharArrayText entityValue = (CharArrayText) this.entities.get(entityKey);
                if (entityValue != null && entityValue.length > 0) {
                    for (int i = 0; i < entityValue.length; i++) {
                        this.appendChar(entityValue.chars[i]);
                    }
                } else {
                    this.appendChar('&');
                    for (int i = 0; i < this.entityLength; i++) {
                        this.appendChar(this.entityBuffer[i]);
                    }
                    this.appendChar(';');
                }
                type = TEXT;
                continue;
            }
            // Only chars above 32 mark the run as text; spaces, tabs and newlines alone leave it
            // WHITESPACE.
            if (next > 32) {
                type = TEXT;
            }
            this.appendChar((char) next);
        }
        return type;
    }

    /**
     * Returns the next char without consuming it, refilling readBuffer from the stream once the
     * chunk is used up.
     */
    private final int peek() {
        if (this.endOfInput) {
            return END;
        }
        if (this.readPos >= this.chunkLength) {
            this.chunkLength = this.readUtf8(this.readBuffer, 0, this.readBuffer.length);
            this.readPos = 0;
            if (this.chunkLength == END) {
                this.endOfInput = true;
                return END;
            }
        }
        return this.readBuffer[this.readPos];
    }

    /**
     * Uses the same refill logic as peek but advances readPos.
     */
    private final int read() {
        if (this.endOfInput) {
            return END;
        }
        if (this.readPos >= this.chunkLength) {
            this.chunkLength = this.readUtf8(this.readBuffer, 0, this.readBuffer.length);
            this.readPos = 0;
            if (this.chunkLength == END) {
                this.endOfInput = true;
                return END;
            }
        }
        return this.readBuffer[this.readPos++];
    }

    /**
     * Treats every char up to 32, control chars included, as whitespace.
     */
    private final void skipWhitespace() {
        while (!this.endOfInput && this.peek() <= 32) {
            this.read();
        }
    }

    /**
     * Stops on ch without consuming it, or at the end of input.
     */
    private final void skipUntil(char ch) {
        while (!this.endOfInput && this.peek() != ch) {
            this.read();
        }
    }

    /**
     * Decodes up to count chars into buffer. Returns the number decoded, or END when the stream
     * was already at its end or ends in the first char's byte sequence.
     */
    private final int readUtf8(char[] buffer, int offset, int count) {
        int i = 0;
        while (i < count) {
            int byte0;
            if ((byte0 = this.readByte()) < 0) {
                if (i == 0) {
                    return END;
                } else {
                    return i;
                }
            }
            // The high nibble of the lead byte picks the length: 0xC and 0xD mean two bytes, 0xE
            // three, and 0xF is rejected. Anything else, stray continuation bytes included, is
            // stored as one char. Example: C3 A9 gives (0x03 << 6) | 0x29 = 0xE9, and E2 82 AC
            // gives 0x20AC.
            switch (byte0 & 0xf0) {
                case 192:
                case 208:
                    int byte1;
                    if ((byte1 = this.readByte()) < 0) {
                        // A sequence cut off by the end of the stream drops its partial char, and
                        // the chars already decoded are returned.
                        return i == 0 ? END : i;
                    } else {
                        buffer[offset++] = (char) ((byte0 & 0x1f) << 6 | byte1 & 0x3f);
                    }
                    break;
                case 224:
                    int byte1_1;
                    if ((byte1_1 = this.readByte()) < 0) {
                        return i == 0 ? END : i;
                    }
                    int byte2;
                    if ((byte2 = this.readByte()) < 0) {
                        return i == 0 ? END : i;
                    }
                    buffer[offset++] = (char) ((byte0 & 0xf) << 12 | (byte1_1 & 0x3f) << 6 | byte2 & 0x3f);
                    break;
                // A lead byte with high nibble 0xF returns END even when chars were decoded
                // earlier in this chunk.
                case 240:
                    this.errorFlags |= ERR_UTF;
                    return END;
                default:
                    buffer[offset++] = (char) byte0;
                    break;
            }
            i++;
        }
        return i;
    }

    /**
     * Returns the stream's next byte as 0 to 255, or -1 at its end; an IOException sets ERR_INPUT
     * and returns END.
     */
    private final int readByte() {
        int b = 0;
        try {
            b = this.input.read();
        } catch (IOException e) {
            this.errorFlags |= ERR_INPUT;
            return END;
        }
        return b;
    }
}
