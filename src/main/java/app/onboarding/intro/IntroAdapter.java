/*
 * Drives a five-page onboarding list: four intro steps (title, subtitle, icon) followed by one
 * sign-in form page. The host activity reveals steps through showStep and highlightStep, and
 * reaches the form through the adapter's public methods. Those methods go through formHolder,
 * which exists only after the form page's view holder is created, so most of them return a default
 * until then. The form page applies branding colours and a logo, and switches between log-in and
 * sign-up layouts with two tabs. It reports email submission back to the activity and opens
 * log-in, sign-up or terms screens from buttons and links.
 */
package app.onboarding.intro;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;

import app.throttle.ImageRequestListener;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.fenrimex.android.R;
import com.fenrimex.android.global.SequoiaApplication;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.ui.common.activities.WebViewActivityV2;
import com.fenrimex.android.ui.common.models.Branding;
import com.fenrimex.android.ui.common.models.Logo;
import com.fenrimex.android.ui.onboarding.v2.activity.IntroActivityV2;
import com.fenrimex.android.ui.onboarding.v2.activity.SignUpActivityV2;
import com.fenrimex.android.utils.BrandingHolder;
import com.fenrimex.android.utils.BrandingUtil;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.DocumentUtils;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.v2Sequoia.presentation.ui.activity.LoginActivityV3;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.Objects;

import app.adapter.base.LinkClickListener;

public class IntroAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Tag passed to LogUtils.reportError when a branding colour string fails to parse.
     */
    private static final String LOG_TAG = "c";

    View.OnClickListener helpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the options dialog only while the host activity is still alive, so the dialog
            // is never attached to a finishing or destroyed window.
            if (v != null && activity != null &&
                    !activity.isFinishing() &&
                    !activity.isDestroyed()) {
                DialogUtils.showOptionsDialog(v.getContext());
            }
        }
    };

    /**
     * Created on the first touch-down and reused, so the pending runnable can be cancelled on the
     * same handler.
     */
    private Handler handler;
    private Runnable hideRunnable;
    private IntroActivityV2 activity;
    private FormHolder formHolder;
    /**
     * Records the last step revealed by showStep.
     */
    private int selectedPosition = 0;
    /**
     * Decides whether the log-in layout pre-fills the field with the stored account email (true)
     * or clears it (false). It is read each time showLoginLayout runs.
     */
    private boolean useAccountEmail = true;

    /**
     * titleResIds, subtitleResIds and iconResIds are indexed by adapter position 0 to 3, so all
     * three must keep the same order and length.
     */
    private int[] titleResIds = new int[]{
            R.string.intro_credit_title, R.string.intro_merchant_title,
            R.string.intro_employer_title, R.string.intro_money_title
    };

    private int[] subtitleResIds = new int[]{
            R.string.intro_credit_subtitle, R.string.intro_merchant_subtitle,
            R.string.intro_employer_subtitle, R.string.intro_money_subtitle
    };

    private int[] iconResIds = new int[]{
            R.drawable.ic_credit, R.drawable.ic_merchant, R.drawable.ic_employer, R.drawable.ic_money
    };

    /**
     * One slot per adapter position, filled in onBindViewHolder. Slot 4 is the form page, so it
     * stays null and the loops below skip it.
     */
    private StepHolder[] stepHolders = new StepHolder[5];

    public IntroAdapter(IntroActivityV2 activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    private View.OnTouchListener createTouchListener(final View v) {
        // Captures the item view so the delayed dialog uses that view's context, not the view that
        // received the touch.
        return (View view, MotionEvent motionEvent) -> onStepTouch(v, view, motionEvent);
    }

    private void showHelpDialog(View v) {
        if (v != null && activity != null &&
                !activity.isFinishing() &&
                !activity.isDestroyed()) {
            DialogUtils.showOptionsDialog(v.getContext());
        }
    }

    // Holding the view for 10 seconds opens the options dialog
    private boolean onStepTouch(View v, View view, MotionEvent motionEvent) {
        if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if(handler == null)
                handler = new Handler();

            hideRunnable = () -> showHelpDialog(v);
            // Each touch-down replaces hideRunnable, so only the latest pending dialog can be
            // cancelled by a later touch-up or cancel.
            handler.postDelayed(hideRunnable, 10000);
        }

        if(motionEvent.getAction() == MotionEvent.ACTION_UP
                || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            handler.removeCallbacks(hideRunnable);
        }

        // Returning true consumes the whole gesture, which is what delivers the later ACTION_UP or
        // ACTION_CANCEL here to cancel the timer.
        return true;
    }

    /**
     * formHolder has no null check here, so disableButtons and enableButtons must only run after
     * the form page has been created.
     */
    public void disableButtons() {
        formHolder.emailInput.setEnabled(false);
        formHolder.tabLayout.setEnabled(false);
    }

    public void enableButtons() {
        formHolder.emailInput.setEnabled(true);
        formHolder.tabLayout.setEnabled(true);
    }

    public boolean isEmailEditable() {
        // Before the form exists, the email is treated as editable, which matches the log-in
        // layout's default.
        if(formHolder == null)
            return true;

        return formHolder.emailEditable;
    }

    public String getEmailText() {
        if(formHolder == null) return "";

        return formHolder.emailInput.getText().toString().trim();
    }

    public String getTitle(int position) {
        // Valid only for the four step positions. Position 4 (the form) returns null.
        if(position < 0 || position >= titleResIds.length) {
            return null;
        }

        return UiUtils.getAppString(titleResIds[position]);
    }

    /**
     * Makes every bound step except position invisible but leaves position itself unchanged.
     * Callers reveal it with showStep.
     */
    public void highlightStep(int position) {
        if(position < 0 || position >= stepHolders.length) {
            return;
        }

        for(int i = 0; i < stepHolders.length; i++) {
            StepHolder holder = stepHolders[i];
            if(holder != null) {
                if(i != position) {
                    holder.titleView.setVisibility(View.INVISIBLE);
                    holder.subtitleView.setVisibility(View.INVISIBLE);
                    holder.iconView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * The flag is set before setTab so that, when the log-in layout is shown later, it clears the
     * field instead of pre-filling it.
     */
    public void switchToSecondTab() {
        if(formHolder == null) return;

        useAccountEmail = false;
        formHolder.setTab(2);
    }

    public void switchToFirstTab() {
        if(formHolder == null) return;

        // useAccountEmail must be true before setTab(1), because selecting the log-in tab runs
        // showLoginLayout, and that reads the flag to pre-fill the account email.
        useAccountEmail = true;
        formHolder.setTab(1);
    }

    public void setEmailText(String email) {
        if(formHolder == null) return;

        // Fills the field only when it is empty, so text the user has already typed is never
        // overwritten.
        if(UiUtils.isEmptyText(getEmailText()))
            formHolder.emailInput.setText(email);
    }

    public void showStep(int position) {
        // position must be 0 to 4. An unbound step or the form slot (4) leaves the holder null,
        // and the method returns without change.
        StepHolder holder = stepHolders[position];
        if(holder == null) return;

        selectedPosition = position;

        holder.titleView.setVisibility(View.VISIBLE);
        holder.subtitleView.setVisibility(View.VISIBLE);
        holder.iconView.setVisibility(View.VISIBLE);
    }

    public void setContinueEnabled(boolean enabled) {
        if(formHolder == null) return;

        formHolder.setContinueEnabled(enabled);
    }

    @Override
    public int getItemCount() {
        // Four intro steps plus the form page.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to 3 use view type 1 (step) and position 4 uses view type 2 (form), matching
        // the cases in onCreateViewHolder.
        if(position < 4) {
            return 1;
        }else {
            return 2;
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof StepHolder) {
            StepHolder stepHolder = (StepHolder) holder;

            String title = holder.itemView.getContext().getString(titleResIds[position]);
            String subtitle = holder.itemView.getContext().getString(subtitleResIds[position]);

            stepHolder.titleView.setText(title);
            // Every step is bound hidden. The activity then reveals steps one at a time with
            // showStep.
            stepHolder.titleView.setVisibility(View.INVISIBLE);
            stepHolder.subtitleView.setText(subtitle);
            stepHolder.subtitleView.setVisibility(View.INVISIBLE);
            stepHolder.iconView.setVisibility(View.INVISIBLE);
            stepHolder.iconView.setImageResource(iconResIds[position]);

            // Stores a fresh StepHolder over the same item view, so highlightStep and showStep
            // find the same child views that were just bound.
            stepHolders[position] = new StepHolder(holder.itemView);

            // Only the third step's title gets the long-press gesture that opens the options
            // dialog after ten seconds.
            if(position == 2) {
                stepHolder.titleView.setOnTouchListener(createTouchListener(stepHolder.itemView));
            }

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        switch (viewType) {
            case 1:
                View stepView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_intro, parent, false);
                holder = new StepHolder(stepView);
                break;

            case 2:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_form, parent, false);
                // Keeping this reference is what activates the adapter's form methods. Until this
                // runs, they return early with default values.
                formHolder = new FormHolder(view);
                holder = formHolder;
                break;

            default: holder = new StepHolder(null);
        }

        return holder;
    }

    private class StepHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView subtitleView;
        private ImageView iconView;
        /**
         * Looked up but not read anywhere in this adapter.
         */
        private RelativeLayout container;

        private StepHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_title);
            subtitleView = itemView.findViewById(R.id.tv_subtitle);
            iconView = itemView.findViewById(R.id.iv_icon);
            container = itemView.findViewById(R.id.view_container);

        }
    }

    /**
     * Also acts as the tab listener, the click handler for the three buttons, and the link
     * listener for the terms text.
     */
    private class FormHolder extends RecyclerView.ViewHolder implements TabLayout.OnTabSelectedListener, View.OnClickListener, LinkClickListener {

        private TabLayout tabLayout;
        private boolean emailEditable = true;
        private TextView headlineView;
        private EditText emailInput;
        /**
         * 1-based tab state: 1 is log-in (tab index 0), 2 is sign-up (tab index 1), and -1 means
         * not yet decided.
         */
        private int tabPosition = -1;
        private Button continueButton;
        private Button loginButton;
        private Button signUpButton;
        private TextView noticeView;
        private RelativeLayout formContainer;
        private TextView termsView;
        private LinearLayout loginLayout;
        private LinearLayout signUpLayout;
        private TextInputLayout emailInputLayout;
        private ImageView logoView;
        private int backgroundColor;
        private int themeColor;
        private String email;
        private AppBarLayout appBar;

        public FormHolder(@NonNull View itemView) {
            super(itemView);

            loginLayout = itemView.findViewById(R.id.layout_log_in_form);
            signUpLayout = itemView.findViewById(R.id.layout_sign_up_form);
            formContainer = itemView.findViewById(R.id.view_sub_container);
            emailInput = itemView.findViewById(R.id.et_email);
            emailInputLayout = itemView.findViewById(R.id.email_input_layout);
            continueButton = itemView.findViewById(R.id.btn_continue);
            continueButton.setOnClickListener(this);
            loginButton = itemView.findViewById(R.id.btn_log_in);
            loginButton.setOnClickListener(this);
            signUpButton = itemView.findViewById(R.id.btn_sign_up);
            signUpButton.setOnClickListener(this);
            appBar = itemView.findViewById(R.id.app_bar);
            logoView = itemView.findViewById(R.id.iv_logo);
            termsView = itemView.findViewById(R.id.tv_terms);
            noticeView = itemView.findViewById(R.id.tv_notice);
            headlineView = itemView.findViewById(R.id.tv_headline);
            email = emailInput.getText().toString().trim();

            Branding branding = BrandingHolder.getBranding();

            // Resource colours are the defaults. They are replaced only by branding values that
            // parse.
            themeColor = ContextCompat.getColor(itemView.getContext(), R.color.colorPrimary);
            backgroundColor = ContextCompat.getColor(itemView.getContext(), R.color.colorPrimaryDark);

            if (branding != null) {
                // Color.parseColor throws IllegalArgumentException on a malformed string. The
                // catch reports it and keeps whatever was set before the failure. For example, a
                // valid theme colour with a bad logo background yields the branded themeColor and
                // the default backgroundColor.
                try {
                    themeColor = Color.parseColor(branding.getThemeColor());
                    Logo logo = branding.getLogo();

                    if (logo != null) {
                        backgroundColor = Color.parseColor(logo.getBackgroundColor());
                        String companyLogoUrl = logo.getCompanyLogo();
                        if (!UiUtils.isEmptyText(companyLogoUrl)) {
                            logo.getCompanyLogo();
                        }

                        String title = logo.getTitle();
                        if (!UiUtils.isEmptyText(title)) {
                            logo.getTitle();
                        }
                    }
                } catch (IllegalArgumentException e) {

                    LogUtils.reportError(LOG_TAG, e.getMessage(), e, false);
                }
            }

            String brandIconUrl = AppPref.getBrandIconUrl();
            boolean hasBrandUrl = !UiUtils.isEmptyText(brandIconUrl);

            int placeholder = R.drawable.ic_brand_icon_placeholder;
            // With a stored brand icon URL, the icon is loaded from the network. Otherwise the
            // placeholder drawable is loaded.
            if (hasBrandUrl) {
                Glide.with(SequoiaApplication.getAppContext())
                        .load(brandIconUrl)
                        .placeholder(placeholder)
                        .into(logoView);

                // URLs containing ".svg" are decoded as PictureDrawable through Glide with
                // ImageRequestListener attached, and the placeholder is shown on error. Other URLs
                // go through DocumentUtils.loadImageUrl.
                if (brandIconUrl.contains(".svg")) {
                    Glide.with(SequoiaApplication.getAppContext())
                            .as(PictureDrawable.class)
                            .error(placeholder)
                            .listener(new ImageRequestListener())
                            .load(Uri.parse(brandIconUrl))
                            .into(logoView);
                } else {
                    DocumentUtils.loadImageUrl(SequoiaApplication.getAppContext(),
                            brandIconUrl,
                            R.drawable.ic_brand_icon_placeholder,
                            logoView);
                }
            } else {
                DocumentUtils.loadImageResource(SequoiaApplication.getAppContext(),
                        placeholder,
                        R.drawable.ic_brand_icon_placeholder,
                        logoView);
            }

            // Tab setup can trigger onTabSelected, which touches formContainer, the layouts,
            // termsView, noticeView and headlineView. So it must run after all the findViewById
            // calls above.
            setupTabs(itemView);

            emailInput.setFilters(new InputFilter[]{AppUtils.getEmailInputFilter()});

            // Keeps the cached email in sync with every edit and enables Continue only when the
            // trimmed text is non-empty. For example, "   " trims to "" and disables the button.
            emailInput.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    email = emailInput.getText().toString().trim();
                    updateButtonState(continueButton, email);
                }

                @Override public void afterTextChanged(Editable s) { }
            });

            emailInput.setOnEditorActionListener(this::onEditorAction);
        }

        private int getDefaultTab() {
            return 1;
        }

        private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;
            // Only the keyboard's Done action submits. Returning true stops the default handling
            // for that action.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitEmail();
                handled = true;
            }
            return handled;
        }

        private void trackEmailContinue() {
            Bundle bundle = new Bundle();
            // Sends the cached email value, which onClick refreshes just before calling this.
            bundle.putString(AnalyticsParam.EMAIL_ID.value, email);
            AnalyticsTracker.trackBundle(AnalyticsEvent.EMP_CONTINUE.eventName, bundle);
        }

        private void setupTermsText() {
            // LinkMovementMethod is needed for the clickable spans to receive taps. The span is
            // built with this holder as its LinkClickListener, so taps arrive in onLinkClicked.
            termsView.setMovementMethod(new LinkMovementMethod());
            SpannableString span =
                    UiUtils.createLinkSpan(
                UiUtils.getAppString(R.string.terms_of_use_message),
                                    UiUtils.getAppString(R.string.content_terms),this);
            termsView.setText(span);
        }

        private void setupTabs(View itemView) {
            tabLayout = itemView.findViewById(R.id.tabs);
            BrandingUtil.INSTANCE.styleTabLayout(tabLayout);

            // Adding the first tab to an empty TabLayout selects it before the listener is
            // attached. The later selectCurrentTab then either reselects it or selects the other
            // tab, and both paths reach onTabSelected.
            tabLayout.addTab(tabLayout.newTab().setText(R.string.log_in), 0);
            tabLayout.addTab(tabLayout.newTab().setText(R.string.sign_up), 1);
            // With tabPosition still -1, a log-in-type preference chooses the log-in tab (1).
            // Every other case ends on the sign-up tab (2).
            if(tabPosition == -1 && AppPref.isLoginType()) { //LOG_IN
                tabPosition = getDefaultTab();
            } else if(tabPosition == 1 && AppPref.isLoginType()) {
                tabPosition = 1;
            } else { //SIGN_UP
                tabPosition = 2;
            }
            // The listener is attached before selectCurrentTab, so the initial selection runs
            // updateLayoutForTab and styles the tab.
            tabLayout.addOnTabSelectedListener(this);
            selectCurrentTab();
        }

        private void updateLayoutForTab() {
            // Any state other than 1, including -1, shows the sign-up layout.
            if (tabPosition != 1) {
                showSignUpLayout();
            } else {
                showLoginLayout();
            }
        }

        private void showSignUpLayout() {
            // Sign-up hides the email form. emailEditable is false here and is passed on to
            // setLoading and attemptSignIn.
            emailEditable = false;
            formContainer.setVisibility(View.GONE);
            loginLayout.setVisibility(View.GONE);
            signUpLayout.setVisibility(View.VISIBLE);
        }

        private void showLoginLayout() {
            emailEditable = true;
            formContainer.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.VISIBLE);
            signUpLayout.setVisibility(View.GONE);
            // The terms span is rebuilt each time the log-in layout is shown.
            setupTermsText();

            noticeView.setVisibility(View.GONE);
            headlineView.setText(UiUtils.getAppString(R.string.log_into_your_company));
            if (useAccountEmail) {
                emailInput.setText(AppPref.getUserDetails().getEmail());
            } else {
                emailInput.getText().clear();
            }
        }

        private void selectCurrentTab() {
            // Maps the 1-based state to tab indexes 1 to 0 and 2 to 1. Any other value leaves the
            // selection unchanged.
            if (tabPosition == 1 && tabLayout.getTabAt(0) != null) {
                TabLayout.Tab tab = tabLayout.getTabAt(0);
                Objects.requireNonNull(tab).select();
            } else if (tabPosition == 2 && tabLayout.getTabAt(1) != null) {
                TabLayout.Tab tab = tabLayout.getTabAt(1);
                Objects.requireNonNull(tab).select();
            }
        }

        private void submitEmail() {
            // Assigns the trimmed field text to email before validating it. Unlike the Continue
            // button, this path sends no analytics and calls setLoading instead of attemptSignIn.
            if (AppUtils.isValidEmail(email = emailInput.getText().toString().trim())) {
                UiUtils.hideKeyboard(activity);
                activity.setLoading(emailEditable);
            } else {
                activity.showError(UiUtils.getAppString(R.string.wrong_email), null);
            }
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Converts the 0-based tab index back to the 1-based tabPosition: 0 becomes 1,
            // anything else becomes 2.
            if (tab.getPosition() == 0) {
                tabPosition = 1;
            } else{
                tabPosition = 2;
            }
            updateLayoutForTab();
            ViewCompat.setBackground(tab.view, AppCompatResources.getDrawable(tab.view.getContext(), R.drawable.bg_selected_tab));

            // Child 1 of the tab view is cast to TextView. The context-taking setTextAppearance
            // overload is used below API 23, where the single-argument form does not exist.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((TextView) tab.view.getChildAt(1)).setTextAppearance(R.style.TabLayoutContentHeadline);
            } else {
                ((TextView) tab.view.getChildAt(1)).setTextAppearance(tab.view.getContext(), R.style.TabLayoutContentHeadline);
            }

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            // Reselecting the current tab, including the programmatic select during setup, re-runs
            // the full selection handling, so the layout is always applied.
            onTabSelected(tab);
        }

        public void setTab(int position) {
            // Goes through selectCurrentTab, so the listener callbacks update the layout instead
            // of it being set directly here.
            tabPosition = position;
            selectCurrentTab();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            // Undoes what onTabSelected applied: white background and the regular text style.
            tab.view.setBackgroundColor(ContextCompat.getColor(tab.view.getContext(), R.color.white));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((TextView) tab.view.getChildAt(1)).setTextAppearance(R.style.TabLayoutContent);
            } else {
                ((TextView) tab.view.getChildAt(1)).setTextAppearance(tab.view.getContext(), R.style.TabLayoutContent);
            }
        }

        public void updateButtonState(Button button, String email) {
            button.setEnabled(!UiUtils.isEmptyText(email));
        }

        public void setContinueEnabled(boolean enabled) {
            // Lets the activity override the enabled state that the text watcher otherwise derives
            // from the field content.
            continueButton.setEnabled(enabled);
        }

        @Override
        public void onLinkClicked(String linkText) {

            // An empty link text does nothing. Links matching neither string, compared
            // case-insensitively with the resource strings, are also ignored.
            if (UiUtils.isEmptyText(linkText)) {
                return;
            }

            if (linkText.equalsIgnoreCase(UiUtils.getAppString(R.string.intro_sign_up_link))) {
                // Opens the same sign-up screen as the sign-up button.
                SignUpActivityV2.startWithScreen(activity, null, 10, false);
            } else if (linkText.equalsIgnoreCase(UiUtils.getAppString(R.string.content_terms))) {
                WebViewActivityV2.startFromActivity(activity, "", UiUtils.getAppString(R.string.terms), null);
            }
        }

        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View v) {
            // Only the three buttons registered in the constructor reach this switch.
            switch (v.getId()) {
                case R.id.btn_continue:
                    // Re-reads the field into the cached email value. Analytics is sent only for
                    // a valid address, and before the sign-in attempt.
                    if (AppUtils.isValidEmail(email = emailInput.getText().toString().trim())) {
                        // Analytics is sent with the refreshed email, and emailEditable tells the
                        // activity which tab the attempt came from.
                        trackEmailContinue();
                        activity.attemptSignIn(emailEditable);
                    } else {
                        activity.showError(UiUtils.getAppString(R.string.wrong_email), null);
                    }
                    break;

                case R.id.btn_log_in:
                    // Opens the separate log-in screen with the fixed arguments shown, independent
                    // of the email field.
                    LoginActivityV3.Companion.start(activity, false, false, null, null, false, 1, null);
                    break;

                case R.id.btn_sign_up:
                    SignUpActivityV2.startWithScreen(activity, null, 10, false);
            }
        }
    }
}
