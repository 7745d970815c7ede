/*
 * Serves firmware parts that each live in their own file, keyed by part id. Only one PartFile
 * stays open: readBlock and getBlockCount call selectPart whenever the requested id differs from
 * currentPartId. selectPart closes the old file and opens the new one, so alternating between
 * parts reopens files.
 */
package unnamed;

import android.util.Log;

import com.actions.ibluz.ota.updater.UpdatePartConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 多文件升级
 */
public class MultiFileFirmwareSource implements FirmwareSource {
    private static final String logTag = "v";

    private PartFile currentFile;
    //当前文件part类型
    private byte currentPartId;
    // 文件集合，Key为part类型
    private HashMap<Byte, String> partFiles;
    //每个文件的part信息
    private List<PartInfo> parts = new ArrayList<>();
    //每个part的最大大小
    private UpdatePartConfig partConfig;

    /**
     * 多文件管理类
     *
     * @param partFiles 文件集合。Key 为 part 类型
     * @param partConfig 分区默认大小配置
     */
    public MultiFileFirmwareSource(HashMap<Byte, String> partFiles, UpdatePartConfig partConfig) {
        this.partFiles = partFiles;
        this.partConfig = partConfig;
        initParts();
    }

    private void initParts() {
        // 先打开第一个part的文件
        byte id = firstPartId();
        selectPart(id);
        // 为每个文件生成part信息
        for (Map.Entry<Byte, String> entry : partFiles.entrySet()) {
            PartFile f = new PartFile(entry.getValue());
            // The offset is 0 because each file holds a single part from its start.
            PartInfo p = new PartInfo(entry.getKey(), f.getSize(), partConfig.getPartMaxSize(entry.getKey()), 0, f.getCheckSum());
            parts.add(p);
            // Each temporary PartFile is closed right away, leaving currentFile as the only open
            // one.
            f.close();
        }
    }

    @Override
    public byte[] readBlock(byte partId, short block) {
        if (partId != currentPartId) {
            selectPart(partId);
        }
        return currentFile.readBlock(block);
    }

    /**
     * part 的块数量
     */
    @Override
    public int getBlockCount(byte partId) {
        if (partId != currentPartId) {
            selectPart(partId);
        }
        return currentFile.getBlockCount();
    }

    private byte firstPartId() {
        Iterator<Byte> it = partFiles.keySet().iterator();
        // An empty map makes next() throw NoSuchElementException, so construction needs at least
        // one file.
        return it.next().byteValue();
    }

    @Override
    public List<PartInfo> getParts() {
        return parts;
    }

    @Override
    public boolean hasPart(byte partId) {
        for (Byte id : partFiles.keySet()) {
            // The Byte key is unboxed, so values are compared numerically rather than by object
            // identity.
            if (id == partId) return true;
        }
        return false;
    }

    @Override
    public void close() {
        if (currentFile != null) {
            currentFile.close();
        }
    }

    public void selectPart(byte partId) {
        Log.d(logTag, "initFileByPartId() called with: partId = [" + partId + "]");
        if(currentFile != null) {
            currentFile.close();
        }
        currentFile = new PartFile(partFiles.get(partId));
        currentPartId = partId;
    }

}
