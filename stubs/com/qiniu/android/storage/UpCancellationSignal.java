// Stand-in for the cloud storage vendor's Android SDK (Qiniu): polled during an upload; true
// aborts it.
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}
