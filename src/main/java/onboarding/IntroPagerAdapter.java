/*
 * Drives a five-page onboarding pager: positions 0 to 3 each show a title, description and
 * raw-resource video, and position 4 is a signup page with an email field and a two-way selector.
 * instantiateItem builds each page and keeps a VideoHolder per video page or the single InputPage.
 * startVideo, pauseOtherVideos and animatePage then play and reveal one page while resetting the
 * others. The signup page reports back through the activity: the next button is enabled only while
 * the trimmed email is non-empty, the selector swaps between the email form and signup buttons,
 * and the keyboard's done action validates and submits the email. Several input-page methods
 * return early or give a default until that page exists.
 */
package onboarding;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.textfield.TextInputLayout;
import com.fenrimex.android.R;
import com.fenrimex.android.ui.common.views.SequoiaSelectorView;
import com.fenrimex.android.ui.common.views.SequoiaTextureView;
import com.fenrimex.android.ui.onboarding.activities.IntroActivity;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.UiUtils;

import app.adapter.base.SelectorListener;

public class IntroPagerAdapter extends PagerAdapter {

    /**
     * Indexed by page position. Only 0 to 3 are ever filled, so index 4 stays null and loops over
     * all five must skip nulls.
     */
    private VideoHolder[] videoHolders = new VideoHolder[5];
    /**
     * Last page passed to animatePage, used to choose the slide direction for the next one.
     */
    private int currentPage = 0;
    private IntroActivity activity;
    private InputPage inputPage;
    /**
     * The title, description and video arrays are parallel: entry i belongs to page i, for pages 0
     * to 3.
     */
    private int[] titleIds = {
            R.string.intro_video_heading_1_details,
            R.string.intro_video_heading_2_details,
            R.string.intro_video_heading_3_details,
            R.string.intro_video_heading_4_details
    };

    private int[] descriptionIds = {
            R.string.intro_video_description_1_details,
            R.string.intro_video_description_2_details,
            R.string.intro_video_description_3_details,
            R.string.intro_video_description_4_details
    };

    private int[] videoResIds = {
            R.raw.intro_video_1_animation,
            R.raw.intro_video_2_animation,
            R.raw.intro_video_3_animation,
            R.raw.intro_video_4_animation
    };

    /**
     * The handler is created lazily on the first ACTION_DOWN. idleRunnable holds the most recently
     * posted delayed action so that a release can cancel it.
     */
    private Handler handler;
    private Runnable idleRunnable;

    public IntroPagerAdapter(IntroActivity activity) {
        this.activity = activity;
    }

    private View.OnTouchListener createTouchListener(final ViewGroup container) {
        return (v, event) -> onPageTouch(container, v, event);
    }

    /**
     * Title and description start invisible; animatePage later reveals them with an animation.
     */
    private View createPage(final ViewGroup container, String title, String subtitle) {
        View child = LayoutInflater.from(container.getContext()).inflate(R.layout.list_item_video_intro_page, container, false);
        TextView titleView = child.findViewById(R.id.title_view);
        titleView.setText(title);
        titleView.setVisibility(View.INVISIBLE);
        TextView subTitleView = child.findViewById(R.id.description_view);
        subTitleView.setText(subtitle);
        subTitleView.setContentDescription(subtitle);
        subTitleView.setVisibility(View.INVISIBLE);
        return child;
    }

    /**
     * Opens the options dialog from DialogUtils. It does so only while the container and activity
     * exist and the activity is neither finishing nor destroyed, because it runs ten seconds after
     * the touch began.
     */
    private void hideKeyboard(ViewGroup container) {
        if (container != null && activity != null && !activity.isFinishing() && !activity.isDestroyed())
            DialogUtils.showOptionsDialog(container.getContext());
    }

    /**
     * Returns true for every event, so the title view consumes the whole gesture. Each ACTION_DOWN
     * replaces idleRunnable with a new action bound to this container.
     */
    private boolean onPageTouch(final ViewGroup container, View v, MotionEvent event) {
        // A touch held for ten seconds runs the delayed action; releasing earlier cancels it

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (handler == null)
                handler = new Handler();
            idleRunnable = () -> hideKeyboard(container);
            handler.postDelayed(idleRunnable, 10 * 1000);
        }

        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            handler.removeCallbacks(idleRunnable);
        }

        return true;
    }

    /**
     * Returns null for any position outside 0 to 3, including the signup page at 4.
     */
    public String getTitle(int position) {
        if (position >=0 && position < titleIds.length)
            return UiUtils.getAppString(titleIds[position]);
        return null;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        // Positions 0 to 3 share one layout and get a VideoHolder; every other position builds the
        // signup page and replaces inputPage.
        if (position < 4) {
            view = createPage(container, container.getContext().getString(titleIds[position]), container.getContext().getString(descriptionIds[position]));
            container.addView(view);
            videoHolders[position] = new VideoHolder(view);
            // Only the third page's title reacts to a long hold.
            if (position == 2)
                videoHolders[2].getTitleView().setOnTouchListener(createTouchListener(container));
        } else {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_intro_signup, container, false);
            inputPage = new InputPage(view);
            container.addView(view);
        }
        return view;
    }

    /**
     * Expects a position from 0 to 3 whose page is already instantiated, since the holder and
     * video arrays are indexed without checks.
     */
    public void startVideo(int position) {
        VideoHolder videoHolder = videoHolders[position];
        int videoResId = videoResIds[position];

        if (videoHolder.getVideoView() == null)
            return;

        if (videoHolder.getVideoView().isPlaying()) {
            videoHolder.getVideoView().pause();
        }

        String videoUrl = "android.resource://" + videoHolder.getVideoView().getContext().getPackageName() + "/" + videoResId;

        videoHolder.getVideoView().setContentDescription(UiUtils.getAppString(titleIds[position]));

        videoHolder.getVideoView().setVideoPath(videoUrl);
        // Playback starts only once the player is prepared. The cover frame over the video stays
        // until the first frame actually renders, so no blank surface shows in between.
        videoHolder.getVideoView().setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

                videoHolder.getVideoView().start();
                videoHolder.getVideoView().bringToFront();

                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            // video started
                            final View containerView = videoHolder.getContainerView();
                            if (containerView.getVisibility() != View.GONE)
                                videoHolder.getVideoView().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        containerView.setVisibility(View.GONE);
                                    }
                                }, 0);

                            return true;
                        }
                        return false;
                    }
                });
            }
        });


        videoHolder.getVideoView().setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Every playback error is reported as handled, and no message is shown.
                return true;
            }
        });

        videoHolder.getVideoView().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

            }
        });

    }

    /**
     * Positions outside 0 to 4 are ignored. Each other instantiated video page is paused, its
     * texts are hidden again so animatePage can replay their entry, and its cover frame is shown
     * so it hides the video until the next render start.
     */
    public void pauseOtherVideos(int position) {
        if (position < 0 || position >= 5)
            return;

        for (int i = 0; i < 5; i++) {
            VideoHolder vh = videoHolders[i];
            if (vh != null) {
                if (i != position) {
                    vh.getTitleView().setVisibility(View.INVISIBLE);
                    vh.getSubtitleView().setVisibility(View.INVISIBLE);
                    vh.getVideoView().pause();

                    vh.getContainerView().setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Both of these only move the signup selector: pauseVideo slides it right and resumeVideo
     * slides it left, and each does nothing before the signup page exists.
     */
    public void pauseVideo() {
        if(inputPage == null)
            return;

        inputPage.getSelector().slideToRight();
    }

    public void resumeVideo() {
        if(inputPage == null)
            return;

        inputPage.getSelector().slideToLeft();
    }

    /**
     * Fills the email only while the field is blank after trimming, so text the user typed is
     * never overwritten.
     */
    public void setDefaultText(String text) {
        if (inputPage == null)
            return;

        if (TextUtils.isEmpty(getEnteredEmail()))
            inputPage.getInputField().setText(text);
    }

    private class VideoHolder {

        private View containerView;
        private SequoiaTextureView videoView;
        private TextView subtitleView;
        private TextView titleView;

        /**
         * Expects the video page layout. The height copying below runs on each layout pass until
         * the container has a real height.
         */
        private VideoHolder(View parent) {
            titleView = parent.findViewById(R.id.title_view);
            subtitleView = parent.findViewById(R.id.description_view);
            videoView = parent.findViewById(R.id.video_view);
            containerView = parent.findViewById(R.id.frame_container);

            containerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // gets called after layout has been done but before display,
                    // so the container height is known and copied to the video's parent

                    int height = containerView.getHeight();
                    // The listener stays registered while the height is 0, and in that pass the
                    // video's parent is still set to 0 height. The first positive height is copied
                    // and the listener removed.
                    if (height > 0)
                        containerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    ViewGroup videoContainer = (ViewGroup) videoView.getParent();
                    ViewGroup.LayoutParams params = videoContainer.getLayoutParams();
                    params.height = height;
                    videoContainer.setLayoutParams(params);
                }
            });
        }

        public TextView getSubtitleView() {
            return subtitleView;
        }


        public TextView getTitleView() {
            return titleView;
        }

        public View getContainerView() {
            return containerView;
        }

        public SequoiaTextureView getVideoView() {
            return videoView;
        }
    }

    /**
     * Page 0 fades in both texts at once. Other pages slide them in from the bottom when moving
     * forward and out downwards when moving back, with the subtitle starting 120 ms after the
     * title (370 versus 250). For example, with currentPage 1, position 2 slides in; calling with
     * 1 afterwards finds currentPage 2 and slides out. Position 4 has no holder and returns early.
     */
    public void animatePage(int position) {
        VideoHolder videoHolder = videoHolders[position];
        if (videoHolder == null)
            return;

        Animation titleAnim, subtitleAnim;

        if (position == 0) {
            titleAnim = AnimationUtils.loadAnimation(videoHolder.getTitleView().getContext().getApplicationContext(), R.anim.fade_in);
            subtitleAnim = AnimationUtils.loadAnimation(videoHolder.getTitleView().getContext().getApplicationContext(), R.anim.fade_in);
        } else {
            if (currentPage < position) {
                titleAnim = AnimationUtils.loadAnimation(videoHolder.getTitleView().getContext(), R.anim.slide_in_bottom);
                subtitleAnim = AnimationUtils.loadAnimation(videoHolder.getTitleView().getContext(), R.anim.slide_in_bottom);
            } else {
                titleAnim = AnimationUtils.loadAnimation(videoHolder.getTitleView().getContext(), R.anim.slide_out_down);
                subtitleAnim = AnimationUtils.loadAnimation(videoHolder.getTitleView().getContext(), R.anim.slide_out_down);
            }

            titleAnim.setInterpolator(new AccelerateInterpolator());
            titleAnim.setStartOffset(250);

            subtitleAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            subtitleAnim.setStartOffset(370);
        }

        // Updated only after the direction has been chosen, because the comparison above needs the
        // previous page.
        currentPage = position;

        videoHolder.getTitleView().setAnimation(titleAnim);
        videoHolder.getTitleView().setVisibility(View.VISIBLE);

        videoHolder.getSubtitleView().setAnimation(subtitleAnim);
        videoHolder.getSubtitleView().setVisibility(View.VISIBLE);
    }

    /**
     * Unlike the other input-page methods, these have no null check, so they must only be called
     * after the signup page has been instantiated.
     */
    public void disableButtons() {
        inputPage.getInputField().setEnabled(false);
        inputPage.getSelectorContainer().setEnabled(false);
    }

    public void enableButtons() {
        inputPage.getInputField().setEnabled(true);
        inputPage.getSelectorContainer().setEnabled(true);
    }

    /**
     * Whitespace-only input counts as empty, so the activity's button stays disabled for it.
     */
    public void updateNextButton() {

        if(inputPage == null)
            return;

        String text = inputPage.getInputField().getText().toString().trim();
        this.activity.setButtonEnabled(!TextUtils.isEmpty(text));
    }

    /**
     * Before the signup page exists this returns true, matching InputPage's default of the left
     * option.
     */
    public boolean isLeftSelected() {
        if (inputPage == null)
            return true;

        return inputPage.isLeftSelected();
    }

    public String getEnteredEmail() {
        if (inputPage == null)
            return "";

        return inputPage.getInputField().getText().toString().trim();
    }

    @Override
    public int getCount() {
        // Four video pages plus the signup page, matching the position split in instantiateItem.
        return 5;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view is removed; videoHolders and inputPage keep pointing at it until
        // instantiateItem builds that position again.
        container.removeView((View) object);
    }

    /**
     * Wraps the signup page: the email field with its error layout and the left/right selector. It
     * passes state changes to the activity as the user types or switches sides.
     */
    private class InputPage implements SelectorListener {
        private SequoiaSelectorView selector;
        private RelativeLayout selectorContainer;
        private EditText inputField;
        private TextInputLayout inputLayout;

        private boolean leftSelected = true;
        private TextView titleView;
        /**
         * Latest trimmed field text, refreshed on every edit and on submit.
         */
        private String text;

        public InputPage(View parent) {
            titleView = parent.findViewById(R.id.item_signup_title_view);
            inputLayout = parent.findViewById(R.id.signup_e_mail_input_layout);
            inputField = parent.findViewById(R.id.fragment_register_edit);
            // Sets the button state from any text already in the field before listeners are
            // attached, so the button matches from the start.
            text = inputField.getText().toString().trim();

            if (!TextUtils.isEmpty(text)) {
                activity.setButtonEnabled(true);
            }else{
                activity.setButtonEnabled(false);
            }

            setupSelector(parent);
            inputField.setFilters(new InputFilter[]{AppUtils.getInputFilter()});
            inputField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each edit clears any shown error and resets the text color to black before
                    // re-deciding whether the button is enabled.
                    text = inputField.getText().toString().trim();
                    inputLayout.setErrorEnabled(false);
                    inputField.setTextColor(ContextCompat.getColor(parent.getContext(),R.color.black));
                    if (!TextUtils.isEmpty(text)) {
                        activity.setButtonEnabled(true);
                    }else{
                        activity.setButtonEnabled(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Only the keyboard's done action submits; other editor actions return false and get
            // default handling.
            inputField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        submit();
                        return true;
                    } else
                        return false;
                }
            });
        }

        /**
         * Sets the selector container's margins to dp30 on the left, top and right and dp34 at the
         * bottom, by editing its current layout params.
         */
        private void setupSelector(View parent) {
            selector = parent.findViewById(R.id.sign_up_selector);
            selectorContainer = selector.findViewById(R.id.selector_container);
            RelativeLayout.LayoutParams lpSelectorContainer = (RelativeLayout.LayoutParams) selectorContainer.getLayoutParams();
            int margin = (int) parent.getContext().getResources().getDimension(R.dimen.dp30);
            lpSelectorContainer.setMargins(margin, margin, margin, (int) parent.getContext().getResources().getDimension(R.dimen.dp34));
            selector.setListener(this);
        }

        /**
         * A valid email hides the keyboard and asks the activity to send the verification. An
         * invalid one only shows the error text and leaves the field as it is.
         */
        private void submit() {
            text = inputField.getText().toString().trim();
            if (AppUtils.isValidEmail(text)) {
                UiUtils.hideKeyboard(activity);
                activity.sendVerifyEmail();
            } else {
                activity.showError(UiUtils.getAppString(R.string.invalid_email_error), null);
            }
        }

        @Override
        public void onLeftSelected(View selectorIndicator, TextView leftText, TextView rightText) {
            leftSelected = true;
            selector.setLeftTxtSelected(true);
            activity.showStartButton();
            activity.setButtonText(UiUtils.getAppString(R.string.select_and_continue));
            selectorIndicator.animate().x(0).start();
            rightText.setBackground(null);
            rightText.setTextColor(ContextCompat.getColor(selectorIndicator.getContext(), R.color.canvas_dark_grey_color));
            leftText.setTextColor(ContextCompat.getColor(selectorIndicator.getContext(), R.color.black));
            inputLayout.requestFocus();
            titleView.setVisibility(View.VISIBLE);
            inputLayout.setVisibility(View.VISIBLE);
            updateNextButton();
        }

        @Override
        public void onRightSelected(View selectorIndicator, TextView leftText, TextView rightText) {
            leftSelected = false;
            selector.setLeftTxtSelected(false);
            activity.showSignupButtons();
            int dx = selectorIndicator.getWidth();
            selectorIndicator.animate().x(dx).start();
            rightText.setTextColor(ContextCompat.getColor(selectorIndicator.getContext(), R.color.black));
            leftText.setTextColor(ContextCompat.getColor(selectorIndicator.getContext(), R.color.canvas_dark_grey_color));
            leftText.setBackground(null);
            titleView.setVisibility(View.GONE);
            inputLayout.setVisibility(View.GONE);
        }

        public EditText getInputField() {
            return inputField;
        }

        public SequoiaSelectorView getSelector() {
            return selector;
        }

        public boolean isLeftSelected() {
            return leftSelected;
        }

        public RelativeLayout getSelectorContainer() {
            return selectorContainer;
        }
    }
}
