/*
 * Shows the user's commuter benefits: onContentViewCreated binds the views, then asks a
 * ClaimsPresenter to load the commuter record. The presenter answers through onCommuterLoaded, the
 * only place commuterInfo is set, which then updates the contact header and fills the benefit
 * list. Linked accounts get one row per non-null balance, and unlinked ones get one row per
 * offered maximum contribution. Tapping a row opens the balance detail screen, and the header
 * button opens the record's URL or dials its phone number. HTML error messages open a failure
 * dialog at most once until onRetry clears errorShown.
 */
package commuter.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.ItemClickListener;
import app.adapter.base.CategoryLoader;
import app.adapter.base.RetryListener;
import app.ui.base.LoadingFragment;

import adapters.BenefitsAdapter;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.ClaimVo;
import com.fenrimex.android.db.greendao.models.CommuterVo;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.claims.BalancesResponse;
import com.fenrimex.android.network.models.response.commuter.CommuterBenefit;
import com.fenrimex.android.ui.claims.ClaimsPresenter;
import com.fenrimex.android.ui.claims.ClaimsView;
import com.fenrimex.android.ui.common.activities.WebViewActivityV2;
import com.fenrimex.android.ui.commuter.activities.CommuterBalanceDetailActivity;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class CommuterBenefitsFragment extends LoadingFragment implements ClaimsView, ItemClickListener<Integer>, RetryListener {

    public static final String TAG = "a";
    private ClaimsPresenter presenter;
    private RecyclerView benefitsList;
    private CommuterVo commuterInfo;
    /**
     * Rows are appended by addLinkedBenefits or addUnlinkedBenefits and handed to the adapter by
     * setupBenefitsList.
     */
    private List<CommuterBenefit> benefits = new ArrayList<>();
    private RelativeLayout contactLayout;
    private Button actionButton;
    /**
     * Set when the failure dialog is shown and cleared by onRetry, so repeated HTML errors open
     * only one dialog.
     */
    private boolean errorShown = false;

    public CommuterBenefitsFragment() {
    }

    /**
     * Before the record loads this does nothing. A non-empty URL wins over the phone number, and
     * if both are empty nothing happens.
     */
    private void openContact() {
        if (commuterInfo == null) {
            return;
        }

        String tel = commuterInfo.getPhoneNumber();
        String url = commuterInfo.getUrl();
        if (!TextUtils.isEmpty(url)) {
            WebViewActivityV2.startFromFragment(this, url, getString(2131820805), "");
        } else if (!TextUtils.isEmpty(tel)) {
            AppUtils.dial(getContext(), tel);
        }
    }

    /**
     * A null link status is handled like an unlinked account, so only a status reporting linked
     * shows balances.
     */
    private void populateBenefits() {
        if (commuterInfo.getAccountLinkedStatus() == null) {
            addUnlinkedBenefits();
        } else if (commuterInfo.getAccountLinkedStatus().getIsLinked()) {
            addLinkedBenefits();
        } else {
            addUnlinkedBenefits();
        }
        setupBenefitsList();
    }

    // Benefit types: 1 = parking, 2 = transit, 3 = bicycle
    private void addLinkedBenefits() {
        // Rows are added in the order transit, parking, bicycle, and a type whose balance is null
        // gets no row.
        if (commuterInfo.getTransitBalance() != null) {
            CommuterBenefit benefit = new CommuterBenefit();
            benefit.setBalance(commuterInfo.getTransitBalance());
            benefit.setType(2);
            benefit.setLinked(true);
            benefits.add(benefit);
        }
        if (commuterInfo.getParkingBalance() != null) {
            CommuterBenefit benefit = new CommuterBenefit();
            benefit.setBalance(commuterInfo.getParkingBalance());
            benefit.setType(1);
            benefit.setLinked(true);
            benefits.add(benefit);
        }
        if (commuterInfo.getBicycleBalance() != null) {
            CommuterBenefit benefit = new CommuterBenefit();
            benefit.setBalance(commuterInfo.getBicycleBalance());
            benefit.setType(3);
            benefit.setLinked(true);
            benefits.add(benefit);
        }
    }

    private void addUnlinkedBenefits() {
        // Transit and parking rows need non-empty maximum-contribution text. The bicycle row needs
        // a reimbursement that is non-null and above zero, so 0.0 adds no row.
        if (!UiUtils.isEmptyText(commuterInfo.getTransitMaxContribution())) {
            CommuterBenefit benefit = new CommuterBenefit();
            benefit.setMaxContribution(commuterInfo.getTransitMaxContribution());
            benefit.setType(2);
            benefit.setLinked(false);
            benefits.add(benefit);
        }
        if (!UiUtils.isEmptyText(commuterInfo.getParkingMaxContribution())) {
            CommuterBenefit benefit = new CommuterBenefit();
            benefit.setMaxContribution(commuterInfo.getParkingMaxContribution());
            benefit.setType(1);
            benefit.setLinked(false);
            benefits.add(benefit);
        }
        if (commuterInfo.getBicycleReimbursement() != null && commuterInfo.getBicycleReimbursement() > 0.0) {
            CommuterBenefit benefit = new CommuterBenefit();
            benefit.setMaxContribution(commuterInfo.getBicycleReimbursement().toString());
            benefit.setType(3);
            benefit.setLinked(false);
            benefits.add(benefit);
        }
    }

    private void updateContactLayout() {
        actionButton.setText(getString(2131820819));
        // The header is hidden only when both URL and phone are empty, the same case in which
        // openContact would do nothing.
        contactLayout.setVisibility(TextUtils.isEmpty(commuterInfo.getUrl()) && TextUtils.isEmpty(commuterInfo.getPhoneNumber()) ? View.GONE : View.VISIBLE);
    }

    private void setupBenefitsList() {
        benefitsList.setLayoutManager(new LinearLayoutManager(getContext()));
        BenefitsAdapter adapter = new BenefitsAdapter(this, benefits, commuterInfo, true);
        benefitsList.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131493096, container, false);
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);

        benefitsList = contentView.findViewById(R.id.benefitsList);
        contentView.findViewById(R.id.infoLayout).setVisibility(View.INVISIBLE);
        // Routed through onClick, where this button triggers onRefresh.
        contentView.findViewById(R.id.errorActionButton).setOnClickListener(this);

        contactLayout = contentView.findViewById(R.id.button_header);
        // Fills contactLayout with the header button layout before the button_text lookup below.
        View.inflate(getContext(), 2131493542, contactLayout);
        actionButton = contentView.findViewById(R.id.button_text);
        actionButton.setOnClickListener(this);

        initViews(contentView);

        // Created after every view is bound, because onCommuterLoaded writes to actionButton,
        // contactLayout and benefitsList.
        presenter = new ClaimsPresenter(this);
        presenter.loadCommuter();
    }

    @Override
    public void onRefresh() {
        AppUtils.hideKeyboard(getHostActivity());
        getHostActivity().getSupportFragmentManager().popBackStack();

    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }

    @Override
    protected void onReload() {
        super.onReload();
    }

    @Override
    public long getFragmentId() {
        return 20L;
    }

    @Override
    public void openUrl(String url) {

    }

    @Override
    public void onItemClick(int position, Integer data, View sharedView) {
        // The Integer supplied by the adapter for the tapped row is passed on unchanged.
        CommuterBalanceDetailActivity.launch(getHostActivity(), data);
    }

    @Override
    public void showProgress(boolean loading) {
        if (loading) {
            showLoading(0L);
        } else {
            hideLoading();
        }
    }

    @Override
    public void showMessage(String message, LogFailureRequest request) {
        // Messages that arrive after the fragment is no longer alive are dropped.
        if (!AppUtils.isFragmentAlive(this)) return;

        if (!UiUtils.isEmptyText(message)) {
            // HTML text goes to the failure dialog with TAG and this fragment as its retry
            // listener, plain text becomes a toast, and empty text is ignored.
            if (AppUtils.isHtmlMessage(message)) {
              if (!errorShown) {
                  errorShown = true;
                  DialogUtils.showLogFailureDialog(getHostActivity(), message, request, TAG, this,true, false);
              }
            } else {
                UiUtils.showToast(message);
            }
        }
    }

    @Override
    public void onRetry() {
        errorShown = false;
    }

    @Override
    public void onClaimsLoaded(int totalCount, List<ClaimVo> claims) {

    }

    @Override
    public void onCommuterLoaded(CommuterVo commuter) {
        // A result that arrives after the view is gone is ignored, since the steps below touch
        // views.
        if (getView() == null) {
            return;
        }
        commuterInfo = commuter;
        updateContactLayout();
        populateBenefits();
    }

    @Override
    public void onBalancesLoaded(List<BalancesResponse> balances) {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // The header container and its text button both open the contact.
        if (view.getId() == R.id.button_header_view || view.getId() == R.id.button_text) {
            openContact();
        } else if (view.getId() == R.id.errorActionButton) {
            onRefresh();
        }
    }
}
