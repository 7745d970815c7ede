// Stand-in for the byte helpers that ship with the headset chip vendor's OTA sample code
// (package util, used by unnamed/FirmwareFile). Firmware headers are little-endian.
package util;

public final class ByteConverter {
    private ByteConverter() {}

    /** Little-endian int from the first four bytes (fewer bytes read as zero-extended). */
    public static int toInt(byte[] b) {
        int v = 0;
        for (int i = Math.min(4, b.length) - 1; i >= 0; i--) {
            v = (v << 8) | (b[i] & 0xFF);
        }
        return v;
    }

    /** Little-endian short from the first two bytes. */
    public static short toShort(byte[] b) {
        int lo = b.length > 0 ? b[0] & 0xFF : 0;
        int hi = b.length > 1 ? b[1] & 0xFF : 0;
        return (short) ((hi << 8) | lo);
    }
}
