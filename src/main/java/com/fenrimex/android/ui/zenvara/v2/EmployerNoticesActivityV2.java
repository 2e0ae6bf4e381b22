/*
 * Shows employer notices with its own title bar and back icon, switching content by task id as
 * EmployerNoticesActivity does. Task 26 shows the notices list, which can be opened on an
 * attachment id taken from the intent, and task 27 shows an attachment viewer. onCreate caches the
 * title view, styles the status bar, hides the parent action, wires the back icon and then runs
 * task 26. Both static launchers start it without expecting a result, one with an attachment id
 * and one without.
 */
package com.fenrimex.android.ui.zenvara.v2;

import app.analytics.AnalyticsTracker;
import app.analytics.MenuItem2;
import app.adapter.base.CategoryLoader;
import app.zenvara.EmployerNoticesFragment;
import app.ui.base.BaseActivity;
import app.ui.base.FragmentNavigator;
import app.ui.base.LoadingFragment;
import app.zenvara.AttachmentViewerFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.fenrimex.android.R;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.utils.ViewUtilsKt;

public class EmployerNoticesActivityV2 extends BaseActivity{

    private TextView titleView;

    @Override
    public void onTaskResult(int taskId, Bundle args) {
        super.onTaskResult(taskId, args);
        // Ids other than 26 and 27 reach only super; 27 needs a non-null args bundle that holds
        // the link.
        switch (taskId){
            case 26:
                setNoticesTitle(getString(R.string.title_notices));
                FragmentNavigator.replaceFragment(this,EmployerNoticesFragment.newInstance(args != null ?args.getString("attachmentId") :null), EmployerNoticesFragment.TAG);
                break;
            case 27:
                setNoticesTitle(getString(R.string.title_notices));
                FragmentNavigator.replaceFragment(this, AttachmentViewerFragment.newInstance(args.getString("resourcleLink")), AttachmentViewerFragment.TAG);
                break;
        }
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        // super runs first, so its own click handling is kept; after that the back icon acts like
        // the system back action.
        super.onClick(v);
        if(v.getId() == R.id.back_icon) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employer_notices_v2);
        // titleView has to be cached before onTaskResult(26) below, because setNoticesTitle only
        // writes to this field and skips it while it is null.
        titleView = findViewById(R.id.title);
        // Sets the initial title. Every task result sets it again through setNoticesTitle.
        ViewUtilsKt.setTextOrHide(UiUtils.getAppString(R.string.title_notices), titleView);
        // Sets the status bar color and then the light-status flag, which switches the status bar
        // icons to their dark form.
        UiUtils.setWindowStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.system_ui_status_bar));
        UiUtils.setLightStatusBarFlag(getWindow().getDecorView());
        ((ImageView) findViewById(R.id.parent_action)).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.back_icon)).setOnClickListener(this);
        String attachmentId = getIntent().getStringExtra("attachmentId");
        Bundle arguments = null;
        if(attachmentId != null) {
            arguments = new Bundle();
            arguments.putString("attachmentId", attachmentId);
        }
        onTaskResult(26, arguments);
        AnalyticsTracker.trackScreen(this, MenuItem2.EMPLOYER_NOTICES.value);
    }

    private void setNoticesTitle(@NonNull String title){
        if(titleView!=null){
            titleView.setText(title);
        }
    }


    public static void launchWithAttachment(Activity activity, String attachmentId) {
        Intent intent = new Intent(activity, EmployerNoticesActivityV2.class);
        // Uses the same extra key that onCreate reads, so the id is passed on to
        // EmployerNoticesFragment.newInstance.
        intent.putExtra("attachmentId", attachmentId);
        activity.startActivity(intent);
    }

    public static void launch(LoadingFragment fragment) {
        // Carries no extra, so onCreate passes null args and the plain notices list is shown.
        fragment.startActivity(new Intent(fragment.getActivity(), EmployerNoticesActivityV2.class));
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }
}
