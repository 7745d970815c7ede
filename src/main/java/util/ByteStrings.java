package util;

/**
 * Bytes as text.
 */
public final class ByteStrings {
    private ByteStrings() {
    }

    /**
     * The bytes b[offset .. offset+length-1] as two hex digits each, e.g. {0x20, 0x19, 0x03, 0x14}
     * gives "20190314" (how a BCD date field reads).
     */
    public static String format(byte[] b, int offset, int length) {
        StringBuilder sb = new StringBuilder(length * 2);
        for (int i = offset; i < offset + length && i < b.length; i++) {
            sb.append(String.format("%02x", b[i] & 0xFF));
        }
        return sb.toString();
    }
}
