/*
 * A compound view that inflates a layout holding a RecyclerView, builds an AttachmentListManager
 * on it, and forwards each public call to that manager. Construction reads four styled attributes
 * into the manager's attachment limit, capture type, removal mode and layout mode. After the first
 * layout pass the measured width goes to the manager's column setup. Every public method checks
 * for a null manager first; getters then fall back to a new empty list or zero. Picker and camera
 * results reach the same handleResult call and differ only in the boolean passed, true for the
 * picker and false for the camera.
 */
package com.fenrimex.android.ui.attachment.view;



import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;
import com.fenrimex.android.ui.attachment.AttachmentDetail;
import com.fenrimex.android.ui.attachment.AttachmentListManager;

import app.attachment.AttachmentActionAdapter;

import java.util.ArrayList;
import java.util.List;

public class AttachmentView extends FrameLayout
{
    /**
     * Assigned in the three-argument constructor, which the two-argument one delegates to, before
     * any of the styled setters run.
     */
    private AttachmentListManager presenter;

    /**
     * Measured width from the first global layout; it stays 0 until that pass has run.
     */
    private int storedWidth;

    public AttachmentView(Context context, AttributeSet attrs)
    {
        // Passing defStyle 0 keeps all setup in the three-argument constructor.
        this(context, attrs, 0);
    }

    private void setPresenterWidth(int width)
    {
        if (presenter != null)
            presenter.setupWithColumns(width);
    }

    /**
     * Passes the value through as the manager's removal mode; it comes from styleable index 1.
     */
    private void setEntityType(int mode)
    {
        if (presenter != null)
            presenter.setRemovalMode(mode);
    }

    public void refresh()
    {
        if (presenter != null)
            presenter.resetAttachments();
    }

    public void release()
    {
        if (presenter != null)
            presenter.onDismiss();
    }

    public void setLoading(boolean loading)
    {
        if (presenter != null)
            presenter.setEnabled(loading);
    }

    public void onPickerResult(int requestCode, Intent data)
    {
        if (presenter != null)
            presenter.handleResult(requestCode, data, true);
    }

    /**
     * The fallback is a new empty list rather than null.
     */
    public List<Bitmap> getAttachmentBitmapList()
    {
        if (presenter != null)
            return presenter.getBitmaps();
        return new ArrayList<>();
    }

    public List<AttachmentDetail> getAttachmentDetailList()
    {
        if (presenter != null)
            return presenter.getAttachmentDetails();
        return new ArrayList<>();
    }

    public List<String> getAttachmentUriList()
    {
        if (presenter != null)
            return presenter.getUriStrings();
        return new ArrayList<>();
    }

    public List<Object> getAttachmentsAsObject() {
        if (presenter != null)
            return presenter.getFiles();
        return new ArrayList<>();
    }

    public int getCurrentNumberOfAttachment()
    {
        if (presenter != null)
            return presenter.getCount();
        return 0;
    }

    public void onCameraResult(int requestCode, Intent data)
    {
        if (presenter != null)
            presenter.handleResult(requestCode, data, false);
    }

    /**
     * The position is handed to the manager's requestPermission; onPermissionsResult below relays
     * grant results back to the same manager.
     */
    public void removeAttachment(int position)
    {
        if (presenter != null)
            presenter.requestPermission(position);
    }

    public void onPermissionsResult(int requestCode, int[] grantResults)
    {
        if (presenter != null)
            presenter.onPermissionsResult(requestCode, grantResults);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        // The width is only known after the first layout pass.
        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener()
                {
                    @Override
                    public void onGlobalLayout()
                    {
                        // Removing the listener first makes this run once, so later layout passes
                        // do not reset the column setup.
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // Layout has completed when this fires, so the measured width is real
                        // rather than 0.
                        storedWidth = getMeasuredWidth();
                        setPresenterWidth(storedWidth);
                    }
                });
    }

    public void setAttachmentViewStyle(int style)
    {
        if (presenter != null)
        {
            presenter.setLayoutMode(style);
        }
    }

    public void setMaxNumberOfAttachments(int max)
    {
        if (presenter != null)
        {
            presenter.setMaxAttachments(max);
        }
    }

    public void setMediaPickerListener(AttachmentActionAdapter listener)
    {
        // A null listener is ignored, so the manager keeps whatever listener it already had.
        if (listener != null && presenter != null)
        {
            presenter.setMediaPickerListener(listener);
        }
    }

    public void setMediaPickerType(int mediaType)
    {
        if (presenter != null)
        {
            presenter.setCaptureType(mediaType);
        }
    }

    public AttachmentView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        // Inflating with this view as parent attaches the layout, so findViewById below finds the
        // recycler inside it.
        inflate(context, 2131493441, this);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.attachmentView,
                0, 0);

        RecyclerView recyclerView = findViewById(R.id.recycler_ui_attachment);
        // The manager must exist before the setters below, because each one does nothing while
        // presenter is null.
        presenter = new AttachmentListManager(context, recyclerView);

        // These are indexes into R.styleable.attachmentView. When the XML omits an attribute,
        // the defaults are at most 4 attachments, media type 1, mode 1 and style 2.
        setMaxNumberOfAttachments(a.getInteger(2, 4));
        setMediaPickerType(a.getInteger(3, 1));
        setEntityType(a.getInteger(1, 1));
        setAttachmentViewStyle(a.getInteger(0, 2));
        // Every attribute read is done by this point, because a TypedArray must not be used after
        // recycle.
        a.recycle();
    }
}
