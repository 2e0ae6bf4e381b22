/*
 * Shows a single Benefit passed in through the fragment arguments: an info card titled by benefit
 * type, four optional detail rows, and a summary line whose link opens the plan summary document.
 * newInstance parcels the Benefit under "othBenefits", and onContentViewCreated unwraps it with
 * the same key, so the two keys must stay in step. onContentViewCreated also stores planSummary
 * and planTitle, which onLinkClicked reads later when the user taps the link.
 */
package benefits;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrimex.android.R;
import com.fenrimex.android.global.BenefitResources;
import com.fenrimex.android.network.models.response.otherbenefits.Benefit;
import com.fenrimex.android.ui.common.activities.PdfFileViewActivityV2;
import com.fenrimex.android.utils.UiUtils;

import app.adapter.base.LinkClickListener;
import app.adapter.base.CategoryLoader;
import app.ui.base.LoadingFragment;

import org.parceler.Parcels;

public class BenefitDetailFragment extends LoadingFragment implements LinkClickListener {

    private String planSummary;
    private String planTitle;

    /**
     * The arguments bundle set here is required, because onContentViewCreated reads it without
     * checking that it exists.
     */
    public static BenefitDetailFragment newInstance(Benefit benefit) {

        BenefitDetailFragment fragment = new BenefitDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("othBenefits", Parcels.wrap(benefit));

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onContentViewCreated(View view) {
        super.onContentViewCreated(view);

        Benefit benefit = Parcels.unwrap(getArguments().getParcelable("othBenefits"));

        View benefitView = view.findViewById(R.id.benefit_container);
        TextView volumeText = view.findViewById(R.id.textVolume);
        TextView maximumBenefitText = view.findViewById(R.id.textBenefit);
        TextView eliminationPeriodText = view.findViewById(R.id.textElim);
        TextView benefitPeriod = view.findViewById(R.id.textPeriod);
        TextView summary = view.findViewById(R.id.textSummary);

        // The summary text becomes a clickable span with this fragment as its listener, so a tap
        // calls onLinkClicked. LinkMovementMethod is what makes the span respond to touches.
        CharSequence spanTxt = UiUtils.createClickableSpan
                (getString(R.string.overview), getString(R.string.lbl_link), this);
        summary.setText(spanTxt);
        summary.setMovementMethod(LinkMovementMethod.getInstance());

        // Kept in a field because onLinkClicked runs later, outside this method.
        planSummary = benefit.getPlanSummary();

        // The type match ignores case, so "std" or "Std" also choose the STD title, and every
        // other type falls to the LTD branch. The two branches differ only in the title string.
        if (benefit.getBenefitType().equalsIgnoreCase("STD")) {
            planTitle = getString(R.string.std_title);
            UiUtils.bindInfoCard(benefitView, getString(R.string.std_title), benefit.getLogo(),
                    BenefitResources.getServiceIcon(benefit.getSubCategoryId()), benefit.getSummary(), benefit.getProviderType(), false);
            ((TextView) benefitView.findViewById(R.id.tv_description)).setGravity(Gravity.START);
            benefitView.findViewById(R.id.inner_divider).setVisibility(View.VISIBLE);
        } else {
            planTitle = getString(R.string.ltd_title);
            UiUtils.bindInfoCard(benefitView, getString(R.string.ltd_title), benefit.getLogo(),
                    BenefitResources.getServiceIcon(benefit.getSubCategoryId()), benefit.getSummary(), benefit.getProviderType(), false);
            ((TextView) benefitView.findViewById(R.id.tv_description)).setGravity(Gravity.START);
            benefitView.findViewById(R.id.inner_divider).setVisibility(View.VISIBLE);
        }

        // Each detail row is hidden as a whole, through the TextView's parent, when its value is
        // null or empty. For example, a Benefit whose volume is "" leaves the volume row GONE
        // while the other rows stay shown.
        volumeText.setText(benefit.getVolume());
        ((View) volumeText.getParent()).setVisibility(TextUtils.isEmpty(benefit.getVolume()) ? View.GONE : View.VISIBLE);

        maximumBenefitText.setText(benefit.getMaximumBenefit());
        ((View) maximumBenefitText.getParent()).setVisibility(TextUtils.isEmpty(benefit.getMaximumBenefit()) ? View.GONE : View.VISIBLE);

        eliminationPeriodText.setText(benefit.getEleminationPeriod());
        ((View) eliminationPeriodText.getParent()).setVisibility(TextUtils.isEmpty(benefit.getEleminationPeriod()) ? View.GONE : View.VISIBLE);

        benefitPeriod.setText(benefit.getBenefitPeriod());
        ((View) benefitPeriod.getParent()).setVisibility((TextUtils.isEmpty(benefit.getBenefitPeriod())) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onLinkClicked(String url) {
        // The link target is planSummary rather than the url argument, and an empty or null
        // summary makes the tap do nothing. planTitle is passed on as the viewer's title.
        if (!TextUtils.isEmpty(planSummary)) {
            PdfFileViewActivityV2.launchFromFragment("planSummary", this, planSummary, planTitle);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_benefit_detail, container, false);
    }

    @Override
    public long getFragmentId() {
        return 0;
    }

    /**
     * No loader is supplied; all of this screen's data comes from the arguments bundle.
     */
    @Override
    public CategoryLoader getDataSource() {
        return null;
    }
}
