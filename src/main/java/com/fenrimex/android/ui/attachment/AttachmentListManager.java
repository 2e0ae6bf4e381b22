/*
 * Drives an attachment RecyclerView. It owns a list of AttachmentDetail items and a matching list
 * of files, passes picking and camera work to AttachmentSourcePicker and result handling to
 * AttachmentResultHandler, and forwards intents, errors and item clicks to one
 * AttachmentActionAdapter. setupWithColumns must run before any method that uses the adapter
 * without a null check, because it builds the layout manager and adapter and seeds a placeholder
 * item when the list is empty. handleResult replaces both lists with those held by the result
 * handler, so after any result that handler's lists are the ones in use. Placeholder and
 * add-button items are recognised by bitmap content through sameAs and kept out of exported
 * bitmaps and files.
 */
package com.fenrimex.android.ui.attachment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.AttachmentAdapter;
import app.attachment.AttachmentActionAdapter;
import app.attachment.AttachmentActionListener;
import app.attachment.AttachmentOptionListener;
import app.attachment.SelectionListener;
import app.attachment2.AttachmentUtils;

import com.fenrimex.android.R;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.utils.UriFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Manages attachment UI list, camera interactions, and intent results.
 * Orchestrates camera/file/image selection via sub-components.
 */
public class AttachmentListManager implements SelectionListener, AttachmentActionListener, AttachmentOptionListener {

    private Context context;

    private AttachmentActionAdapter mediaPickerListener;

    private RecyclerView recyclerView;
    private AttachmentAdapter adapter;

    private AttachmentSourcePicker cameraHelper;
    private AttachmentResultHandler fileStore;

    private List<AttachmentDetail> attachments;
    /**
     * Kept index-aligned with attachments: onDismiss removes the same position from both.
     */
    private List<File> fileList;

    /**
     * Decoded once in the constructor and matched by pixel content, not identity, to find
     * placeholder and add-button items.
     */
    private Bitmap placeholderBitmap;
    private Bitmap addButtonBitmap;

    /**
     * The last position passed to onItemToggled; onAddClicked and onDismiss act on it.
     */
    private int currentPosition;
    private int maxAttachments;
    private int captureType;
    private boolean enabled;
    /**
     * Read only when createLayoutManager runs, so setLayoutMode must come before setupWithColumns
     * to take effect.
     */
    private int layoutMode;

    private int columnCount;
    private int itemSpacing;
    /**
     * setupWithColumns stores its argument here, and computeGridLayout uses it as the available
     * width in pixels.
     */
    private int viewWidth;

    /**
     * With a null context the helpers and bitmaps stay null, and setMediaPickerListener then
     * ignores every listener.
     */
    public AttachmentListManager(Context context, RecyclerView recyclerView) {
        this.enabled = true;
        this.maxAttachments = 4; // The default max number of items
        this.captureType = 1;
        this.layoutMode = 2;
        this.fileList = new ArrayList<>();
        this.attachments = new ArrayList<>();
        this.context = context;
        this.recyclerView = recyclerView;

        if (context != null) {
            // This manager is passed as both listeners, so picker callbacks come back to
            // onFileResult, onIntentResult, onError and the others below.
            cameraHelper = new AttachmentSourcePicker(context, captureType, this, this);
            fileStore = new AttachmentResultHandler(context);
            placeholderBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_gallery_placeholder_16px);
            addButtonBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_attachment_add_button);
        }
    }

    /**
     * Fits 80dp cells into viewWidth and spreads the leftover as spacing. Example: 1080px at
     * density 3 gives 240px cells, 4 columns and 120/3 = 40px spacing, which passes the 30px
     * minimum. There is at least one column, and a single column gets no spacing.
     */
    private void computeGridLayout() {
        float screenWidth = viewWidth;
        float itemWidth = UiUtils.scaleDensity(context.getResources(), 80);

        int columnCount = Math.max(1, (int) (screenWidth / itemWidth));
        int balanceSpacing = columnCount > 1 ? (int) (screenWidth - ((float) columnCount * itemWidth)) / (columnCount - 1) : 0;

        // Drops only one column: at width 740 with 240px cells, 3 columns leave (740-720)/2 =
        // 10px, below 30, so 2 columns give (740-480)/1 = 260px; with two columns a small gap is
        // kept as is.
        if (!isSpacingValid(balanceSpacing) && columnCount > 2) {
            columnCount--;
            balanceSpacing = (int) (screenWidth - ((float) columnCount * itemWidth)) / (columnCount - 1);
        }

        this.itemSpacing = balanceSpacing;
        this.columnCount = columnCount;
    }

    private boolean hasPlaceholder() {
        for (AttachmentDetail attachment : attachments) {
            if (attachment != null && attachment.getBitmap() != null && attachment.getBitmap().sameAs(placeholderBitmap)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null detail is ignored; a name that UriFileUtils types as 4 opens the file options, and
     * any other name is forwarded as a detail click.
     */
    private void handleItemClick(int requestCode, AttachmentDetail attachDetail) {
        if (attachDetail != null) {
            int fileType = UriFileUtils.getFileTypeFromPath(attachDetail.getAttachmentName());
            if (fileType == 4) {
                cameraHelper.showFileOptions();
            } else {
                notifyItemClick(requestCode, attachDetail);
            }
        }
    }

    /**
     * Creates a camera file only while fileStore holds none, so one file is reused across calls.
     */
    private void prepareCameraFile() {
        if (fileStore.getCameraFile() == null) {
            File cameraFile = cameraHelper.createCameraFile();
            fileStore.setCameraFile(cameraFile);
        }
    }

    private AttachmentDetail createPlaceholderDetail() {
        AttachmentDetail attachment = new AttachmentDetail();
        attachment.setBitmap(placeholderBitmap);
        return attachment;
    }

    private RecyclerView.LayoutManager createLayoutManager() {
        // 2 is the grid layout mode
        if (layoutMode == 2) {
            computeGridLayout();
            recyclerView.addItemDecoration(new SpacingItemDecoration(itemSpacing, columnCount));
            return new GridLayoutManager(context, columnCount);
        }
        return new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
    }

    private boolean isSpacingValid(int spacing) {
        return spacing >= UiUtils.scaleDensity(context.getResources(), 10);
    }

    // Configuration methods
    public void setMaxAttachments(int maxCount) {
        this.maxAttachments = maxCount;
        if (adapter != null) {
            adapter.setMaxCount(maxCount);
        }
    }

    public void setMediaPickerListener(AttachmentActionAdapter listener) {
        // A null listener never replaces the current one.
        if (listener != null && cameraHelper != null) {
            mediaPickerListener = listener;
        }
    }

    public void setCaptureType(int captureType) {
        this.captureType = captureType;
        // Needs the cameraHelper built from a non-null context.
        cameraHelper.setType(captureType);
    }

    @Override
    public void onAddClicked() {
        // Acts only when currentPosition is inside the list; it builds a view intent for that
        // item's file URI and sends it with code 2005.
        if (mediaPickerListener != null && attachments != null && currentPosition < attachments.size()) {
            AttachmentDetail attachmentDetail = attachments.get(currentPosition);
            Intent data = AttachmentUtils.createViewIntent(attachmentDetail.getFileUri(), context);
            mediaPickerListener.onIntentResult(2005, data);
        }
    }

    @Override
    public void onItemToggled(int position, boolean isRemove) {
        // setEnabled(false) makes every toggle a no-op, including the position update.
        if (!enabled) {
            return;
        }
        currentPosition = position;
        fileStore.setPosition(position);
        if (isRemove) {
            // The detail comes from fileStore, not from attachments, and the camera file is
            // prepared before the click is routed with code 2004.
            AttachmentDetail attachDetail = fileStore.getAttachment(position);
            prepareCameraFile();
            handleItemClick(2004, attachDetail);
        } else {
            cameraHelper.showImageOptions(isRemove);
        }
    }

    @Override
    public void onDismiss() {
        // Removes currentPosition from both lists, so it must be a valid index in each.
        attachments.remove(currentPosition);
        fileList.remove(currentPosition);
        adapter.updateItems(attachments);
        if (mediaPickerListener != null) {
            mediaPickerListener.onDismiss();
        }
    }

    @Override
    public void onFileResult(int requestCode, Intent data, File cameraFile) {
        // The camera file is stored before the intent is forwarded.
        fileStore.setCameraFile(cameraFile);
        if (mediaPickerListener != null) {
            mediaPickerListener.onIntentResult(requestCode, data);
        }
    }

    @Override
    public void onIntentResult(int requestCode, Intent data) {
        if (mediaPickerListener != null) { // Delegate action and attachment-detail results to dependent view
            mediaPickerListener.onIntentResult(requestCode, data);
        }
    }

    @Override
    public void onError(int requestCode) {
        if (mediaPickerListener != null) {
            mediaPickerListener.onError(requestCode);
        }
    }

    public void resetAttachments() {
        // Leaves exactly one placeholder item.
        attachments.clear();
        fileList.clear();
        attachments.add(createPlaceholderDetail());
        adapter.updateItems(attachments);
    }


    // Data access methods
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Leaves out placeholder bitmaps; unlike getFiles, it keeps add-button bitmaps.
     */
    public List<Bitmap> getBitmaps() {
        List<Bitmap> bitmaps = new ArrayList<>();
        for (AttachmentDetail attachment : attachments) {
            if (attachment != null && attachment.getBitmap() != null &&
                    !attachment.getBitmap().sameAs(placeholderBitmap)) {
                bitmaps.add(attachment.getBitmap());
            }
        }
        return bitmaps;
    }

    public List<AttachmentDetail> getAttachmentDetails() {
        // Returns the live list, so changes made by the caller change this manager's items.
        return attachments;
    }

    public List<String> getUriStrings() {
        return AttachmentUtils.getFileUris(attachments);
    }

    /**
     * Non-null files come first, then bitmaps that are neither add-button nor placeholder; two
     * files plus items holding two real bitmaps and one placeholder give four entries, two File
     * objects then two Bitmaps.
     */
    public List<Object> getFiles() {
        List<Object> files = new ArrayList<>();
        List<Object> bitmaps = new ArrayList<>();

        // Add files from file list
        for (int i = 0; i < fileList.size(); i++) {
            File file = fileList.get(i);
            if (file != null) {
                files.add(file);
            }
        }

        // Add bitmaps from attachments
        for (AttachmentDetail attachment : attachments) {
            if (attachment != null && attachment.getBitmap() != null &&
                    !attachment.getBitmap().sameAs(addButtonBitmap) && !attachment.getBitmap().sameAs(placeholderBitmap)) {
                bitmaps.add(attachment.getBitmap());
            }
        }

        files.addAll(bitmaps);
        return files;
    }

    public int getCount() {
        return attachments.size();
    }


    // Intent result handler
    public void handleResult(int requestCode, Intent data, boolean animate) {
        // fileStore handles the result first, then both lists are replaced by its lists; the
        // adapter refreshes only once setupWithColumns has built it.
        fileStore.handleActivityResult(requestCode, data, animate);
        attachments = fileStore.getAttachments();
        fileList = fileStore.getFiles();
        if (adapter != null) {
            adapter.updateItems(attachments);
        }
    }

    // Layout configuration
    public void setupWithColumns(int spanCount) {
        // Stored before the null check, so the width is kept even when there is no RecyclerView.
        viewWidth = spanCount;

        if (recyclerView == null) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = createLayoutManager();
        recyclerView.setLayoutManager(layoutManager);

        adapter = new AttachmentAdapter(this, maxAttachments);
        recyclerView.setAdapter(adapter);

        // Seeds a placeholder only into an empty list, so existing items are kept when setup runs
        // again.
        if (attachments.isEmpty()) {
            if (!hasPlaceholder()) {
                attachments.add(createPlaceholderDetail());
            }
        }
        adapter.updateItems(attachments);
    }

    public void notifyItemClick(int requestCode, AttachmentDetail attachDetail) {
        if (mediaPickerListener != null) {
            mediaPickerListener.onAttachmentDetail(requestCode, attachDetail);
        }
    }

    public void setLayoutMode(int mode) {
        this.layoutMode = mode;
    }

    public void setRemovalMode(int removalMode) {
        // Ignored when the constructor got a null context.
        if (fileStore != null) fileStore.setMode(removalMode);
    }

    // Handle permission request
    public void requestPermission(int operationType) {
        // Starts the picker flow for this operation type; results come back through this manager's
        // listener callbacks.
        cameraHelper.launchForRequest(operationType);
    }

    // Handle permission results
    public void onPermissionsResult(int operation, int[] grantResults) {
        // Permission results go to the same AttachmentSourcePicker that asked for them.
        cameraHelper.onRequestPermissionsResult(operation, grantResults);
    }
}
