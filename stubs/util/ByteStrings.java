// Stand-in for the byte helpers that ship with the headset chip vendor's OTA sample code
// (package util, used by unnamed/FirmwareFile).
package util;

public final class ByteStrings {
    private ByteStrings() {}

    /** The bytes b[offset] .. b[offset+length-1] as upper-case hex, two digits each. */
    public static String format(byte[] b, int offset, int length) {
        StringBuilder sb = new StringBuilder(length * 2);
        for (int i = offset; i < offset + length && i < b.length; i++) {
            sb.append(String.format("%02X", b[i] & 0xFF));
        }
        return sb.toString();
    }
}
