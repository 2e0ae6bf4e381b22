/*
 * Shows employer notices in one activity whose content is swapped by task id. onCreate reads an
 * optional attachment id extra and runs task 26 to show the notices list, and task 27 replaces
 * that with an attachment viewer. Both tasks set the same notices title.
 */
package com.fenrimex.android.ui.zenvara;

import app.analytics.AnalyticsTracker;
import app.analytics.MenuItem2;
import app.adapter.base.CategoryLoader;
import app.zenvara.AttachmentViewerFragment;
import app.notices.EmployerNoticesFragment;
import app.ui.base.BaseActivity;
import app.ui.base.FragmentNavigator;
import app.ui.base.LoadingFragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenrimex.android.R;

public class EmployerNoticesActivity extends BaseActivity{
    @Override
    public void onTaskResult(int taskId, Bundle args) {
        super.onTaskResult(taskId, args);
        switch (taskId){
            case 26:
                showTitle(getString(R.string.title_notices));
                // A null args bundle passes a null attachment id, which happens when the intent
                // carried no extra.
                FragmentNavigator.replaceFragment(this, EmployerNoticesFragment.newInstance(args!=null?args.getString("attachmentId"):null), EmployerNoticesFragment.TAG);
                break;
            case 27:
                showTitle(getString(R.string.title_notices));
                // Unlike 26, this reads args without a null check, so callers must pass a bundle
                // that holds the link; other task ids reach only super.
                FragmentNavigator.replaceFragment(this, AttachmentViewerFragment.newInstance(args.getString("resourcleLink")), AttachmentViewerFragment.TAG);
                break;
        }
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employer_notices);
        String attachmentId = getIntent().getStringExtra("attachmentId");
        Bundle arguments = null;
        if(attachmentId != null) {
            arguments = new Bundle();
            arguments.putString("attachmentId", attachmentId);
        }
        onTaskResult(26, arguments);
        AnalyticsTracker.trackScreen(this, MenuItem2.EMPLOYER_NOTICES.value);
    }

    private void showTitle(@NonNull String title){
        // Looked up on every call and skipped when the layout has no such view.
        TextView titleTv = findViewById(R.id.notice_open_title);
        if(titleTv!=null){
            titleTv.setText(title);
        }
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_notices);
    }

    public static void launch(LoadingFragment fragment) {
        // Started for result with request code 11 and without an attachment extra.
        fragment.startActivityForResult(new Intent(fragment.getActivity(), EmployerNoticesActivity.class), 11);
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }
}
