/*
 * Lays out attachment thumbnails as square ImageViews built in code, with no layout file.
 * updateItems copies the list and redraws, and setMaxCount changes how many of those items
 * getItemCount exposes. Each bound thumbnail shows its item's bitmap. Its click handler checks at
 * tap time whether that item has a file URI, and that decides the flag passed to the listener.
 */
package adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.ui.attachment.AttachmentDetail;

import java.util.ArrayList;
import java.util.List;

import app.attachment.SelectionListener;

/**
 * Thumbnails of the attachments picked so far, at most maxCount of them. A tap on a picked file
 * reports its position with isRemove true; a tap on the add tile (no file yet) reports false.
 */
public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.AttachmentHolder> {

    private final SelectionListener listener;
    private final List<AttachmentDetail> items = new ArrayList<>();
    /**
     * Zero or below means no limit; see getItemCount.
     */
    private int maxCount;

    public AttachmentAdapter(SelectionListener listener, int maxCount) {
        this.listener = listener;
        this.maxCount = maxCount;
    }

    public void updateItems(List<AttachmentDetail> attachments) {
        items.clear();
        if (attachments != null) {
            items.addAll(attachments);
        }
        notifyDataSetChanged();
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AttachmentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This is 80 dp in pixels, truncated. At density 2.0 it is 160 px, and the margin below is
        // then 16 px on each side.
        int size = (int) (80 * parent.getResources().getDisplayMetrics().density);
        ImageView thumbnail = new ImageView(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        int margin = size / 10;
        params.setMargins(margin, margin, margin, margin);
        thumbnail.setLayoutParams(params);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new AttachmentHolder(thumbnail);
    }

    @Override
    public void onBindViewHolder(@NonNull AttachmentHolder holder, int position) {
        AttachmentDetail detail = items.get(position);
        ((ImageView) holder.itemView).setImageBitmap(detail.getBitmap());
        holder.itemView.setOnClickListener(v -> {
            int current = holder.getBindingAdapterPosition();
            if (current != RecyclerView.NO_POSITION && listener != null) {
                // The second argument is true only when the tapped item already has a file URI; an
                // item without one reports false.
                listener.onItemToggled(current, items.get(current).getFileUri() != null);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Items past the limit stay in the list but get no row. With 5 items and maxCount 3 the
        // count is 3; with maxCount 0 it is 5.
        return maxCount > 0 ? Math.min(items.size(), maxCount) : items.size();
    }

    static class AttachmentHolder extends RecyclerView.ViewHolder {
        AttachmentHolder(@NonNull ImageView itemView) {
            super(itemView);
        }
    }
}
