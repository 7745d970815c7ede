// Stand-in for the headset chip vendor's SDK (iBluz OTA updater): the per-part size limits a
// firmware update may not exceed.
package com.actions.ibluz.ota.updater;

import java.util.HashMap;
import java.util.Map;

public class UpdatePartConfig {
    private final Map<Integer, Integer> maxSizes = new HashMap<>();

    public UpdatePartConfig() {}

    /** partId -> largest size in bytes the headset accepts for that part. */
    public UpdatePartConfig(Map<Integer, Integer> maxSizes) {
        this.maxSizes.putAll(maxSizes);
    }

    /** The largest size the part may have, or 0 when the part has no configured limit. */
    public int getPartMaxSize(int partId) {
        Integer size = maxSizes.get(partId);
        return size == null ? 0 : size;
    }
}
