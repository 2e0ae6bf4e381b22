package app.client.mobile.ui.faq.v2.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.db.greendao.models.FaqVO;

import java.util.ArrayList;
import java.util.List;

import app.adapter.base.ItemClickListener;
import app.adapter.holders.FaqCardViewHolder;

/**
 * FAQ search results as cards: the FAQs first, then the other articles; a tap reports the article.
 */
public class FaqAdapterV2 extends RecyclerView.Adapter<FaqCardViewHolder> {

    private final ItemClickListener<FaqVO> listener;
    private final List<FaqVO> items = new ArrayList<>();

    public FaqAdapterV2(ItemClickListener<FaqVO> listener) {
        this.listener = listener;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /** all is the whole result, split by the caller into frequents (type "FAQ") and helpTechs. */
    public void setItems(List<FaqVO> all, List<FaqVO> frequents, List<FaqVO> helpTechs) {
        items.clear();
        items.addAll(frequents);
        items.addAll(helpTechs);
        notifyDataSetChanged();
    }

    @Override
    public FaqCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return FaqCardViewHolder.create(parent, listener);
    }

    @Override
    public void onBindViewHolder(FaqCardViewHolder holder, int position) {
        holder.bind(items.get(position), false);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
