/*
 * Shows each sign-up step as a fragment in a single container. onCreate reads the "email",
 * "screen_type" and "isGlobalUser" extras, then calls onTaskResult with screen_type, or with task
 * 6 when the extra is absent. onTaskResult maps each task code to a fragment and its toolbar
 * title, and task 4 opens the home screen and finishes with RESULT_OK. Back presses set the title
 * again from the fragment left on top, because titles are only set when a step is shown.
 */
package com.fenrimex.android.ui.onboarding.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import com.fenrimex.android.R;
import com.fenrimex.android.ui.dashboard.activities.HomePagerActivity;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.UiUtils;

import app.adapter.base.CategoryLoader;
import app.signup.BasicInfoSignUpFragment;
import app.signup.DobFragment;
import app.signup.ExitConfirmFragment;
import app.signup.InviteCodeFragment;
import app.signup.PasswordSignUpFragment;
import app.signup.PasswordSignUpFragment2;
import app.signup.SignUpPasswordFragment;
import app.signup2.IntroFragment;
import app.ui.base.BaseActivity;
import app.ui.base.FragmentNavigator;

public class SignUpActivity extends BaseActivity {
    private static final String TAG = "SignUpActivity";
    private String toolbarTitle;
    /**
     * Read once in onCreate before the first step is built, then passed to the invite-code,
     * password, detail and birth-date fragments.
     */
    private boolean isGlobalUser;

    /**
     * Only this launcher starts for a result, with request code 1. The other two use
     * startActivity, so their callers receive no result.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SignUpActivity.class);
        activity.startActivityForResult(intent, 1);
    }

    public static void startWithEmail(FragmentActivity activity, String email) {
        Intent intent = new Intent(activity, SignUpActivity.class);
        intent.putExtra("email", email);
        activity.startActivity(intent);
    }

    public static void startWithDetails(FragmentActivity activity, String email, int screenType, boolean isGlobalUser) {
        Intent intent = new Intent(activity, SignUpActivity.class);
        intent.putExtra("email", email);
        intent.putExtra("screen_type", screenType);
        intent.putExtra("isGlobalUser", isGlobalUser);
        activity.startActivity(intent);
    }

    /**
     * Reads the "email" key, and email stays null without a bundle. Codes not listed here are
     * ignored, because the switch has no default branch.
     */
    @Override
    public void onTaskResult(int task, Bundle bundle) {
        String email = null;
        boolean isEmployee = false;
        if (bundle != null) {
            email = bundle.getString("email");
            isEmployee = bundle.getBoolean("isEmployee");
        }
        switch (task) {
            case 47:
                FragmentNavigator.replaceFragmentOptionalBackStack(this,
                        ExitConfirmFragment.newInstance(false), ExitConfirmFragment.TAG, true);
                break;

            case 46:
                IntroFragment.FACTORY factory = IntroFragment.FACTORY;
                FragmentNavigator.replaceFragmentOptionalBackStack(this,
                        factory.newInstance(isEmployee), factory.getTag(), true);
                break;

            // The default first step. It is added rather than replaced, so it stacks on top of
            // whatever the container already holds.
            case 6:
                toolbarTitle = getString(R.string.sign_up_title);
                setupToolbar();
                Fragment codeFragment = InviteCodeFragment.newInstance(isGlobalUser);
                FragmentNavigator.addFragment(this, codeFragment, InviteCodeFragment.TAG);
                break;

            // Replaced without a back-stack entry, so back skips past this step.
            case 7:
                toolbarTitle = getString(R.string.signup_basic_info_title);
                setupToolbar();
                Fragment passwordFragment = SignUpPasswordFragment.newInstance(email, isGlobalUser);
                FragmentNavigator.replaceFragmentOptionalBackStack(this, passwordFragment, SignUpPasswordFragment.TAG, false);
                break;

            case 41:
                toolbarTitle = getString(R.string.sign_up_details_1);
                setupToolbar();
                BasicInfoSignUpFragment basicinfoFragment = BasicInfoSignUpFragment.newInstance(false);
                FragmentNavigator.replaceFragment(this, basicinfoFragment, BasicInfoSignUpFragment.TAG);
                break;

            case 43:
                toolbarTitle = getString(2131821322);
                setupToolbar();
                Fragment signUpPassword = PasswordSignUpFragment.newInstance();
                FragmentNavigator.replaceFragmentOptionalBackStack(this, signUpPassword, PasswordSignUpFragment.TAG, true);
                break;

            case 10:
                toolbarTitle = getString(R.string.details_title);
                setupToolbar();
                Fragment commonPassword = PasswordSignUpFragment2.newInstance(isGlobalUser);
                FragmentNavigator.replaceFragmentOptionalBackStack(this, commonPassword, PasswordSignUpFragment2.TAG, true);
                break;


            case 8:
                toolbarTitle = getString(R.string.sign_up_dob_title);
                setupToolbar();
                DobFragment dobFragment = DobFragment.newInstance(email, isGlobalUser);
                FragmentNavigator.replaceFragment(this, dobFragment, DobFragment.TAG);
                break;

            // The home screen launches before the activity finishes, and RESULT_OK reaches only a
            // caller that used start.
            case 4:
                HomePagerActivity.launch(this, false, false, false);
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request code 13 shows the info dialog; every other result is ignored.
        if (!isDestroyed() && !isFinishing() && resultCode == RESULT_OK && requestCode == 13) {
            DialogUtils.showInfoDialog(this, TAG, false);
        }
    }

    @Override
    public void onBackPressed() {
        // After the pop, the title is restored for the invite-code, birth-date and both password
        // fragments. Other fragments keep the current title.
        super.onBackPressed();
        Fragment fragmentInContainer = getSupportFragmentManager().findFragmentById(R.id.main_fragment_holder);
        if (fragmentInContainer instanceof InviteCodeFragment) {
            toolbarTitle = getString(R.string.sign_up_title);
            setupToolbar();
        } else if (fragmentInContainer instanceof DobFragment) {
            toolbarTitle = getString(R.string.sign_up_dob_title);
            setupToolbar();
        } else if (fragmentInContainer instanceof SignUpPasswordFragment) {
            toolbarTitle = getString(R.string.signup_basic_info_title);
            setupToolbar();
        } else if (fragmentInContainer instanceof PasswordSignUpFragment2) {
            toolbarTitle = getString(R.string.details_title);
            setupToolbar();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment_holder);
        UiUtils.setWindowStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.bg_purple));
        UiUtils.clearLightStatusBarFlag(getWindow().getDecorView());
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_purple));
        autoLogout = false;
        // Stays null when there is no email extra, so the first step receives no email.
        Bundle data = null;
        String email = getIntent().getStringExtra("email");
        if (email != null) {
            data = new Bundle();
            data.putString("email", email);
        }
        // Example: startWithDetails with screen type 8 and isGlobalUser true opens the birth-date
        // step with that email, while start gives -1 and opens task 6.
        int screenType = getIntent().getIntExtra("screen_type", -1);
        // Must be set before onTaskResult runs, because the fragments read it when they are
        // created.
        isGlobalUser = getIntent().getBooleanExtra("isGlobalUser", false);
        if (screenType == -1) {
            onTaskResult(6, data);
        } else {
            onTaskResult(screenType, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Dialogs owned by the intro or exit-confirm fragment are dismissed before the activity is
        // torn down.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_fragment_holder);
        if (fragment instanceof IntroFragment) {
            ((IntroFragment) fragment).dismissDialog();
        } else if (fragment instanceof ExitConfirmFragment) {
            ((ExitConfirmFragment) fragment).dismissDialog();
        }
        super.onDestroy();
    }

    @Override
    protected String getTitleText() {
        return toolbarTitle;
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();
        // Assigns the inherited loadingImage field inline, then has Glide load a resource id into
        // it.
        Glide.with(loadingImage = findViewById(R.id.loading_image_view))
                .load(2131755012)
                .into(loadingImage);
    }
}
