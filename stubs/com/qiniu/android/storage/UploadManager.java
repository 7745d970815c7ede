// Stand-in for the cloud storage vendor's Android SDK (Qiniu). The storage cloud cannot be had,
// so put() stores the file under its key in one local folder: the system property
// qiniu.store.dir, default <java.io.tmpdir>/qiniu-store. A replacement media server serves that
// folder. The copy runs on a background thread in chunkSize blocks; progress, cancellation and
// completion are reported on the main thread, as the SDK does. The JSON answer carries the key and
// the file's hash (the vendor's published "etag": SHA-1 per 4 MiB block, URL-safe Base64).
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class UploadManager {
    private static final int BLOCK = 4 * 1024 * 1024;
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "qiniu-upload");
        t.setDaemon(true);
        return t;
    });

    private final Configuration config;
    private final Handler main = new Handler(Looper.getMainLooper());

    public UploadManager() {
        this(new Configuration.Builder().build());
    }

    public UploadManager(Configuration config) {
        this.config = config;
    }

    /** The folder uploads are stored in. */
    public static File storeDir() {
        String dir = System.getProperty("qiniu.store.dir");
        if (dir == null || dir.isEmpty()) {
            dir = new File(System.getProperty("java.io.tmpdir"), "qiniu-store").getPath();
        }
        return new File(dir);
    }

    public void put(String filePath, String key, String token, UpCompletionHandler complete,
                    UploadOptions options) {
        put(filePath == null ? null : new File(filePath), key, token, complete, options);
    }

    public void put(File file, String key, String token, UpCompletionHandler complete,
                    UploadOptions options) {
        final UploadOptions opts = options != null ? options
                : new UploadOptions(null, null, false, null, null);
        EXECUTOR.execute(() -> {
            long start = System.currentTimeMillis();
            ResponseInfo info;
            JSONObject response = null;
            try {
                response = store(file, key, token, opts);
                info = new ResponseInfo(200, key, null, System.currentTimeMillis() - start);
            } catch (UploadError e) {
                info = new ResponseInfo(e.status, key, e.getMessage(), System.currentTimeMillis() - start);
            }
            final ResponseInfo done = info;
            final JSONObject body = response;
            main.post(() -> complete.complete(key, done, body));
        });
    }

    private JSONObject store(File file, String key, String token, UploadOptions opts) throws UploadError {
        // Only a missing or empty token is refused. The token is never parsed or verified, unlike
        // the SDK, whose server rejects a token it cannot verify.
        if (token == null || token.isEmpty()) {
            throw new UploadError(ResponseInfo.InvalidToken, "invalid token");
        }
        // A key is required here, whereas the cloud accepts a null key and then stores the file
        // under its hash.
        if (key == null || key.isEmpty()) {
            throw new UploadError(ResponseInfo.InvalidArgument, "no key");
        }
        if (file == null || !file.isFile()) {
            throw new UploadError(ResponseInfo.InvalidFile, "file not found: " + file);
        }
        File root = storeDir().getAbsoluteFile();
        File target = new File(root, key).getAbsoluteFile();
        try {
            if (!target.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
                throw new UploadError(ResponseInfo.InvalidArgument, "key leaves the store: " + key);
            }
        } catch (IOException e) {
            throw new UploadError(ResponseInfo.InvalidArgument, e.toString());
        }
        File parent = target.getParentFile();
        if (!parent.isDirectory() && !parent.mkdirs()) {
            throw new UploadError(ResponseInfo.NetworkError, "cannot create " + parent);
        }
        File part = new File(parent, "." + target.getName() + ".part");
        long total = file.length();
        int chunk = config.chunkSize > 0 ? config.chunkSize : 256 * 1024;
        MessageDigest blockSha = sha1();
        MessageDigest blocksSha = sha1();
        byte[] lastBlockDigest = null;
        int blocks = 0;
        long inBlock = 0;
        long done = 0;
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(part)) {
            byte[] buf = new byte[chunk];
            int n;
            while (true) {
                if (opts.cancellationSignal.isCancelled()) {
                    throw new UploadError(ResponseInfo.Cancelled, "cancelled by user");
                }
                n = in.read(buf);
                if (n < 0) break;
                out.write(buf, 0, n);
                int off = 0;
                while (off < n) {
                    int take = (int) Math.min(n - off, BLOCK - inBlock);
                    blockSha.update(buf, off, take);
                    off += take;
                    inBlock += take;
                    if (inBlock == BLOCK) {
                        lastBlockDigest = blockSha.digest();
                        blocksSha.update(lastBlockDigest);
                        blocks++;
                        inBlock = 0;
                    }
                }
                done += n;
                final double percent = total == 0 ? 1.0 : (double) done / total;
                main.post(() -> opts.progressHandler.progress(key, percent));
            }
        } catch (IOException e) {
            // Failures to read the source or write the local copy come back as NetworkError, the
            // status the SDK gives a failed transfer.
            part.delete();
            throw new UploadError(ResponseInfo.NetworkError, e.toString());
        } catch (UploadError e) {
            part.delete();
            throw e;
        }
        if (total == 0) {
            main.post(() -> opts.progressHandler.progress(key, 1.0));
        }
        if (inBlock > 0 || blocks == 0) {
            lastBlockDigest = blockSha.digest();
            blocksSha.update(lastBlockDigest);
            blocks++;
        }
        byte[] etag = new byte[21];
        if (blocks == 1) {
            etag[0] = 0x16;
            System.arraycopy(lastBlockDigest, 0, etag, 1, 20);
        } else {
            etag[0] = (byte) 0x96;
            System.arraycopy(blocksSha.digest(), 0, etag, 1, 20);
        }
        // An existing file under the key is always replaced, whereas the cloud overwrites only
        // when the token's scope allows it.
        if (target.exists() && !target.delete() || !part.renameTo(target)) {
            part.delete();
            throw new UploadError(ResponseInfo.NetworkError, "cannot store " + target);
        }
        try {
            // The cloud's default answer holds only key and hash. fsize and mimeType appear there
            // only when the token's return body asks for them.
            JSONObject body = new JSONObject();
            body.put("key", key);
            body.put("hash", Base64.getUrlEncoder().encodeToString(etag));
            body.put("fsize", total);
            body.put("mimeType", opts.mimeType);
            return body;
        } catch (JSONException e) {
            throw new UploadError(ResponseInfo.NetworkError, e.toString());
        }
    }

    private static MessageDigest sha1() {
        try {
            return MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class UploadError extends Exception {
        final int status;

        UploadError(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
