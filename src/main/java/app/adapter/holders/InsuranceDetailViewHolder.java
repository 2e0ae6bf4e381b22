/*
 * Shows an insurance card or sub-category row: a logo, a title, a column of title/value rows and
 * an optional disclosure warning. bind fills it from an IdCardVo and bindSubCategory from a
 * SubCategoryResponse, and each stores its source object in data. A tap on the ID card container
 * passes data to the listener. Both binds clear the detail rows before adding new ones, since the
 * holder is recycled.
 */
package app.adapter.holders;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.network.models.response.insurances.FrontView;
import com.fenrimex.android.network.models.response.insurances.KeyValue;
import com.fenrimex.android.network.models.response.insurances.SubCategoryResponse;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.global.BenefitResources;

import java.util.ArrayList;
import java.util.List;

import app.adapter.base.ItemClickListener;
import com.squareup.picasso.Picasso;

public class InsuranceDetailViewHolder extends RecyclerView.ViewHolder {

    private ItemClickListener<Object> listener;
    private ImageView logoView;
    private TextView titleView;
    private TextView warningView;
    private LinearLayout detailsContainer;

    /**
     * Holds either the IdCardVo or the SubCategoryResponse from the latest bind, and is null until
     * the first bind.
     */
    private Object data;

    public InsuranceDetailViewHolder(View itemView, ItemClickListener<Object> listener, CharSequence disclosure) {
        super(itemView);

        this.listener = listener;

        logoView = itemView.findViewById(R.id.logo_view);
        titleView = itemView.findViewById(R.id.insurance_title);
        detailsContainer = itemView.findViewById(R.id.details_container);
        warningView = itemView.findViewById(R.id.warning_view);

        // The disclosure is set once per holder, not per bind. LinkMovementMethod makes its
        // clickable spans respond to taps, and the highlight color tints a link while it is
        // pressed.
        if (!TextUtils.isEmpty(disclosure)) {
            warningView.setText(disclosure);
            warningView.setMovementMethod(LinkMovementMethod.getInstance());
            warningView.setHighlightColor(ContextCompat.getColor(itemView.getContext(), R.color.link_highlight));
        }

        itemView.findViewById(R.id.id_card_container).setOnClickListener(this::onClick);
    }

    private View createDetailRow(ViewGroup parent, KeyValue keyValue) {

        // Returns null for a null pair without inflating anything.
        if (keyValue == null) {
            return null;
        }

        // Inflated with attachToRoot false, so the caller adds the row itself.
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_key_value, parent, false);

        TextView title = row.findViewById(R.id.key_title);
        TextView value = row.findViewById(R.id.key_value);

        title.setText(keyValue.getTitle());
        value.setText(keyValue.getValue());

        return row;
    }

    private void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(getAdapterPosition(), data, v);
        }
    }

    /**
     * Builds a new list in which titles are kept and each value is passed through
     * AppUtils.maskValue; the input list is not modified. A null or empty input is returned as it
     * came, since in those cases the masked list ends up empty.
     */
    private List<KeyValue> maskValues(List<KeyValue> details) {

        if (details != null) {

            List<KeyValue> masked = new ArrayList<>();
            for (KeyValue keyValue : details) {
                masked.add(new KeyValue(keyValue.getTitle(), AppUtils.maskValue(keyValue.getValue())));
            }

            if (!masked.isEmpty()) {
                details = masked;
            }
        }

        return details;
    }

    public void bind(IdCardVo idCard, boolean showMedicare) {

        data = idCard;

        titleView.setText(idCard.getClientFacingName());

        detailsContainer.removeAllViews();

        // The card shows a single detail row whose title is the covers list and whose value is
        // null.
        KeyValue details = new KeyValue(idCard.getCoversList(), null);

        detailsContainer.addView(createDetailRow(detailsContainer, details));
        Picasso.with(itemView.getContext()).load(idCard.getPreSignedUrl()).into(logoView);

        // The warning shows only when the normalized provider name equals a fixed provider string
        // and showMedicare is true. Every other case hides it.
        if (!AppUtils.normalize(idCard.getProviderName()).equals("cigna") || !showMedicare) {
            warningView.setVisibility(View.GONE);
        } else {
            warningView.setVisibility(View.VISIBLE);
        }
    }

    public void bindSubCategory(SubCategoryResponse category) {

        data = category;

        FrontView frontView = category.getFrontView();
        // Without a front view, the logo and title keep their previous content. With one, the
        // service icon for the sub-category serves as the image both while the logo loads and if
        // the load fails.
        if (frontView != null) {
            Picasso.with(itemView.getContext()).load(frontView.getLogo())
                    .placeholder(BenefitResources.getServiceIcon(category.getSubCategoryId()))
                    .error(BenefitResources.getServiceIcon(category.getSubCategoryId())).into(logoView);
            titleView.setText(frontView.getTitle());
        }

        List<KeyValue> details = category.getFrontViewDetails();

        detailsContainer.removeAllViews();
        if (details != null && !details.isEmpty()) {

            // Sub-category 402 shows its detail values in transformed form
            if (category.getSubCategoryId() == 402L) {
                details = maskValues(details);
            }

            for (KeyValue keyValue : details) {
                detailsContainer.addView(createDetailRow(detailsContainer, keyValue));
            }
        }
    }

    public ImageView getLogo() {
        return logoView;
    }
}
