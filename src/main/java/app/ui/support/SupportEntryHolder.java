package app.ui.support;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.EmotionalSupportVo;
import com.fenrimex.android.db.greendao.models.UrgentMedicalVo;

import app.adapter.base.ItemClickListener;

/**
 * Grid cell of the support screen for one emotional-support or urgent-care entry: its description
 * as the title and its phone number or link below. A tap hands the entry to the listener, which
 * dials or opens it.
 */
public class SupportEntryHolder extends RecyclerView.ViewHolder {
    private final TextView titleView;
    private final TextView valueView;
    private final ItemClickListener<Object> listener;
    private Object item;

    public SupportEntryHolder(View itemView, ItemClickListener<Object> listener) {
        super(itemView);
        this.listener = listener;
        titleView = itemView.findViewById(R.id.titleText);
        valueView = itemView.findViewById(R.id.valueText);
        itemView.setOnClickListener(v -> {
            if (this.listener != null && item != null) {
                this.listener.onItemClick(getAdapterPosition(), item, v);
            }
        });
    }

    public void bindEmotionalSupport(EmotionalSupportVo entry) {
        item = entry;
        bindTexts(entry.getDescription(), entry.getValue());
    }

    public void bindUrgentMedical(UrgentMedicalVo entry) {
        item = entry;
        bindTexts(entry.getDescription(), entry.getValue());
    }

    private void bindTexts(String title, String value) {
        if (titleView != null) titleView.setText(title);
        if (valueView != null) valueView.setText(value);
    }
}
