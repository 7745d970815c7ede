// Stand-in for the cloud storage vendor's Android SDK (Qiniu): upload progress, percent in 0..1.
package com.qiniu.android.storage;

public interface UpProgressHandler {
    void progress(String key, double percent);
}
