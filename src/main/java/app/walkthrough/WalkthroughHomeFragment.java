/*
 * Drives a multi-step walkthrough home screen built from five stacked panels, and each show method
 * ends with exactly one panel visible. onContentViewCreated looks up the views, routes clicks to
 * onClick, shows the first panel, binds the stored user and company details, fills a three-column
 * category grid and records where the draggable sheet first lays out. The continue button fades
 * the first panel into the second, and showFourthPanel and showSheet move further. A drag on the
 * bottom image either snaps the sheet back or, through animateSheet, moves it off the bottom and
 * shows the third panel. The other listed taps only play the bottom bar's bounce animation.
 */
package app.walkthrough;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.AnimationEndListener;
import app.adapter.base.ItemClickListener;
import app.adapter.base.CategoryLoader;
import app.ui.base.LoadingFragment;

import com.google.android.material.appbar.AppBarLayout;
import com.fenrimex.android.BuildConfig;
import com.fenrimex.android.R;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.response.signup.UserDetails;
import com.fenrimex.android.ui.walkthrough.activities.WalkthroughPagerActivity;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.UiUtils;

import walkthroughgrid.WalkthroughAdapter;

public class WalkthroughHomeFragment extends LoadingFragment implements ItemClickListener<Object> {

    private static final String TAG = "b";

    private ImageView bottomImage;
    private ImageView sideImage;
    private ImageView arrowImage;
    private ImageView iconImage;

    private View firstPanel;
    private View secondPanel;
    private View thirdPanel;
    private View fourthPanel;
    private View fifthPanel;

    private TextView continueButton;

    private View sheetView;
    private LinearLayout bottomBar;
    private AppBarLayout appBar;

    private int screenHeight;
    /**
     * Drag state in pixels: initialSheetY is the sheet's resting y from its first layout,
     * touchStartY is the raw y at finger-down, and sheetY is the last position computed during a
     * move.
     */
    private float initialSheetY;
    private float touchStartY;
    private float sheetY;

    /**
     * The fragment is passed in as the item click listener, so taps on grid items arrive at
     * onItemClick.
     */
    private final WalkthroughAdapter adapter = new WalkthroughAdapter(this);

    /**
     * Attached to the bottom image only by showSheet, so dragging is possible only after that step
     * has been shown.
     */
    class DragTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchStartY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: initialSheetY 300, finger down at 1000, now at 1150 gives deltaY
                    // 150 and sheetY 450. Because 450 > 300 the sheet follows, while an upward
                    // drag leaves it in place.
                    float deltaY = event.getRawY() - touchStartY;
                    sheetY = initialSheetY + deltaY;
                    if (sheetY > initialSheetY) {
                        sheetView.setY(sheetY);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A release that moved under 10 px counts as a tap and expands. Otherwise,
                    // with screenHeight 2000 the integer threshold is 500, so sheetY 450 snaps
                    // back to initialSheetY and sheetY 550 expands.
                    if (Math.abs(event.getRawY() - touchStartY) < 10 || sheetY > screenHeight / 4) {
                        animateSheet(true);
                    } else {
                        animateSheet(false);
                    }
                    break;
            }
            // Returning true consumes every event of the gesture, so the view's own touch handling
            // does not receive these gestures.
            return true;
        }
    }

    private void setupSheetDrag(View view) {
        // Real screen height in pixels, used both as the expanded target y and, divided by 4, as
        // the release threshold.
        screenHeight = UiUtils.getRealScreenSize(getContext()).y;
        sheetView = view.findViewById(R.id.grid);

        // Track the initial position of the bottom sheet
        sheetView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on its first callback, so initialSheetY is
                        // captured once, after the first layout; before that callback it is still
                        // 0.
                        sheetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        initialSheetY = sheetView.getY();
                    }
        });

    }

    public static Fragment newInstance() {
        return new WalkthroughHomeFragment();
    }

    private void setupGrid(View view) {
        RecyclerView rv = view.findViewById(R.id.recycler_view);
        // Three columns, filled from the dashboard categories that DbUtils returns at setup time.
        GridLayoutManager layoutManager = new GridLayoutManager(view.getContext(), 3);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
        adapter.setItems(DbUtils.getDashboardCategories());
    }

    private void showSecondPanel() {
        // The first panel fades out completely before the listener swaps visibility to the second
        // panel, so the switch happens about 500 ms after the call.
        Animation fadeAnim = createFadeAnimation();
        fadeAnim.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                firstPanel.setVisibility(View.GONE);
                secondPanel.setVisibility(View.VISIBLE);
                fourthPanel.setVisibility(View.GONE);
                fifthPanel.setVisibility(View.GONE);
                thirdPanel.setVisibility(View.GONE);
                // Once the second panel is showing, the arrow slides left by 10 density-scaled
                // units over 200 ms.
                arrowImage.animate().setInterpolator(new LinearInterpolator()).setDuration(200).translationX(UiUtils.scaleDensity(getResources(), -10));
            }
        });
        // If the first panel is missing, nothing is animated, so the listener never fires and the
        // panels stay as they are.
        if (firstPanel != null) {
            firstPanel.startAnimation(fadeAnim);
        }
    }

    private void showThirdPanel() {
        WalkthroughPagerActivity walkthroughPagerActivity = (WalkthroughPagerActivity) getActivity();
        if (walkthroughPagerActivity != null) {
            walkthroughPagerActivity.setSwipeDirection(3);
        }
        // Unlike the second and fourth steps, this swap is immediate, with no fade.
        firstPanel.setVisibility(View.GONE);
        fourthPanel.setVisibility(View.GONE);
        secondPanel.setVisibility(View.GONE);
        fifthPanel.setVisibility(View.GONE);
        thirdPanel.setVisibility(View.VISIBLE);
    }

    private void showFirstPanel() {
        WalkthroughPagerActivity walkthroughPagerActivity = (WalkthroughPagerActivity) getActivity();
        if (walkthroughPagerActivity != null) {
            walkthroughPagerActivity.setSwipeDirection(3);
        }
        firstPanel.setVisibility(View.VISIBLE);
        secondPanel.setVisibility(View.GONE);
        fourthPanel.setVisibility(View.GONE);
        fifthPanel.setVisibility(View.GONE);
        thirdPanel.setVisibility(View.GONE);
    }

    @Override
    protected void onContentViewCreated(View view) {
        super.onContentViewCreated(view);

        if (getActivity() != null) {
            WalkthroughPagerActivity walkthroughPagerActivity = (WalkthroughPagerActivity) getActivity();
            if (walkthroughPagerActivity != null) {
                walkthroughPagerActivity.setSwipeDirection(3);
            }
        }

        bottomImage = view.findViewById(R.id.bottom_image);
        sideImage = view.findViewById(R.id.sideImage);
        arrowImage = view.findViewById(R.id.arrow_image);
        iconImage = view.findViewById(R.id.emp_icon);
        firstPanel = view.findViewById(R.id.first_panel);
        bottomBar = view.findViewById(R.id.bottom_bar);
        bottomBar.setVisibility(View.GONE);
        appBar = view.findViewById(R.id.appBar);
        secondPanel = view.findViewById(R.id.second_panel);
        fourthPanel = view.findViewById(R.id.fourth_panel);
        fifthPanel = view.findViewById(R.id.fifth_panel);
        thirdPanel = view.findViewById(R.id.third_panel);
        continueButton = view.findViewById(R.id.continue_button);

        // All these views share the fragment as click listener, and onClick tells them apart by
        // id.
        continueButton.setOnClickListener(this);
        view.findViewById(R.id.close_walkthrough_button).setOnClickListener(this);
        view.findViewById(R.id.account_details).setOnClickListener(this);
        view.findViewById(R.id.grid).setOnClickListener(this);
        view.findViewById(R.id.account_card).setOnClickListener(this);
        view.findViewById(R.id.account_summary).setOnClickListener(this);
        view.findViewById(R.id.logoutBtn).setOnClickListener(this);
        view.findViewById(R.id.hdn_setup).setOnClickListener(this);
        view.findViewById(R.id.emp_settings).setOnClickListener(this);
        view.findViewById(R.id.client_setup).setOnClickListener(this);
        view.findViewById(R.id.logoutContent).setOnClickListener(this);

        bottomImage.setOnClickListener(this);

        showFirstPanel();
        bindUser(AppPref.getUserDetails());
        setupGrid(view);
        // This only registers a layout listener, so initialSheetY is filled in on the next layout
        // pass rather than here.
        setupSheetDrag(view);

        view.findViewById(R.id.my_account_header).setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(int position, Object itemModel, View itemView) {
        // Position, model and view are ignored; any grid item tap only plays the bottom bar
        // animation.
        hideBottomBar();
    }

    public AlphaAnimation createFadeAnimation() {
        // Fades from fully opaque to fully transparent in 500 ms; fillAfter keeps the view
        // transparent until a listener changes its visibility.
        AlphaAnimation fade = new AlphaAnimation(1.0f, 0.0f);
        fade.setDuration(500);
        fade.setFillAfter(true);
        return fade;
    }

    public void updateEmployeeViews(boolean expand) {
        if (getView() != null) {
            // hdn_setup follows the stored employee flag, and ra_client_setup follows expand;
            // bindUser passes false, so the client setup row starts hidden.
            getView().findViewById(R.id.hdn_setup).setVisibility(AppPref.getUserDetails().isEmployee() ? View.VISIBLE : View.GONE);
            getView().findViewById(R.id.ra_client_setup).setVisibility(expand ? View.VISIBLE : View.GONE);
        }
    }

    public void showFourthPanel() {

        // Fades the second panel, which is the one showing after showSecondPanel, and swaps to the
        // fourth panel when the fade ends.
        Animation fadeAnim = createFadeAnimation();
        fadeAnim.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                firstPanel.setVisibility(View.GONE);
                fourthPanel.setVisibility(View.VISIBLE);
                fifthPanel.setVisibility(View.GONE);
                secondPanel.setVisibility(View.GONE);
                thirdPanel.setVisibility(View.GONE);
                // The side image slides right by 10 density-scaled units over 200 ms.
                sideImage.animate().setInterpolator(new LinearInterpolator()).setDuration(200).translationX(UiUtils.scaleDensity(getResources(), 10));
            }
        });
        if (secondPanel != null) {
            secondPanel.startAnimation(fadeAnim);
        }
    }

    public void showSheet() {
        WalkthroughPagerActivity walkthroughPagerActivity = (WalkthroughPagerActivity) getActivity();
        if (walkthroughPagerActivity != null) {
            walkthroughPagerActivity.setSwipeDirection(3);
        }
        // applyBottomPadding reads view edges, which are valid only after layout. The 350 ms delay
        // leaves time for a layout pass after the fifth panel is made visible below. A walkthrough
        // closed meanwhile has no resources to read, so nothing runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!AppUtils.isFragmentActive(WalkthroughHomeFragment.this)) return;
                // Fades the fifth panel up to alpha 1 and moves the icon down by 15 scaled units
                // over 350 ms, then pads the bottom image down to meet the panel.
                fifthPanel.animate().alpha(1);

                iconImage.animate().setInterpolator(new LinearInterpolator()).setDuration(350).translationY(UiUtils.scaleDensity(getResources(), 15));
                applyBottomPadding();
            }
        }, 350);
        // The drag listener is attached only from this step on; taps on the bottom image still
        // route to onClick.
        bottomImage.setOnClickListener(this);
        bottomImage.setOnTouchListener(new DragTouchListener());
        // This visibility swap runs right away, before the delayed fade and padding above.
        firstPanel.setVisibility(View.GONE);
        fourthPanel.setVisibility(View.GONE);
        secondPanel.setVisibility(View.GONE);
        fifthPanel.setVisibility(View.VISIBLE);
        thirdPanel.setVisibility(View.GONE);
    }

    public void bindUser(UserDetails userDetails) {
        if (getView() == null) return;
        // Defaults for a null user: empty names and initials, and the employee status text.
        String firstName = "";
        String lastName = "";
        boolean isEmployee = true;

        if (userDetails != null) {
            firstName = userDetails.getFirstName() != null ? userDetails.getFirstName() : "";
            lastName = userDetails.getLastName() != null ? userDetails.getLastName() : "";
            isEmployee = userDetails.isEmployee();
        }

        ((TextView) getView().findViewById(R.id.date_text)).setText(AppUtils.getDateText());

        ((TextView) getView().findViewById(R.id.emp_name_text)).setText(String.format("%s %s", firstName, lastName)); //Name

        // Avatar circle text initials + circle outline color
        TextView initialsTextView = getView().findViewById(R.id.initials_text);
        String initialsText = "";
        if (!TextUtils.isEmpty(firstName)) {
            // Example: first name "ada" and last name "lovelace" give "al", shown as "AL"; an
            // empty name part adds no letter.
            initialsText += firstName.charAt(0);
        }
        if (!TextUtils.isEmpty(lastName)) {
            initialsText += lastName.charAt(0);
        }
        initialsTextView.setText(initialsText.toUpperCase());

        String empCompanyName = AppPref.getCompanyDetails().getCompanyName();
        ((TextView) getView().findViewById(R.id.emp_company_text)).setText(empCompanyName);//CompanyName

        // A stored colour such as 1A73E8 becomes "#1A73E8" for parseColor.
        String color = String.format("#%s", AppPref.getCompanyDetails().getCompanyColor());

        int avatarColor;
        try {
            // An unparsable colour is logged and replaced by white, so the avatar outline still
            // draws.
            avatarColor = Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            LogUtils.logError(TAG, e.getLocalizedMessage(), e);
            avatarColor = Color.WHITE;
        }
        Drawable background = initialsTextView.getBackground();
        ((GradientDrawable) background).setStroke((int) UiUtils.scaleDensity(getResources(), 3), avatarColor);
        initialsTextView.setBackground(background);

        updateEmployeeViews(false);

        final TextView status = getView().findViewById(R.id.text_status);
        if (status != null) {
            // Employees see app_name and everyone else sees app_name_benefits; a layout without
            // this view skips the step.
            status.setText(isEmployee ? R.string.app_name : R.string.app_name_benefits);
        }
    }

    private void applyBottomPadding() {
        // The gap from the bottom image's bottom edge down to the top of the fifth panel's parent,
        // e.g. 900 − 860 = 40 px. With an existing bottom padding of 8 this gives 48, stretching
        // the image down to the panel.
        int marginBottom = ((View) fifthPanel.getParent()).getTop() - bottomImage.getBottom();
        int startPadding = (int) UiUtils.scaleDensity(getResources(), 20);
        int endPadding = bottomImage.getPaddingBottom() + marginBottom;
        bottomImage.setPadding(0, startPadding, 0, endPadding);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomImage.getLayoutParams();
        layoutParams.setMarginStart(0);
        layoutParams.setMarginEnd(0);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.close_walkthrough_button:
                // Closing stores the current version code and marks the walkthrough as seen before
                // finishing the activity.
                AppPref.setVersion19(BuildConfig.VERSION_CODE);
                AppPref.setWalkthrough(true);
                getActivity().finish();
                break;
            case R.id.continue_button:
                // Disabled so further taps cannot restart the fade while this step runs.
                continueButton.setEnabled(false);
                WalkthroughPagerActivity walkthroughPagerActivity = (WalkthroughPagerActivity) getActivity();
                if (walkthroughPagerActivity != null) {
                    walkthroughPagerActivity.setSwipeDirection(2);
                }
                showSecondPanel();
                break;
            case R.id.account_card:
            case R.id.bottom_image:
            case R.id.account_details:
            case R.id.account_summary:
            case R.id.grid:
            case R.id.hdn_setup:
            case R.id.client_setup:
            case R.id.logoutContent:
            case R.id.logoutBtn:
            case R.id.emp_settings:
                hideBottomBar();
                break;
        }
    }

    public void animateSheet(boolean expand) {
        if (expand) {
            showThirdPanel();
            // Expanding moves the sheet's top edge to y = screenHeight, the bottom of the screen,
            // and shows the third panel.
            sheetView.animate().y(screenHeight).start();
        } else {
            sheetView.animate().y(initialSheetY).start();
        }
    }

    public void hideBottomBar() {
        // Moves the bar 50 px up over 200 ms; fillAfter holds it there until the return slide
        // starts 200 ms after this ends.
        Animation slide = new TranslateAnimation(0, 0, 0, -50);
        slide.setDuration(200);
        slide.setInterpolator(new AccelerateInterpolator());
        slide.setFillAfter(true);
        if (bottomBar != null)
            bottomBar.startAnimation(slide);
        slide.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The bar switches to a transparent background at the top of the bounce and keeps
                // it for later calls.
                bottomBar.setBackgroundResource(R.drawable.transparent_background);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Animation slide = new TranslateAnimation(0, 0, -50, 0);
                        slide.setDuration(200);
                        slide.setInterpolator(new DecelerateInterpolator());
                        slide.setFillAfter(true);
                        if (bottomBar != null) {
                            bottomBar.startAnimation(slide);
                        }
                    }
                }, 200);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_walkthrough_home, container, false);
    }

    @Override
    public long getFragmentId() {
        // Returns 0 and, below, no data source; the grid is filled directly in setupGrid instead.
        return 0;
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }
}
