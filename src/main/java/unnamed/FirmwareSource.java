package unnamed;

import java.util.List;

/**
 * Where an OTA update reads its firmware from: parts by id, each read in 512-byte blocks.
 */
public interface FirmwareSource {
    byte[] readBlock(byte partId, short block);

    int getBlockCount(byte partId);

    List<PartInfo> getParts();

    boolean hasPart(byte partId);

    void close();
}
