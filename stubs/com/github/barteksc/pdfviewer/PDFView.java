// Stand-in for the PDF view library android-pdf-viewer (com.github.barteksc; its served builds
// need the native pdfium library, which cannot load here). Own implementation on the platform's
// android.graphics.pdf.PdfRenderer: the pages are shown one below the other in a vertical list,
// each rendered to the view's width on a background thread when it scrolls into view (the last
// few rendered pages are kept). The error listener is called on the main thread.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PDFView extends FrameLayout {
    private final RecyclerView list;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService renderThread = Executors.newSingleThreadExecutor();
    private final LruCache<Integer, Bitmap> cache = new LruCache<>(6);
    private PdfRenderer renderer;
    private ParcelFileDescriptor fd;
    private int pageCount;
    private int pageWidth;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new PageAdapter());
        list.setBackgroundColor(Color.LTGRAY);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public final class Configurator {
        private final File file;
        private OnErrorListener onError;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator onError(OnErrorListener l) { onError = l; return this; }

        /** Opens the document; a failure goes to the error listener. */
        public void load() {
            // Opens and reads the file synchronously on the calling thread here, unlike the
            // library, whose load() decodes the document in a background task before the pages
            // appear.
            close();
            try {
                fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                renderer = new PdfRenderer(fd);
                pageCount = renderer.getPageCount();
            } catch (IOException | RuntimeException e) {
                close();
                if (onError != null) main.post(() -> onError.onError(e));
                return;
            }
            list.getAdapter().notifyDataSetChanged();
        }
    }

    private void close() {
        cache.evictAll();
        pageCount = 0;
        final PdfRenderer r = renderer;
        final ParcelFileDescriptor f = fd;
        renderer = null;
        fd = null;
        renderThread.execute(() -> {
            if (r != null) r.close();
            try {
                if (f != null) f.close();
            } catch (IOException ignored) {
                // already closed
            }
        });
        if (list.getAdapter() != null) list.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        close();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != pageWidth) {
            pageWidth = w;
            cache.evictAll();
            if (list.getAdapter() != null) list.getAdapter().notifyDataSetChanged();
        }
    }

    /** Renders one page at the given width, on the render thread. */
    private Bitmap render(PdfRenderer r, int index, int width) {
        synchronized (r) {
            try (PdfRenderer.Page page = r.openPage(index)) {
                int height = Math.max(1, Math.round((float) width * page.getHeight() / page.getWidth()));
                Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bmp.eraseColor(Color.WHITE);
                page.render(bmp, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                return bmp;
            }
        }
    }

    private final class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView iv = new ImageView(parent.getContext());
            iv.setAdjustViewBounds(true);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = 8;
            iv.setLayoutParams(lp);
            iv.setBackgroundColor(Color.WHITE);
            return new RecyclerView.ViewHolder(iv) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final ImageView iv = (ImageView) holder.itemView;
            iv.setTag(position);
            Bitmap cached = cache.get(position);
            iv.setImageBitmap(cached);
            final PdfRenderer r = renderer;
            final int width = pageWidth > 0 ? pageWidth : getResources().getDisplayMetrics().widthPixels;
            if (cached != null || r == null) return;
            renderThread.execute(() -> {
                Bitmap bmp;
                try {
                    bmp = render(r, position, width);
                } catch (RuntimeException e) {
                    return; // the page stays blank
                }
                main.post(() -> {
                    if (r != renderer) return;
                    cache.put(position, bmp);
                    if (Integer.valueOf(position).equals(iv.getTag())) iv.setImageBitmap(bmp);
                });
            });
        }

        @Override
        public int getItemCount() {
            return pageCount;
        }
    }
}
