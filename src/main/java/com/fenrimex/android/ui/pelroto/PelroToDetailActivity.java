/*
 * Shows the details of one PelroToVo item passed in as a Parcels-wrapped intent extra: its icon,
 * an HTML body in a WebView, an optional copyable code and an action button. onCreate unwraps the
 * item. onAfterToolbarSetup binds the views and calls loadDetails, which fills them and labels the
 * button. updateActionButton picks the label and onActionClicked picks the route using the same
 * checks on URL scheme, store link and web URL. The route is an installed app, a store action
 * sheet or an in-app web page.
 */
package com.fenrimex.android.ui.pelroto;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.PelroToVo;
import app.analytics.AnalyticsTracker;
import com.fenrimex.android.ui.common.activities.WebViewActivity;
import app.ui.base.BaseActivity;
import app.dialogs.NoticeDialog;
import app.adapter.base.IdCardLogoListener;
import app.adapter.base.CategoryLoader;
import com.fenrimex.android.ui.common.interfaces.ScreenState;
import com.fenrimex.android.ui.userengagement.EngagementConstants;
import com.fenrimex.android.utils.AccessibilityUtils;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.utils.AwsImageFetcher;

import dialogs.ActionSheet;
import com.squareup.picasso.Picasso;

import org.parceler.Parcels;

/**
 * Virtual Care Detail screen to show virtual care details.
 */

public class PelroToDetailActivity extends BaseActivity implements IdCardLogoListener {

    /**
     * Item being shown; set in onCreate from the "pelroTo" extra and read by the loaders and click
     * handlers below.
     */
    private PelroToVo pelroTo;

    private ImageView logoImage;
    private TextView titleText;
    private WebView webView;
    private Button actionButton;
    private LinearLayout codeLayout;
    private TextView codeText;

    private boolean isAppInstalled(String packageName) {
        // Resolves an intent with no action whose data is the given string parsed as a URI. A
        // non-null match under MATCH_DEFAULT_ONLY counts as an app being able to open it.
        PackageManager pm = getPackageManager();
        Intent mIntent = new Intent();
        mIntent.setData(Uri.parse(packageName));
        ResolveInfo info = pm.resolveActivity(mIntent, PackageManager.MATCH_DEFAULT_ONLY);
        return info != null;
    }

    /**
     * There are three routes. A resolvable scheme opens the app. An unresolvable scheme offers the
     * store dialog when a store link exists, otherwise the web page. No scheme opens the web page.
     * pelroTo must be non-null past the analytics call.
     */
    private void onActionClicked() {
        AnalyticsTracker.logPelroToOptionSelect(pelroTo != null ? pelroTo.getTitle() : null);
        if (!TextUtils.isEmpty(pelroTo.getUrlScheme())) {
            if (isAppInstalled(pelroTo.getUrlScheme())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(pelroTo.getUrlScheme()));
                try {
                    // An ActivityNotFoundException here is swallowed, so the click then has no
                    // visible effect.
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Unable to open.
                }
            } else {
                if (!TextUtils.isEmpty(pelroTo.getStoreLink()))
                    openStore();
                else
                    WebViewActivity.startFromActivity(this, pelroTo.getUrl(), pelroTo.getType(),  null);
            }
        } else {
            WebViewActivity.startFromActivity(this, pelroTo.getUrl(), pelroTo.getType(),  null);
        }
    }

    @Override
    protected String getSubtitleText() {
        return "";
    }

    private void updateActionButton() {
        // The button is hidden only when URL, store link and URL scheme are all empty.
        if (TextUtils.isEmpty(pelroTo.getUrl()) && TextUtils.isEmpty(pelroTo.getStoreLink())
                && TextUtils.isEmpty(pelroTo.getUrlScheme())) {
            actionButton.setVisibility(View.GONE);
        } else {
            actionButton.setVisibility(View.VISIBLE);
            // Mirrors onActionClicked. For example, a scheme with no resolving app and an empty
            // store link gets the URL text label, and a click then opens the web page.
            if (!TextUtils.isEmpty(pelroTo.getUrlScheme())) {
                if (isAppInstalled(pelroTo.getUrlScheme())) {
                    actionButton.setText(pelroTo.getActionTitleInstalled());
                } else {
                    if (!TextUtils.isEmpty(pelroTo.getStoreLink()))
                        actionButton.setText(pelroTo.getActionTitleNotInstalled());
                    else
                        actionButton.setText(pelroTo.getUrlText());
                }
            } else {
                actionButton.setText(pelroTo.getUrlText());
            }
        }
    }

    private void showCopiedToast() {
        // NoticeDialog acts as a brief confirmation. The Handler posts on the calling thread's
        // looper and dismisses the dialog 1500 ms later.
        final NoticeDialog progressDialog = new NoticeDialog(this);
        progressDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        }, 1500);
    }

    /**
     * The extra key must match the one onCreate unwraps.
     */
    public static void start(BaseActivity activity, PelroToVo pelroTo) {
        Intent intent = new Intent(activity, PelroToDetailActivity.class);
        intent.putExtra("pelroTo", Parcels.wrap(pelroTo));
        activity.startActivity(intent);
    }

    private void loadDetails() {
        // The screen is tracked under the item's title.
        AnalyticsTracker.trackScreen(this, pelroTo.getTitle());
        titleText.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(pelroTo.getIconUrl())) {
            // A new Picasso instance is built for this icon URL with AwsImageFetcher as its
            // downloader. With an empty icon URL the logo is left as the layout sets it.
            Picasso picasso = new Picasso.Builder(this).downloader(new AwsImageFetcher(this, 0, AwsImageFetcher.unchanged(pelroTo.getIconUrl()),
                    AwsImageFetcher.unchangedPath(pelroTo.getIconUrl()), null)).build();
            picasso.load(pelroTo.getIconUrl()).into(logoImage);
        }

        // Page start shows the loading indicator with 1000L and page finish hides it, so the
        // indicator spans the loading of the HTML below.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                PelroToDetailActivity.this.hideLoading();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoading(1000L);
            }
        });
        // The HTML content is loaded as UTF-8 text/html with a null base URL.
        webView.loadDataWithBaseURL(null, pelroTo.getHtmlContent(), "text/html; charset=utf-8", "UTF-8", null);

        if (!TextUtils.isEmpty(pelroTo.getCode())) {
            // A leading space is prepended to the shown code; an empty code hides the whole code
            // layout instead.
            codeText.setText(String.format(" %s", pelroTo.getCode()));
        } else {
            codeLayout.setVisibility(View.GONE);
        }

        // Tapping the code copies the raw code, without the added space, to the clipboard under
        // the label "Perk Code" and shows the brief notice.
        codeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Perk Code", pelroTo.getCode());
                clipboard.setPrimaryClip(clip);
                PelroToDetailActivity.this.showCopiedToast();
            }
        });

        // Runs last, after the content is loaded, and labels or hides the button from the item's
        // link fields.
        updateActionButton();
    }

    @Override
    public void onPreSignedUrlReady(int index, String url, RecyclerView.ViewHolder holder) {
        // Loads the supplied URL into the logo with the default Picasso instance, not the one
        // built in loadDetails.
        Picasso.with(this).load(url).into(logoImage);
    }

    @Override
    protected String getEngagementScreenName() {
        return EngagementConstants.EngagementName.VIRTUAL_CARE.enagementname;
    }

    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();

        logoImage = findViewById(R.id.pelroto_image);
        titleText = findViewById(R.id.pelroto_title_txt);
        actionButton = findViewById(R.id.virtual_care_button);
        webView = findViewById(R.id.virtual_care_web_view);
        codeText = findViewById(R.id.virtual_care_company_code_txt);
        codeLayout = findViewById(R.id.virtual_care_code_layout);
        // loadingImage is inherited; Glide animates the progress resource into it before the page
        // starts loading.
        loadingImage = findViewById(R.id.gif_progress_bar);

        Glide.with(loadingImage).load(R.raw.sequoia_progress).into(loadingImage);

        // Button clicks go to onClick, which checks the view id.
        actionButton.setOnClickListener(this);

        // This relies on pelroTo already set in onCreate.
        loadDetails();

        AccessibilityUtils.setActionDescription(codeText, getString(R.string.action_desc_copy_code));
        if (pelroTo != null){
            // Accessibility services announce the logo by the item's title.
            logoImage.setContentDescription(pelroTo.getTitle());
        }
    }


    @Override
    public void onClick(View v) {
        // super.onClick runs first so the base class handles its own views before the action
        // button is checked.
        super.onClick(v);

        if (v.getId() == R.id.virtual_care_button) {
            onActionClicked();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_care_detail);
        hideRightMenu = false;
        // Reads back the extra that start wrote.
        pelroTo = Parcels.unwrap(getIntent().getParcelableExtra("pelroTo"));
    }

    public void openStore() {

        // The sheet offers the web page or the store. Its web route passes the URL text where
        // onActionClicked passes the item type.
        ActionSheet dialog = new ActionSheet(this, pelroTo.getUrl(), pelroTo.getAppLogoUrl(),
                pelroTo.getAppDescription(), new ActionSheet.ActionSheetListener() {
            @Override
            public void onOpenWeb() {
                WebViewActivity.startFromActivity(PelroToDetailActivity.this, pelroTo.getUrl(), pelroTo.getUrlText(), null);
            }

            @Override
            public void onOpenStore() {
                // An empty store link and a store link that no app can handle both end in the same
                // error toast.
                if (!TextUtils.isEmpty(pelroTo.getStoreLink())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(pelroTo.getStoreLink()));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        UiUtils.showToast(getString(R.string.error_some_problem_occurred));
                    }
                } else {
                    UiUtils.showToast(getString(R.string.error_some_problem_occurred));
                }
            }
        });

        dialog.show();
    }

    public ScreenState getScreenState() {
        return null;
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }
}
