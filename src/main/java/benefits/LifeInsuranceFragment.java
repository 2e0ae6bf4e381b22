/*
 * Lists the life insurance providers of one Benefit in a RecyclerView. onContentViewCreated
 * unwraps the Benefit from the "othBenefits" argument. groupProviders then folds providers with
 * the same name, benefit type and carrier plan id into one LifeInsuranceResponse. The list is
 * sorted by provider name and handed to BenefitDetailAdapter together with the benefit's logo and
 * summary. Only the child and spouse supplemental values are merged; every other field comes from
 * the first provider seen for a key.
 */
package benefits;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.CategoryLoader;
import app.benefits.BenefitDetailAdapter;
import app.ui.base.LoadingFragment;

import com.fenrimex.android.R;
import com.fenrimex.android.network.models.response.otherbenefits.Benefit;
import com.fenrimex.android.network.models.response.otherbenefits.LifeInsuranceResponse;
import com.fenrimex.android.network.models.response.otherbenefits.Provider;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LifeInsuranceFragment extends LoadingFragment {

    public static LifeInsuranceFragment newInstance(Benefit benefit) {
        LifeInsuranceFragment fragment = new LifeInsuranceFragment();
        Bundle args = new Bundle();
        args.putParcelable("othBenefits", Parcels.wrap(benefit));

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onContentViewCreated(View view) {
        super.onContentViewCreated(view);

        RecyclerView recyclerView = view.findViewById(R.id.benefit_details_recycler);
        // The layout manager and adapter are attached before any data exists; setData fills the
        // adapter afterwards.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        BenefitDetailAdapter benefitDetailAdapter = new BenefitDetailAdapter();
        recyclerView.setAdapter(benefitDetailAdapter);

        Benefit benefit = Parcels.unwrap(getArguments().getParcelable("othBenefits"));
        List<LifeInsuranceResponse> responseList = groupProviders(benefit.getProviders());

        // Sorting is needed because groupProviders returns values in HashMap order, not in input
        // order.
        Collections.sort(responseList, new ProviderNameComparator());
        benefitDetailAdapter.setData(responseList, benefit.getLogo(),benefit.getSummary());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.benefit_main_layout, container, false);
    }

    @Override
    public long getFragmentId() {
        return 0;
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }

    // Merges providers sharing name, benefit type and carrier plan into one response.
    private List<LifeInsuranceResponse> groupProviders(List<Provider> providers) {

        // The key is a plain concatenation of the three fields, so a null field appears in it as
        // "null".
        Map<String, LifeInsuranceResponse> providerMap = new HashMap<>();
        for (int i = 0; i < providers.size(); i++) {

            LifeInsuranceResponse response = null;
            Provider provider = providers.get(i);
            String key = provider.getProviderName() + provider.getBenefitType() + provider.getCarrierPlanId();

            // First provider for a key: start a response whose child and spouse lists each hold
            // one value.
            if (!providerMap.containsKey(key)) {
                response = toLifeInsuranceResponse(provider);
            } else {
                // A later provider appends its child and spouse values. For example, two providers
                // with name "X", type "Basic", plan 7 and child values "c1" and "c2" give one
                // response whose child list is [c1, c2].
                response = providerMap.get(key);
                if (response == null) {
                    continue;
                }
                response = mergeProvider(provider, response);
            }
            // For merges this puts back the same object; the put matters for new keys.
            providerMap.put(key, response);
        }

        // The result is a new list, so sorting it leaves providerMap untouched.
        return new ArrayList<>(providerMap.values());
    }

    private LifeInsuranceResponse toLifeInsuranceResponse(Provider provider) {
        LifeInsuranceResponse lifeInsuranceResponse = new LifeInsuranceResponse();
        // Fresh, mutable lists are created so that mergeProvider can append to them later.
        List<String> childSupplemental = new ArrayList<>();
        List<String> spouseSupplemental = new ArrayList<>();

        lifeInsuranceResponse.setProviderName(provider.getProviderName());
        lifeInsuranceResponse.setBenefitType(provider.getBenefitType());
        lifeInsuranceResponse.setPolicyNumber(provider.getPolicyNumber());
        lifeInsuranceResponse.setBasicCoverageAmount(provider.getBasicCoverageAmount());
        lifeInsuranceResponse.setUpTo(provider.getUpTo());
        lifeInsuranceResponse.setDetail(provider.getDetail());
        lifeInsuranceResponse.setEmployeeSupplemental(provider.getEmployeeSupplemental());

        childSupplemental.add(provider.getChildSupplemental());
        lifeInsuranceResponse.setChildSupplemental(childSupplemental);

        spouseSupplemental.add(provider.getSpouseSupplemental());
        lifeInsuranceResponse.setSpouseSupplemental(spouseSupplemental);

        return lifeInsuranceResponse;
    }

    /**
     * Changes the given response's lists in place and returns the same object; the set calls store
     * the same lists again.
     */
    private LifeInsuranceResponse mergeProvider(Provider provider, LifeInsuranceResponse lifeInsuranceResponse) {

        List<String> childSupplemental = lifeInsuranceResponse.getChildSupplemental();
        childSupplemental.add(provider.getChildSupplemental());
        lifeInsuranceResponse.setChildSupplemental(childSupplemental);


        List<String> spouseSupplemental = lifeInsuranceResponse.getSpouseSupplemental();
        spouseSupplemental.add(provider.getSpouseSupplemental());
        lifeInsuranceResponse.setSpouseSupplemental(spouseSupplemental);

        return lifeInsuranceResponse;
    }

    /**
     * Orders names with String.compareTo, which is case-sensitive, so "Zeta" sorts before "alpha".
     * Collections.sort is stable, so equal names keep their relative order, but that order came
     * from the HashMap.
     */
    private class ProviderNameComparator implements Comparator<LifeInsuranceResponse> {

        @Override
        public int compare(LifeInsuranceResponse o1, LifeInsuranceResponse o2) {

            return o1.getProviderName().compareTo(o2.getProviderName());
        }
    }
}
