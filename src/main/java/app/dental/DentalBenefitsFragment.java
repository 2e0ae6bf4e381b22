/*
 * Shows a dental plan's spending balances, with one tab per family member who has balance data and
 * a left/right selector between two views of those balances. onCreate unwraps the plan and an
 * optional notification that can preselect a member and a side. onContentViewCreated binds the
 * views, builds the tabs, and then chooses between the balance area and an error state. Tab and
 * selector callbacks update selectedTabIndex and leftTabSelected, then rebuild the balance rows
 * inside one reusable dependentView. Each row can open a tooltip placed in screen coordinates;
 * scrolling, changing tab or changing side hides it.
 */
package app.dental;

import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.NotificationVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.response.dental.DentalBalanceCostBody;
import com.fenrimex.android.network.models.response.dental.DentalSubCategoryResponse;
import com.fenrimex.android.network.models.response.dental.DependentDetail;
import com.fenrimex.android.ui.common.views.SequoiaSelectorView;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DentalBalanceViews;
import com.fenrimex.android.utils.UiUtils;

import org.parceler.Parcels;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.adapter.base.LinkClickListener;
import app.adapter.base.CategoryLoader;
import app.adapter.base.SelectorListener;
import app.ui.base.LoadingFragment;

/**
 * Presents a dental category's plan benefits.
 */
public class DentalBenefitsFragment extends LoadingFragment implements TabLayout.OnTabSelectedListener, SelectorListener, LinkClickListener {

    /**
     * Plan data read in onCreate. Every later step reads tabs, balances and account status from
     * it, so it must be set before the view is built.
     */
    private DentalSubCategoryResponse subCategory;

    private LinearLayout balanceLayout;
    private TextView tooltip;
    private TextView labelLeft;
    private TextView labelRight;
    private TabLayout tabLayout;
    private TextView statusText;
    /**
     * Inflated once in onContentViewCreated. Each rebuild detaches it from balanceLayout and
     * attaches it again, so it is always the last child and is never added twice.
     */
    private View dependentView;
    private LinearLayout summaryLayout;
    private SequoiaSelectorView selectorView;

    /**
     * Makes onFirstResume run updateSelectorState only on the first selector callback.
     */
    private boolean firstResume = true;
    /**
     * True for the left selector side. updateSelectorState forces true for in-network-only members
     * and false for out-of-network-only ones.
     */
    private boolean leftTabSelected = true;
    /**
     * Indexes both dependents and the tabs; setupDependentTabs keeps the two in the same order.
     */
    private int selectedTabIndex;

    /**
     * Contact id from the notification; selectTabForContact uses it to preselect that member's
     * tab.
     */
    private String extraParam1;

    /**
     * After readArguments this holds the plan's full member list. After setupDependentTabs it
     * holds only members with balance data, with the current user first.
     */
    private List<DependentDetail> dependents = new ArrayList<>();
    private TextView noBenefitsText;
    private TextView emptyStateText;
    private LinearLayout errorLayout;
    private TextView linkText;

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            subCategory = Parcels.unwrap(args.getParcelable("subCategory"));
            dependents = subCategory.getBackViewDetails().getDependentDetailList();
            NotificationVo notificationVo = Parcels.unwrap(args.getParcelable("notification"));

            if (notificationVo != null) {
                extraParam1 = notificationVo.getExtraParam1();
                String extraParam2 = notificationVo.getExtraParam2();

                // Only "1" or "2" change the side: "1" selects left and "2" selects right. Any
                // other value keeps the default left side.
                if (!TextUtils.isEmpty(extraParam2) && (TextUtils.equals(extraParam2, "1") || TextUtils.equals(extraParam2, "2")))
                    leftTabSelected = TextUtils.equals(extraParam2, "1");
            }
        }
    }
    /**
     * Picks one of three states. A linked account with no future enrollments and a successful
     * balance fetch shows balances and tabs. A failed fetch shows the error with a tappable update
     * link. Every other case gets the plain error state.
     */
    private void updateBalanceVisibility() {
        if (AppUtils.hasLinkedAccount(subCategory) && !subCategory.getLinkedAccountStatus().isHasFutureEnrollments() && !subCategory.getLinkedAccountStatus().isBalanceFetchFailed()) {
            balanceLayout.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        } else if (subCategory.getLinkedAccountStatus().isBalanceFetchFailed()) {
            errorLayout.setVisibility(View.VISIBLE);
            emptyStateText.setVisibility(View.GONE);
            linkText.setOnClickListener(this);
            // This fragment is passed as the listener for the clickable part of the text.
            SpannableString errorText = UiUtils.createClickableSpan(getString(R.string.linked_account_update_error),getString(R.string.linked_account_update_action),this);
            linkText.setText(errorText);
            linkText.setMovementMethod(LinkMovementMethod.getInstance());
            showErrorState();
        } else {
            showErrorState();
        }

        // Runs in every branch. R.id.label is the same view held as emptyStateText.
        if (getView()!=null) {
            TextView textView = getView().findViewById(R.id.label);
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the current user's tab first, labelled R.string.me and selected, which matches the
     * index 0 that setupDependentTabs gives that member. Other members' tabs are appended with
     * their formatted first and last names; a missing part becomes an empty string.
     */
    private void addDependentTab(DependentDetail dependentDetail) {
        if (TextUtils.equals(dependentDetail.getContactId(), AppPref.getUserDetails().getContactId())) {
            tabLayout.addTab(tabLayout.newTab().setText(R.string.me), 0, true);
        } else {
            String inNetRate = !TextUtils.isEmpty(dependentDetail.getFirstName()) ? AppUtils.formatName(dependentDetail.getFirstName()) : "";
            String outNetRate = !TextUtils.isEmpty(dependentDetail.getLastName()) ? AppUtils.formatName(dependentDetail.getLastName()) : "";

            tabLayout.addTab(tabLayout.newTab().setText(String.format("%s %s", inNetRate, outNetRate)));
        }
    }

    /**
     * Returns true at the first entry with usable numbers. Types 1 and 2 need a complete
     * in-network or out-of-network max/spent pair, and type 3 needs a max and a spent value. Any
     * other type is ignored, and an empty list gives false.
     */
    private boolean hasBalanceCosts(List<DentalBalanceCostBody> balanceCosts) {
        for (DentalBalanceCostBody dentalBalanceCostBody : balanceCosts) {
            switch (dentalBalanceCostBody.getType()) {
                case 1:
                case 2:
                    if (hasInOrOutNetCost(dentalBalanceCostBody))
                        return true;
                    break;
                case 3:
                    if (hasBalanceValue(dentalBalanceCostBody))
                        return true;
                    break;
            }
        }

        return false;
    }

    /**
     * Max and spent must both exist, and then either both in-network amounts or both
     * out-of-network amounts must be present. For example, an entry with in-network max and spent
     * present but out-of-network spent null still passes.
     */
    private boolean hasInOrOutNetCost(DentalBalanceCostBody dentalBalanceCostBody) {
        return (dentalBalanceCostBody.getMax() != null &&
                dentalBalanceCostBody.getSpent() != null) &&
                ((dentalBalanceCostBody.getMax().getInNet() != null &&
                        dentalBalanceCostBody.getSpent().getInNet() != null) ||
                        ((dentalBalanceCostBody.getSpent().getOutOfNet() != null) &&
                                (dentalBalanceCostBody.getMax().getOutOfNet() != null)));
    }

    private boolean hasBalanceValue(DentalBalanceCostBody dentalBalanceCostBody) {
        return (dentalBalanceCostBody.getMax() != null &&
                dentalBalanceCostBody.getSpent() != null) &&
                (dentalBalanceCostBody.getMax().getValue() != null &&
                        dentalBalanceCostBody.getSpent().getValue() != null);
    }

    /**
     * An empty id, or no entry for it in the balance map keyed by contact id, counts as having no
     * balance.
     */
    private boolean hasBalanceForContact(String dependentContactId) {
        if (TextUtils.isEmpty(dependentContactId)) return false;

        // Meant to be protective of NPEs
        if (subCategory.getBackViewDetails() != null && subCategory.getBackViewDetails().getDentalOverviewBalance() != null) {
            List<DentalBalanceCostBody> costBody = subCategory.getBackViewDetails().getDentalOverviewBalance().get(dependentContactId);

            if (costBody != null) {
                return hasBalanceCosts(costBody);
            }
        }

        return false;
    }

    /**
     * A tap while the tooltip is showing only closes it, whichever row was tapped. An empty value
     * or "--" leaves it hidden.
     */
    private void toggleTooltip(View anchor, String value) {
        if (tooltip.getVisibility() == View.VISIBLE) {
            hideTooltip();
            return;
        }

        if (TextUtils.isEmpty(value) || value.equals("--")) {
            tooltip.setVisibility(View.INVISIBLE);
        } else {
            tooltip.setText(value);

            int[] anchorPos = new int[2];
            anchor.getLocationOnScreen(anchorPos);
            // Aims at the anchor's centre point, once the new text is laid out.
            tooltip.post(() -> positionTooltip(anchorPos[0] + anchor.getWidth() / 2f, anchorPos[1] - anchor.getHeight() / 2f));
        }
    }

    /**
     * A null row is skipped. The tap target inside the row opens the tooltip anchored on the row's
     * info image, so the tooltip points at the icon rather than the whole row.
     */
    private void addBalanceRow(LinearLayout container, View row, String tooltipText) {
        if (row == null) return;

        ImageView infoImage = row.findViewById(R.id.info_image);

        ((LinearLayout) row.findViewById(2131296851)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTooltip(infoImage, tooltipText);
            }
        });

        container.addView(row);
    }

    /**
     * Resets text, tag and position as well as visibility, so the next toggle sees a hidden
     * tooltip and positions it from scratch.
     */
    private void hideTooltip() {
        tooltip.setText(null);
        tooltip.setVisibility(View.INVISIBLE);
        tooltip.setTag(null);
        tooltip.setX(0);
        tooltip.setY(0);
    }

    /**
     * Hides the summary, the no-benefits text, the selector, the balances and the tabs, leaving
     * errorLayout as the only one of these views shown.
     */
    private void showErrorState() {
        //Disable unwanted views
        noBenefitsText.setVisibility(View.GONE);
        summaryLayout.setVisibility(View.GONE);

        //Disable all views related to balance
        selectorView.setVisibility(View.GONE);
        balanceLayout.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);

        errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Arguments are wrapped with Parceler under "subCategory" and "notification", the same keys
     * readArguments unwraps.
     */
    public static DentalBenefitsFragment newInstance(DentalSubCategoryResponse subCategory, NotificationVo notification) {
        DentalBenefitsFragment fragment = new DentalBenefitsFragment();

        Bundle args = new Bundle();
        args.putParcelable("subCategory", Parcels.wrap(subCategory));
        args.putParcelable("notification", Parcels.wrap(notification));
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dental_benefits_layout, container, false);
    }

    @Override
    public long getFragmentId() {
        return 0;
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }

    /**
     * Rebuilds the rows for the member at selectedTabIndex on the current side. It relies on the
     * filter in setupDependentTabs: every remaining member has a non-null balance list in the map,
     * so costBody is not null here.
     */
    private void populateDependentBalances() {
        if (dependents.isEmpty()) return;
        // Detached first because the view is added again at the end. Adding a view that already
        // has a parent throws in Android.
        balanceLayout.removeView(dependentView);
        String dependentContactId = dependents.get(selectedTabIndex).getContactId();
        List<DentalBalanceCostBody> costBody = subCategory.getBackViewDetails().getDentalOverviewBalance().get(dependentContactId);
        LinearLayout dependentLayout = dependentView.findViewById(R.id.labels_container);
        // Old rows are cleared so that switching tabs or sides does not stack rows.
        dependentLayout.removeAllViews();

        DentalBalanceViews.bindBalanceList(costBody, labelLeft, labelRight, false, leftTabSelected);

        for (DentalBalanceCostBody costUsage : costBody) {
            switch (costUsage.getType()) {
                case 1:
                case 2:
                    View costView = DentalBalanceViews.createBalanceView(getContext(), dependentLayout, costUsage, leftTabSelected);
                    // Type 1 rows get the out-of-pocket tooltip; type 2 rows get the deduction
                    // tooltip.
                    String tooltipText = costUsage.getType() == 1 ? getString(R.string.out_of_pocket_max_tooltip) : getString(R.string.plan_year_deduction_tooltip);
                    addBalanceRow(dependentLayout, costView, tooltipText);
                    break;

                case 3:
                    View progressView = DentalBalanceViews.createProgressView(getContext(), dependentLayout, costUsage);
                    // Falls back to 0.0 when the max is absent, so the copay tooltip always has an
                    // amount to format.
                    Double copayMax = 0.0;
                    if (costUsage.getMax() != null && costUsage.getMax().getValue() != null) {
                        copayMax = costUsage.getMax().getValue();
                    }
                    String copayText = String.format(getString(R.string.copay_tooltip), AppUtils.formatCurrency(copayMax, true));
                    addBalanceRow(dependentLayout, progressView, copayText);
                    break;
            }
        }

        balanceLayout.addView(dependentView);
    }

    /**
     * Resets to 0 first, so an empty or unmatched id selects the first tab. For example, an id
     * matching dependents.get(2) selects index 2. The index refers to the filtered order, so this
     * must run after dependents is filtered.
     */
    private void selectTabForContact(String contactId) {
        selectedTabIndex = 0;
        if (TextUtils.isEmpty(contactId) || dependents.isEmpty()) {
            return;
        }

        for (int i = 0; i < dependents.size(); i++) {
            if (TextUtils.equals(contactId, dependents.get(i).getContactId())) {
                selectedTabIndex = i;
                return;
            }
        }
    }

    /**
     * Keeps only members with balance data and adds a tab for each. The current user is inserted
     * at 0 and others are appended, mirroring addDependentTab. For [A, me, B], both the list and
     * the tabs end as [me, A, B].
     */
    private void setupDependentTabs() {
        List<DependentDetail> visibleDependents = new ArrayList<>();
        for (DependentDetail dependentDetail : dependents)
            if (!hasBalanceForContact(dependentDetail.getContactId())) continue;
            else {
                visibleDependents.add(TextUtils.equals(dependentDetail.getContactId(), AppPref.getUserDetails().getContactId()) ? 0 : visibleDependents.size(), dependentDetail);
                addDependentTab(dependentDetail);
            }

        dependents = visibleDependents;

        if (!dependents.isEmpty()) {
            selectTabForContact(extraParam1);
            // The listener is attached only after all tabs exist, so the tab additions above do
            // not reach onTabSelected.
            tabLayout.addOnTabSelectedListener(this);
            // Selects the preselected tab 100 ms later. The null check skips an index that has no
            // tab.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (tabLayout.getTabAt(selectedTabIndex) != null)
                        tabLayout.getTabAt(selectedTabIndex).select();
                }
            }, 100);

            selectorView.setLeftTxtSelected(leftTabSelected);
        } else {
            tabLayout.setVisibility(View.GONE);
            selectorView.setVisibility(View.GONE);
            noBenefitsText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * x centres the tooltip on desiredX. For y, the code lifts the tooltip by its text height,
     * counting a single line as two. It then subtracts the status bar and action bar heights from
     * the screen-based anchor position and adds scaleDensity(-40), which raises it further. For
     * example, with desiredY 900, one 40-pixel line and an offset of 150, y is 900 - 80 - 150 +
     * scaleDensity(-40).
     */
    private void positionTooltip(float desiredX, float desiredY) {
        int offset = UiUtils.getStatusBarHeight(getContext()) + UiUtils.getActionBarSize(getHostActivity());
        tooltip.setX(desiredX - tooltip.getWidth() / 2);
        tooltip.setY(desiredY - (tooltip.getLineCount() == 1 ? 2 : tooltip.getLineCount()) * tooltip.getLineHeight() - offset + UiUtils.scaleDensity(getResources(),-40));
        tooltip.setVisibility(View.VISIBLE);
    }

    /**
     * Used when a member has only one network. It fixes the side, replaces the selector with a
     * status message, and rebuilds the rows.
     */
    private void showNoCoverage(boolean left, String status) {
        leftTabSelected = left;
        selectorView.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(status);
        populateDependentBalances();
    }

    /**
     * A failed balance fetch always takes precedence over tab content. A member with in-network
     * only forces the left side, and out-of-network only forces the right. Otherwise, including
     * when neither is set, the selector shows and slides to the remembered side.
     */
    private void updateSelectorState() {
        if (subCategory.getLinkedAccountStatus().isBalanceFetchFailed()) {
            showErrorState();
            return;
        }

        if (dependents.isEmpty() && dependents.size()-1 < selectedTabIndex)
            return;

        if (dependents.get(selectedTabIndex).isShowInNet() && !dependents.get(selectedTabIndex).isShowOutNet()) {
            showNoCoverage(true, getString(R.string.in_network_only_status));
        } else if (!dependents.get(selectedTabIndex).isShowInNet() && dependents.get(selectedTabIndex).isShowOutNet()) {
            showNoCoverage(false, getString(R.string.out_network_only_status));
        } else {
            selectorView.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.GONE);
            if (leftTabSelected) selectorView.slideToLeft();
            else selectorView.slideToRight();
            populateDependentBalances();
        }
    }

    /**
     * Lets the first selector callback also apply updateSelectorState, once.
     */
    private void onFirstResume() {
        if (firstResume) {
            firstResume = false;
            updateSelectorState();
        }
    }

    @Override
    protected void onContentViewCreated(View root) {
        super.onContentViewCreated(root);

        balanceLayout = root.findViewById(R.id.balance_details_container);
        emptyStateText = root.findViewById(R.id.label);
        errorLayout = root.findViewById(R.id.error_state);
        selectorView = root.findViewById(R.id.segmentedButtonView);
        labelLeft = root.findViewById(R.id.labels_left);
        tooltip = root.findViewById(R.id.custom_tooltip);
        labelRight = root.findViewById(R.id.labels_right);
        noBenefitsText = root.findViewById(R.id.no_benefits_text);
        statusText = root.findViewById(R.id.status_text);
        tabLayout = root.findViewById(R.id.dependent_tabs);
        summaryLayout = root.findViewById(R.id.bottom_summary);
        ScrollView scrollView = root.findViewById(R.id.dental_scroll_view);
        // The tooltip sits at fixed coordinates, so any scroll hides it rather than leaving it
        // detached from its row.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                hideTooltip();
            }
        });
        selectorView.setListener(this);
        linkText = root.findViewById(R.id.link_text);
        linkText.setText(R.string.linked_account_error_dialog_message);
        TextView title = root.findViewById(R.id.title);
        title.setText(subCategory.getFrontView().getTitle());

        ImageView logo = root.findViewById(R.id.logo);
        Glide.with(getHostActivity()).load(subCategory.getFrontView().getLogo()).into(logo);

        // attachToRoot is false because populateDependentBalances adds and removes this view
        // itself.
        dependentView = LayoutInflater.from(getActivity()).inflate(R.layout.dental_balance_container, balanceLayout, false);
        // Tabs are built before updateBalanceVisibility runs, so an error state chosen there hides
        // the tabs, selector and no-benefits text set up here.
        setupDependentTabs();
        updateBalanceVisibility();
    }

    /**
     * Slides the selector thumb one width to the right, recolours the labels, and rebuilds the
     * rows for the right side. On the first such callback, onFirstResume also runs
     * updateSelectorState.
     */
    @Override
    public void onRightSelected(View selector, final TextView leftTxtView, final TextView rightTxtView) {
        leftTabSelected = false;
        selectorView.setLeftTxtSelected(false);
        selector.animate()
                .x((selector.getWidth()))
                .start();
        rightTxtView.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.bluishColor));
        leftTxtView.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.darkGray));
        leftTxtView.setBackground(null);

        hideTooltip();
        onFirstResume();
        populateDependentBalances();
    }

    /**
     * Mirrors onRightSelected for the left side, moving the thumb back to x = 0.
     */
    @Override
    public void onLeftSelected(View selector, final TextView leftTxtView, final TextView rightTxtView) {
        leftTabSelected = true;
        selectorView.setLeftTxtSelected(true);
        selector.animate()
                .x(0)
                .start();
        leftTxtView.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.bluishColor));
        rightTxtView.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.darkGray));
        rightTxtView.setBackground(null);

        hideTooltip();
        onFirstResume();
        populateDependentBalances();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab positions match dependents indices, so the position is used directly as
        // selectedTabIndex.
        selectedTabIndex = tab.getPosition();
        hideTooltip();
        updateSelectorState();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before onContentViewCreated needs subCategory.
        readArguments();
    }

    @Override
    public void onLinkClicked(String action) {
       getHostActivity();
    }

}
