// Stand-in for the cloud storage vendor's Android SDK (Qiniu): upload settings. The stand-in
// UploadManager uses chunkSize as its copy block (one progress report per block).
package com.qiniu.android.storage;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.Zone;

public final class Configuration {
    public final int chunkSize;
    public final int putThreshold;
    public final int connectTimeout;
    public final int responseTimeout;
    public final boolean useHttps;
    public final Zone zone;

    private Configuration(Builder b) {
        chunkSize = b.chunkSize;
        putThreshold = b.putThreshold;
        connectTimeout = b.connectTimeout;
        responseTimeout = b.responseTimeout;
        useHttps = b.useHttps;
        zone = b.zone;
    }

    public static class Builder {
        private int chunkSize = 256 * 1024;
        private int putThreshold = 512 * 1024;
        private int connectTimeout = 10;
        private int responseTimeout = 60;
        private boolean useHttps = false;
        private Zone zone = FixedZone.zone0;

        public Builder chunkSize(int size) { chunkSize = size; return this; }
        public Builder putThreshold(int size) { putThreshold = size; return this; }
        public Builder connectTimeout(int seconds) { connectTimeout = seconds; return this; }
        public Builder responseTimeout(int seconds) { responseTimeout = seconds; return this; }
        public Builder useHttps(boolean https) { useHttps = https; return this; }
        public Builder zone(Zone z) { zone = z; return this; }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
