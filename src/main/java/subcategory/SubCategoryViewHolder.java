package subcategory;

import android.view.View;
import android.widget.ImageView;

import app.adapter.base.ItemClickListener;
import app.adapter.holders.InsuranceDetailViewHolder;

import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.network.models.response.insurances.SubCategoryResponse;

/**
 * A sub-category row: the insurance detail row without a disclosure, bound either to a
 * sub-category response (medical, dental, vision or plain) or to an ID card.
 */
public class SubCategoryViewHolder extends InsuranceDetailViewHolder {

    public SubCategoryViewHolder(View itemView, ItemClickListener<Object> listener) {
        super(itemView, listener, null);
    }

    public void bind(SubCategoryResponse response) {
        bindSubCategory(response);
    }

    public void bindResponse(SubCategoryResponse response) {
        bindSubCategory(response);
    }

    public void bind(IdCardVo idCard) {
        bind(idCard, false);
    }

    public ImageView getLogoView() {
        return getLogo();
    }
}
