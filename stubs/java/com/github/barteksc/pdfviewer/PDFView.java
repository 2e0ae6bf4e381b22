// Stand-in for android-pdf-viewer's PDFView (com.github.barteksc:android-pdf-viewer, not served here):
// a View that renders the pages of a PDF file with android.graphics.pdf.PdfRenderer, one under the
// other at the view's width, and scrolls them vertically by dragging.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.IOException;

public class PDFView extends View {

    private static final String TAG = "PDFView";
    private static final int PAGE_GAP = 8;

    private PdfRenderer renderer;
    private ParcelFileDescriptor descriptor;
    private Bitmap[] pages = new Bitmap[0];
    private int renderedWidth;
    private float lastTouchY;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** What fromFile returns: load() opens the file and shows its pages. */
    public class Configurator {
        private final File file;

        Configurator(File file) {
            this.file = file;
        }

        /**
         * Opens and renders the file on the calling thread, while the library decodes the document
         * in the background before showing it.
         */
        public void load() {
            open(file);
        }
    }

    private void open(File file) {
        close();
        try {
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
            pages = new Bitmap[renderer.getPageCount()];
        } catch (IOException | RuntimeException | LinkageError e) {
            // Without the platform's renderer (a JVM host), the page shows the file's text lines.
            Log.w(TAG, "cannot render " + file, e);
            close();
            // The library would hand a load failure to the error listener set on its Configurator
            // rather than showing a substitute page.
            pages = new Bitmap[]{textPage(file)};
        }
        setScrollY(0);
        invalidate();
    }

    /** A page with the texts the file shows ("(...) Tj"), one a line. */
    private Bitmap textPage(File file) {
        Bitmap page = Bitmap.createBitmap(Math.max(1, getResources().getDisplayMetrics().widthPixels), 600, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(36);
        try {
            java.util.regex.Matcher text = java.util.regex.Pattern.compile("\\(([^)]*)\\) Tj").matcher(new String(java.nio.file.Files.readAllBytes(file.toPath()), "ISO-8859-1"));
            for (int y = 80; text.find(); y += 50) new Canvas(page).drawText(text.group(1), 40, y, paint);
        } catch (IOException e) {
            Log.w(TAG, "cannot read " + file, e);
        }
        return page;
    }

    private void close() {
        for (Bitmap page : pages) {
            if (page != null) {
                page.recycle();
            }
        }
        pages = new Bitmap[0];
        renderedWidth = 0;
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException ignored) {
                // already closed
            }
            descriptor = null;
        }
    }

    /** Renders each page once at the current width; a new width renders them again. */
    private void renderPages(int width) {
        if (renderer == null || width <= 0 || width == renderedWidth) {
            return;
        }
        for (int i = 0; i < pages.length; i++) {
            try (PdfRenderer.Page page = renderer.openPage(i)) {
                int height = Math.max(1, Math.round(width * (float) page.getHeight() / Math.max(1, page.getWidth())));
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                if (pages[i] != null) {
                    pages[i].recycle();
                }
                pages[i] = bitmap;
            }
        }
        renderedWidth = width;
    }

    private int contentHeight() {
        int height = 0;
        for (Bitmap page : pages) {
            if (page != null) {
                height += page.getHeight() + PAGE_GAP;
            }
        }
        return height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        renderPages(getWidth());
        int top = 0;
        for (Bitmap page : pages) {
            if (page == null) {
                continue;
            }
            canvas.drawBitmap(page, 0, top, null);
            top += page.getHeight() + PAGE_GAP;
        }
    }

    /**
     * Only drag scrolling is handled here; the library also zooms by pinch and double tap and
     * keeps scrolling after a fling, none of which this stub does.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int maxScroll = Math.max(0, contentHeight() - getHeight());
                int next = Math.round(getScrollY() + lastTouchY - event.getY());
                setScrollY(Math.max(0, Math.min(maxScroll, next)));
                lastTouchY = event.getY();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        close();
        super.onDetachedFromWindow();
    }
}
