/*
 * Turns character arrays into numbers, colors, rectangles, points, lists, path geometry and
 * transform lists, all through one cursor over the caller's buffer. Each public parser calls
 * setSource, primes the cursor with nextChar, and then alternates whitespace or separator skipping
 * with a token reader. readNumber, readFixed and readToken copy one token into the growable token
 * buffer and hand it to the static decimal parsers, which produce 16.16 fixed point
 * (parseFixedValue), 24.8 fixed point (parseFixed) or a plain integer (parseIntRadix). parsePath
 * keeps the current point and the last control point in fields while it appends PathData commands,
 * and parseTransformList collects Transform objects into segments. Problems are kept as bits in
 * error; the static parsers report through the shared static parseError, which readFixed,
 * readFixedArg and readIntArg fold in right after each call.
 */
package unnamed;

/**
 * Parser for path data.
 */
public final class PathDataParser {
    /**
     * Scratch buffer for the token being read. appendChar doubles it when full, so it only grows,
     * and the characters past tokenLength are left over from earlier tokens.
     */
    private char[] token = new char[32];
    /**
     * Count of valid characters in token; every reader sets it to zero before copying a new token.
     */
    private int tokenLength;
    /**
     * The caller's array being parsed. parseColor writes spaces into it before parsing; the other
     * methods only read from it.
     */
    private char[] source;
    private int pos;
    /**
     * Exclusive end index, taken from the caller's length, so characters at or past it are never
     * read even if the array is longer.
     */
    private int end;
    /**
     * Character last read by nextChar, held as an int so that -1 can mark end of input; every
     * scanning loop switches on it and each reader expects it to hold the first character of its
     * token.
     */
    private int current;
    /**
     * When true, readFixed parses path coordinates as base-10 integers through parseIntRadix
     * instead of as 24.8 fixed point; parsePath sets it on each call.
     */
    private boolean radix10;
    private PathData path;
    /**
     * Current point of the path being built, in the units readFixed returns; relative commands add
     * their offsets to it.
     */
    private int curX;
    private int curY;
    /**
     * Last control point, reflected through the current point by smooth curve commands. Moves,
     * lines and closes set it equal to the current point, so a reflection that follows them yields
     * the current point itself.
     */
    private int ctrlX;
    private int ctrlY;
    /**
     * Transforms gathered by parseTransformList and returned to its caller; a new list is made on
     * each call.
     */
    private ObjectList segments;
    private Transform currentSegment;
    /**
     * Bit flags: 0x10 for unexpected syntax, 0x20 for an argument cut off by the end of input, and
     * the value 1 from parseError for a number that would not parse. Zero means no problem so far.
     */
    private int error;
    /**
     * Set to 1 by parseFixedValue and parseIntRadix when the input is bad and reset to 0 at the
     * start of each call. Because it is static, it has to be read right after the call that set
     * it, before any other parse runs.
     */
    private static int parseError;
    /**
     * Scale factors for the decimal exponent, indexed by its magnitude. parseFixedValue clamps the
     * index to 10, so the last entry is the highest one used, and it holds Integer.MAX_VALUE.
     */
    private static final int[] POWERS_OF_TEN = { 1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000,
            1000000000, Integer.MAX_VALUE };

    // Parse the color values from a string of RGB values.
    public final ChoiceValue parseColor( char[] data, int length ) {
        ChoiceValue ret;

        // A single '%' anywhere in the input switches all three channels to percentage scaling.
        boolean percent = false;

        // Starts as opaque black; type is replaced below by the full packed value.
        ret = new ChoiceValue( 0xff000000 );

        // Check entire "string" for % characters, which then indicate
        // that the number is a percentage rather than 0 - 255 range.
        for( int i = 0; i < length; ++i ) {
            // The scan works on the caller's own array, so each '%' is overwritten in place and
            // the caller sees the spaces afterwards.
            if( data[i] == '%' ) {
                percent = true;

                // Set the character to a space so that it ends the number.
                data[i] = ' ';
            }
        }

        // Set source.
        setSource( data, length );

        // Primes current with the first character, because every reader takes current as the first
        // character of its token.
        nextChar();

        skipWhitespace();

        // readNumber returns 24.8 fixed point, so "128" comes back as 32768 and the shift turns it
        // into 128 again; a fraction such as "12.7" is truncated to 12.
        int r = readNumber();
        // Parse just makes the number fixedpoint versions, so convert that to
        // an integer number.
        r = r >> 8;

        // Because skipSeparators accepts whitespace and at most one comma or semicolon, "255,0,0",
        // "255 0 0" and "255; 0; 0" all parse the same way.
        skipSeparators();

        int g = readNumber();
        // Parse just makes the number fixedpoint versions, so convert that to
        // an integer number.
        g = g >> 8;

        skipSeparators();

        // If the input ends early, readNumber parses the end-of-input marker as a non-digit and
        // yields 0, so a missing channel becomes 0.
        int b = readNumber();
        // Parse just makes the number fixedpoint versions, so convert that to
        // an integer number.
        b = b >> 8;

        // Integer division truncates: 50% gives 50*255/100 = 127, and 100% gives 255.
        if( percent ) {
            r *= 255;
            r /= 100;
            g *= 255;
            g /= 100;
            b *= 255;
            b /= 100;
        }

        // Packs alpha 0xff above the three channels; for example, "255,128,0" gives 0xFFFF8000.
        ret.type = ( 0xff << 24 ) + ( r << 16 ) + ( g << 8 ) + b;

        return ret;
    }

    // Parse a rectangle (x, y, width, height) from a string.
    public final BoundingBox parseRect( char[] data, int length ) {
        // The readNumber calls below never add to error, so it stays zero after this method.
        error = 0;

        BoundingBox ret;

        // Set source.
        setSource( data, length );

        nextChar();

        skipWhitespace();

        ret = new BoundingBox();

        // All four values stay in 24.8 fixed point, as readNumber returns them.
        ret.minX = readNumber();

        skipSeparators();

        ret.minY = readNumber();

        skipSeparators();

        // The input is x, y, width, height, and the size is added to the origin to get the far
        // corner. "10 20 30 40" gives minX 2560, minY 5120, maxX 10240 and maxY 15360, which is
        // 10,20 to 40,60 in 24.8.
        ret.maxX = ret.minX + readNumber();

        skipSeparators();

        ret.maxY = ret.minY + readNumber();

        return ret;
    }

    // Parse a point from a string.
    public final Point parsePoint( char[] data, int length ) {
        error = 0;

        Point ret = new Point();

        // Set source.
        setSource( data, length );

        nextChar();

        skipWhitespace();

        // Both values are 24.8; a missing y reads as 0, because readNumber at end of input gets
        // the -1 marker as its only character.
        ret.xPos = readNumber();

        skipSeparators();

        ret.yPos = readNumber();

        return ret;
    }

    // Parse the points from a string.
    public final ObjectList parsePointList( char[] data, int length ) {
        ObjectList ret;
        Point newPoint;
        // The constructor argument is only a starting size; add grows the list as needed.
        ret = new ObjectList( 11 );

        error = 0;

        // Set source.
        setSource( data, length );

        nextChar();

        skipWhitespace();

        int x1, y1, x2, y2;
        // The first pair is read before any end-of-input check, so empty input still yields a
        // single point at (0,0).
        x1 = readNumber();

        skipSeparators();

        y1 = readNumber();

        newPoint = new Point( x1, y1 );
        ret.add( newPoint );

        skipSeparators();

        // Pairs are read until skipSeparators leaves the cursor at the end. An odd trailing value
        // gives a last point whose y is 0, and "1,2 3,4" yields (256,512) and (768,1024).
        while( current != -1 ) {
            x2 = readNumber();

            skipSeparators();

            y2 = readNumber();

            newPoint = new Point( x2, y2 );

            ret.add( newPoint );

            skipSeparators();
        }

        return ret;
    }

    // Parse a comma separated list of numbers from a string.
    public final int[] parseIntArray( char[] data, int length ) {
        int[] ret;

        error = 0;

        // Set source.
        setSource( data, length );

        // The entry count is fixed before parsing as commas plus one, so "1,2,3" gets three slots.
        // Spaces or semicolons between values are skipped as separators but do not add slots.
        int count = 0;
        for( int i = 0; i < length; ++i ) {
            if( data[i] == ',' ) {
                count++;
            }
        }

        count += 1;

        // Input without a comma returns null rather than a one-element array, even when it holds a
        // number.
        if( count == 1 ) {
            return null;
        }

        ret = new int[count];

        nextChar();

        skipWhitespace();

        int ptr = 0;
        // The loop fills exactly count slots; if there are fewer numbers than slots, readNumber
        // hits the end of input and the remaining slots get 0.
        while( ptr < count ) {
            // The stored values are 24.8 fixed point, not whole numbers: "1,2" gives {256, 512}.
            ret[ptr] = readNumber();

            skipSeparators();

            ++ptr;
        }

        return ret;
    }

    /**
     * Copies one token starting at current, up to whitespace, comma, semicolon or end of input,
     * and returns it through parseFixed as 24.8. The first character is taken without a check, so
     * at end of input the token is the -1 marker cast to a char, which parses to 0. parseError is
     * not folded into error here, so "12abc" silently gives 12 and "abc" gives 0. The terminator
     * stays in current for the following skipSeparators.
     */
    private final int readNumber() {
        tokenLength = 0;
        appendChar();

        while( true ) {
            nextChar();

            switch( current ) {
                case 0x20:
                case 0x0d:
                case 0x0a:
                case 0x09:
                case 0x2c:
                case 0x3b:
                    return parseFixed( token, 0, tokenLength );

                case -1:
                    return parseFixed( token, 0, tokenLength );

                default:
                    appendChar();
            }
        }
    }

    /**
     * Appends current as a char. When the buffer is full it copies it into one twice as large, so
     * the 33rd character moves a 32-char buffer into a 64-char one.
     */
    private final void appendChar() {
        if( tokenLength >= token.length ) {
            char[] nt = new char[token.length << 1];
for( int i=0; i<tokenLength; i++ ) {
            nt[i] = token[i];
        }
            token = nt;
        }
        token[tokenLength++] = (char)current;
    }

    /**
     * Advances past spaces, CR, LF and tabs, leaving current on the first other character or on
     * -1.
     */
    private final void skipWhitespace() {
again1:
        while( true ) {
            switch( current ) {
                case 0x20:
                case 0x0d:
                case 0x0a:
                case 0x09:
                    nextChar();
                    continue again1;

                default:
                    return;
            }
        }
    }

    /**
     * Skips whitespace, then at most one comma or semicolon, then whitespace again. "1 , 2" and
     * "1;2" both leave current on '2', while "1,,2" stops on the second comma.
     */
    private final void skipSeparators() {
again1:
        while( true ) {
            switch( current ) {
                case 0x20:
                case 0x0d:
                case 0x0a:
                case 0x09:
                    nextChar();
                    continue again1;
            }

            break;
        }

        // Without a comma or semicolon there is nothing more to skip, and current already holds
        // the next token's first character.
        if( current != 0x2c && current != 0x3b ) {
            return;
        }

again2:
        while( true ) {
            // This first nextChar consumes the separator itself before the trailing whitespace is
            // skipped.
            nextChar();

            switch( current ) {
                case 0x20:
                case 0x0d:
                case 0x0a:
                case 0x09:
                    continue again2;

                default:
                    return;
            }
        }
    }

    /**
     * Only points the cursor at the new buffer; it does not read a character and does not reset
     * token or error, so callers must call nextChar before the first token.
     */
    private final void setSource( char[] data, int length ) {
        source = data;
        pos = 0;
        end = length;
    }

    /**
     * Once pos reaches end, every later call leaves current at -1, which is what ends all the
     * scanning loops.
     */
    private final void nextChar() {
        if( pos == end ) {
            current = -1;
        } else {
            current = (int)source[pos];
            ++pos;
        }
    }

    /**
     * Called with current on the M or m; consumes that letter, reads one coordinate pair with
     * readFixed, and starts a subpath with command code 1. Type 109 makes the pair relative to the
     * current point, and any other type makes it absolute, so at (5,5) "m 1 2" moves to (6,7). If
     * a coordinate fails, it returns before changing any state, and parsePath aborts on the error.
     * The final skipSeparators lets parseLineTo find the next number directly.
     */
    private final void parseMoveTo( int type ) {
        nextChar();

        skipWhitespace();

        error = 0;

        int x = readFixed();

        skipSeparators();

        int y = readFixed();

        if( error != 0 ) {
            return;
        }

        if( type == 109 ) {
            curX += x;
            ctrlX = curX;
            curY += y;
            ctrlY = curY;
            path.addCommand( curX, curY, (byte) 1 );
        } else {
            curX = x;
            ctrlX = curX;
            curY = y;
            ctrlY = curY;
            path.addCommand( curX, curY, (byte) 1 );
        }

        skipSeparators();
    }

    private final void parseLineTo( int type ) {
        int x;
        int y;

        // The letter is consumed only when it matches type. Right after a move current is usually
        // on a number, so nothing is skipped, but "M 1 2 L 3 4" has current on 'L' when parsePath
        // calls this with 76, and that L is taken here.
        if( current == type ) {
            nextChar();
        }

        skipWhitespace();

        error = 0;

// Only a sign, a dot or a digit can start another pair; any other character, including a new
// command letter or -1, ends the run with current left on it for parsePath.
again1:
        while( true ) {
            switch( current ) {
                case 0x2b:
                case 0x2d:
                case 0x2e:
                case 0x30:
                case 0x31:
                case 0x32:
                case 0x33:
                case 0x34:
                case 0x35:
                case 0x36:
                case 0x37:
                case 0x38:
                case 0x39:
                    break;

                default:
                    return;
            }

            x = readFixed();

            skipSeparators();

            y = readFixed();

            if( error != 0 ) {
                return;
            }

            // Type 108 adds the pair to the current point: at (10,10), "l 5 -3" moves to (15,7).
            // Every pair adds one command with code 2.
            if( type == 108 ) {
                curX += x;
                ctrlX = curX;
                curY += y;
                ctrlY = curY;

                path.addCommand( curX, curY, (byte) 2 );
            } else {
                curX = x;
                ctrlX = curX;
                curY = y;
                ctrlY = curY;

                path.addCommand( curX, curY, (byte) 2 );
            }

            skipSeparators();

            continue;
        }
    }

    /**
     * The token ends at whitespace, a comma, '+', '-', the end of input or a path command letter.
     * This lets "10-5" split into 10 and -5, and "3L" into 3 and the letter L. The first character
     * is taken without a check, so a leading sign stays in the token.
     */
    private final int readFixed() {
        tokenLength = 0;
        appendChar();

        while( true ) {
            nextChar();

            switch( current ) {
                case 0x20:
                case 0x0d:
                case 0x0a:
                case 0x09:
                case 0x2b:
                case 0x2c:
                case 0x2d:
                case 0x41:
                case 0x43:
                case 0x48:
                case 0x4C:
                case 0x4D:
                case 0x51:
                case 0x53:
                case 0x54:
                case 0x56:
                case 0x5A:
                case 0x61:
                case 0x63:
                case 0x68:
                case 0x6C:
                case 0x6D:
                case 0x71:
                case 0x73:
                case 0x74:
                case 0x76:
                case 0x7A:

                case -1:
                    int ret;
                    // In radix10 mode "12" gives 12; otherwise it gives 12 in 24.8, which is 3072.
                    // A fractional token such as "1.5" fails parseIntRadix in radix10 mode and
                    // sets error.
                    if( radix10 ) {
                        ret = parseIntRadix( token, 0, tokenLength, 10 );
                        // parseError is read at once because the next static parse overwrites it.
                        error |= parseError;
                    } else {
                        ret = parseFixed( token, 0, tokenLength );
                        error |= parseError;
                    }

                    return ret;

                default:
                    appendChar();
            }
        }
    }

    /**
     * The entries are split on semicolons. Without any semicolon the result is an empty list, even
     * if a number is present. Otherwise each entry holds a 24.8 value in an IntValue, so "0;0.5;1"
     * gives 0, 128 and 256.
     */
    public final ObjectList parseScalarList( char[] data, int length ) {
        ObjectList ret;
        ret = new ObjectList( 4 );
        int count = 0;
        for( int i = 0; i < length; ++i ) {
            if( data[i] == ';' ) {
                count++;
            }
        }
        count += 1;
        if( count == 1 ) {
            return ret;
        }
        ret = new ObjectList( count );
        setSource( data, length );
        nextChar();
        skipWhitespace();
        for( int i = 0; i < count; ++i ) {
            ret.add( new IntValue( readNumber()) );
            skipSeparators();
        }
        return ret;
    }

    /**
     * Reads four numbers and converts them to 16.16, so "1 0 0 1" gives 65536, 0, 0 and 65536. It
     * returns them as a PathData holding a move to the origin and one cubic command whose first
     * control point is (256,256) and whose remaining four coordinates are the parsed values.
     */
    public final PathData parseMatrix( char[] data, int length ) {
        PathData ret;

        ret = new PathData( 6 );

        // Set source.
        setSource( data, length );

        nextChar();

        skipWhitespace();

        // readNumber() yields 24.8 fixed point values; shift them back to
        // 16.16 fixed point.
        int xx = readNumber() << 8;

        skipSeparators();

        int yx = readNumber() << 8;

        skipSeparators();

        int xy = readNumber() << 8;

        skipSeparators();

        int yy = readNumber() << 8;

        // Start at the origin.
        ret.addCommand( 0, 0, (byte) 1 );

        ret.cubicTo( 256, 256, xx, yx, xy, yy );

        return ret;
    }

    public final PathData parsePath( char[] data, int length, boolean radix10 ) {
        // A new PathData is made on each call; 20 is only its starting size, and trimToSize drops
        // the spare room on success.
        path = new PathData( 20 );
        error = 0;
        // Kept in a field so that readFixed uses the same number format for every coordinate of
        // this parse.
        this.radix10 = radix10;

        setSource( data, length );

        // The current point and control point start at the origin, so a leading relative m is
        // taken relative to (0,0).
        curX = 0;
        curY = 0;
        ctrlX = 0;
        ctrlY = 0;

        nextChar();

// At the top of each pass, current holds a character nobody has consumed yet; each handler returns
// with current on the first character it did not use, and the switch dispatches on it again.
everything:
        while( true ) {
            switch( current ) {
                case 0x20:
                case 0x0d:
                case 0x0a:
                case 0x09:
                    nextChar();
                    continue;

                // After an absolute move, extra pairs become absolute lines, and a relative move
                // is followed by relative lines in the next case.
                case 0x4D:
                    parseMoveTo( 77 );
                    if( error != 0 ) {
                        break everything;
                    }

                    // Further coordinate pairs after a move are line commands.
                    parseLineTo( 76 );
                    if( error != 0 ) {
                        break everything;
                    }

                    continue;

                case 0x6D:
                    parseMoveTo( 109 );
                    if( error != 0 ) {
                        break everything;
                    }

                    // Further coordinate pairs after a move are line commands.
                    parseLineTo( 108 );
                    if( error != 0 ) {
                        break everything;
                    }

                    continue;

                // Closing moves the current point back to the subpath's starting point from
                // lastMoveTo. The control point is reset as well, so a following S or T reflects
                // to that point and a following m is relative to it.
                case 0x5A:
                case 0x7A:
                    nextChar();
                    path.close();
                    Point p = path.lastMoveTo();
                    curX = p.xPos;
                    ctrlX = curX;
                    curY = p.yPos;
                    ctrlY = curY;
                    continue;

                case 0x4C:
                    parseLineTo( 76 );
                    if( error != 0 ) {
                        break everything;
                    }

                    continue;

                case 0x6C:
                    parseLineTo( 108 );
                    if( error != 0 ) {
                        break everything;
                    }

                    continue;

                // Curve and axis-line commands share one loop. type keeps the letter, so further
                // parameter groups without a letter, as in "C 1 1 2 2 3 3 4 4 5 5 6 6", repeat the
                // same command.
                case 0x43:
                case 0x48:
                case 0x51:
                case 0x53:
                case 0x54:
                case 0x56:
                case 0x63:
                case 0x68:
                case 0x71:
                case 0x73:
                case 0x74:
                case 0x76: {
                    int type = current;

                    nextChar();

                    skipWhitespace();

                    // Each command run starts with error cleared, so only failures in this run
                    // stop the parse.
                    error = 0;

curves:
                    while( true ) {
                        // The run stops at the first character that cannot start a number and
                        // leaves it for the outer switch.
                        switch( current ) {
                            case 0x2b:
                            case 0x2d:
                            case 0x2e:
                            case 0x30:
                            case 0x31:
                            case 0x32:
                            case 0x33:
                            case 0x34:
                            case 0x35:
                            case 0x36:
                            case 0x37:
                            case 0x38:
                            case 0x39:
                                break;

                            default:
                                break curves;
                        }

                        switch( type ) {
                            // Absolute cubic: two control points and an end point, six readFixed
                            // values in all.
                            case 0x43: {
                                int x1 = readFixed();
                                skipSeparators();
                                int y1 = readFixed();
                                skipSeparators();
                                int x2 = readFixed();
                                skipSeparators();
                                int y2 = readFixed();
                                skipSeparators();
                                int x = readFixed();
                                skipSeparators();
                                int y = readFixed();

                                if( error != 0 ) {
                                    break curves;
                                }

                                // The second control point is kept so that a following S or s can
                                // reflect it.
                                ctrlX = x2;
                                ctrlY = y2;
                                curX = x;
                                curY = y;
                                path.cubicTo( x1, y1, x2, y2, x, y );
                                break;
                            }

                            // Absolute horizontal line: only x is read, and curY is kept.
                            case 0x48: {
                                int x = readFixed();

                                if( error != 0 ) {
                                    break curves;
                                }

                                curX = x;
                                // The control point becomes the new current point, so a following
                                // S or T reflects to it.
                                ctrlX = x;
                                ctrlY = curY;
                                path.addCommand( x, curY, (byte) 2 );
                                break;
                            }

                            // Absolute quadratic: one control point and an end point.
                            case 0x51: {
                                int x1 = readFixed();
                                skipSeparators();
                                int y1 = readFixed();
                                skipSeparators();
                                int x = readFixed();
                                skipSeparators();
                                int y = readFixed();

                                if( error != 0 ) {
                                    break curves;
                                }

                                // The quadratic control point is kept so that a following T can
                                // reflect it.
                                ctrlX = x1;
                                ctrlY = y1;
                                curX = x;
                                curY = y;
                                path.quadTo( x1, y1, x, y );
                                break;
                            }

                            case 0x53: {
                                int x2 = readFixed();
                                skipSeparators();
                                int y2 = readFixed();
                                skipSeparators();
                                int x = readFixed();
                                skipSeparators();
                                int y = readFixed();

                                if( error != 0 ) {
                                    break curves;
                                }

                                // First control point is the reflection of the previous one.
                                int x1 = ( curX << 1 ) - ctrlX;
                                int y1 = ( curY << 1 ) - ctrlY;
                                // With the current point at (10,10) and a previous control point
                                // at (6,8), the reflection above gives (14,12); x2,y2 then becomes
                                // the control point for the next smooth curve.
                                ctrlX = x2;
                                ctrlY = y2;
                                curX = x;
                                curY = y;
                                path.cubicTo( x1, y1, x2, y2, x, y );
                                break;
                            }

                            // The reflection is stored back in ctrlX/ctrlY, so a chain of T
                            // commands keeps reflecting: after a Q with control (6,8) ending at
                            // (10,10), "T 20 10" uses control (14,12).
                            case 0x54: {
                                int x = readFixed();
                                skipSeparators();
                                int y = readFixed();

                                if( error != 0 ) {
                                    break curves;
                                }

                                ctrlX = ( curX << 1 ) - ctrlX;
                                ctrlY = ( curY << 1 ) - ctrlY;
                                curX = x;
                                curY = y;
                                path.quadTo( ctrlX, ctrlY, x, y );
                                break;
                            }

                            // Absolute vertical line: only y is read, and curX is kept.
                            case 0x56: {
                                int y = readFixed();

                                if( error != 0 ) {
                                    break curves;
                                }

                                ctrlX = curX;
                                curY = y;
                                ctrlY = y;
                                path.addCommand( curX, y, (byte) 2 );
                                break;
                            }

                            // Relative cubic: all three offsets are measured from the current
                            // point as it was at the start of the segment, so curX/curY are
                            // updated only after both control points are computed.
                            case 0x63: {
                                int x1 = readFixed();
                                skipSeparators();
                                int y1 = readFixed();
                                skipSeparators();
                                int x2 = readFixed();
                                skipSeparators();
                                int y2 = readFixed();
                                skipSeparators();
                                int x = readFixed();
                                skipSeparators();
                                int y = readFixed();

                                if( error != 0 ) {
                                    break curves;
                                }

                                // At (10,10), "c 1 1 2 2 3 3" gives controls (11,11) and (12,12)
                                // and the end point (13,13).
                                int cx1 = curX + x1;
                                int cy1 = curY + y1;
                                ctrlX = curX + x2;
                                ctrlY = curY + y2;
                                curX += x;
                                curY += y;
                                path.cubicTo( cx1, cy1, ctrlX, ctrlY, curX, curY );
                                break;
                            }

                            // Relative horizontal line: x is added to curX, and the control point
                            // follows the new current point.
                            case 0x68: {
                                int x = readFixed();

                                if( error != 0 ) {
                                    break curves;
                                }

                                curX += x;
                                ctrlX = curX;
                                ctrlY = curY;
                                path.addCommand( curX, curY, (byte) 2 );
                                break;
                            }

                            // Relative quadratic; the control point is stored as an absolute
                            // position so that t can reflect it.
                            case 0x71: {
                                int x1 = readFixed();
                                skipSeparators();
                                int y1 = readFixed();
                                skipSeparators();
                                int x = readFixed();
                                skipSeparators();
                                int y = readFixed();

                                if( error != 0 ) {
                                    break curves;
                                }

                                ctrlX = curX + x1;
                                ctrlY = curY + y1;
                                curX += x;
                                curY += y;
                                path.quadTo( ctrlX, ctrlY, curX, curY );
                                break;
                            }

                            // Relative smooth cubic: the first control point is reflected from the
                            // stored absolute control point, and the other offsets are added to
                            // the current point.
                            case 0x73: {
                                int x2 = readFixed();
                                skipSeparators();
                                int y2 = readFixed();
                                skipSeparators();
                                int x = readFixed();
                                skipSeparators();
                                int y = readFixed();

                                if( error != 0 ) {
                                    break curves;
                                }

                                // First control point is the reflection of the previous one.
                                int cx1 = ( curX << 1 ) - ctrlX;
                                int cy1 = ( curY << 1 ) - ctrlY;
                                // Offsets are added to the current point before it moves, as in
                                // the c case.
                                ctrlX = curX + x2;
                                ctrlY = curY + y2;
                                curX += x;
                                curY += y;
                                path.cubicTo( cx1, cy1, ctrlX, ctrlY, curX, curY );
                                break;
                            }

                            // Relative smooth quadratic: the control point is reflected as in T,
                            // and only the end point is relative.
                            case 0x74: {
                                int x = readFixed();
                                skipSeparators();
                                int y = readFixed();

                                if( error != 0 ) {
                                    break curves;
                                }

                                ctrlX = ( curX << 1 ) - ctrlX;
                                ctrlY = ( curY << 1 ) - ctrlY;
                                curX += x;
                                curY += y;
                                path.quadTo( ctrlX, ctrlY, curX, curY );
                                break;
                            }

                            // Relative vertical line: y is added to curY.
                            case 0x76: {
                                int y = readFixed();

                                if( error != 0 ) {
                                    break curves;
                                }

                                ctrlX = curX;
                                curY += y;
                                ctrlY = curY;
                                path.addCommand( curX, curY, (byte) 2 );
                                break;
                            }

                            default:
                                break;
                        }

                        // Steps past the separator after a group, so the next pass can check
                        // whether another group follows.
                        skipSeparators();
                    }

                    // A failed coordinate stops the whole parse, and the fallback result is
                    // returned.
                    if( error != 0 ) {
                        break everything;
                    }

                    continue;
                }

                // Any other character, including -1, falls out of the switch to the checks below.
                default:
                    break;
            }

            // Reaching the end of input here is the normal way out of the loop.
            if( current == -1 ) {
                break;
            }

            // An unexpected character sets 0x10, and the text is skipped to the next M or m. Each
            // handler clears error when it starts, so this bit survives to the final check only
            // when the skip runs to the end of input.
            error |= 0x10;

            // Skip ahead to the next move command.
again1:
            while( true ) {
                switch( current ) {
                    case 0x4D:
                    case 0x6D:
                        break again1;

                    case -1:
                        break again1;
                }

                nextChar();
            }
        }

        skipWhitespace();

        // Any error still set throws away the partial path and returns the rectangle from
        // ShapeRenderer.createRect(0, 0, 0x100, 0x100) instead.
        if( error != 0 ) {
            return ShapeRenderer.createRect( 0, 0, 0x100, 0x100 );
        }

        path.trimToSize();
        return path;
    }

    public final ObjectList parseTransformList( char[] data, int length ) {
        error = 0;
        segments = new ObjectList( 4 );
        setSource( data, length );

// Each pass begins by reading a character, so the ')' that ends a transform is consumed here. A
// continue to this label goes through the while check first, so it only runs again while error is
// zero.
transformlist:
        do {
            nextChar();

            // Whitespace and commas between transforms are skipped one character per pass.
            switch( current ) {
                case 0x20:
                case 0x0d:
                case 0x0a:
                case 0x09:
                case 0x2c:
                    continue;

                // skew and scale share the first letter, so the second letter picks between them.
                case 0x73:
                    nextChar();

                    switch( current ) {
                        // The letters of "skew" and then X or Y are checked one by one. Any
                        // mismatch sets 0x10 and skips to ')', and the while condition then ends
                        // the whole list.
                        case 0x6b:
                            nextChar();
                            error = 0;
                            if( current != 0x65 ) {
                                error |= 0x10;
                                skipToCloseParen();
                                break;
                            }

                            nextChar();
                            if( current != 0x77 ) {
                                error |= 0x10;
                                skipToCloseParen();
                                break;
                            }

                            nextChar();
                            boolean haveSkew = false;
                            boolean skewX = false;
                            switch( current ) {
                                case 0x58:
                                    skewX = true;
                                    haveSkew = true;
                                    break;

                                case 0x59:
                                    haveSkew = true;
                                    break;
                            }

                            if( !haveSkew ) {
                                error |= 0x10;
                                skipToCloseParen();
                                break;
                            }

                            nextChar();
                            skipWhitespace();

                            if( current != 0x28 ) {
                                error |= 0x10;
                                skipToCloseParen();
                                break;
                            }

                            nextChar();
                            skipWhitespace();

                            // The skew value is 24.8 from readIntArg: "skewX(30)" passes 7680 as
                            // the first setShear argument.
                            int skew = readIntArg();

                            if( error == 0 ) {
                                skipWhitespace();

                                if( current != 0x29 ) {
                                    error |= 0x10;
                                    skipToCloseParen();
                                    break;
                                }

                                if( skewX ) {
                                    currentSegment = new Transform();
                                    currentSegment.setShear( skew, 0 );
                                    segments.add( currentSegment );
                                } else {
                                    currentSegment = new Transform();
                                    currentSegment.setShear( 0, skew );
                                    segments.add( currentSegment );
                                }
                            }
                            break;

                        case 0x63:
                            int r = 0;
                            int g = 0;
                            nextChar();
                            error = 0;
                            if( current != 0x61 ) {
                                error |= 0x10;
                                skipToCloseParen();
                                break;
                            }

                            nextChar();
                            if( current != 0x6c ) {
                                error |= 0x10;
                                skipToCloseParen();
                                break;
                            }

                            nextChar();
                            if( current != 0x65 ) {
                                error |= 0x10;
                                skipToCloseParen();
                                break;
                            }

                            nextChar();
                            skipWhitespace();

                            if( current != 0x28 ) {
                                error |= 0x10;
                                skipToCloseParen();
                                break;
                            }

                            nextChar();
                            skipWhitespace();

                            // Scale factors are 16.16 from readFixedArg: "scale(2)" gives 131072
                            // on both axes, and "scale(2,0.5)" gives 131072 and 32768.
                            r = readFixedArg();
                            if( error == 0 ) {
                                skipWhitespace();

                                // A comma means a second argument follows, and ')' ends a uniform
                                // scale. Any other character is taken as the start of the second
                                // argument, so "scale(2 3)" also works.
                                switch( current ) {
                                    case 0x2c:
                                        nextChar();
                                        skipWhitespace();
                                        break;
                                    case 0x29:
                                        currentSegment = new Transform();
                                        currentSegment.setScale( r, r );
                                        segments.add( currentSegment );
                                        continue transformlist;
                                }

                                g = readFixedArg();
                                if( error == 0 ) {
                                    skipWhitespace();

                                    if( current != 0x29 ) {
                                        error |= 0x10;
                                        skipToCloseParen();
                                        break;
                                    }

                                    currentSegment = new Transform();
                                    currentSegment.setScale( r, g );
                                    segments.add( currentSegment );
                                }
                            }
                            break;
                        // Any second letter other than k or c is a syntax error.
                        default:
                            error |= 0x10;
                            skipToCloseParen();
                            break;
                    }
                    break;
 
                // The letters of "translate" are checked one at a time, with the same error
                // handling as skew.
                case 0x74:
                    nextChar();
                    error = 0;
                    if( current != 0x72 ) {
                        error |= 0x10;
                        skipToCloseParen();
                        break;
                    }
                    nextChar();
                    if( current != 0x61 ) {
                        error |= 0x10;
                        skipToCloseParen();
                        break;
                    }
                    nextChar();
                    if( current != 0x6E ) {
                        error |= 0x10;
                        skipToCloseParen();
                        break;
                    }
                    nextChar();
                    if( current != 0x73 ) {
                        error |= 0x10;
                        skipToCloseParen();
                        break;
                    }
                    nextChar();
                    if( current != 0x6c ) {
                        error |= 0x10;
                        skipToCloseParen();
                        break;
                    }
                    nextChar();
                    if( current != 0x61 ) {
                        error |= 0x10;
                        skipToCloseParen();
                        break;
                    }
                    nextChar();
                    if( current != 0x74 ) {
                        error |= 0x10;
                        skipToCloseParen();
                        break;
                    }
                    nextChar();
                    if( current != 0x65 ) {
                        error |= 0x10;
                        skipToCloseParen();
                        break;
                    }
                    nextChar();
                    skipWhitespace();

                    if( current != 0x28 ) {
                        error |= 0x10;
                        skipToCloseParen();
                        break;
                    }

                    nextChar();
                    skipWhitespace();

                    // Offsets are 24.8: "translate(10)" gives setTranslate(2560, 0), and a single
                    // argument leaves y at 0.
                    int dx = readIntArg();
                    if( error == 0 ) {
                        skipWhitespace();

                        switch( current ) {
                            case 0x2c:
                                nextChar();
                                skipWhitespace();
                                break;
                            case 0x29:
                                currentSegment = new Transform();
                                currentSegment.setTranslate( dx, 0 );
                                segments.add( currentSegment );
                                continue transformlist;
                        }

                        int dy = readIntArg();

                        if( error == 0 ) {
                            skipWhitespace();

                            if( current != 0x29 ) {
                                error |= 0x10;
                                skipToCloseParen();
                                break;
                            }
                            currentSegment = new Transform();
                            currentSegment.setTranslate( dx, dy );
                            segments.add( currentSegment );
                        }
                    }
                    break;

                // The letters of "rotate" are checked one at a time.
                case 0x72:
                    nextChar();
                    error = 0;
                    if( current != 0x6F ) {
                        error |= 0x10;
                        skipToCloseParen();
                        break;
                    }
                    nextChar();
                    if( current != 0x74 ) {
                        error |= 0x10;
                        skipToCloseParen();
                        break;
                    }
                    nextChar();
                    if( current != 0x61 ) {
                        error |= 0x10;
                        skipToCloseParen();
                        break;
                    }
                    nextChar();
                    if( current != 0x74 ) {
                        error |= 0x10;
                        skipToCloseParen();
                        break;
                    }
                    nextChar();
                    if( current != 0x65 ) {
                        error |= 0x10;
                        skipToCloseParen();
                        break;
                    }
                    nextChar();
                    skipWhitespace();

                    if( current != 0x28 ) {
                        error |= 0x10;
                        skipToCloseParen();
                        break;
                    }

                    nextChar();
                    skipWhitespace();

                    // Angle and centre are 24.8. One argument rotates about (0,0); three give the
                    // angle and the centre, so "rotate(90,5,5)" gives 23040, 1280 and 1280.
                    int angle = readIntArg();
                    if( error == 0 ) {
                        skipWhitespace();

                        switch( current ) {
                            case 0x2c:
                                nextChar();
                                skipWhitespace();
                                break;
                            case 0x29:
                                currentSegment = new Transform();
                                currentSegment.setRotate( angle, 0, 0 );
                                segments.add( currentSegment );

                                continue transformlist;
                        }

                        int cx = readIntArg();
                        // readToken leaves current on the terminator after cx, so skipSeparators
                        // moves onto cy.
                        skipSeparators();
                        int cy = readIntArg();
                        if( error == 0 ) {
                            skipWhitespace();

                            if( current != 0x29 ) {
                                error |= 0x10;
                                skipToCloseParen();
                                break;
                            }
                            currentSegment = new Transform();
                            currentSegment.setRotate( angle, cx, cy );
                            segments.add( currentSegment );
                        }
                    }
                    break;

                // The letters of "matrix" are checked one at a time.
                case 0x6d:
                    nextChar();

                    error = 0;

                    if( current != 0x61 ) {
                        error |= 0x10;
                        skipToCloseParen();
                        break;
                    }

                    nextChar();

                    if( current != 0x74 ) {
                        error |= 0x10;
                        skipToCloseParen();
                        break;
                    }

                    nextChar();

                    if( current != 0x72 ) {
                        error |= 0x10;
                        skipToCloseParen();
                        break;
                    }

                    nextChar();

                    if( current != 0x69 ) {
                        error |= 0x10;
                        skipToCloseParen();
                        break;
                    }

                    nextChar();

                    if( current != 0x78 ) {
                        error |= 0x10;
                        skipToCloseParen();
                        break;
                    }

                    nextChar();
                    skipWhitespace();

                    if( current != 0x28 ) {
                        error |= 0x10;
                        skipToCloseParen();
                        break;
                    }

                    nextChar();
                    skipWhitespace();

                    // The six arguments go in order to scaleX, shearY, shearX and scaleY as 16.16
                    // and to translateX and translateY as 24.8: "matrix(1 0 0 1 10 20)" gives
                    // 65536, 0, 0, 65536, 2560 and 5120. error is checked only after all six are
                    // read.
                    Transform matrix = new Transform();
                    matrix.scaleX = readFixedArg();
                    skipSeparators();
                    matrix.shearY = readFixedArg();
                    skipSeparators();
                    matrix.shearX = readFixedArg();
                    skipSeparators();
                    matrix.scaleY = readFixedArg();
                    skipSeparators();
                    matrix.translateX = readIntArg();
                    skipSeparators();
                    matrix.translateY = readIntArg();

                    if( error == 0 ) {
                        skipWhitespace();

                        if( current != 0x29 ) {
                            error |= 0x10;
                            skipToCloseParen();
                            break;
                        }

                        segments.add( matrix );
                    }
                    break;

                default:
                    // The end of input ends the list normally; any other character is a syntax
                    // error.
                    if( current != -1 ) {
                        error |= 0x10;
                        skipToCloseParen();
                        break;
                    }
                    break transformlist;
            }
        } while( error == 0 );

        skipWhitespace();

        // Transforms parsed before the failure stay in the list, and one default-constructed
        // Transform is added after them.
        if( error != 0 ) {
            segments.add( new Transform() );
        }

        return segments;
    }

    /**
     * Reads forward before testing, so the character already in current is never checked. It stops
     * with current on the next ')' or on -1.
     */
    private final void skipToCloseParen() {
        while( true ) {
            nextChar();
            switch( current ) {
                case 0x29:
                case -1:
                    return;
            }
        }
    }

    /**
     * Returns the token as 16.16, so "0.5" gives 32768; a parse failure ORs 1 into error.
     */
    private final int readFixedArg() {
        readToken();
        int ret = parseFixedValue( token, 0, tokenLength );
        error |= parseError;
        return ret;
    }

    /**
     * Returns the token as 24.8 through parseFixed, so "0.5" gives 128; a parse failure ORs 1 into
     * error.
     */
    private final int readIntArg() {
        readToken();
        int ret = parseFixed( token, 0, tokenLength );
        error |= parseError;
        return ret;
    }

    /**
     * Collects characters from current up to a comma, ')' or whitespace, and leaves that
     * terminator in current. The first character is taken unconditionally, so callers skip
     * whitespace first. Reaching the end before a terminator sets 0x20: "scale(2" still parses the
     * 2 but fails.
     */
    private final void readToken() {
        tokenLength = 0;
        appendChar();

        while( true ) {
            nextChar();

            switch( current ) {
                case 0x2c:
                case 0x29:
                case 0x20:
                case 0x0d:
                case 0x0a:
                case 0x09:
                    return;

                case -1:
                    error |= 0x20;
                    skipToCloseParen();
                    return;
            }

            appendChar();
        }
    }

    /**
     * Divides the 16.16 result by 256 to get 24.8: "1.5" gives 98304 and then 384. Integer
     * division truncates toward zero, so small negative values such as -100 in 16.16 become 0.
     * parseError is left as parseFixedValue set it.
     */
    public static final int parseFixed( char[] source, int pos, int end ) {
        int val = parseFixedValue( source, pos, end );
        val = val / 0x100;

        return val;
    }

    /**
     * Parses an optional sign, integer digits, an optional fraction and an optional exponent from
     * source[pos..end) into 16.16 fixed point. Up to nine significant digits are gathered into n,
     * and skip records how far the decimal point sits from them. The result is n<<16 scaled by ten
     * to the power of exponent plus skip. Parsing stops at the first character that does not fit,
     * and the rest is ignored. Tracing "1.5": n becomes 15, skip becomes -1, and 983040/10 gives
     * 98304. The first character is read without a bounds check, so pos must be below end.
     */
    private static int parseFixedValue( char[] source, int pos, int end ) {
        parseError = 0;

        int n = 0;
        int i = 0;
        boolean positive = true;
        boolean readDigit = false;
        int exponent = 0;
        int skip = 0;
        int ch = 0;
        boolean positiveE = true;

        ch = source[pos++];

        switch( ch ) {
            case 0x2d:
                positive = false;
                // Fall through to read the character after the sign.
            case 0x2b:
                if( pos == end ) {
                    ch = -1;
                } else {
                    ch = source[pos++];
                }

                break;

            default:
                break;
        }

parse_int:
        {
first_digit:
            switch( ch ) {
                // A leading dot, as in ".5", goes straight to the fraction with no integer digits
                // and readDigit still false.
                case 0x2e:
                    break parse_int;

                // Leading zeros are skipped: "007" continues with 7 as the first digit, "0.5" and
                // "0e3" go on to the fraction or exponent with n at 0, and "0" alone or followed
                // by any other character returns 0 without setting parseError.
                case 0x30:
                    readDigit = true;

                    while( true ) {
                        if( pos == end ) {
                            ch = -1;
                        } else {
                            ch = source[pos++];
                        }

                        switch( ch ) {
                            case 0x31:
                            case 0x32:
                            case 0x33:
                            case 0x34:
                            case 0x35:
                            case 0x36:
                            case 0x37:
                            case 0x38:
                            case 0x39:
                                break first_digit;

                            case 0x30:
                                continue;

                            case 0x2e:
                            case 0x45:
                            case 0x65:
                                break parse_int;

                            default:
                                return 0;
                        }
                    }

                case 0x31:
                case 0x32:
                case 0x33:
                case 0x34:
                case 0x35:
                case 0x36:
                case 0x37:
                case 0x38:
                case 0x39:
                    break;

                default:
                    // No digit where one is needed, as in "-", "abc" or the end-of-input marker,
                    // sets parseError and returns 0.
                    parseError = 1;
                    return 0;
            }

            readDigit = true;

read_integer:
            while( true ) {
                // Only the first nine digits enter n, which keeps it below 10^9 and within int
                // range; each further integer digit adds one to skip instead, so "1234567890"
                // gives n = 123456789 and skip = 1.
                if( i < 9 ) {
                    i++;
                    n = n * 10;
                    // pos has already moved past the digit, so source[pos - 1] is the digit just
                    // read.
                    n += source[pos - 1] - 48;
                } else {
                    skip++;
                }

                if( pos == end ) {
                    ch = -1;
                } else {
                    ch = source[pos++];
                }

                switch( ch ) {
                    case 0x30:
                    case 0x31:
                    case 0x32:
                    case 0x33:
                    case 0x34:
                    case 0x35:
                    case 0x36:
                    case 0x37:
                    case 0x38:
                    case 0x39:
                        continue;

                    default:
                        break read_integer;
                }
            }
        }

        if( ch == 0x2e ) {
read_fraction:
            do {
                if( pos == end ) {
                    ch = -1;
                } else {
                    ch = source[pos++];
                }

fraction_check:
                switch( ch ) {
                    case 0x30:
                        // A fraction zero seen before any significant digit (i is 0, as in "0.05")
                        // is not stored. fraction_skip lowers skip once per zero so that the later
                        // digit lands at the right place: "0.05" ends with n = 5 and skip = -2.
                        if( i != 0 ) {
                            break fraction_check;
                        }

fraction_skip:
                        while( true ) {
                            if( pos == end ) {
                                ch = -1;
                            } else {
                                ch = source[pos++];
                            }

                            --skip;

                            switch( ch ) {
                                case 0x30:
                                    continue;

                                case 0x31:
                                case 0x32:
                                case 0x33:
                                case 0x34:
                                case 0x35:
                                case 0x36:
                                case 0x37:
                                case 0x38:
                                case 0x39:
                                    break fraction_check;

                                default:
                                    // A fraction of only zeros, such as ".0", returns 0 when no
                                    // digit came before it; after "0" it goes on with n at 0,
                                    // which also yields 0.
                                    if( !readDigit ) {
                                        return 0;
                                    }

                                    break read_fraction;
                            }
                        }

                    case 0x31:
                    case 0x32:
                    case 0x33:
                    case 0x34:
                    case 0x35:
                    case 0x36:
                    case 0x37:
                    case 0x38:
                    case 0x39:
                        break;

                    // An exponent marker right after a bare dot, as in ".e5", sets parseError and
                    // returns 0x80000000, which is Integer.MIN_VALUE as an int.
                    case 0x45:
                    case 0x65:
                        if( !readDigit ) {
                            parseError = 1;

                            return 0x80000000;
                        }

                        break read_fraction;

                    default:
                        break read_fraction;
                }

fraction_read:
                while( true ) {
                    // Fraction digits past the ninth significant digit are dropped; each stored
                    // one lowers skip by one, so it counts as one decimal place.
                    if( i < 9 ) {
                        i++;
                        n = n * 10;
                        n += source[pos - 1] - 48;
                        skip--;
                    }

                    if( pos == end ) {
                        ch = -1;
                    } else {
                        ch = source[pos++];
                    }

                    switch( ch ) {
                        case 0x30:
                        case 0x31:
                        case 0x32:
                        case 0x33:
                        case 0x34:
                        case 0x35:
                        case 0x36:
                        case 0x37:
                        case 0x38:
                        case 0x39:
                            continue;
                    }

                    break read_fraction;
                }
            } while( true );
        }

        // An optional exponent, introduced by 'E' or 'e', follows the digits.
        switch( ch ) {
            case 0x45:
            case 0x65:
                int expC = 0;
                int expI = 0;

                if( pos == end ) {
                    ch = -1;
                } else {
                    ch = source[pos++];
                }

                switch( ch ) {
                    case 0x2d:
                        positiveE = false;
                        // Fall through to read the character after the sign.
                    case 0x2b:
                        if( pos == end ) {
                            ch = -1;
                        } else {
                            ch = source[pos++];
                        }

                        switch( ch ) {
                            case 0x30:
                            case 0x31:
                            case 0x32:
                            case 0x33:
                            case 0x34:
                            case 0x35:
                            case 0x36:
                            case 0x37:
                            case 0x38:
                            case 0x39:
                                break;

                            // A sign with no digit after it, as in "1e+", sets parseError and
                            // returns Integer.MIN_VALUE.
                            default:
                                parseError = 1;
                                return 0x80000000;
                        }

                        break;

                    case 0x30:
                    case 0x31:
                    case 0x32:
                    case 0x33:
                    case 0x34:
                    case 0x35:
                    case 0x36:
                    case 0x37:
                    case 0x38:
                    case 0x39:
                        break;

                    default:
                        // An 'e' followed by neither a sign nor a digit, as in "1e" or "1ex", sets
                        // parseError and returns 0.
                        parseError = 1;
                        return 0;
                }

read_exponent_digits:
                switch( ch ) {
                    case 0x30:
// Leading zeros of the exponent are skipped, so "1e007" has exponent 7, and "1e0" ends here with
// exponent 0.
read_leading_zeros:
                        while( true ) {
                            if( pos == end ) {
                                ch = -1;
                            } else {
                                ch = source[pos++];
                            }

                            switch( ch ) {
                                case 0x30:
                                    continue;

                                case 0x31:
                                case 0x32:
                                case 0x33:
                                case 0x34:
                                case 0x35:
                                case 0x36:
                                case 0x37:
                                case 0x38:
                                case 0x39:
                                    break read_leading_zeros;

                                default:
                                    break read_exponent_digits;
                            }
                        }

                    case 0x31:
                    case 0x32:
                    case 0x33:
                    case 0x34:
                    case 0x35:
                    case 0x36:
                    case 0x37:
                    case 0x38:
                    case 0x39:
read_exponent:
                        while( true ) {
                            // Only the first three exponent digits are counted, so "1e12345" uses
                            // 123; that value is out of range and is caught by the checks below.
                            if( expI < 3 ) {
                                ++expI;
                                expC = expC * 10;
                                expC += ( ch - 48 );
                            }

                            if( pos == end ) {
                                ch = -1;
                            } else {
                                ch = source[pos++];
                            }

                            switch( ch ) {
                                case 0x30:
                                case 0x31:
                                case 0x32:
                                case 0x33:
                                case 0x34:
                                case 0x35:
                                case 0x36:
                                case 0x37:
                                case 0x38:
                                case 0x39:
                                    continue;

                                default:
                                    break read_exponent_digits;
                            }
                        }
                }

                if( !positiveE ) {
                    expC = -expC;
                }

                // The exponent is added on top of the adjustment from skip, so "2.5e1" gives n =
                // 25, skip = -1 and a net exponent of 0.
                exponent += expC;
                break;
        }

        // Account for digits dropped from or moved past the mantissa.
        exponent += skip;

        if( !positive ) {
            n = -n;
        }

        // The value is widened to long before the shift, so a nine-digit n such as 123456789
        // becomes about 8.09e12 without overflowing.
        long r = 0;
        r = n;
        r = r << 16;

        // A zero mantissa or an exponent below -125 gives 0 and leaves parseError at 0.
        if( exponent < -125 || n == 0 ) {
            return 0;
        }

        // An exponent above 128 saturates to Integer.MAX_VALUE or Integer.MIN_VALUE, depending on
        // the sign of n.
        if( exponent > 128 ) {
            if( n > 0 ) {
                return 2147483647;
            } else {
                return -2147483648;
            }
        }

        if( exponent == 0 ) {
            return (int)r;
        } else {
            // 67108864 is 1024 in 16.16 (1024 << 16); values at or above it get one unit added
            // before scaling.
            if( r >= 67108864 ) {
                r = r + 1;
            }

            int s = 0;
            // A positive exponent multiplies: "2e2" gives 131072 * 100 = 13107200, which is 200 in
            // 16.16. Exponents above 10 use index 10 of the table.
            if( exponent > 0 ) {
                if( exponent > 10 ) {
                    s = 10;
                } else {
                    s = exponent;
                }

                r = r * POWERS_OF_TEN[s];
            } else {
                // A negative exponent divides, with its magnitude clamped to 10 in the same way:
                // "1.5" divides 983040 by 10.
                s = -exponent;

                if( s > 10 ) {
                    s = 10;
                }

                r = r / POWERS_OF_TEN[s];
            }

            return (int)r;
        }
    }
    
    /**
     * Parses buf from start up to the index length as a signed whole number in the given radix. It
     * sets parseError to 1 and returns 0 for an empty range, a bad digit, a lone '-' or overflow.
     * Values are built as negatives so that Integer.MIN_VALUE fits: "-12" becomes -1, then -10 - 2
     * = -12, and is returned as is. A leading '+' is not a digit and fails.
     */
    public static int parseIntRadix( char[] buf, int start, int length, int radix ) {
        parseError = 0;
        
        
        
        int result = 0;
        boolean negative = false;
        int i = start;
        int limit;
        int multmin;
        int digit;

        if( length > 0 ) {
            if( buf[start] == '-' ) {
                negative = true;
                limit = Integer.MIN_VALUE;
                i++;
            } else {
                limit = -Integer.MAX_VALUE;
            }
            // multmin is the lowest value that can be multiplied by radix without passing limit;
            // the check before each multiply uses it.
            multmin = limit / radix;
            if( i < length ) {
                digit = Character.digit( buf[i++], radix );
                if( digit < 0 ) {
                    parseError = 1;
                    return 0;
                } else {
                    result = -digit;
                }
            }
            while(i < length) {
                // Accumulating negatively avoids surprises near MAX_VALUE
                digit = Character.digit(buf[i++], radix);
                if (digit < 0) {
                    parseError = 1;
                    return 0;
                }
                if (result < multmin) {
                    parseError = 1;
                    return 0;
                }
                result *= radix;
                // After the multiply, subtracting digit must not pass limit either; together the
                // two checks reject "2147483648" but accept "-2147483648".
                if (result < limit + digit) {
                    parseError = 1;
                    return 0;
                }
                result -= digit;
            }
        } else {
            parseError = 1;
            return 0;
        }

        // With start at 0, a lone "-" leaves i at 1, so no digit was read, and it fails.
        if( negative ) {
            if( i > 1 ) {
                return result;
            } else {    /* Only got "-" */
                parseError = 1;
                return 0;
            }
        } else {
            // Negation back to positive cannot overflow, because non-negative input was limited to
            // -Integer.MAX_VALUE.
            return -result;
        }
    }
}
