/*
 * Shows one FAQ as a plain list row with a title, a summary that is hidden when empty, and a video
 * marker shown only for video content. The factory inflates the row and passes the listener to the
 * constructor, which wires the click once. bind only replaces the stored FAQ and the texts, so the
 * same handler serves every FAQ the holder is recycled for.
 */
package app.adapter.holders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.ItemClickListener;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.FaqVO;

/**
 * Holder for one FAQ row. The whole row is clickable and reports the FAQ from the last bind with
 * getLayoutPosition().
 */
public class FaqViewHolder extends RecyclerView.ViewHolder {

    private ItemClickListener<FaqVO> listener;

    private FaqVO faq;//Current FAQ
    private TextView title;
    private TextView summary;
    private TextView videoIcon;

    private FaqViewHolder(View itemView, ItemClickListener<FaqVO> listener) {
        super(itemView);
        this.listener = listener;
        title = itemView.findViewById(R.id.faq_title);
        summary = itemView.findViewById(R.id.summary);
        videoIcon = itemView.findViewById(R.id.video_icon);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // faq is read when the click happens rather than captured, so a click before
                    // the first bind sends null.
                    listener.onItemClick(getLayoutPosition(), faq, v);
                }
            }
        });

    }

    public static FaqViewHolder create(ViewGroup parent, ItemClickListener<FaqVO> listener) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_faq, parent, false);
        return new FaqViewHolder(view, listener);
    }

    public void bind(FaqVO faq) {
        this.faq = faq;

        title.setText(faq.getTitle());

        summary.setText(faq.getSummary());
        // Null and "" both hide the summary view, so the title alone fills the row.
        summary.setVisibility(TextUtils.isEmpty(faq.getSummary()) ? View.GONE : View.VISIBLE);

        if (faq.getContentVideo()) {
            videoIcon.setVisibility(View.VISIBLE);
        } else {
            videoIcon.setVisibility(View.GONE);
        }
    }
}
