// Stand-in for the cloud storage vendor's Android SDK (Qiniu): the result of one upload.
package com.qiniu.android.http;

public final class ResponseInfo {
    public static final int Cancelled = -2;
    public static final int NetworkError = -1;
    public static final int InvalidFile = -3;
    public static final int InvalidArgument = -4;
    public static final int InvalidToken = -5;

    public final int statusCode;
    public final String key;
    public final String error;
    public final long duration;

    public ResponseInfo(int statusCode, String key, String error, long duration) {
        this.statusCode = statusCode;
        this.key = key;
        this.error = error;
        this.duration = duration;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    public boolean isCancelled() {
        return statusCode == Cancelled;
    }

    @Override
    public String toString() {
        return "{ResponseInfo: status " + statusCode + ", key " + key + ", error " + error
                + ", " + duration + " ms}";
    }
}
