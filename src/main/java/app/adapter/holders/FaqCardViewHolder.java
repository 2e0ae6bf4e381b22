/*
 * Shows one FAQ as a card with a title, an optional summary and a video marker. create inflates
 * the card, and the constructor sets one row-wide click that reports getLayoutPosition() with
 * whichever FAQ bind stored last. bind also gives the card a highlighted background at adapter
 * position 1 or when the caller flags it.
 */
package app.adapter.holders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.ItemClickListener;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.FaqVO;

public class FaqCardViewHolder extends RecyclerView.ViewHolder {

    private ItemClickListener<FaqVO> listener;

    private FaqVO faq;//Current FAQ
    private LinearLayout container;
    private TextView title;
    private TextView summary;
    private TextView videoIcon;

    private FaqCardViewHolder(View itemView, ItemClickListener<FaqVO> listener) {
        super(itemView);
        this.listener = listener;
        title = itemView.findViewById(R.id.faq_title);
        summary = itemView.findViewById(R.id.summary);
        videoIcon = itemView.findViewById(R.id.video_icon);
        container = itemView.findViewById(R.id.container);

        // Set once here, but the click reads the faq field, so it follows the latest bind and
        // reports null before the first one.
        itemView.setOnClickListener(v -> onCardClick(v));
    }

    private void onCardClick(View v) {
        if (listener != null) {
            listener.onItemClick(getLayoutPosition(), faq, v);
        }
    }

    public static FaqCardViewHolder create(ViewGroup parent, ItemClickListener<FaqVO> listener) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_faq_card, parent, false);
        return new FaqCardViewHolder(view, listener);
    }

    public void bind(FaqVO faq, boolean isHighlighted) {
        this.faq = faq;

        // Position 1, not 0, is highlighted along with any flagged row. For example, the second
        // adapter row gets the highlight even when isHighlighted is false.
        if (getAdapterPosition() == 1 || isHighlighted) {
            container.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.doctor_item_bg_first));
        }

        title.setText(faq.getTitle());

        summary.setText(faq.getSummary());
        // TextUtils.isEmpty treats null and "" alike, so a card without a summary collapses to the
        // title and icon.
        summary.setVisibility(TextUtils.isEmpty(faq.getSummary()) ? View.GONE : View.VISIBLE);

        if (faq.getContentVideo()) {
            videoIcon.setVisibility(View.VISIBLE);
        } else {
            videoIcon.setVisibility(View.GONE);
        }
    }

}
