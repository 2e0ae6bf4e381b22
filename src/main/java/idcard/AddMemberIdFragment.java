/*
 * Screen where the user types or edits the member id of an ID card and sends it through
 * AddMemberIdPresenter. onCreate reads the card, any stored id and the V2 flag from the arguments,
 * and onCreateView picks a layout from that flag and the healthcare feature check.
 * onContentViewCreated applies branding colors, input filters and the keyboard, and adds a text
 * watcher that enables submit only while the field has text. Submit calls the presenter's add or
 * update only when the trimmed text differs from the saved id. The presenter answers through
 * onMemberIdSaved, showMessage and showProgress, and onDestroy puts back the status bar color
 * captured when the view was built.
 */
package idcard;

import app.idcard.presenter.AddMemberIdPresenter;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.idcard.AddMemberIDRequest;
import com.fenrimex.android.ui.common.models.Branding;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.BrandingHolder;
import com.fenrimex.android.utils.BrandingV2Util;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.UiUtils;

import app.analytics.AnalyticsTracker;
import app.analytics.ScreenNameMapper;
import app.idcard.view.IdCardViewHelper;
import app.ui.base.LoadingFragment;
import app.adapter.base.CategoryLoader;

import org.parceler.Parcels;

import app.idcard.view.AddMemberIdView;

public class AddMemberIdFragment extends LoadingFragment implements AddMemberIdView {
    /**
     * Log tag passed to LogUtils when a branding color string cannot be parsed.
     */
    public static final String TAG = "b";

    private EditText memberIdInput;
    private TextView submitButton;
    private TextView remindLaterButton;
    private String memberId;
    private AddMemberIdPresenter presenter;
    private IdCardVo idCard;
    /**
     * Set from the "isFromV2" argument; it picks the layout, makes onRefresh pop the back stack,
     * and is passed to every dialog this screen shows.
     */
    private boolean fromV2;
    /**
     * Status bar color read before this screen changes it; 0 means nothing was captured, and
     * onDestroy then takes its fallback branch.
     */
    private int windowStatusBarColor;

    public AddMemberIdFragment() {

    }

    /**
     * The three argument keys written here must match the ones onCreate checks; the card is
     * wrapped with Parcels so onCreate can unwrap it back to an IdCardVo.
     */
    public static AddMemberIdFragment newInstance(IdCardVo idCard, String memberId, boolean fomrV2) {

        AddMemberIdFragment fragment = new AddMemberIdFragment();
        Bundle args = new Bundle();
        args.putParcelable("idCard", Parcels.wrap(idCard));
        args.putString("memberId", memberId);
        args.putBoolean("isFromV2", fomrV2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the screen after the view exists; it needs the fields set in onCreate, so the
     * argument values must already be read.
     */
    @Override
    protected void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);
        // Captured before any branch below recolors the bar, so onDestroy can restore the value
        // the host had.
        windowStatusBarColor = BrandingV2Util.INSTANCE.getWindowStatusBarColor(getHostActivity().getWindow());
        if (getHostActivity() != null) {
            AnalyticsTracker.trackScreen(getHostActivity(), ScreenNameMapper.ScreenName.ADD_MEMBER_ID.label);
        }
        Branding branding = BrandingHolder.getBranding2();
        // Fallbacks used when branding parsing fails: a white background and the V2 submit text
        // color.
        int brandingColor = ContextCompat.getColor(requireContext(), R.color.app_white);
        int textColor = ContextCompat.getColor(requireContext(), R.color.submit_btn_text_color_v2);
        // Both colors are parsed in order, so if the card background parses but the link color
        // throws, brandingColor keeps the parsed value while textColor keeps its fallback.
        try {
            brandingColor = Color.parseColor(branding.getCardBackgroundColor());
            textColor = Color.parseColor(branding.getThemeTextLinkColor());
        } catch (IllegalArgumentException e) {
            LogUtils.reportError(TAG, e.getMessage(), e, false);
        }
        submitButton = contentView.findViewById(R.id.tv_submit);
        // A ColorStateList uses the first matching state, so enabled text gets the branding link
        // color and disabled text gets submit_btn_text_color4, in the order of the colors array
        // below.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled},
                new int[]{-android.R.attr.state_enabled},
        };
        int[] colors = new int[]{
                textColor,
                ContextCompat.getColor(requireContext(), R.color.submit_btn_text_color4)
        };
        RelativeLayout relativeLayout = contentView.findViewById(R.id.rl_parent);
        // Only the dashboard-branded and V2 healthcare branches call initViews and style the
        // submit text; the last branch loads an image into the iv view instead.
        if (AppUtils.isBrandedScreen("dashboard")) {
            UiUtils.setWindowStatusBarColor(getHostActivity().getWindow(), brandingColor);
            relativeLayout.setBackgroundColor(brandingColor);
            initViews(contentView);
            ColorStateList submitTextColor = new ColorStateList(states, colors);
            submitButton.setTextColor(submitTextColor);
        } else if (fromV2 && AppUtils.isFeatureEnabled("healthcare")) {
            // Checked here because this branch also restyles the decor view, which needs a live
            // window.
            if (getHostActivity() != null && getHostActivity().getWindow() != null) {
                UiUtils.setWindowStatusBarColor(getHostActivity().getWindow(), brandingColor);
                UiUtils.applyStatusBarStyle(brandingColor, getHostActivity().getWindow().getDecorView());
            }
            relativeLayout.setBackgroundColor(brandingColor);
            initViews(contentView);
            ColorStateList submitTextColor = new ColorStateList(states, colors);
            submitButton.setTextColor(submitTextColor);
        } else {
            ImageView imageView = contentView.findViewById(R.id.iv);
            Glide.with(imageView).load(2131755012).into(imageView);
        }
        memberIdInput = contentView.findViewById(R.id.et_member_id);
        remindLaterButton = contentView.findViewById(R.id.tv_later);
        submitButton.setOnClickListener(this);
        remindLaterButton.setOnClickListener(this);

        // Filters run in this order on each edit, and the length filter caps the id at 20
        // characters.
        InputFilter[] filters = new InputFilter[]{
                AppUtils.getSpecialCharFilter(),
                AppUtils.getWhitespaceFilter(),
                new InputFilter.LengthFilter(20)
        };
        memberIdInput.setFilters(filters);
        // Focus and keyboard are requested at once so the user can type without tapping the field.
        memberIdInput.requestFocus();
        UiUtils.showKeyboard(memberIdInput);
        memberIdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The setText call further down also fires this watcher, so a prefilled id enables
                // submit right away.
                if (!TextUtils.isEmpty(memberIdInput.getText().toString())) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The handler returns false, so the keyboard's action still gets its default handling.
        memberIdInput.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        // A stored id is shown only when it is non-empty, which lets the user edit the saved
        // value.
        if (!UiUtils.isEmptyText(memberId) && memberId.length() > 0) {
            try {
                // setText passes through the filters, so a stored id longer than 20 characters is
                // cut. The cursor goes to the end of the filtered text, so for "12345" it goes to
                // index 5.
                memberIdInput.setText(memberId);
                memberIdInput.setSelection(memberIdInput.getText().length());
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Returning false leaves the editor action unconsumed.
     */
    private static boolean onEditorAction(TextView v, int arg1, KeyEvent arg2) {

        return false;
    }

    /**
     * In V2 mode with a host attached, a refresh closes this screen by popping the back stack; in
     * every other case the base class handles it.
     */
    @Override
    public void onRefresh() {
        if (getHostActivity() != null) {
            if (fromV2) {
                getHostActivity().getSupportFragmentManager().popBackStack();
            } else {
                super.onRefresh();
            }
        } else {
            super.onRefresh();
        }

    }

    /**
     * Called by the presenter after a successful save: it reports the ADDED_MEMBER_ID event
     * through IdCardViewHelper, sends a local ID_CARD_REFRESH broadcast with the idCard field
     * wrapped by Parcels, then closes the screen.
     */
    @Override
    public void onMemberIdSaved(IdCardVo idCardVo) {
        IdCardViewHelper.openWebPage(ScreenNameMapper.AnalyticsEvent.ADDED_MEMBER_ID.eventName, idCardVo);
        Intent intent = new Intent();
        intent.setAction("ID_CARD_REFRESH");
        intent.putExtra("idCard", Parcels.wrap(idCard));
        LocalBroadcastManager.getInstance(getHostActivity()).sendBroadcast(intent);
        dismissParent();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_submit:
                // A save is sent only when a card exists and the trimmed input differs from the
                // saved id; for a saved "ABC", an input of "ABC " trims to "ABC" and shows the
                // no-change dialog instead, as does a null card.
                if (idCard != null && !TextUtils.equals(AppUtils.getSavedMemberId(idCard), memberIdInput.getText().toString().trim())) {
                    submitMemberId();
                } else if (getHostActivity() != null && isVisible()) {
                    DialogUtils.showDetailDialog(getHostActivity(), null, UiUtils.getAppString(R.string.member_id_no_change_msg), null, true, true, true, fromV2, false, null);
                }
                break;
            case R.id.tv_later:
                // Remind later reports its event and closes the screen without sending anything.
                IdCardViewHelper.openWebPage(ScreenNameMapper.AnalyticsEvent.REMIND_ME_LATER.eventName, idCard);
                dismissParent();
                break;
        }
    }

    /**
     * Relies on idCard being non-null, which the submit branch in onClick checks first. A null
     * provider name is sent as an empty string, and AppUtils.isMemberIdUpdate chooses between the
     * presenter's update and add calls.
     */
    private void submitMemberId() {
        AddMemberIDRequest request = new AddMemberIDRequest();
        request.setContactId(idCard.getContactId());
        request.setPlanType(idCard.getCardType());
        request.setMemberId(memberIdInput.getText().toString().trim());

        if (idCard.getProviderName() == null) {
            request.setProviderName("");
        } else {
            request.setProviderName(idCard.getProviderName());
        }

        if (AppUtils.isMemberIdUpdate(idCard)) {
            presenter.updateMemberId(request, idCard);
        } else {
            presenter.addMemberId(request, idCard);
        }
    }

    /**
     * Does nothing when the fragment has no host activity.
     */
    private void dismissParent() {
        if (getHostActivity() != null) {
            getHostActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * The presenter is made before the arguments are read, and each argument is read only when its
     * key is present, so missing keys leave memberId and idCard null and fromV2 false.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AddMemberIdPresenter(this);
        if (getArguments() != null) {
            if (getArguments().containsKey("memberId")) {
                memberId = getArguments().getString("memberId");
            }
            if (getArguments().containsKey("idCard")) {
                idCard = (IdCardVo) Parcels.unwrap(getArguments().getParcelable("idCard"));
            }
            if (getArguments().containsKey("isFromV2")) {
                fromV2 = getArguments().getBoolean("isFromV2");
            }
        }
    }

    /**
     * Uses the same condition as the V2 branch in onContentViewCreated, so that branch runs on the
     * shapes layout it expects.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (fromV2 && AppUtils.isFeatureEnabled("healthcare")) {
            return inflater.inflate(R.layout.fragment_add_mem_id_with_shapes, container, false);
        }
        return inflater.inflate(R.layout.fragment_add_mem_id, container, false);
    }


    /**
     * Hides the keyboard and restores the captured status bar color; with nothing captured, the V2
     * healthcare case sets the landing color with light status bar icons. The base onDestroy runs
     * last.
     */
    @Override
    public void onDestroy() {
        UiUtils.hideKeyboard(getActivity());
        if (windowStatusBarColor != 0) {
            UiUtils.setWindowStatusBarColor(getHostActivity().getWindow(), windowStatusBarColor);
        } else if (fromV2 && AppUtils.isFeatureEnabled("healthcare")) {
            UiUtils.setWindowStatusBarColor(getHostActivity().getWindow(), ContextCompat.getColor(requireContext(), R.color.landing_new_top_bg));
            UiUtils.setLightStatusBarFlag(getHostActivity().getWindow().getDecorView());
        }
        super.onDestroy();
    }

    /**
     * Empty messages are dropped, and the dialog is shown only while the screen is visible,
     * carrying the failure request for logging.
     */
    @Override
    public void showMessage(String msg, LogFailureRequest failureRequest) {
        if (getHostActivity() != null && isVisible() && !TextUtils.isEmpty(msg)) {
            DialogUtils.showDetailDialog(getHostActivity(), null, msg, failureRequest, true, false, true, fromV2, false, null);
        }
    }

    /**
     * The same three views are passed to both showLoading and hideLoading, so the input and both
     * buttons are locked together while the presenter works.
     */
    @Override
    public void showProgress(boolean show) {
        if (show) {
            showLoading(0, memberIdInput, submitButton, remindLaterButton);
        } else {
            hideLoading(memberIdInput, submitButton, remindLaterButton);
        }
    }

    /**
     * This screen reports id 0 and no category loader to the base fragment.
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
