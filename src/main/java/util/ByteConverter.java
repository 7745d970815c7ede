package util;

/**
 * Numbers from the little-endian byte fields of firmware headers.
 */
public final class ByteConverter {
    private ByteConverter() {
    }

    /** The first 4 bytes, least significant first. */
    public static int toInt(byte[] b) {
        return (b[0] & 0xFF) | (b[1] & 0xFF) << 8 | (b[2] & 0xFF) << 16 | (b[3] & 0xFF) << 24;
    }

    /** The first 2 bytes, least significant first. */
    public static short toShort(byte[] b) {
        return (short) ((b[0] & 0xFF) | (b[1] & 0xFF) << 8);
    }
}
