// Stand-in for the cloud storage vendor's Android SDK (Qiniu): a fixed upload region. The
// stand-in UploadManager stores locally, so a region only names where an upload was meant to go.
package com.qiniu.android.common;

public class FixedZone extends Zone {
    public static final FixedZone zone0 = new FixedZone("z0");

    private final String regionId;

    public FixedZone(String regionId) {
        this.regionId = regionId;
    }

    @Override
    public String getRegionId() {
        return regionId;
    }
}
