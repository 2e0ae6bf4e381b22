/*
 * Shows a walkthrough page with a short list of account entries. Once the content view exists, it
 * sets the host pager's swipe direction, routes the close, done, no-thanks and demo buttons to
 * onClick, builds the recycler and fills it with two fixed entries. setupRecycler must run before
 * loadAccounts, because loadAccounts writes into the adapter that setupRecycler creates. The demo
 * button replays an up-and-back slide of the second content block. Close and done unlock the pager
 * and report to the host activity, and fadeInView is called from outside to fade the main content
 * in after a delay.
 */
package app.walkthrough;

import accounts.AccountAdapter;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.AnimationEndListener;
import app.adapter.base.CategoryLoader;
import app.ui.base.LoadingFragment;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.AccountVo;
import com.fenrimex.android.ui.walkthrough.activities.WalkthroughPagerActivity;

import java.util.ArrayList;
import java.util.List;

public class AccountListFragment extends LoadingFragment {

    /**
     * Second content block, assigned in onContentViewCreated and animated by animateSlide; it
     * stays null until the content view has been created, so animateSlide depends on that order.
     */
    private View contentView2;
    /**
     * Created by setupRecycler and filled by loadAccounts; null until the recycler has been set
     * up.
     */
    private AccountAdapter adapter;

    public static AccountListFragment newInstance() {
        return new AccountListFragment();
    }

    private void setupRecycler(View view) {
        RecyclerView rv = view.findViewById(R.id.recycler);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with no items and is stored in the field in the same expression, so
        // loadAccounts can hand it the list afterwards.
        rv.setAdapter(adapter = new AccountAdapter(getContext(), null));
        view.findViewById(R.id.add_unlink_account_button).setEnabled(false);
    }

    @Override
    protected void onContentViewCreated(View view) {
        super.onContentViewCreated(view);

        WalkthroughPagerActivity walkthroughActivity = (WalkthroughPagerActivity) getActivity();
        if (walkthroughActivity != null) {
            walkthroughActivity.setSwipeDirection(3);
        }

        final View dummyButton2 = view.findViewById(R.id.but2);
        contentView2 = view.findViewById(R.id.content2);
        dummyButton2.setVisibility(View.VISIBLE);
        view.findViewById(R.id.content2).setVisibility(View.VISIBLE);
        view.findViewById(R.id.close_button).setOnClickListener(this);
        view.findViewById(R.id.done_button).setOnClickListener(this);
        view.findViewById(R.id.no_thanks_button).setOnClickListener(this);
        dummyButton2.setOnClickListener(this);

        //Accounts
        setupRecycler(view);
        // Runs after setupRecycler, so the adapter field is already set when the entries are
        // pushed into it.
        loadAccounts();
    }

    public void fadeInView() {

        WalkthroughPagerActivity walkthroughPagerActivity = (WalkthroughPagerActivity) getActivity();
        if (walkthroughPagerActivity != null) {
            walkthroughPagerActivity.setSwipeDirection(3);
        }

        // The root is captured now, and the method returns without scheduling anything when the
        // fragment has no view yet.
        final View rootView = getView();
        if (rootView == null) {
            return;
        }
        // The fade of the main content up to alpha 1 starts 350 ms after this call, using the root
        // captured above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rootView.findViewById(R.id.content).animate().alpha(1);
            }
        }, 350);
    }

    public void loadAccounts() {
        // Builds a new two-entry list on every call and passes it to the adapter; nothing is read
        // from storage or the network.
        List<AccountVo> accounts = new ArrayList<>();
        accounts.add(new AccountVo("FSA", null, "Plan Year 1/1/15 - 12/31/15", "$ XXX.XX"));
        accounts.add(new AccountVo("HSA", null, "Plan Year 1/1/15 - 12/31/15", "$ XXX.XX"));
        adapter.setItems(accounts);
    }

    public void animateSlide() {
        // TranslateAnimation with float arguments works in pixels, so this moves the block 50 px
        // up over 200 ms with acceleration; fillAfter holds it at the raised position until the
        // return slide begins.
        Animation slide = new TranslateAnimation(0, 0, 0, -50);
        slide.setDuration(200);
        slide.setInterpolator(new AccelerateInterpolator());
        slide.setFillAfter(true);
        contentView2.startAnimation(slide);
        slide.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // After the upward slide ends, waits 200 ms, then slides from -50 back to 0 with
                // deceleration, so one tap gives about 600 ms of motion.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Animation slide = new TranslateAnimation(0, 0, -50, 0);
                        slide.setDuration(200);
                        slide.setInterpolator(new DecelerateInterpolator());
                        slide.setFillAfter(true);
                        contentView2.startAnimation(slide);
                    }
                }, 200);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.but2:
                animateSlide();
                break;
            case R.id.close_button:
            case R.id.done_button:
                // Close and done share this branch: the pager is unlocked and its swipe direction
                // set to 0 before onTaskResult is sent to the host with 4 and no data.
                WalkthroughPagerActivity walkthroughActivity = (WalkthroughPagerActivity) getActivity();
                if (walkthroughActivity != null) {
                    walkthroughActivity.setPagerLocked(false);
                    walkthroughActivity.setSwipeDirection(0);
                }
                getHostActivity().onTaskResult(4, null);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_walkthrough_fill_accounts, container, false);
    }

    @Override
    public long getFragmentId() {
        // Returns 0 and, below, no data source; loadAccounts is the only thing that fills this
        // page.
        return 0;
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }
}
