// Stand-in for the push service vendor's SDK (JPush). The push cloud cannot be reached, so this
// only keeps what the app hands it (initialised flag, alias) for anything that reads it back.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public final class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static volatile boolean initialized;
    private static volatile String alias;

    private JPushInterface() {}

    public static void init(Context context) {
        initialized = true;
        Log.d(TAG, "init");
    }

    /** Binds the alias to this install; sequence is the caller's request id. */
    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
        Log.d(TAG, "setAlias " + sequence + ": " + newAlias);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getAlias() {
        return alias;
    }
}
