package app.walkthrough;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrimex.android.R;
import com.fenrimex.android.ui.walkthrough.activities.WalkthroughPagerActivity;

import app.adapter.base.CategoryLoader;
import app.ui.base.LoadingFragment;

/**
 * First walkthrough page: a welcome text that fades in when the page is shown.
 */
public class WalkthroughFirstPage extends LoadingFragment {

    public static WalkthroughFirstPage newInstance() {
        return new WalkthroughFirstPage();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_walkthrough_first, container, false);
    }

    /**
     * Swiping is limited to direction 1 (forward) on this page, and the content goes to full
     * opacity 350 ms after this call, as on the other walkthrough pages.
     */
    public void fadeInView() {
        WalkthroughPagerActivity walkthroughPagerActivity = (WalkthroughPagerActivity) getActivity();
        if (walkthroughPagerActivity != null) {
            walkthroughPagerActivity.setSwipeDirection(1);
        }
        final View rootView = getView();
        if (rootView == null) {
            return;
        }
        new Handler().postDelayed(() -> rootView.findViewById(R.id.content).animate().alpha(1), 350);
    }

    @Override
    public long getFragmentId() {
        return 0L;
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }
}
