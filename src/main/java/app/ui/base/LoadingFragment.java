/*
 * Runs a QueueJob refresh for a module id and data source, showing an image, a progress bar and a
 * placeholder while it runs. refresh2 uses a fixed 3000 ms delay before the indicators appear, and
 * refreshDelayed takes the delay as an argument. Both callbacks hide the indicators and call
 * onReload only while still attached. onViewCreated reports the screen to EngagementHelper before
 * calling the onContentViewCreated hook; subclasses call initViews to bind the placeholder.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.fenrimex.android.R;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.ui.userengagement.EngagementHelper;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UiUtils;

import app.adapter.base.MessageListener;
import app.adapter.base.CategoryLoader;
import app.sync.QueueJob;

public abstract class LoadingFragment extends Fragment implements View.OnClickListener, ProgressView, MessageListener {

    /**
     * Subclasses assign this image; the loading methods show and hide it together with the
     * progress bar.
     */
    protected ImageView contentView;
    private ProgressBar progressBar;
    private ImageView placeholderView;
    private Animation fadeInAnimation;

    /**
     * One runnable reveals both the image and the progress bar; it is posted on each view present,
     * and hideLoading removes it from both.
     */
    private Runnable showViewRunnable = new Runnable() {
        @Override
        public void run() {
            if (contentView != null) {
                contentView.setVisibility(View.VISIBLE);
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * The module id for data source
     * @return the module id
     */
    public abstract long getFragmentId();

    public abstract CategoryLoader getDataSource();

    public void onRefresh(){
        // Stub for child classes!
    }

    protected String getScreenName() {//code for screen case
        return null;
    }

    public void refresh2() {
        if (ApiResponseHandler.isNetworkAvailable()) {
            // The indicators appear only if the job is still running after 3000 ms; the
            // placeholder shows at once.
            showLoading(3000);
            new QueueJob(getFragmentId(), getDataSource(),
                    () -> reloadNow()).start();
        } else {
            UiUtils.showToast(getString(R.string.no_internet));
        }
    }

    private void reloadNow() {
        // The job callback can come after detach; the guard keeps hideLoading and onReload off a
        // detached fragment.
        if (getHostActivity() != null && isAdded()) {
            hideLoading();
            onReload();
        }
    }

    protected void onReload() {}

    public void refreshDelayed(long millis) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            // With millis 0, the image and bar show at once; otherwise they wait that long.
            showLoading(millis);
            new QueueJob(getFragmentId(),
                    getDataSource(), LoadingFragment.this::reloadDelayed)
                    .start();
        } else {
            UiUtils.showToast(getString(R.string.no_internet));
        }
    }

    private void reloadDelayed() {
        if (getHostActivity() != null && isAdded()) {
            hideLoading();
            onReload();
        }
    }

    protected void initViews(View root) {
        // Subclasses must call this; until they do, the placeholder methods do nothing.
        placeholderView = root.findViewById(R.id.imgview_placeholder);
        fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.simple_fade_in);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The screen is reported before the subclass hook runs; getScreenName defaults to null.
        EngagementHelper.getEngagementHelper()
                .updateEngagementStateFor(getScreenName());
        onContentViewCreated(view);
    }

    protected void onContentViewCreated(View view) {

    }

    public void showPlaceholder() {
        if (placeholderView != null) {
            placeholderView.setVisibility(View.VISIBLE);
            if (fadeInAnimation == null) {
                fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.simple_fade_in);
            }
            placeholderView.startAnimation(fadeInAnimation);
        }
    }

    public void hidePlaceholder() {
        if (placeholderView != null) {
            placeholderView.clearAnimation();
            placeholderView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMessage(String message, LogFailureRequest req) {
        // no default implementation
    }

    @Override
    public void showProgress(boolean visible) {
        // no default implementation
    }

    /**
     * Shows the load progress and disable the components.
     * @param views the components to disable during progress
     */
    protected void showLoading(long delay, View ... views) {
        if (contentView != null) {
            // Any pending reveal is removed first, so repeated calls never stack callbacks on
            // either view.
            contentView.removeCallbacks(showViewRunnable);
            if (delay == 0) {
                contentView.setVisibility(View.VISIBLE);
            } else {
                contentView.postDelayed(showViewRunnable, delay);
            }
        }
        if (progressBar != null) {
            progressBar.removeCallbacks(showViewRunnable);
            if (delay == 0) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.postDelayed(showViewRunnable, delay);
            }
        }
        showPlaceholder();
        if (views != null) {
            for (View view : views) {
                if (view != null) {
                    view.setEnabled(false);
                }
            }
        }
    }

    /**
     * Hide the loading progress and enables the components.
     * @param views the components to enable
     */
    protected void hideLoading(View ... views) {
        if (contentView != null) {
            // Cancelling before hiding means a load that ends inside the delay never shows the
            // image or bar.
            contentView.removeCallbacks(showViewRunnable);
            contentView.setVisibility(View.GONE);
        }
        if (progressBar != null) {
            progressBar.removeCallbacks(showViewRunnable);
            progressBar.setVisibility(View.GONE);
        }
        hidePlaceholder();
        if (views != null) {
            for (View view : views) {
                if (view != null) {
                    view.setEnabled(true);
                }
            }
        }
    }

    @Override
    public void showErrorText(String s) {
        showToast(s);
    }

    public void showToast(String s) {
        if (getHostActivity() != null) {
            getHostActivity().showErrorText(s);
        }
    }

    public int getPlaceholderVisibility() {
        // Reports GONE while no placeholder is bound, the same as a hidden one.
        return placeholderView != null ? placeholderView.getVisibility() : View.GONE;
    }

    public BaseActivity getHostActivity() {
        return (BaseActivity) getActivity();
    }

    /** The name the Kotlin screens read the host under ({@code baseActivity}). */
    public BaseActivity getBaseActivity() {
        return getHostActivity();
    }
}
