/*
 * Row holder for one FaqVO in a RecyclerView. create inflates the row, the private constructor
 * caches its views and attaches one click listener, and bind fills the title, summary and video
 * tag each time the row is reused. The listener reads the faq field at click time, so it always
 * reports the item from the latest bind.
 */
package app.faq2;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.FaqVO;
import com.fenrimex.android.utils.BrandingUtil;
import com.fenrimex.android.utils.UiUtils;

import app.adapter.base.ItemClickListener;

public class FaqViewHolder extends RecyclerView.ViewHolder {

    private TextView titleView;
    private TextView summaryView;
    private TextView videoIcon;
    private FaqVO faq;
    private int fontSize;
    private ItemClickListener<FaqVO> listener;

    private FaqViewHolder(View itemView, ItemClickListener<FaqVO> listener) {
        super(itemView);
        this.listener = listener;
        titleView = itemView.findViewById(R.id.title_view);
        summaryView = itemView.findViewById(R.id.summary_view);
        videoIcon = itemView.findViewById(R.id.video_tag);
        // fontSize holds the theme colour from BrandingUtil, which bind later applies as the tint
        // for the video tag's drawables.
        fontSize = BrandingUtil.INSTANCE.getThemeColor();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition can return RecyclerView.NO_POSITION while the row is being
                // removed or laid out, and faq is still null if a click comes before any bind.
                if (listener != null) listener.onItemClick(getAdapterPosition(), faq, v);
            }
        });
    }

    public static FaqViewHolder create(ViewGroup parent, ItemClickListener<FaqVO> listener) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_faq_2,
                parent, false);
        return new FaqViewHolder(view, listener);
    }

    public void bind(FaqVO faqItem) {
        this.faq = faqItem;
        titleView.setText(faqItem.getTitle());
        summaryView.setText(faqItem.getSummary());
        // The summary is hidden when its text is null or empty.
        summaryView.setVisibility(TextUtils.isEmpty(faqItem.getSummary()) ? View.GONE :
                View.VISIBLE);
        if (faqItem.getContentVideo()) {
            videoIcon.setVisibility(View.VISIBLE);
        } else {
            videoIcon.setVisibility(View.GONE);
        }
        UiUtils.tintCompoundDrawables(videoIcon, fontSize);
    }
}
