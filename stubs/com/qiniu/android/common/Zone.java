// Stand-in for the cloud storage vendor's Android SDK (Qiniu): an upload region.
package com.qiniu.android.common;

public abstract class Zone {
    /** The region's id, e.g. "z0". */
    public abstract String getRegionId();
}
