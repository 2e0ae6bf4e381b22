/*
 * Hosts the sign-up flow as one screen whose fragment container is swapped from step to step.
 * start and startWithScreen put the email, an optional screen type and a global-user flag in the
 * intent. onCreate reads them and passes the screen type, or 10 when none was given, to
 * onTaskResult. onTaskResult picks the fragment and toolbar title for that step, or for type 4
 * opens the home pager and closes. onBackPressed and the toolbar back button restore the title of
 * the fragment left showing, and onDestroy dismisses dialogs held by the intro or exit-confirm
 * fragment.
 */
package com.fenrimex.android.ui.onboarding.v2.activity;

import app.signup.ExitConfirmFragment;

import app.signup2.DepPasswordFragment;
import app.signup2.DepSignUpFragment;
import app.signup2.IntroFragment;
import app.signup2.SignUpPasswordFragment;
import app.signup2.SignUpPasswordFragment2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.adapter.base.CategoryLoader;
import app.ui.base.BaseActivity;
import app.ui.base.FragmentNavigator;

import com.fenrimex.android.R;
import com.fenrimex.android.ui.dashboard.activities.HomePagerActivity;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.utils.ViewUtilsKt;

public class SignUpActivityV2 extends BaseActivity {

    private static final String TAG = SignUpActivityV2.class.getSimpleName();

    /**
     * Toolbar title view, looked up in onCreate before the first onTaskResult call, which may
     * write a title into it.
     */
    private TextView titleView;

    /**
     * Global-user flag from the intent, read in onCreate before the first step is shown because
     * screen type 7 passes it to SignUpPasswordFragment2.
     */
    private boolean globalUser;

    private void showTitle(String title) {
        ViewUtilsKt.setTextOrHide(title, titleView);
    }

    /**
     * Adds no screen_type or isGlobalUser extra, so onCreate falls back to screen 10 and
     * globalUser stays false.
     */
    public static void start(FragmentActivity from, String email) {
        Intent i = new Intent(from, SignUpActivityV2.class);
        i.putExtra("email", email);
        from.startActivity(i);
    }

    public static void startWithScreen(FragmentActivity from, String email, int screen, boolean isGlobalUser) {
        Intent i = new Intent(from, SignUpActivityV2.class);
        i.putExtra("email", email);
        i.putExtra("screen_type", screen);
        i.putExtra("isGlobalUser",isGlobalUser);
        from.startActivity(i);
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    @Override
    public void onTaskResult(int firstInt, Bundle data) {
        // A null bundle leaves email null and isEmployee false, and the fragments below receive
        // those values; onCreate passes null when the intent has no email.
        String email = null;
        boolean isEmployee = false;
        if (data != null) {
            email = data.getString("email");
            isEmployee = data.getBoolean("isEmployee");
        }
        // Each screen type shows its own sign-up step
        switch (firstInt) {
            // Leaves sign-up entirely: it opens the home pager, reports RESULT_OK to any caller
            // waiting for a result and closes this activity. A value that matches no case does
            // nothing.
            case 4:
                HomePagerActivity.launch(this, false, false, false);
                setResult(RESULT_OK);
                finish();
                break;
            case 46:
                IntroFragment.FACTORY factory = IntroFragment.FACTORY;
                FragmentNavigator.replaceFragmentOptionalBackStack(this, factory.newInstance(isEmployee), factory.getTag(), true);
                break;
            case 43:
                showTitle(getString(R.string.signup_emp_verify_password));
                FragmentNavigator.replaceFragmentOptionalBackStack(this, SignUpPasswordFragment.newInstance(email), SignUpPasswordFragment.TAG, true);
                break;
            case 7:
                showTitle(getString(R.string.signup_emp_verify_password));
                // Unlike the other steps, this one passes false as the last argument, and it hands
                // over globalUser from the intent.
                FragmentNavigator.replaceFragmentOptionalBackStack(
                        this,
                        SignUpPasswordFragment2.newInstance(
                                email,
                                globalUser
                        ),
                        SignUpPasswordFragment2.TAG,
                        false
                );
                break;
            case 10:
                showTitle(getString(R.string.signup_enter_dobs));
                FragmentNavigator.replaceFragmentOptionalBackStack(this, new DepSignUpFragment(), DepSignUpFragment.class.getSimpleName(), true);
                break;
            case 47:
                FragmentNavigator.replaceFragmentOptionalBackStack(this, ExitConfirmFragment.newInstance(false), ExitConfirmFragment.TAG, true);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Skips the dialog when the result arrives while the activity is already closing or gone.
        if(isDestroyed() || isFinishing()) return;

        // Only request code 13 together with RESULT_OK shows the info dialog, tagged with this
        // class's simple name.
        if (resultCode == RESULT_OK && requestCode == 13) {
            DialogUtils.showInfoDialog(this, TAG, true);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, so the fragment found next is the one left showing after
        // the back stack is popped; when nothing is left the activity finishes.
        super.onBackPressed();
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.simple_fragment_container);
        if(current == null){
            finish();
            return;
        }

        // Restores the title that belongs to the remaining step; any other fragment type keeps the
        // current title.
        if (current instanceof DepSignUpFragment) {
            showTitle(getString(R.string.signup_enter_dobs));
        } else if (current instanceof SignUpPasswordFragment2) {
            showTitle(getString(R.string.signup_verify_password));
        } else if (current instanceof DepPasswordFragment) {
            showTitle(getString(R.string.signup_enter_pin));
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.actionbar_back_button:
                // Sends the toolbar back button through onBackPressed, so it pops steps and
                // restores titles the same way the system back key does.
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The inherited primaryColor and accentColor fields receive the fragment enter and exit
        // animation resources.
        primaryColor = R.anim.fragment_enter;
        accentColor = R.anim.fragment_exit;
        setContentView(R.layout.activity_sing_up);
        titleView = findViewById(R.id.actionbar_title);

        autoLogout = false;
        // The email is copied into a bundle only when it is present; otherwise the first step gets
        // null data.
        String email = getIntent().getStringExtra("email");
        Bundle args = null;
        if (email != null) {
            args = new Bundle();
            args.putString("email", email);
        }

        UiUtils.setWindowStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.splash_status_bar));
        UiUtils.setLightStatusBarFlag(getWindow().getDecorView());

        findViewById(R.id.filter).setVisibility(View.GONE);
        findViewById(R.id.actionbar_back_button).setOnClickListener(this);

        int screenType = getIntent().getIntExtra("screen_type", -1);

        globalUser = getIntent().getBooleanExtra("isGlobalUser", false);

        // -1 is the default when no screen_type extra was set, and it maps to screen 10, the
        // DepSignUpFragment step.
        if (screenType == -1) {
            onTaskResult(10, args);
        } else {
            onTaskResult(screenType, args);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses any dialog owned by the intro or exit-confirm fragment still showing, before
        // super.onDestroy tears the activity down.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.simple_fragment_container);
        if(current instanceof IntroFragment){
            IntroFragment introFragment = (IntroFragment) current;
            introFragment.dismissDialog();
        } else if(current instanceof ExitConfirmFragment){
            ExitConfirmFragment savedDoctorsFragment = (ExitConfirmFragment) current;
            savedDoctorsFragment.dismissDialog();
        }
        super.onDestroy();
    }

    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();
        initLoadingViews();
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }
}
