package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A firmware part kept in a file of its own, read in 512-byte blocks from offset 0. Its checksum
 * is the 16-bit sum of all its bytes (read unsigned), the width of the checksum field of a
 * single-file firmware's part table.
 */
public class PartFile {
    private static final int BLOCK = 512;
    private RandomAccessFile file;
    private int size;
    private short checkSum;

    public PartFile(String path) {
        try {
            file = new RandomAccessFile(path, "r");
            size = (int) file.length();
            checkSum = computeCheckSum();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    private short computeCheckSum() throws IOException {
        int sum = 0;
        byte[] buf = new byte[BLOCK];
        file.seek(0);
        int n;
        while ((n = file.read(buf)) > 0) {
            for (int i = 0; i < n; i++) {
                sum += buf[i] & 0xFF;
            }
        }
        return (short) sum;
    }

    public int getSize() {
        return size;
    }

    public short getCheckSum() {
        return checkSum;
    }

    /** Blocks needed for the whole file; a partial last block counts. */
    public int getBlockCount() {
        return (size + BLOCK - 1) / BLOCK;
    }

    /** Always 512 bytes; past the end of the file the tail stays zero. */
    public byte[] readBlock(short block) {
        byte[] buffer = new byte[BLOCK];
        try {
            file.seek((long) block * BLOCK);
            file.read(buffer);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return buffer;
    }

    public void close() {
        try {
            if (file != null) {
                file.close();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
