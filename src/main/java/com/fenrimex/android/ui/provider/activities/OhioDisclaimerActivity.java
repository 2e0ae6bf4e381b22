/*
 * Shows a disclaimer in one of two ways. With a "disclaimer" extra it shows that plain text;
 * otherwise it shows HTML built from a fixed sequence of string resources in a WebView.
 * getTitleText and onAfterToolbarSetup test the same extra, so the title and the content always
 * agree on which case applies. Only one of the TextView and the WebView stays visible.
 */
package com.fenrimex.android.ui.provider.activities;

import app.analytics.AnalyticsTracker;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenrimex.android.R;

import app.ui.base.BaseActivity;
import app.adapter.base.CategoryLoader;

public class OhioDisclaimerActivity extends BaseActivity {

    public static final String TAG = OhioDisclaimerActivity.class.getSimpleName();

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ohio_disclaimer);
    }

    @Override
    protected String getTitleText() {
        String title;
        // With a disclaimer extra, the title comes from "disclaimer_title" and falls back to
        // "Disclaimer" when that is null or empty.
        if (getIntent().getStringExtra("disclaimer") != null) {
            title = getIntent().getStringExtra("disclaimer_title");
            if (TextUtils.isEmpty(title)) {
                title = "Disclaimer";
            }
        } else {
            title = "Ohio Provider Directory Disclaimers";
        }
        return title;
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();
        TextView tvDisclaimerContent = findViewById(R.id.tv_ohio_disclaimer_content);
        WebView webView = findViewById(R.id.wv_ohio_disclaimer_content);
        // Logged in both cases, even when the WebView is about to be hidden.
        AnalyticsTracker.logWebviewAccessed(webView.getSettings().getUserAgentString(), TAG);

        if (getIntent().getStringExtra("disclaimer") != null) {
            webView.setVisibility(View.GONE);
            tvDisclaimerContent.setText(getIntent().getStringExtra("disclaimer"));
        } else {
            tvDisclaimerContent.setVisibility(View.GONE);

            // The resources are joined in exactly this order, so reordering them changes the
            // displayed text.
            String disclaimerData = "<html> <body>"
                    + getString(2131821960)
                    + getString(2131821964)
                    + getString(2131821963)
                    + getString(2131821959)
                    + getString(2131821958)
                    + getString(2131821962)
                    + getString(2131821961)
                    + " <br/>"
                    + "</html> </body>";
            // The HTML is passed as data with a null base URL, so nothing is fetched.
            webView.loadDataWithBaseURL(null, disclaimerData, "text/html", "UTF-8", null);
        }
    }
}
