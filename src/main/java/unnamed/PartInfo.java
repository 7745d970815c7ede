package unnamed;

/**
 * One firmware part: id, size in bytes, the largest size its partition takes, offset of its data
 * in the source file, and its checksum.
 */
public class PartInfo {
    private final byte partId;
    private final int partSize;
    private final int partMaxSize;
    private final int partOffset;
    private final short partCheckSum;

    public PartInfo(byte partId, int partSize, int partMaxSize, int partOffset, short partCheckSum) {
        this.partId = partId;
        this.partSize = partSize;
        this.partMaxSize = partMaxSize;
        this.partOffset = partOffset;
        this.partCheckSum = partCheckSum;
    }

    public byte getPartId() { return partId; }
    public int getPartSize() { return partSize; }
    public int getPartMaxSize() { return partMaxSize; }
    public int getPartOffset() { return partOffset; }
    public short getPartCheckSum() { return partCheckSum; }
}
