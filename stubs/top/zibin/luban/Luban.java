// Stand-in for the image compression library Luban (top.zibin:Luban, not served by Maven
// Central). Own implementation of the calls the app makes: each loaded image that passes the
// filter and is larger than ignoreBy KB is decoded with a power-of-two sample size so that its
// long side is at most 1280 px, turned upright per its EXIF orientation and written as JPEG
// (PNG when it has alpha) into the target folder. GIFs and small files are handed back as they
// are. Work runs on a background thread; the listener is called on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class Luban {
    private static final int MAX_SIDE = 1280;
    private static final AtomicInteger SEQ = new AtomicInteger();

    private final Context context;
    private final List<String> paths = new ArrayList<>();
    private int ignoreKb = 100;
    private String targetDir;
    private CompressionPredicate predicate = path -> true;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(String path) {
        paths.add(path);
        return this;
    }

    /** Files up to this many KB are not compressed. */
    public Luban ignoreBy(int kb) {
        ignoreKb = kb;
        return this;
    }

    public Luban setTargetDir(String dir) {
        targetDir = dir;
        return this;
    }

    public Luban filter(CompressionPredicate p) {
        predicate = p;
        return this;
    }

    public Luban setCompressListener(OnCompressListener l) {
        listener = l;
        return this;
    }

    /** Compresses every loaded path; the listener hears onStart, then onSuccess or onError per path. */
    public void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        final List<String> work = new ArrayList<>(paths);
        new Thread(() -> {
            for (String path : work) {
                main.post(() -> { if (listener != null) listener.onStart(); });
                try {
                    File out = compress(path);
                    main.post(() -> { if (listener != null) listener.onSuccess(out); });
                } catch (Throwable t) {
                    main.post(() -> { if (listener != null) listener.onError(t); });
                }
            }
        }, "luban").start();
    }

    private File compress(String path) throws IOException {
        File src = new File(path);
        if (!src.isFile()) throw new IOException("no such image: " + path);
        if (!predicate.apply(path) || src.length() <= ignoreKb * 1024L || isGif(src)) {
            return src;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw new IOException("not an image: " + path);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bmp = BitmapFactory.decodeFile(path, opts);
        if (bmp == null) throw new IOException("cannot decode " + path);
        int degrees = new ExifInterface(path).getRotationDegrees();
        if (degrees != 0) {
            Matrix m = new Matrix();
            m.postRotate(degrees);
            Bitmap turned = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
            if (turned != bmp) bmp.recycle();
            bmp = turned;
        }
        boolean png = bmp.hasAlpha();
        File dir = targetDir != null ? new File(targetDir) : new File(context.getCacheDir(), "luban_disk_cache");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File out = new File(dir, System.currentTimeMillis() + "_" + SEQ.incrementAndGet()
                + (png ? ".png" : ".jpg"));
        try (OutputStream os = new FileOutputStream(out)) {
            bmp.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 60, os);
        } finally {
            bmp.recycle();
        }
        return out;
    }

    private static boolean isGif(File f) throws IOException {
        byte[] head = new byte[3];
        try (InputStream in = new FileInputStream(f)) {
            return in.read(head) == 3 && new String(head, "US-ASCII").toUpperCase(Locale.ROOT).equals("GIF");
        }
    }
}
