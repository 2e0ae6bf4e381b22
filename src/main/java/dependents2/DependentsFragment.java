/*
 * Shows the dependents list in a branded sheet and lets the user open the invite screen for one of
 * them. onCreateView sets the title, subtitle and icon, and initViews wires the views, creates the
 * presenter with this fragment as its view, and starts the load. Results come back through
 * showDependents, showMessage and showProgress. When the list arrives and a "dependentId" argument
 * is present, the matching dependent's invite screen opens automatically. The invite button and
 * the footer link both open the new-case screen or contact support, chosen by
 * CategoryUtils.hasSecondaryCategory.
 */
package dependents2;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;
import app.analytics.ScreenNameMapper;

import ui.dependents.DependentsAdapter;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.DependentsVo;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.ui.contacts.v2.NewCaseActivityV2;
import com.fenrimex.android.ui.dependents.v2.activities.InviteDependentActivityV2;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.CategoryUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.UiUtils;

import app.adapter.base.ItemClickListener;
import app.adapter.base.LinkClickListener;
import app.adapter.base.CategoryLoader;
import app.adapter.base.RetryListener;
import app.ui.base.BrandedSheetFragment;

import app.idcard.view.IdCardNavigator;

import contacts.view.DependentsView;
import dependents.DependentsPresenter;

import java.util.List;

public class DependentsFragment extends BrandedSheetFragment implements ItemClickListener<Object>, DependentsView, LinkClickListener, RetryListener {
    /**
     * Passed as the tag to the server-error dialog in showMessage.
     */
    public static final String TAG6 = "a";
    private RecyclerView dependentsList;
    private DependentsAdapter adapter;
    private LinearLayout emptyLayout;
    private String title;
    private int iconRes;
    private CharSequence subtitle;
    private TextView inviteButton;
    /**
     * Becomes true once the argument's dependent is matched, after which selectFromArguments stops
     * searching on later loads, such as after a retry; while no match has been made, every new
     * list is searched again.
     */
    private boolean dependentFound = false;
    /**
     * Limits server errors to one dialog at a time; set in showMessage and cleared in onRetry.
     */
    private boolean errorShown = false;
    private DependentsPresenter presenter;


    /**
     * Scans the list in order and opens the invite screen for the first dependent whose id equals
     * dependentId. The not-found toast is checked only at the last index, and a match breaks out
     * before that check. With three items and no match, the toast fires at i == 2; with a match at
     * i == 2, it does not fire. An empty list shows nothing and leaves dependentFound unchanged.
     */
    private void findDependent(List<DependentsVo> data, String dependentId) {
        for (int i = 0; i < data.size(); i++) {

            DependentsVo object = data.get(i);

            if (object.getDependentId().equals(dependentId)) {
                dependentFound = true;
                openInvite(object);
                break;
            } else {
                dependentFound = false;
            }

            // The toast needs an attached fragment because getString needs a host; a detached
            // fragment skips it silently.
            if (getHostActivity() != null && isAdded() && i == data.size() - 1) {
                UiUtils.showToast(getString(R.string.a_res_err_id_dep_msg));
            }
        }
    }

    /**
     * On tablets the button stays hidden. On phones it is shown and its clicks go to onClick,
     * though showDependents may hide it again when the list is empty.
     */
    private void updateInviteVisibility() {
        if (AppUtils.isTablet()) {
            inviteButton.setVisibility(View.GONE);
        } else {
            inviteButton.setVisibility(View.VISIBLE);
            inviteButton.setOnClickListener(this);
        }
    }

    private void trackScreen(String name) {
        if (getHostActivity() != null) {
            AnalyticsTracker.trackScreen(getHostActivity(), name);
        }
    }

    /**
     * The id is stored under "dependentId", the same key selectFromArguments reads back.
     */
    public static DependentsFragment newInstance(String dependentId) {
        DependentsFragment fragment = new DependentsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("dependentId", dependentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A null list, an absent argument or an empty id does nothing.
     */
    private void selectFromArguments(List<DependentsVo> data) {
        if (data == null) return;

        if (!dependentFound) {
            if (getArguments() != null) {
                String dependentId = getArguments().getString("dependentId");
                if (!UiUtils.isEmptyText(dependentId)) {
                    findDependent(data, dependentId);
                }
            }
        }
    }

    /**
     * Reloads the dependent from the local database by id and passes the stored record to the
     * invite screen. If no stored row exists, a generic error toast is shown instead.
     */
    private void openInvite(DependentsVo dependent) {
        DependentsVo existing = DbUtils.loadById(DependentsVo.class, dependent.getDependentId());
        if (existing != null) {
            InviteDependentActivityV2.start(getHostActivity(), existing);
        } else {
            UiUtils.showToast(getString(R.string.a_res_err_msg));
        }
    }

    private void setupRecyclerView() {
        dependentsList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter reports item taps back to onItemClick.
        adapter = new DependentsAdapter(this);
        dependentsList.setAdapter(adapter);
    }

    @Override
    public int getIconRes() {
        return iconRes;
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }

    @Override
    public String getSheetTitle() {
        return AppUtils.normalizeText(title);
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
    public int getActionIconRes() {
        return 0;
    }

    /**
     * setupRecyclerView runs before presenter.loadDependents, so the adapter exists by the time
     * showDependents calls adapter.setDependents.
     */
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        dependentsList = view.findViewById(R.id.dependentList_res_id);
        emptyLayout = view.findViewById(R.id.emptyLayout_res_id);
        inviteButton = view.findViewById(R.id.a_btn_invite_res_id);

        presenter = new DependentsPresenter(this);
        AppBarLayout toolbarLayout = view.findViewById(R.id.a_toolbar_heres_id);
        setHeightPercent(30, toolbarLayout);
        toolbarLayout.addOnOffsetChangedListener(createAppBarListener());
        setupRecyclerView();
        presenter.loadDependents();
        String msgToClick = getString(R.string.a_id_msg1_id);
        String link = getString(R.string.a_id_msg2_id);
        TextView footer = view.findViewById(R.id.msg2_res_id);
        // LinkMovementMethod is what lets the clickable spans in the footer receive taps, which
        // are then routed to onLinkClicked.
        footer.setMovementMethod(LinkMovementMethod.getInstance());
        footer.setText(UiUtils.createClickableSpan(UiUtils.createLinkSpan(msgToClick, link, this), link, this));
        trackScreen(ScreenNameMapper.ScreenName.LIST_OF_DEPENDENTS.label);
    }

    @Override
    public long getCategoryId() {
        return 0;
    }

    @Override
    public void onActionClicked() {
        // Closes the whole host activity, not just this sheet.
        getHostActivity().finish();
    }

    @Override
    public void onIconClicked() {

    }

    /**
     * Clearing errorShown first lets a new server error show its dialog again during the reload.
     * This fragment is passed as the retry listener to that dialog.
     */
    @Override
    public void onRetry() {
        errorShown = false;
        presenter.loadDependents();
    }

    @Override
    public void onLinkClicked(String error) {
        // The error argument is ignored; the destination depends only on the category check.
        if (CategoryUtils.hasSecondaryCategory()) {
            NewCaseActivityV2.start(getHostActivity(), getString(R.string.a_present_id3));
        } else {
            IdCardNavigator.openContactSupport(getHostActivity(), true, null, false, null);
        }
    }


    /**
     * updateInviteVisibility runs first, then on phones the empty state overrides it. A null or
     * empty list shows emptyLayout and hides the button. On tablets emptyLayout is left untouched.
     * The argument lookup runs last, after the list is displayed.
     */
    @Override
    public void showDependents(List<DependentsVo> data) {
        showProgress(false);
        adapter.setDependents(data);
        updateInviteVisibility();
        if (!AppUtils.isTablet()) {
            boolean hasData = data != null && !data.isEmpty();
            emptyLayout.setVisibility(hasData ? View.GONE : View.VISIBLE);
            inviteButton.setVisibility(hasData ? View.VISIBLE : View.GONE);
        }
        stopLoading();
        selectFromArguments(data);
    }

    @Override
    public void onClick(View v) {
        // Lets the base sheet handle its own views before the invite button is checked.
        super.onClick(v);
        if (v.getId() == R.id.a_btn_invite_res_id) {
            if (CategoryUtils.hasSecondaryCategory()) {
                NewCaseActivityV2.startWithPlan(getHostActivity(), getString(R.string.a_present_id3), AnalyticsEvent.EMP_DEPENDENT_CASE_SUBMIT.eventName, null);
            } else {
                IdCardNavigator.openContactSupport(getHostActivity(), true, null, false, null);
            }
        }
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.title_text_view_rounded;
    }

    @Override
    public void onItemClick(int pos, Object object, View tag) {
        // The listener is typed to Object, so only DependentsVo items open an invite. The
        // analytics name is logged as "First Last".
        if (object instanceof DependentsVo) {
            AnalyticsTracker.trackUserIdEvent(AnalyticsEvent.EMP_SEND_INVITE_CLICKED.eventName);
            DependentsVo dependent = (DependentsVo) object;
            AnalyticsTracker.logSelectDependentForInvite(dependent.getDependentFirstName() + " " + dependent.getDependentLastName());
            openInvite((DependentsVo) object);
        }
    }

    @Override
    public void showMessage(String msg, LogFailureRequest failureLog) {
        if (!AppUtils.isFragmentReady(this)) return;
        // A null or empty message is dropped without any toast or dialog.
        if (!UiUtils.isEmptyText(msg)) {
            if (AppUtils.isServerError(msg)) {
                // At most one server-error dialog is shown until onRetry clears the flag.
                // Other messages are shown as toasts every time.
                if (!errorShown) {
                    errorShown = true;
                    DialogUtils.showLogFailureDialog(getHostActivity(), msg, failureLog, TAG6, this, true, true);
                }
            } else {
                UiUtils.showToast(msg);
            }
        }
    }


    @Override
    public void showProgress(boolean shouldShow) {
        super.showProgress(shouldShow);
        if (shouldShow) {
            // Only the true branch starts the timed loading state; false stops it.
            startLoading(3000L);
        } else {
            stopLoading();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before super.onCreateView so getSheetTitle, getDescription and getIconRes return them
        // from the first view build on.
        title = UiUtils.getAppString(R.string.a_id_card_text);
        subtitle = UiUtils.getAppString(R.string.ach_invite_summary);
        iconRes = R.drawable.le_wr_id;
        return super.onCreateView(inflater, container, savedInstanceState);
    }


}
