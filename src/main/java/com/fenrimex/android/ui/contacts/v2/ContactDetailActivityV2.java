/*
 * Opens a screen that lists services for one contact service type. The static start method packs
 * the type, the services (as a Parcelable array), a case-submission flag and a bookmark message
 * into Intent extras. onCreate reads them back and hands them to a ServicesFragment. The fragment
 * is added without a back-stack entry.
 */
package com.fenrimex.android.ui.contacts.v2;

import androidx.fragment.app.Fragment;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.fenrimex.android.network.models.response.contacts.Service;
import com.fenrimex.android.utils.AppUtils;

import java.util.List;

import app.contacts.args.ServicesFragment;
import app.ui.base.BaseActivity;
import app.ui.base.FragmentNavigator;
import app.adapter.base.CategoryLoader;

public class ContactDetailActivityV2 extends BaseActivity {
  public static void start(Activity activity,
      int serviceType,
      List<Service> services,
      boolean showCaseSubmissionOption,
      String basicContactBookmarkMessage) {
    final Intent intent = new Intent(activity, ContactDetailActivityV2.class);
    intent.putExtra("type", serviceType);
    intent.putExtra("service", AppUtils.toParcelableArray(services));
    intent.putExtra("contactsLife", showCaseSubmissionOption);
    intent.putExtra("basicContactBookmarkMessage", basicContactBookmarkMessage);
    activity.startActivity(intent);
  }

  @Override public long getTimeoutMillis() {
    return 0L;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2131492903);
    // Missing extras fall back to -1 for the type, false for the flag and null for the message, so
    // a bare Intent still creates the fragment.
    final int serviceType = getIntent().getIntExtra("type", -1);
    final boolean showCaseSubmissionOption =
        getIntent().getBooleanExtra("contactsLife", false);
    final String basicContactBookmarkMessage =
        getIntent().getStringExtra("basicContactBookmarkMessage");

    // The services arrive as a Parcelable array and AppUtils.toServiceList turns them back into
    // the list that start was given.
    final Parcelable[] services = getIntent().getParcelableArrayExtra("service");

    final Fragment servicesFragment =
        ServicesFragment.newInstance(serviceType,
            AppUtils.toServiceList(services),
            showCaseSubmissionOption,
            basicContactBookmarkMessage);
    // Passing false keeps the fragment off the back stack.
    FragmentNavigator.addFragmentOptionalBackStack(this, servicesFragment,
        ServicesFragment.TAG2, false);
  }

  @Override public CategoryLoader getLoaderCallback() {
    return null;
  }
}
