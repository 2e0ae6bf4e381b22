/*
 * Shows one FAQ's HTML body in a single WebView row; the item count is 0 until setFaq supplies a
 * FAQ, then 1. Links tapped in the page are handed to another app when one can open them. The list
 * scrolls back to the top whenever a page finishes loading.
 */
package app.faq;

import app.analytics.AnalyticsTracker;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.FaqVO;

public class FaqAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final String tag = FaqAdapter.class.getSimpleName();
    /**
     * Kept so the WebView client can scroll the list back to the top.
     */
    private RecyclerView recyclerView;
    private FaqVO faq;

    public FaqAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setFaq(FaqVO faq) {
        this.faq = faq;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null FAQ means no rows, so onBindViewHolder only runs once faq is set.
        return faq == null ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        FaqWebViewHolder webViewHolder = (FaqWebViewHolder) viewHolder;
        // A null base URL loads the HTML exactly as given, as UTF-8 text.
        webViewHolder.webView.loadDataWithBaseURL(null, faq.getKnowledgeBody(), "text/html; charset=utf-8", "UTF-8", null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_web_view, viewGroup, false);
        return new FaqWebViewHolder(view);
    }

    /**
     * Configures each WebView once, on creation: JavaScript on, pinch zoom without on-screen
     * buttons, and a client that sends links out to other apps.
     */
    private class FaqWebViewHolder extends RecyclerView.ViewHolder {
        private WebView webView;

        @SuppressLint("SetJavaScriptEnabled")
        FaqWebViewHolder(View view) {
            super(view);
            webView = view.findViewById(R.id.web_view);
            webView.getSettings().setJavaScriptEnabled(true);
            // Logs the WebView's user agent, tagged with this adapter's name.
            AnalyticsTracker.logWebviewAccessed(webView.getSettings().getUserAgentString(), tag);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setDisplayZoomControls(false);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Resets the list to its first position once the page has loaded.
                    recyclerView.scrollToPosition(0);
                }

                // Used below API level 24
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Opens the URL in whichever app resolves it and returns true, so the WebView
                    // does not load it. When no app resolves it, the method returns false and the
                    // WebView loads the URL itself.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    ComponentName info = intent.resolveActivity(webView.getContext().getPackageManager());
                    if (info != null) {
                        webView.getContext().startActivity(intent);
                        return true;
                    } else return false;
                }
                // Used from API level 24
                @Override
                @TargetApi(Build.VERSION_CODES.N)
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Same handling as the older overload, but the URL comes from the request.
                    String url = request.getUrl().toString();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    ComponentName info = intent.resolveActivity(webView.getContext().getPackageManager());
                    if (info != null) {
                        webView.getContext().startActivity(intent);
                        return true;
                    } else return false;
                }
            });
        }
    }
}
