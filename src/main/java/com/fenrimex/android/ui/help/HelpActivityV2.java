/*
 * Hosts the help screen. It inflates the help layout and adds the contacts help fragment as its
 * only content. It returns no loader callback and a zero timeout.
 */
package com.fenrimex.android.ui.help;

import android.os.Bundle;

import app.ui.base.BaseActivity;
import app.ui.base.FragmentNavigator;

import com.fenrimex.android.R;

import app.adapter.base.CategoryLoader;

public class HelpActivityV2 extends BaseActivity {
    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_v2);

        FragmentNavigator.addFragmentOptionalBackStack(this, new ContactsHelpFragment(), ContactsHelpFragment.TAG, false);
    }
}
