package app.contacts.args;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.Case;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.utils.DateUtils;
import com.fenrimex.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import app.adapter.base.ItemClickListener;

/**
 * Every element of cases is cast to Case, so only Case objects may be stored. setCases is the only
 * writer.
 */
public class CaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int verticalPadding;
    private int horizontalPadding;
    private final ItemClickListener<Case> listener;
    private List<Object> cases = new ArrayList<>();

    public CaseListAdapter(ItemClickListener<Case> listener) {
        this.listener = listener;
    }

    /**
     * Copies into the adapter's own list, so later changes to the argument are not seen. The whole
     * list is then redrawn.
     */
    public void setCases(List<Case> cases) {
        this.cases.clear();
        this.cases.addAll(cases);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cases.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Status 1 uses list_item_case and any other status uses list_item_case_last. Entries that
        // are not Case fall back to the normal type.
        if (cases != null && cases.size() != 0 && cases.get(position) instanceof Case) {
            if (((Case) cases.get(position)).getStatus() == 1) {
                return TYPE_NORMAL;
            } else {
                return TYPE_LAST;
            }
        }
        return TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CaseViewHolder viewHolder = (CaseViewHolder) holder;

        // Only the first row gets the top-corner background.
        if (position == 0) {
            viewHolder.container.setBackground(ContextCompat.getDrawable(viewHolder.container.getContext(), R.drawable.drawable_first_top_corner_bg));
        }
        final Case item = (Case) cases.get(position);
        int size = item.getCaseComments().size();
        String reason = TextUtils.isEmpty(item.getReason()) ? "" : item.getReason();
        String userId = AppPref.getUserDetails().getContactId();
        viewHolder.titleView.setText(String.format("%s #%s", reason, item.getCaseNumber()));

        // With no comments, the case's creation date is shown. Past this test size is non-zero, so
        // size - 1 indexes the last comment, and every other branch shows that comment's creation
        // time.
        if (item.getCaseCommentsCount() == 0 ||
                size == 0 ) {
            viewHolder.dateView.setText(DateUtils.formatMediumDate(item.getCreatedDate().longValue()));
        } else if (item.getCaseCommentsCount() > 0 && item.getCaseComments().get(size - 1).getCreatedById().equalsIgnoreCase(userId)) {
            viewHolder.dateView.setText(DateUtils.formatMediumDate(item.getCaseComments().get(size - 1).getCreateTime()));
        } else if (item.getCaseComments().get(size - 1).getCreatedById().equalsIgnoreCase("005330000045lonAAA")) {
            viewHolder.dateView.setText(DateUtils.formatMediumDate(item.getCaseComments().get(size - 1).getCreateTime().longValue()));
        } else {
            viewHolder.dateView.setText(DateUtils.formatMediumDate(item.getCaseComments().get(size - 1).getCreateTime().longValue()));
        }

        if (!item.getUnreadCaseComment()) {
            viewHolder.unreadView.setVisibility(View.GONE);
        } else {
            viewHolder.unreadView.setVisibility(View.VISIBLE);
        }

        // Open cases (status 1) hide the attachment button. Every other status shows it, with the
        // closed label and grey styling.
        if (item.getStatus() == 1) {
            viewHolder.attachmentButton.setVisibility(View.GONE);
            viewHolder.statusView.setText(R.string.text_status_open);
            viewHolder.statusView.setTextColor(ContextCompat.getColor(viewHolder.statusView.getContext(), R.color.colorStatusOpenBlue));
            viewHolder.statusView.setBackgroundResource(R.drawable.drawable_new_border_blue);
        } else {
            viewHolder.statusView.setText(R.string.text_status_closed);
            viewHolder.statusView.setTextColor(ContextCompat.getColor(viewHolder.statusView.getContext(), R.color.colorStatusClosedGrey));
            viewHolder.statusView.setBackgroundResource(R.drawable.drawable_inactive_border);

            viewHolder.attachmentButton.setVisibility(View.VISIBLE);
        }
        // Padding is reapplied after setBackgroundResource, which can replace it with the
        // drawable's own padding.
        viewHolder.statusView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The padding fields are filled here because a holder is always created before the first
        // bind.
        horizontalPadding = UiUtils.dpToPx(15);
        verticalPadding = UiUtils.dpToPx(5);

        View view;
        if(viewType == TYPE_NORMAL) {
            view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.list_item_case, parent, false);
        } else {
            view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.list_item_case_last, parent, false);
        }

        return new CaseViewHolder(view);
    }

    private class CaseViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout container;
        private TextView titleView;
        private TextView dateView;
        private TextView unreadView;
        private TextView moreButton;
        private TextView statusView;
        private ImageView attachmentButton;

        private CaseViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.container);
            titleView = itemView.findViewById(R.id.case_title);
            dateView = itemView.findViewById(R.id.case_date);
            unreadView = itemView.findViewById(R.id.case_has_unread);
            moreButton = itemView.findViewById(R.id.case_more);
            statusView = itemView.findViewById(R.id.case_status);
            attachmentButton = itemView.findViewById(R.id.case_list_item_attachment);
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int position = getAdapterPosition();
                        // Negative positions from getAdapterPosition() are dropped before indexing into cases.
                        if (position < 0) return;
                        if (cases != null && cases.size() > 0) {
                            listener.onItemClick(position, (Case) cases.get(position), v);
                        }
                    }
                }
            });

            attachmentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int position = getAdapterPosition();
                        int listSize = cases.size();
                        if (position < 0) return;
                        if (cases != null && listSize > 0 && position < listSize) {
                            listener.onItemClick(position, (Case) cases.get(position), v);
                        }
                    } else {
                        UiUtils.showToast(v.getContext().getString(R.string.multi_attachements));
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int position = getAdapterPosition();
                        if (position < 0) return;
                        if (cases != null && cases.size() > 0) {
                            listener.onItemClick(position, (Case) cases.get(position), v);
                        }
                    }
                }
            });
        }
    }

    /**
     * The two types only select the row layout. Both are bound the same way.
     */
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_LAST = 2;
}
