/*
 * newInstance puts the sub-category (wrapped by Parceler) and the compact flag into the arguments.
 * onCreate unwraps the sub-category into a field, and onContentViewCreated builds a
 * PlanDetailAdapter from it, with this fragment as both the item listener and the link listener. A
 * row tap shows the in-network detail text as a toast. A link tap opens the basic plan summary in
 * PdfFileViewActivityV2 under the "planSummary" key.
 */
package plans;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;
import com.fenrimex.android.network.models.response.insurances.InOn;
import com.fenrimex.android.network.models.response.medical.MedicalSubCategoryResponse;
import com.fenrimex.android.ui.common.activities.PdfFileViewActivityV2;
import com.fenrimex.android.utils.UiUtils;

import org.parceler.Parcels;

import app.adapter.base.ItemClickListener;
import app.adapter.base.LinkClickListener;
import app.adapter.base.CategoryLoader;
import app.insurance.detail.PlanDetailAdapter;
import app.ui.base.LoadingFragment;

/**
 * One medical sub-category's plan details as a list (PlanDetailAdapter), a page of PlanPagerAdapter.
 * Written from its caller: newInstance(sub-category, compact). An info button shows the row's
 * in-network detail; the plan summary link opens the basic plan summary.
 */
public class PlanDetailFragment extends LoadingFragment implements ItemClickListener<InOn>, LinkClickListener {

    private MedicalSubCategoryResponse subCategory;

    public static PlanDetailFragment newInstance(MedicalSubCategoryResponse subCategory, boolean compact) {
        PlanDetailFragment fragment = new PlanDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("subCategory", Parcels.wrap(subCategory));
        bundle.putBoolean("compact", compact);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sub-category is read once here, and the later methods use this field.
        subCategory = Parcels.unwrap(getArguments().getParcelable("subCategory"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vision_benefits_list, container, false);
    }

    @Override
    protected void onContentViewCreated(View view) {
        super.onContentViewCreated(view);
        RecyclerView list = view.findViewById(R.id.rv_details_1);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // compact is read straight from the arguments each time the view is built.
        PlanDetailAdapter adapter = new PlanDetailAdapter(this, subCategory, this, getArguments().getBoolean("compact"));
        // Without back-view details the list is still shown, but a toast says the plans are
        // temporarily unavailable and the adapter gets no back view.
        if (subCategory.getBackViewDetails() == null) {
            UiUtils.showToast(getString(R.string.plans_temp_unavailable));
        } else {
            adapter.setBackViewDetails(subCategory.getBackViewDetails());
        }
        list.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position, InOn item, View view) {
        UiUtils.showToast(item.getDetailIn());
    }

    @Override
    public void onLinkClicked(String link) {
        // The link argument is ignored; the summary always comes from the sub-category.
        PdfFileViewActivityV2.launchFromFragment("planSummary", this, subCategory.getBasicPlanSummary(), getString(R.string.plan_summary));
    }

    /**
     * Returns 0 here and a null data source below: this page takes its data from its arguments,
     * not from a CategoryLoader.
     */
    @Override
    public long getFragmentId() {
        return 0;
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }
}
