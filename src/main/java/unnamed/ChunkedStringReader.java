package unnamed;

/**
 * Sequential reader; position always indexes the next unread char.
 */
public final class ChunkedStringReader {

    public final String string;
    public int position;

    public ChunkedStringReader(String string) {
        this.string = string;
        this.position = 0;
    }

    public final boolean hasRemaining() {
        return position < string.length();
    }

    public final int readChar() {
        // Decodes a variable-length int: a char at or above 0xD800 carries 13 bits
        // and means more chars follow; the first char below 0xD800 ends the value.
        char ch = string.charAt(position++);
        if (ch >= 0xD800) {
            int value = ch & 0x1fff;
            int shift = 13;
            while (true) {
                ch = string.charAt(position++);
                if (ch < 0xD800) {
                    // For example, 0xD801 then 0x0002 gives 1 | (2 << 13) = 16385. Running past
                    // the end throws.
                    return value | (ch << shift);
                }
                value |= (ch & 0x1fff) << shift;
                shift += 13;
            }
        }
        return ch;
    }

}
