/*
 * Shows a claims detail sheet. At creation it loads the title, the subtitle and the host window's
 * current status-bar colour. When its views are set up, it recolours the status bar, sizes the app
 * bar and fills a list with two label/value string pairs. The ClaimsView loading callbacks and
 * item clicks do nothing here. On the action button it restores the saved colour or falls back to
 * branding rules, popping the back stack in two of its three branches.
 */
package app.claims;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.ItemClickListener;
import app.adapter.base.CategoryLoader;
import app.claims.ui.PairListAdapter;
import app.ui.base.BrandedSheetFragment;

import com.google.android.material.appbar.AppBarLayout;
import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.ClaimVo;
import com.fenrimex.android.db.greendao.models.CommuterVo;
import com.fenrimex.android.network.models.response.claims.BalancesResponse;
import com.fenrimex.android.ui.claims.ClaimsView;
import com.fenrimex.android.utils.BrandingV2Util;
import com.fenrimex.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class ClaimsDetailFragment extends BrandedSheetFragment implements ClaimsView, ItemClickListener<String> {
    public static final String TAG25 = "a";

    private String title;
    private String subtitle;
    /**
     * Holds UiUtils.getDurationLabel(1L), set in onCreate; getIconRes returns this value as is.
     */
    private int toolbarHeight;
    /**
     * Status-bar colour of the host window, captured in onCreate; zero sends onActionClicked to
     * its fallback branches.
     */
    private int statusBarColor;
    /**
     * claimId and selectedTab stay empty unless the fragment's arguments supply claimId and
     * claimSelectionTab.
     */
    private String claimId = "";
    private String selectedTab = "";

    @Override
    public String getSheetTitle() {
        return com.fenrimex.android.utils.AppUtils.formatTitle(title);
    }

    @Override
    public CharSequence getDescription() {
        return subtitle;
    }

    @Override
    public boolean getShowDescription() {
        return true;
    }

    @Override
    public int getIconRes() {
        return toolbarHeight;
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }

    @Override
    public int getActionIconRes() {
        return 0;
    }

    @Override
    public int getContentLayoutId() {
        return 2131493093;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // Recolours the status bar with a fixed colour resource and sets the light status-bar
        // flag; onActionClicked uses statusBarColor to undo the colour.
        UiUtils.setWindowStatusBarColor(getHostActivity().getWindow(),
                ContextCompat.getColor(requireContext(), 2131100482));
        UiUtils.setLightStatusBarFlag(
                getHostActivity().getWindow().getDecorView());

        RecyclerView claims = rootView.findViewById(R.id.claim_list);

        AppBarLayout appbar = rootView.findViewById(R.id.appbar);
        setHeightPercent(30, appbar);
        appbar.addOnOffsetChangedListener(createAppBarListener());

        Bundle bundle = getArguments();
        // Without arguments both fields keep their empty-string defaults; a missing key also
        // yields an empty string.
        if (bundle != null) {
            claimId = bundle.getString("claimId", "");
            selectedTab = bundle.getString("claimSelectionTab", "");
        }

        // Each pair is two resource strings. The adapter gets this fragment as its click listener,
        // so taps reach onItemClick.
        List<Pair<String, String>> elements = new ArrayList<>(0);
        elements.add(
                new Pair<>(getString(2131820753), getString(2131821337)));
        elements.add(
                new Pair<>(getString(2131820767), getString(2131821384)));
        PairListAdapter adapter = new PairListAdapter(elements, this);
        claims.setLayoutManager(new LinearLayoutManager(claims.getContext()));
        claims.setAdapter(adapter);
        claims.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClaimsLoaded(int accCount, List<ClaimVo> filteredList) {

    }

    @Override
    public void onCommuterLoaded(CommuterVo mCommuter) {

    }

    @Override
    public void onBalancesLoaded(List<BalancesResponse> balancesResponses) {

    }

    @Override
    public long getCategoryId() {
        return 1L;
    }

    @Override
    public void onItemClick(int position, String item, View view) {

    }

    @Override
    public void onActionClicked() {
        // Three cases. A non-zero captured colour is restored and the sheet popped. Otherwise, if
        // the dashboard module is active and the back stack has fewer than two entries, the
        // branding theme is applied and the sheet popped. Otherwise only the colour resource is
        // applied and nothing is popped. Example: with colour 0 and dashboard active, one entry
        // pops, but two entries take the last branch.
        if (statusBarColor != 0) {
            UiUtils.setWindowStatusBarColor(getHostActivity().getWindow(), statusBarColor);
            getHostActivity().getSupportFragmentManager().popBackStack();
        } else if (com.fenrimex.android.utils.AppUtils.isModuleActive("dashboard")
                   && getHostActivity().getSupportFragmentManager().getBackStackEntryCount() < 2) {
            BrandingV2Util.INSTANCE.applyStatusBarTheme(getHostActivity().getWindow());
            getHostActivity().getSupportFragmentManager().popBackStack();
        } else {
            com.fenrimex.android.utils.AppUtils.applyStatusBarColor(
                    getHostActivity(), 2131100482, false);
        }
    }


    @Override
    public void openUrl(String option) {

    }

    @Override
    public void onIconClicked() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getString(2131820958);
        subtitle = getString(2131822146);
        toolbarHeight = UiUtils.getDurationLabel(1L);
        // Captured when the fragment is created, before initViews recolours the window, so
        // onActionClicked can put it back.
        statusBarColor = BrandingV2Util.INSTANCE.getWindowStatusBarColor(getHostActivity().getWindow());
    }
}
