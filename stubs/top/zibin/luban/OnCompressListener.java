// Stand-in for the image compression library Luban (top.zibin:Luban, not served by Maven
// Central): the listener a compression reports to, on the main thread.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
