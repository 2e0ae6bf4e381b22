/*
 * Lists FAQs; FaqViewHolder builds and binds each row and receives the click listener.
 */
package app.faq;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.ItemClickListener;
import app.faq2.FaqViewHolder;

import com.fenrimex.android.db.greendao.models.FaqVO;

import java.util.List;

public class FaqListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<FaqVO> faqs;
    private ItemClickListener<FaqVO> listener;


    public FaqListAdapter(ItemClickListener<FaqVO> listener) {
        this.listener = listener;
    }

    /**
     * setFaqs must be called before the list is shown, because getItemCount reads the list's size
     * directly. Every call refreshes all rows.
     */
    public void setFaqs(List<FaqVO> faqs) {
        this.faqs = faqs;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return faqs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        FaqViewHolder faqViewHolder = (FaqViewHolder) viewHolder;
        faqViewHolder.bind(faqs.get(i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row is the same kind, so the view type argument is not used.
        return FaqViewHolder.create(viewGroup, listener);
    }

}
