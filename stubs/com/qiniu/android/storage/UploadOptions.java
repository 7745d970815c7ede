// Stand-in for the cloud storage vendor's Android SDK (Qiniu): per-upload options.
package com.qiniu.android.storage;

import java.util.HashMap;
import java.util.Map;

public final class UploadOptions {
    public final Map<String, String> params;
    public final String mimeType;
    public final boolean checkCrc;
    public final UpProgressHandler progressHandler;
    public final UpCancellationSignal cancellationSignal;

    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
                         UpProgressHandler progressHandler, UpCancellationSignal cancellationSignal) {
        // Used as given; Qiniu's SDK keeps only keys starting with "x:" whose values are not
        // empty.
        this.params = params == null ? new HashMap<>() : params;
        this.mimeType = mimeType == null ? "application/octet-stream" : mimeType;
        this.checkCrc = checkCrc;
        this.progressHandler = progressHandler != null ? progressHandler : (k, p) -> { };
        this.cancellationSignal = cancellationSignal != null ? cancellationSignal : () -> false;
    }
}
