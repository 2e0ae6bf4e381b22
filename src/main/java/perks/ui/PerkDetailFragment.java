/*
 * Shows one perk's details: an HTML description in a WebView, a logo image and a code the user can
 * copy. newInstance packs the inputs into the arguments bundle, onCreate reads the isOEShowing
 * flag, and onContentViewCreated reads the other values to fill the views. Logos from the two
 * media hosts load through the shared Picasso; any other logo goes through a separate Picasso
 * built on AwsImageFetcher, which is shut down when it is replaced or when the view is destroyed.
 * Tapping the code copies it and shows a dialog for 1.5 seconds.
 */
package perks.ui;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.adapter.base.IdCardLogoListener;
import app.adapter.base.CategoryLoader;
import app.dialogs.InfoDialog;
import app.ui.base.LoadingFragment;

import com.bumptech.glide.Glide;
import com.fenrimex.android.R;
import com.fenrimex.android.utils.AwsImageFetcher;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.Locale;

public class PerkDetailFragment extends LoadingFragment implements IdCardLogoListener {
    /**
     * Read from the arguments in onCreate, which the fragment lifecycle runs before the view is
     * built, so the flag is set before the code row is shown or hidden.
     */
    private boolean oeShowing = false;

    // Consumes move events so the WebView itself does not scroll.
    private static boolean isMoveEvent(View v, MotionEvent ev) {
        int action = ev.getAction();
        // Returning true only for ACTION_MOVE consumes drags, while taps and other actions return
        // false and still reach the WebView.
        return action == MotionEvent.ACTION_MOVE;
        }

/**
 * Keys match the ARG_ constants and the literal read in onCreate, so a key renamed here must be
 * renamed there too.
 */
public static PerkDetailFragment newInstance(String url, String logoLarge, String companyCode, String provider, boolean isOEShowing) {
        PerkDetailFragment fragment = new PerkDetailFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("logoLarge", logoLarge);
        args.putString("companyCode", companyCode);
        args.putString("provider", provider);
        args.putBoolean("isOEShowing", isOEShowing);
        fragment.setArguments(args);
        return fragment;
        }

private void showTemporaryDialog() {
final InfoDialog dialog = new InfoDialog(getContext());
        dialog.show();
        // Closes the dialog 1500 ms after it is shown, on the thread that created the Handler.
        new Handler().postDelayed(new Runnable() {
@Override
public void run() {
        dialog.dismiss();
        }
        }, 1500);
        }

@SuppressLint("SetJavaScriptEnabled")
        @Override
protected void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);

        WebView webView = contentView.findViewById(R.id.perk_details_description);
        logoView = contentView.findViewById(R.id.perk_details_logo);
        final TextView companyCodeView = contentView.findViewById(R.id.perk_details_policy_number);
        LinearLayout ll = contentView.findViewById(R.id.id_card_code_container);
        this.contentView = contentView.findViewById(R.id.content);
Glide.with(this.contentView).load(2131755012).into(this.contentView);

        AnalyticsTracker.logWebviewAccessed(webView.getSettings().getUserAgentString(), TAG);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollContainer(false);
        // isMoveEvent blocks drags, so together with setScrollContainer(false) the page does not
        // scroll inside itself.
        webView.setOnTouchListener((v, event) -> isMoveEvent(v, event));
        webView.setWebViewClient(new WebViewClient() {
@Override
public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Paired with showLoading in onPageStarted, so the loading state spans each page load.
        hideLoading();
        }

@Override
public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        showLoading(1000L);
        }
        });

        // The provider name becomes the logo's accessibility description only when it is
        // non-empty.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString(ARG_PROVIDER))) {
        logoView.setContentDescription(getArguments().getString(ARG_PROVIDER));
        }
        final String logoUrl = getArguments().getString(ARG_LOGO_LARGE);
        if (!TextUtils.isEmpty(logoUrl)) {
        // Logos on the media hosts load directly; any other host goes through the AWS fetcher.
        if (logoUrl.toLowerCase(Locale.ROOT).startsWith("https://media.perks.example") ||
        logoUrl.toLowerCase(Locale.ROOT).startsWith("https://media-stage.perks.example")) {
        Picasso.with(logoView.getContext())
        .load(logoUrl)
        .into(logoView, new Callback() {
@Override
public void onSuccess() {}

@Override
public void onError() {}
        });
        } else {
        // Shuts down any earlier AWS-backed Picasso before building a new one, so at most one is
        // held at a time.
        if (awsPicasso != null) {
        awsPicasso.shutdown();
        }
        awsPicasso = new Picasso.Builder(getActivity())
        .downloader(new AwsImageFetcher(this, 0, AwsImageFetcher.unchanged(logoUrl), AwsImageFetcher.unchangedPath(logoUrl), null))
        .build();
        awsPicasso.load(logoUrl)
        .into(logoView);
        }
        }
        // The "url" argument is loaded as HTML markup with a null base URL, not opened as an
        // address.
        webView.loadDataWithBaseURL(null, getArguments().getString(ARG_URL), "text/html; charset=utf-8", "UTF-8", null);

        final String companyCode = getArguments().getString(ARG_CODE);
        // The code row is hidden when oeShowing is set or when there is no code.
        if (oeShowing || companyCode == null) {
        ll.setVisibility(View.GONE);
        } else {
        // Adds a leading space, so "ABC123" displays as " ABC123"; the clipboard gets the code
        // without it.
        String policyNumberText = String.format(" %s", companyCode);
        companyCodeView.setText(policyNumberText);
        }

        companyCodeView.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
ClipData clipData = ClipData.newPlainText("Perk Code", companyCode);
        clipboard.setPrimaryClip(clipData);
        // Shows the InfoDialog, which closes itself after 1.5 seconds.
        onPerkCodeCopied(PerkDetailFragment.this);
        }
        });

        }

public static final String TAG = "b";
private ImageView logoView;
private Picasso awsPicasso;

@Override
public void onDestroyView() {
        // Releases the AWS-backed Picasso along with the view and clears the field, so the next
        // view starts without one.
        if (awsPicasso != null) {
        awsPicasso.shutdown();
        awsPicasso = null;
        }
        super.onDestroyView();
        }



    /**
     * Loads the given URL into the logo through the shared Picasso; the position and view holder
     * are ignored.
     */
    @Override public void onPreSignedUrlReady(int pos, String logoUrl, RecyclerView.ViewHolder vh) {
        Picasso.with(getContext())
                .load(logoUrl)
                .into(logoView);
        }

@Override
public long getFragmentId() {
        return 0;
        }

@Override
public CategoryLoader getDataSource() {
        return null;
        }

@Override
public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false when the key is missing.
        oeShowing = getArguments().getBoolean("isOEShowing", false);
        }

@Nullable
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
              return inflater.inflate(2131493216, container, false);
        }

static void onPerkCodeCopied(PerkDetailFragment perkDetailFragment) {
perkDetailFragment.showTemporaryDialog();
        }

private static final String ARG_URL = "url";
private static final String ARG_LOGO_LARGE = "logoLarge";
private static final String ARG_CODE = "companyCode";
private static final String ARG_PROVIDER = "provider";
}
