/*
 * Reads a single firmware image that packs several parts, each located by an entry in a fixed
 * header. The constructor opens the file, and parseHeader checks the "OTA" magic, reads the
 * version and date fields, and builds one PartInfo per header entry into parts. readBlock and
 * getBlockCount then serve fixed 512-byte blocks of a part using that entry's offset and size.
 * close releases the shared handle.
 */
package unnamed;

import android.util.Log;

import com.actions.ibluz.ota.updater.UpdatePartConfig;

import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import util.ByteConverter;
import util.ByteStrings;

/**
 * 单文件升级
 */
public class FirmwareFile implements FirmwareSource {

    private final String logTag = "w";

    //firmware file
    public static RandomAccessFile firmwareFile;
    //firmware length
    public static long firmwareLength;

    private String magic;
    private String sdkVersion;
    private String caseVersion;
    private String date;
    private HashMap<Byte, PartInfo> partsById = new HashMap<>();
    private List<PartInfo> parts = new ArrayList<>();

    private final UpdatePartConfig partConfig;
    
    /**
     * The file handle and length are static, so every instance shares them: constructing another
     * FirmwareFile replaces the handle that earlier instances read from. An open failure or an
     * invalid header throws IllegalStateException.
     */
    public FirmwareFile(String path, UpdatePartConfig partConfig) {
        this.partConfig = partConfig;
        try {
            firmwareFile = new RandomAccessFile(path, "r");
            firmwareLength = firmwareFile.length();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new IllegalStateException("cannot open firmware file", ex);
        }

        parseHeader();
    }

    @Override
    public byte[] readBlock(byte partId, short block) {
        byte[] buffer = new byte[512];
        try {
            // An unknown partId resolves to offset 0, so the block is read from the start of the
            // file instead of failing.
            int partOffset = getPartOffset(partId);
            // block is widened to int before multiplying: block 3 of a part at offset 4096 seeks
            // to 4096 + 1536 = 5632.
            firmwareFile.seek(partOffset + block * 512);
            // Always fills up to 512 bytes whatever the part size, so a part's final block can
            // carry bytes that follow it in the file. Past end of file, the buffer tail stays
            // zero.
            firmwareFile.read(buffer);
        } catch (Exception ex) {
            // Errors are only printed, so a failed seek or read still returns a buffer, zero
            // wherever nothing was read.
            ex.printStackTrace();
        }
        return buffer;
    }

    @Override
    public int getBlockCount(byte partId) {
        int blockCount = 0;
        for (int i = 0; i < parts.size(); i++) {
            if (parts.get(i).getPartId() == partId) {
                // Rounds up so a partial trailing block counts: a 1025-byte part gives ceil(2.002)
                // = 3. With duplicate ids the last match wins, and an absent id yields 0.
                blockCount = (int) Math.ceil(1.0 * parts.get(i).getPartSize() / 512);
            }
        }
        return blockCount;
    }

    private int getPartOffset(byte partId) {
        int offset = 0;
        for (int i = 0; i < parts.size(); i++) {
            if (parts.get(i).getPartId() == partId) {
                // Uses the same last-match rule as getBlockCount, so both methods pick the same
                // entry for a duplicated id.
                offset = parts.get(i).getPartOffset();
            }
        }
        return offset;
    }

    @Override
    public void close() {
        try {
            if (firmwareFile != null) {
                firmwareFile.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 0-3 :魔术值
     * 4-7 :版本号
     * 8-11:版本号2
     * 12-15:日期
     * 16:part 数量
     * 32起：每个part
     * 4字节类型+4字节大小+4字节offset+2字节校验和+2字节保留
     */
    private void parseHeader() {
        try {
            byte[] b = new byte[4];
            firmwareFile.seek(0);
            firmwareFile.read(b);
            magic = new String(b, "GB2312");
            Log.i(logTag, "initFirmwarePart:magic " + magic);
            // Only the first three characters are compared, so the fourth magic byte may hold
            // anything.
            if (!magic.substring(0, 3).equals("OTA")) {
                Log.i(logTag, "OTA:magic !mMagic.equals(\"OTA\") " + magic);
                throw new IllegalStateException("not valid firmware file");
            }
            firmwareFile.seek(4);
            firmwareFile.read(b);
            sdkVersion = new String(b, "GB2312");
            Log.i(logTag, "initFirmwarePart: sdkVersion" + sdkVersion);
            firmwareFile.seek(8);
            firmwareFile.read(b);
            caseVersion = new String(b, "GB2312");
            Log.i(logTag, "initFirmwarePart: caseVersion" + caseVersion);
            firmwareFile.seek(12);
            firmwareFile.read(b);
            date = ByteStrings.format(b, 0, 4);
            Log.i(logTag, "initFirmwarePart:date " + date);
            firmwareFile.seek(16);
            // Read as a signed byte, so a count above 127 is negative and the loop below parses no
            // parts.
            byte totalPart = firmwareFile.readByte();
            Log.i(logTag, "initFirmwarePart:totalPart " + totalPart);
            // Entries start at 32 and take 16 bytes each: the first spans 32–47 and the second
            // starts at 48.
            int offset = 32;
            for (int i = 0; i < totalPart; i++) {
                // partId，int 类型
                byte[] b1 = new byte[4];
                firmwareFile.seek(offset);
                firmwareFile.read(b1);
                // Parts are keyed by the low byte of this int (see the casts below), while
                // getPartMaxSize receives the full int.
                int partId = ByteConverter.toInt(b1);
                offset += 4;
                Log.i(logTag, "initFirmwarePart:partId " + (byte) partId);
                // partSize，int 类型
                byte[] b2 = new byte[4];
                firmwareFile.seek(offset);
                firmwareFile.read(b2);
                int partSize = ByteConverter.toInt(b2);
                offset += 4;
                Log.i(logTag, "initFirmwarePart:partSize " + partSize);
                //offset
                byte[] b3 = new byte[4];
                firmwareFile.seek(offset);
                firmwareFile.read(b3);
                int partOffset = ByteConverter.toInt(b3);
                offset += 4;
                Log.i(logTag, "initFirmwarePart:partOffset " + partOffset);
                //checksum + 保留 2
                byte[] b4 = new byte[2];
                firmwareFile.seek(offset);
                firmwareFile.read(b4);
                short partCheckSum = ByteConverter.toShort(b4);
                // Advances 4 although only the 2 checksum bytes were read, which skips the 2
                // reserved bytes and lands on the next entry.
                offset += 4;
                Log.i(logTag, "initFirmwarePart:partCheckSum " + partCheckSum);
                PartInfo part = new PartInfo((byte) partId, partSize, partConfig.getPartMaxSize(partId), partOffset, partCheckSum);
                partsById.put((byte) partId, part);
                parts.add(part);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Every read error, including the magic mismatch thrown above, reaches the constructor
            // as this exception, so no instance is returned after a partial parse.
            throw new IllegalStateException("not valid firmware file", ex);
        }
    }

    @Override
    public List<PartInfo> getParts() {
        // Returns the live list, so changes made by a caller affect the lookups in readBlock,
        // getBlockCount and hasPart.
        return parts;
    }

    public String getCaseVersion() {
        return caseVersion;
    }

    @Override
    public boolean hasPart(byte partId) {
        for (int i = 0; i < parts.size(); i++) {
            if (parts.get(i).getPartId() == partId) {
                return true;
            }
        }
        return false;
    }

}
