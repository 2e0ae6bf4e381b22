/*
 * Static helpers for Android screens: unit and size conversion, status-bar coloring, image loading
 * through Glide and Picasso, dialogs, number and text formatting, spans, and video-link parsing
 * that turns YouTube and Vimeo URLs into embeddable HTML. There is no instance state; the only
 * field is a log tag, and the methods work from their arguments plus the application context from
 * SequoiaApplication and the branding from BrandingHolder. Status-bar calls form a chain:
 * applyBrandingStatusBar and setDefaultStatusBar pick a color, setWindowStatusBarColor paints it,
 * and applyStatusBarStyle then chooses light or dark icons by asking isDarkColor. The video
 * helpers build on one another: getVideoEmbedHtml and getVideoIframe classify a URL with the same
 * patterns the ID extractors use, then insert the extracted ID into an iframe.
 */
package com.fenrimex.android.utils;

import android.animation.ArgbEvaluator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.PictureDrawable;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.ImageLoadCallback;
import app.adapter.base.LinkClickListener;

import com.bumptech.glide.Glide;
import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.global.BenefitResources;
import com.fenrimex.android.global.SequoiaApplication;
import com.fenrimex.android.network.models.response.idcards.FutureEnrollment;
import com.fenrimex.android.ui.common.models.Branding;
import com.fenrimex.android.ui.common.models.Logo;
import com.fenrimex.android.ui.common.views.CustomTextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.bumptech.glide.request.RequestListener;

public class UiUtils {

    /**
     * Log tag passed to LogUtils.reportError when a branding or link color string cannot be
     * parsed.
     */
    private static final String TAG = "p0";

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's own dimension by name at run time; getIdentifier returns 0 when
        // no such resource exists.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");

        // A lookup that finds nothing leaves result at 0, so callers such as getContentHeight
        // subtract nothing rather than fail.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }

    public static int dpToPx(int dp) {
        // Uses the system Resources rather than a Context, so no Context is needed; the cast
        // truncates, e.g. 10 dp at density 2.625 gives 26.25 and returns 26.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int pxToDp(int px) {
        // Rounds rather than truncates, so the example above reverses cleanly: 26 px / 2.625 =
        // 9.9, which rounds to 10.
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }

    public static int blendBrandingColor(int which, float fraction, Context context) {
        // Default start color, which the branding logo background replaces when it parses.
        int colorStart = ContextCompat.getColor(context, 2131099771);
        int colorEnd = ContextCompat.getColor(context, 2131100482);
        // colorEnd and colorEndEnd read the same color resource, so segment 1 returns that one
        // color for every fraction.
        int colorEndEnd = ContextCompat.getColor(context, 2131100482);

        Branding mBranding = BrandingHolder.getBranding2();
        if (mBranding != null) {
            try {
                Logo logo = mBranding.getLogo();
                if (logo != null) {
                    // Color.parseColor throws IllegalArgumentException for an unrecognised string;
                    // the catch below logs it and keeps the resource default.
                    colorStart = Color.parseColor(logo.getBackgroundColor());
                }
            } catch (IllegalArgumentException e) {
                LogUtils.reportError(TAG, e.getMessage(), e, false);
            }
        }

        ArgbEvaluator evaluator = new ArgbEvaluator();
        // Any value of which other than 0 or 1 skips both branches and returns colorEndEnd
        // unchanged.
        int result = colorEndEnd;
        if (which == 0) {
            // Segment 0 interpolates each ARGB channel from colorStart at fraction 0 to colorEnd
            // at fraction 1; at 0.5 every channel lies halfway between the two.
            result = (int) evaluator.evaluate(fraction, colorStart, colorEnd);
        } else if (which == 1) {
            result = (int) evaluator.evaluate(fraction, colorEnd, colorEndEnd);
        }

        return result;
    }

    /**
     * Same two-segment blend as blendBrandingColor, but all three stops come from color resources
     * and branding plays no part.
     */
    public static int blendDefaultColor(int which, float fraction, Context context) {
        int colorStart = ContextCompat.getColor(context, 2131100482);
        int colorEnd = ContextCompat.getColor(context, 2131099709);
        int colorEndEnd = ContextCompat.getColor(context, 2131100369);

        ArgbEvaluator evaluator = new ArgbEvaluator();
        // Values of which other than 0 or 1 yield the final stop.
        int result = colorEndEnd;
        if (which == 0) {
            result = (int) evaluator.evaluate(fraction, colorStart, colorEnd);
        } else if (which == 1) {
            result = (int) evaluator.evaluate(fraction, colorEnd, colorEndEnd);
        }

        return result;
    }

    /**
     * Same blend as blendDefaultColor except for the first stop's color resource.
     */
    public static int blendThemeColor(int which, float fraction, Context context) {
        int colorStart = ContextCompat.getColor(context, 2131100377);
        int colorEnd = ContextCompat.getColor(context, 2131099709);
        int colorEndEnd = ContextCompat.getColor(context, 2131100369);

        ArgbEvaluator evaluator = new ArgbEvaluator();
        int result = colorEndEnd;
        if (which == 0) {
            result = (int) evaluator.evaluate(fraction, colorStart, colorEnd);
        } else if (which == 1) {
            result = (int) evaluator.evaluate(fraction, colorEnd, colorEndEnd);
        }

        return result;
    }

    public static boolean isDarkColor(int color) {
        // The threshold sits at the middle of the 0..1 relative-luminance range; anything below it
        // counts as dark, and applyStatusBarStyle relies on this to pick icon contrast.
        return ColorUtils.calculateLuminance(color) < 0.5f;
    }

    public static boolean isEmptyText(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static void loadImage(Context context, String url, int placeholder, ImageView imageView) {
        // Glide ties the request to the context's lifecycle and swaps in the loaded image once it
        // arrives; no completion is reported.
        Glide.with(context)
                .load(url)
                .placeholder(placeholder)
                .into(imageView);
    }

    public static void loadImageAnimated(Context context, String url, int placeholder, final ImageView imageView, boolean fancy, final ImageLoadCallback imageCallback) {
        // The fancy path adds fit() and centerCrop(), so Picasso scales to the ImageView's
        // measured size and crops to fill it; the plain path loads the image at its own size.
        if (fancy) {
            Picasso
                    .with(context)
                    .load(url)
                    .placeholder(placeholder)
                    .fit()
                    .centerCrop()
                    .into(imageView, new Callback() {
                        @Override
                        public void onError() {
                            // imageCallback is optional; each callback is null-checked so callers
                            // may pass null.
                            if (imageCallback != null) imageCallback.onError();
                        }

                        @Override
                        public void onSuccess() {
                            if (imageCallback != null) imageCallback.onSuccess();
                        }
                    });
        } else {
            Picasso
                    .with(context)
                    .load(url)
                    .placeholder(placeholder)
                    .into(imageView, new Callback() {
                        @Override
                        public void onError() {
                            if (imageCallback != null) imageCallback.onError();
                        }

                        @Override
                        public void onSuccess() {
                            if (imageCallback != null) imageCallback.onSuccess();
                        }
                    });
        }
    }

    @SuppressLint("CheckResult")
    public static void loadImageWithCallback(Context context, String url, int placeholder, final ImageView imageView, final ImageLoadCallback imageCallback) {
        // An empty URL still issues a request so the placeholder is shown; no listener is attached
        // in this branch, so imageCallback is never called.
        if (isEmptyText(url)) {
            Glide.with(context)
                    .load("")
                    .placeholder(placeholder)
                    .into(imageView);
        } else if (url.contains(".svg")) {
            Glide.with(context)
                    .as(PictureDrawable.class)
                    .load(url)
                    .placeholder(placeholder)
                    .listener(new RequestListener<PictureDrawable>() {
                        @Override
                        public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target<PictureDrawable> target, boolean isFirstResource) {
                            if (imageCallback != null) imageCallback.onError();
                            // Returning false lets Glide go on to apply the error or placeholder
                            // itself; the listener only reports the outcome.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(PictureDrawable resource, Object model, com.bumptech.glide.request.target.Target<PictureDrawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            if (imageCallback != null) imageCallback.onSuccess();
                            // Returning false lets Glide set the resource on the ImageView as
                            // usual.
                            return false;
                        }
                    })
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(url)
                    .placeholder(placeholder)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                            if (imageCallback != null) imageCallback.onError();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            if (imageCallback != null) imageCallback.onSuccess();
                            return false;
                        }
                    })
                    .into(imageView);
        }
    }

    /**
     * Returns the listener so the caller can later pass it to removeTouchListener; a null
     * RecyclerView yields null, which removeTouchListener accepts.
     */
    public static RecyclerView.OnItemTouchListener disableRecyclerTouch(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return null;
        }
        RecyclerView.SimpleOnItemTouchListener disableTouch = new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Intercepting every event keeps touches from reaching the list's children and
                // from scrolling it until the listener is removed.
                return true;
            }
        };
        recyclerView.addOnItemTouchListener(disableTouch);

        return disableTouch;
    }

    public static void removeTouchListener(RecyclerView recyclerView, RecyclerView.OnItemTouchListener touchListener) {
        // Null on either side is a no-op, so the result of disableRecyclerTouch can be passed back
        // without checking.
        if (recyclerView == null || touchListener == null) {
            return;
        }
        recyclerView.removeOnItemTouchListener(touchListener);
    }

    public static Drawable getDrawableOrDefault(Context context, int drawableId) {
        Drawable drawable;
        try {
            // ContextCompat.getDrawable throws Resources.NotFoundException for an unknown id; the
            // catch substitutes a fixed fallback drawable instead.
            drawable = ContextCompat.getDrawable(context, drawableId);
        } catch (Resources.NotFoundException e) {
            drawable = ContextCompat.getDrawable(context, 2131230815);
        }
        return drawable;
    }

    public static int getActionBarSize(Context context) {
        TypedValue tv = new TypedValue();
        // A one-attribute array, so the value is read back at index 0.
        int styledAttributes[] = {2130968589};
        // tv.data is still 0 from the fresh TypedValue, so the attribute is resolved against the
        // context's theme.
        TypedArray a = context.obtainStyledAttributes(tv.data, styledAttributes);
        // Yields -1 when the theme does not define the attribute.
        int actionBarSize = a.getDimensionPixelSize(0, -1);

        // The TypedArray must be recycled once read; the value has already been copied into
        // actionBarSize.
        a.recycle();

        return actionBarSize;
    }

    public static void showFutureEnrollmentBanner(LinearLayout enrollmentBannerLayout, FutureEnrollment futureEnrollment, LinearLayout headerPlaceholderLayout, View divider) {

        // The banner appears only when the flag is set and the text is non-empty; a true flag with
        // blank text falls to the hidden branch.
        if (futureEnrollment.getHasFutureEnrollments() && !TextUtils.isEmpty(futureEnrollment.getBannerText())) {
            ((TextView) enrollmentBannerLayout.findViewById(R.id.notAvailableYetMessage)).setText(futureEnrollment.getBannerText());
            enrollmentBannerLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            enrollmentBannerLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);

            // The header placeholder is made visible only when the banner is hidden; the shown
            // branch leaves its visibility as it was.
            headerPlaceholderLayout.setVisibility(View.VISIBLE);
        }
    }

    public static void showIdCardBadge(LinearLayout layout, IdCardVo idCard) {
        ImageView badgeIcon = layout.findViewById(2131299392);
        TextView badgeText = layout.findViewById(2131299394);
        // An ID card gets the badge only when it is eligible and not excluded; either test failing
        // hides the icon and shows the other string.
        if (!IdCardUtils.isExcluded(idCard) && IdCardUtils.isEligible(idCard)) {
            badgeIcon.setVisibility(View.VISIBLE);
            // The icon's content description and the label use the same string, so a screen reader
            // reads the badge the same way.
            badgeIcon.setContentDescription(getAppString(2131821542));
            badgeText.setText(getAppString(2131821542));
        } else {
            badgeIcon.setVisibility(View.GONE);
            badgeText.setText(getAppString(2131821548));
        }
    }

    public static int getContrastColor(int bgColor) {
        int mContrastCol;
        // Negative ints are colors with the alpha high bit set; masking keeps only RGB, so alpha
        // plays no part in the result.
        bgColor = bgColor < 0 ? bgColor & 0x00FFFFFF : bgColor;
        // Weighted brightness on the 0..255 scale: pure white gives 255, pure red gives 255 *
        // 0.299 = 76.2.
        double y = Color.red(bgColor) * 0.299 + (Color.green(bgColor) * 0.587 + Color.blue(bgColor) * 0.114);
        // Above 186 the background counts as light and gets the first color; white (255) takes
        // this branch, pure red (76.2) takes the else.
        if (y > 186) {
            mContrastCol = ContextCompat.getColor(SequoiaApplication.getAppContext(), 2131099718);
        } else {
            mContrastCol = ContextCompat.getColor(SequoiaApplication.getAppContext(), 2131100482);
        }
        return mContrastCol;
    }

    /**
     * Makes a palette colour fully opaque. The -2 sentinel that callers use for "no swatch" is
     * already opaque and comes back unchanged.
     */
    public static int normalizeColor(int color) {
        // ORing forces the alpha byte to 0xFF and keeps RGB, e.g. 0x00336699 becomes 0xFF336699.
        return color | 0xFF000000;
    }

    public static void setDefaultStatusBar(Window window) {
        setWindowStatusBarColor(window, ContextCompat.getColor(SequoiaApplication.getAppContext(), 2131100482));
    }

    public static void applyBrandingStatusBar(Activity activity) {
        Branding mBranding = BrandingHolder.getBranding2();
        // Resource color used unless the branding logo supplies a parseable background color.
        int statusColor = ContextCompat.getColor(activity, 2131100482);
        if (mBranding != null && mBranding.getLogo() != null) {
            try {
                // A malformed color string is caught and logged, leaving statusColor at the
                // resource default.
                statusColor = Color.parseColor(mBranding.getLogo().getBackgroundColor());
            } catch (IllegalArgumentException e) {
                LogUtils.reportError(TAG, "setStatusColorBasedOnBrandingLogoBackground method error", e, true);
            }
        }
        // setWindowStatusBarColor already applies the icon style for this color, so the next call
        // repeats it with the same result.
        setWindowStatusBarColor(activity.getWindow(), statusColor);
        applyStatusBarStyle(statusColor, activity.getWindow().getDecorView());
    }

    /**
     * Despite the parameter name, the value is used as a color int, not a resource id.
     */
    public static void setWindowStatusBarColor(Window window, int colorResId) {
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // On API 23 and later the light-status-bar flag is first added unconditionally;
        // applyStatusBarStyle below clears it again when the color is dark.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = window.getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(flags);
        }

        window.setStatusBarColor(colorResId);
        // Must run after setStatusBarColor so the icon contrast matches the color just painted.
        applyStatusBarStyle(colorResId, window.getDecorView());
    }

    public static void setEnabledRecursive(View view, boolean enabled) {
        // The parent is set before its children, and the recursion covers the whole subtree
        // depth-first.
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setEnabledRecursive(group.getChildAt(i), enabled);
            }
        }
    }

    public static void applyStatusBarStyle(int color, View view) {
        // Dark backgrounds need light icons, so the light flag is cleared; light backgrounds get
        // dark icons by setting it.
        if (UiUtils.isDarkColor(color)) {
            UiUtils.clearLightStatusBarFlag(view);
        } else {
            UiUtils.setLightStatusBarFlag(view);
        }
    }

    public static void setLightStatusBarFlag(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Sets the visibility to this flag alone, replacing other system UI flags on the view;
            // below API 23 nothing changes.
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void clearLightStatusBarFlag(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = view.getSystemUiVisibility();
            // Clears only the light-status-bar bit and keeps the other flags.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(flags);
        }
    }

    public static void bindInfoCard(View view, String title, String imageUrl, int placeholderRes, CharSequence description, String footer, boolean isHtml) {
        ImageView imageView = view.findViewById(2131296572);
        // The same drawable serves as placeholder and error image, so a failed load still shows
        // it.
        Drawable placeholder = getDrawableOrDefault(view.getContext(), placeholderRes);
        Picasso.with(view.getContext()).load(imageUrl).placeholder(placeholder).error(placeholder).into(imageView);
        ((TextView) view.findViewById(2131296576)).setText(title);
        TextView descriptionView = view.findViewById(2131296571);
        // Empty values leave the view's visibility as it is; only non-empty ones make it VISIBLE.
        if (!TextUtils.isEmpty(description)) {
            descriptionView.setVisibility(View.VISIBLE);
            if (isHtml) {
                // When isHtml is true, description must be a String, since it is cast before
                // parsing.
                descriptionView.setText(HtmlCompat.fromHtml((String) description, 63));
            } else {
                descriptionView.setText(description);
                // LinkMovementMethod makes ClickableSpans in the text respond to taps, and the
                // highlight color tints a span while pressed.
                descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
                descriptionView.setHighlightColor(ContextCompat.getColor(view.getContext(), 2131099877));
            }
        }
        TextView footerView = view.findViewById(2131296573);
        // Same rule as the description: an empty footer leaves the view untouched.
        if (!TextUtils.isEmpty(footer)) {
            footerView.setVisibility(View.VISIBLE);
            footerView.setText(footer);
        }
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        // A null activity has already returned, so the service lookup always has a context.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, use the window token of the decor view's root instead
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } else {
            // Without a focused view, the decor view's root still supplies a token for this
            // window, so the keyboard can be hidden anyway.
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getRootView().getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides only if the keyboard belongs to this view's window; a null view returns earlier.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Usually needs the view to be focused and attached for the keyboard to appear.
        imm.showSoftInput(view, 0);
    }

    public static boolean isValidName(String firstName) {
        // A name is rejected when empty, 100 characters or longer, or containing any digit: "Ann"
        // passes, "Ann2" fails, and 99 letters pass.
        if (isEmptyText(firstName) || firstName.length() >= 100 || firstName.matches(".*\\d.*")) {
            return false;
        }

        return true;
    }

    public static void tintCompoundDrawables(TextView textView, int color) {
        // getCompoundDrawables returns left, top, right and bottom, with null for each unused
        // slot, hence the null check.
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                // SRC_ATOP paints the color only where the drawable has pixels, keeping its shape
                // and alpha while replacing its color.
                drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
            }
        }
    }

    public static Dialog buildAlertDialog(Activity activity, String title, String message, String positiveButton, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder _dialogBuilder = new AlertDialog.Builder(activity);

        AlertDialog alertDialog;
        // Title, message and button are each added only when non-empty, so any of them can be
        // omitted.
        if (!TextUtils.isEmpty(title)) {
            _dialogBuilder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            _dialogBuilder.setMessage(message);
        }

        if (!TextUtils.isEmpty(positiveButton)) {
            _dialogBuilder.setPositiveButton(positiveButton, listener);
        }

        // With cancel disabled and no positive button, the user has no way to dismiss the dialog;
        // the caller must dismiss the returned Dialog.
        _dialogBuilder.setCancelable(false);

        alertDialog = _dialogBuilder.create();
        // The dialog is shown before it is returned; callers get it back only for later dismissal.
        alertDialog.show();

        return alertDialog;
    }

    public static void configureDialogWindow(Window window, Dialog dialog, boolean cancel) {
        // One flag drives both back-button cancelling and tapping outside the dialog.
        dialog.setCancelable(cancel);
        dialog.setCanceledOnTouchOutside(cancel);

        // The cancel settings apply even when window is null; only the window styling is skipped.
        if (window != null) {
            window.setDimAmount(0.7f);
            window.setBackgroundDrawableResource(2131100476);

            // MATCH_PARENT in both directions makes the dialog fill the screen, with the dim at
            // 0.7 behind it.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    public static void setSelectedState(boolean selected, CustomTextView textView, View background) {
        if (selected) {
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), 2131099718));
            // The selected background comes from BackgroundStyler, while the unselected one is a
            // plain resource color.
            BackgroundStyler.INSTANCE.applyHighlightBackground(background);
        } else {
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), 2131099877));
            background.setBackgroundColor(ContextCompat.getColor(background.getContext(), 2131100476));
        }
    }

    public static String formatDecimalDown(double amount) {
        // Up to two decimals with no trailing zeros and no grouping: 12345.6 gives "12345.6", and
        // 5.0 gives "5".
        DecimalFormat df = new DecimalFormat("####.##");
        // DOWN truncates instead of rounding, so 12.349 gives "12.34".
        df.setRoundingMode(RoundingMode.DOWN);
        return df.format(amount);
    }

    public static String formatFloat(float val) {
        try {
            // Zero is special-cased to "0.0"; other values use one optional decimal with the
            // default half-even rounding, so 12.34f gives "12.3".
            if (val == 0) {
                return "0.0";
            } else {
                DecimalFormat df = new DecimalFormat(".#");
                return df.format(val);
            }
        } catch (Exception e) {
            // Formatting failures fall back to Java's own float text, e.g. "12.34".
            return val + "";
        }
    }

    public static String formatDouble(double val) {
        // Zero gives "0.00"; any other value goes to formatDecimalDown, so 7.5 gives "7.5" and not
        // "7.50".
        if (val == 0) {
            DecimalFormat df = new DecimalFormat("#0.00");
            return df.format(val);
        }
        return formatDecimalDown(val);
    }

    /** A page that plays the video at [url] in a full-size frame (VideoWebviewActivity loads it as HTML). */
    public static String toEmbedHtml(String url) {
        // The url is inserted as-is into the iframe's src attribute; no escaping is applied.
        return "<html><body style=\"margin:0\"><iframe width=\"100%\" height=\"100%\" src=\"" + url
                + "\" frameborder=\"0\" allowfullscreen></iframe></body></html>";
    }

    /** A phone number or address shown as a tappable link: underlined. */
    public static CharSequence formatLink(String text) {
        // htmlEncode runs first so characters in text display literally: "A&B" becomes "A&amp;B"
        // in the markup and shows as "A&B", underlined.
        return text == null ? null : Html.fromHtml("<u>" + TextUtils.htmlEncode(text) + "</u>");
    }

    public static String stripHttps(String url) {
        if (!TextUtils.isEmpty(url)) {
            return url.replace("https://", "");
        }

        return url;
    }

    public static float scaleDensity(Resources res, float val) {
        // Uses the given Resources and keeps the fraction, unlike dpToPx, which uses system
        // metrics and truncates to int.
        return val * res.getDisplayMetrics().density;
    }

    public static GradientDrawable createGradientDrawable(int startColor, int endColor, float cornerRadius) {
        // The gradient runs from the top-left corner (startColor) to the bottom-right corner
        // (endColor).
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{startColor, endColor});
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }

    public static void tintGradientLayers(View root) {
        try {
            // The background must be a LayerDrawable whose ten named layers are all
            // GradientDrawables; otherwise the cast or a null layer throws.
            LayerDrawable lay = (LayerDrawable) root.getBackground();

            GradientDrawable layer1 = (GradientDrawable) lay.findDrawableByLayerId(R.id.layer1);
            GradientDrawable layer2 = (GradientDrawable) lay.findDrawableByLayerId(R.id.layer2);
            GradientDrawable layer3 = (GradientDrawable) lay.findDrawableByLayerId(R.id.layer3);
            GradientDrawable layer4 = (GradientDrawable) lay.findDrawableByLayerId(R.id.layer4);
            GradientDrawable layer5 = (GradientDrawable) lay.findDrawableByLayerId(R.id.layer5);
            GradientDrawable layer6 = (GradientDrawable) lay.findDrawableByLayerId(R.id.layer6);
            GradientDrawable layer7 = (GradientDrawable) lay.findDrawableByLayerId(R.id.layer7);
            GradientDrawable layer8 = (GradientDrawable) lay.findDrawableByLayerId(R.id.layer8);
            GradientDrawable layer9 = (GradientDrawable) lay.findDrawableByLayerId(R.id.layer9);
            GradientDrawable lstar = (GradientDrawable) lay.findDrawableByLayerId(R.id.star);

            // From API 24 each layer gets a two-stop gradient whose stops share one color, which
            // draws as a solid fill; older versions use setColor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                int[] colors = new int[2];
                colors[0] = AccentColorDerivates.INSTANCE.getFaintAlpha();
                colors[1] = AccentColorDerivates.INSTANCE.getFaintAlpha();

                layer1.setColors(colors);
                layer2.setColors(colors);
                layer3.setColors(colors);
                layer4.setColors(colors);
                layer5.setColors(colors);
                layer6.setColors(colors);
                layer7.setColors(colors);
                layer8.setColors(colors);
                layer9.setColors(colors);
                lstar.setColors(colors);
            } else {
                int color = AccentColorDerivates.INSTANCE.getFaintAlpha();

                layer1.setColor(color);
                layer2.setColor(color);
                layer3.setColor(color);
                layer4.setColor(color);
                layer5.setColor(color);
                layer6.setColor(color);
                layer7.setColor(color);
                layer8.setColor(color);
                layer9.setColor(color);
                lstar.setColor(color);
            }
        } catch (Exception e) {

        }
    }

    public static String textOrDefault(int stringIdHint, String text) {
        // Hint 0 returns text unchanged; hints 1 and 2 swap an empty or null text for a
        // hint-specific string; any other hint returns text as given.
        switch (stringIdHint) {
            case 0:
                return text;
            case 1:
                return (isEmptyText(text)) ? getAppString(2131822244) : text;
            case 2:
                return (isEmptyText(text)) ? getAppString(2131822240) : text;
        }

        return text;
    }

    public static String getAppString(int resId) {
        // Resolves through the application context, so it works without an Activity.
        return SequoiaApplication.getAppContext().getString(resId);
    }

    public static String toTitleCase(String given) {
        if (isEmptyText(given)) {
            return "";
        } else {
            // Each word gets an upper-case first letter and a lower-case rest; a space follows
            // until the builder reaches the input's length.
            StringBuilder titleCase = new StringBuilder(given.length());

            for (String word : given.split(" ")) {
                if (!word.isEmpty()) {
                    titleCase.append(Character.toUpperCase(word.charAt(0)));
                    titleCase.append(word.substring(1).toLowerCase());
                }

                // Trace for "hello world" (11 chars): "Hello" has 5, so a space is added; "World"
                // brings it to 11, so no trailing space is added.
                if (!(titleCase.length() == given.length())) {
                    titleCase.append(" ");
                }
            }

            return titleCase.toString();
        }
    }

    public static String capitalize(String str) {
        if (isEmptyText(str)) {
            return "";
        } else {
            // Only the first character is raised and the rest lowered: "mcDONALD" becomes
            // "Mcdonald".
            return Character.toUpperCase(str.charAt(0)) + str.substring(1).toLowerCase();
        }
    }

    public static String getAppStringFormat(int stringIdHint, String value) {
        // value fills the string resource's format argument; a resource without one returns its
        // text unchanged.
        return SequoiaApplication.getAppContext().getString(stringIdHint, value);
    }

    public static SpannableStringBuilder combineText(String substring, String text) {
        // Only the first occurrence is bolded; when substring is absent the method returns null,
        // so callers must handle null.
        if (text.contains(substring)) {
            int startIndex = text.indexOf(substring);
            SpannableStringBuilder spannable = new SpannableStringBuilder(text);
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            // For substring "Plan" in "Your Plan ID" the bold covers indices 5 to 9;
            // INCLUSIVE_INCLUSIVE extends it to text later inserted at either edge.
            spannable.setSpan(boldSpan, startIndex, startIndex + substring.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            return spannable;
        }
        return null;
    }

    public static int getThemeLinkColor() {
        Branding mBranding = BrandingHolder.getBranding2();

        int defaultLinkColor = ContextCompat.getColor(SequoiaApplication.getAppContext(), 2131099783);

        if (mBranding != null) {
            try {
                // The branding's theme link color replaces the resource default when it parses; a
                // malformed value is logged and the default kept.
                defaultLinkColor = Color.parseColor(mBranding.getThemeTextLinkColor());
            } catch (IllegalArgumentException e) {
                LogUtils.reportError(TAG, e.getMessage(), e, false);
            }
        }

        return defaultLinkColor;
    }

    public static Spanned htmlToSpanned(String html) {
        Spanned revisedHtml;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // On API 24 and later, compact mode separates block elements with single line breaks;
            // htmlToSpannedPlain uses legacy mode, which puts blank lines between them.
            revisedHtml = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
        } else {
            // Older versions have only the one-argument form, so both helpers give the same result
            // there.
            revisedHtml = Html.fromHtml(html);
        }

        return revisedHtml;
    }

    public static Spanned htmlToSpannedPlain(String html) {
        Spanned revisedHtml;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            revisedHtml = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            revisedHtml = Html.fromHtml(html);
        }

        return revisedHtml;
    }

    public static void showToast(String message) {
        // Empty or null messages are dropped silently, so no blank toast appears.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // The application context lets a toast be shown without an Activity reference.
        Toast.makeText(SequoiaApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToastWithDuration(String message, int duration) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // duration is passed straight to Toast, so callers pass Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        Toast.makeText(SequoiaApplication.getAppContext(), message, duration).show();
    }

    public static int getDurationLabel(long category) {
        // Pure delegation to BenefitResources.getMedicalIcon with the category id.
        return BenefitResources.getMedicalIcon(category);
    }

    public static int getCountLabel(long category) {
        // Pure delegation to BenefitResources.getCategoryResource.
        return BenefitResources.getCategoryResource(category);
    }

    public static int getIndexedColor(int i) {
        // Pure delegation to BenefitResources.getTabIcon with the index.
        return BenefitResources.getTabIcon(i);
    }

    public static int getContentHeight(Activity activity) {
        // Real screen height minus the status bar, e.g. 2400 - 96 = 2304 px; the real size
        // includes system decorations, so the navigation bar area stays in.
        return UiUtils.getRealScreenSize(activity).y - UiUtils.getStatusBarHeight(activity);
    }

    public static Point getRealScreenSize(Context ctx) {
        WindowManager w = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();

        Display d = w.getDefaultDisplay();
        // getRealSize reports the full display without subtracting system decorations, unlike
        // getSize.
        d.getRealSize(point);

        return point;
    }

    public static String getCategoryDescription(long categoryId) {
        Category category = CategoryUtils.getCategory(categoryId);
        // The fallback check runs first, so category 2 with an empty description gets the fallback
        // string, not "".
        if (category == null || TextUtils.isEmpty(category.getDescription())) {
            return getAppString(2131820613);
        }

        // Category id 2 with a non-empty description still returns "" when DbUtils reports the
        // category empty.
        if (category.getCategoryId() == 2L && DbUtils.isCategoryEmpty(category)) {
            return "";
        }

        return category.getDescription();
    }

    public static Dialog showAlertDialog(Activity activity, String message, DialogInterface.OnClickListener listener) {
        // The title comes from a string resource and the button label is always "OK"; like
        // buildAlertDialog, it is shown at once and not cancelable.
        return buildAlertDialog(activity, activity.getString(2131820613), message, "OK", listener);
    }

    public static String removeNewlines(String s) {
        if (!TextUtils.isEmpty(s)) {
            // The pattern matches line feeds only, so "a\nb" becomes "a b" while "a\r\nb" becomes
            // "a\r b".
            return s.replaceAll("\\n", " ");
        }

        return s;
    }

    public static SpannableString createClickableSpan(SpannableString text, final String part, final LinkClickListener listener) {
        // The span is added to a new SpannableString, and only the first occurrence of part is
        // linked.
        SpannableString result = new SpannableString(text);
        int startIndex = text.toString().indexOf(part);
        // When part is absent, the copy comes back without a span and no error is raised.
        if (startIndex == -1) {
            return result;
        }
        int endIndex = part.length() + startIndex;
        result.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onLinkClicked(part);
                }
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                super.updateDrawState(paint);
                // super applies the default link color from the paint; only the underline is
                // removed.
                paint.setUnderlineText(false);
            }
        }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    public static SpannableString createClickableSpan(String text, String part, LinkClickListener listener) {
        // Wraps plain text so both overloads share one implementation.
        return createClickableSpan(new SpannableString(text), part, listener);
    }

    public static SpannableString createLinkSpan(SpannableString text, final String part, final LinkClickListener listener) {
        SpannableString result = new SpannableString(text);
        int startIndex = text.toString().indexOf(part);
        if (startIndex == -1) {
            return result;
        }
        int endIndex = part.length() + startIndex;
        result.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onLinkClicked(part);
                }
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                super.updateDrawState(paint);
                paint.setUnderlineText(false);
                // getThemeLinkColor is called on every redraw, so a branding change shows up the
                // next time the span is drawn.
                paint.setColor(UiUtils.getThemeLinkColor());
            }
        }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    public static SpannableString createLinkSpan(String text, String part, LinkClickListener listener) {
        // Wraps plain text and delegates to the SpannableString overload.
        return createLinkSpan(new SpannableString(text), part, listener);
    }

    public static String getVimeoVideoId(String url) {
        String videoId = null;

        String regex = "(https)?:\\/\\/(www\\.|player\\.)?vimeo\\.com\\/(?:channels\\/(?:\\w+\\/)?|groups\\/([^\\/]*)\\/videos\\/|video\\/|)(\\d+)(?:|\\/\\?)";
        Pattern compiledPattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = compiledPattern.matcher(url);

        if (matcher.find()) {
            videoId = matcher.group(4);
        }

        return videoId;
    }

    public static String getYoutubeVideoId(String url) {
        String videoId = null;

        String regex = "^((?:https?:)?\\/\\/)?((?:www|m)\\.)?((?:youtube\\.com|youtu.be))(\\/(?:[\\w\\-]+\\?v=|embed\\/|v\\/)?)([\\w\\-]+)(\\S+)?$";
        Pattern compiledPattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = compiledPattern.matcher(url);

        // The pattern is anchored at both ends, so any whitespace in the URL makes it fail and
        // null is returned.
        if (matcher.find()) {
            videoId = matcher.group(5);
        }

        return videoId;
    }

    public static String getYoutubeThumbnailUrl(String url) {
        String thumbNailUrl = "";

        String videoID = getYoutubeVideoId(url);
        // Without an extractable ID the result is "" rather than null.
        if (!isEmptyText(videoID)) {
            thumbNailUrl = "https://img.youtube.com/vi/" + videoID + "/sddefault.jpg";
        }

        return thumbNailUrl;
    }

    public static boolean isYoutubeUrl(String url) {
        if (!isEmptyText(url)) {
            // matches() requires the whole string to fit the same pattern getYoutubeVideoId uses.
            return url.matches("^((?:https?:)?\\/\\/)?((?:www|m)\\.)?((?:youtube\\.com|youtu.be))(\\/(?:[\\w\\-]+\\?v=|embed\\/|v\\/)?)([\\w\\-]+)(\\S+)?$");
        }

        return false;
    }

    public static Pair<String, Boolean> getVideoEmbedHtml(String url) {
        if (UiUtils.isEmptyText(url)) {
            // An empty input comes back unchanged with false, so the caller can tell that no HTML
            // was made.
            return new Pair<>(url, false);
        }

        boolean hasValidLink = false;
        String regex = "^((?:https?:)?\\/\\/)?((?:www|m)\\.)?((?:youtube\\.com|youtu.be))(\\/(?:[\\w\\-]+\\?v=|embed\\/|v\\/)?)([\\w\\-]+)(\\S+)?$";
        if (url.matches(regex)) {
            String videoIdHack = getYoutubeVideoId(url);
            if (!UiUtils.isEmptyText(videoIdHack)) {
                hasValidLink = true;

                String iframe = "<html>" +
                        "   <meta charset=\"UTF-8\">" +
                        "   <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">" +
                        "   <style>" +
                        "      .video-container { position: relative; padding-bottom: 56.25%; height: 0; width: 100%; overflow: hidden; }" +
                        "      .video-container iframe { position: absolute; top:0; left: 0; width: 100%; height: 100%; }" +
                        "      body {" +
                        "       margin: 0;   /* Remove body margins */" +
                        "      }" +
                        "   </style>" +
                        "   <div class=\"video-container\">" +
                        "          <iframe src=\"" + "https://www.youtube.com/embed/" + videoIdHack + "\"" + "allowfullscreen=\"\" frameborder=\"0\"" + ">" + "    " +
                        "</iframe>" +
                        "   </div>" +
                        "</html>";

                // On success the pair's first value holds the HTML page instead of the URL, and
                // the flag is true.
                url = iframe;
            }
        } else if (url.matches("(https)?:\\/\\/(www\\.|player\\.)?vimeo\\.com\\/(?:channels\\/(?:\\w+\\/)?|groups\\/([^\\/]*)\\/videos\\/|video\\/|)(\\d+)(?:|\\/\\?)")) {
            String videoIdHack = getVimeoVideoId(url);
            if (!UiUtils.isEmptyText(videoIdHack)) {
                hasValidLink = true;

                String iframe = "<html>" +
                        "   <meta charset=\"UTF-8\">" +
                        "   <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">" +
                        "   <style>" +
                        "      .video-container { position: relative; padding-bottom: 56.25%; height: 0; width: 100%; overflow: hidden; }" +
                        "      .video-container iframe { position: absolute; top:0; left: 0; width: 100%; height: 100%; }" +
                        "      body {" +
                        "       margin: 0;   /* Remove body margins */" +
                        "      }" +
                        "   </style>" +
                        "   <div class=\"video-container\">" +
                        "          <iframe src=\"" + "https://player.vimeo.com/video/" + videoIdHack + "\"" + "allowfullscreen=\"\" frameborder=\"0\"" + ">" + "    " +
                        "</iframe>" +
                        "   </div>" +
                        "</html>";

                url = iframe;
            }
        }

        // When neither pattern matches, the pair carries the original URL with false.
        return new Pair<>(url, hasValidLink);
    }

    public static String getVideoIframe(String url) {
        if (isEmptyText(url)) {
            return url;
        }
        // Unlike getVideoEmbedHtml, this returns a bare iframe with no page around it, and callers
        // cannot tell whether any conversion took place.
        if (url.matches("^((?:https?:)?\\/\\/)?((?:www|m)\\.)?((?:youtube\\.com|youtu.be))(\\/(?:[\\w\\-]+\\?v=|embed\\/|v\\/)?)([\\w\\-]+)(\\S+)?$")) {
            url = "<iframe width=\"100%\" height=\"100%\" src=\"https://www.youtube.com/embed/" + getYoutubeVideoId(url)
                    + "\" frameborder=\"0\" allow=\"accelerometer; autoplay; clipboard-write; encrypted-media; gyroscope;\" allowfullscreen></iframe>";
        } else if (url.matches("(https)?:\\/\\/(www\\.|player\\.)?vimeo\\.com\\/(?:channels\\/(?:\\w+\\/)?|groups\\/([^\\/]*)\\/videos\\/|video\\/|)(\\d+)(?:|\\/\\?)")) {
            url = "<iframe width=\"100%\" height=\"100%\" src=\"https://player.vimeo.com/video/" + getVimeoVideoId(url)
                    + "\" frameborder=\"0\" allow=\"accelerometer; autoplay; clipboard-write; encrypted-media; gyroscope;\" allowfullscreen></iframe>";
        }
        // A URL matching neither pattern is returned unchanged.
        return url;
    }

    public static boolean isNullOrEmpty(String text) {
        // Alias of isEmptyText for String arguments.
        return TextUtils.isEmpty(text);
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static String getString(int resId) {
        // Alias of getAppString.
        return getAppString(resId);
    }

    public static String getResourceString(int resId) {
        return getAppString(resId);
    }

    public static void setupDialogWindow(Window window, Dialog dialog, boolean cancel) {
        // Alias of configureDialogWindow with the same arguments.
        configureDialogWindow(window, dialog, cancel);
    }

    public static void setStatusBarColor(Window window, int color) {
        // Alias of setWindowStatusBarColor; color is a color int.
        setWindowStatusBarColor(window, color);
    }

    /**
     * The string resource named by the message code, or the code itself when there is none.
     */
    public static String getLocalizedMessage(String code) {
        if (TextUtils.isEmpty(code)) return "";
        Context context = SequoiaApplication.getAppContext();
        // Looks up a string resource whose name equals the code; getIdentifier returns 0 when none
        // exists.
        int id = context.getResources().getIdentifier(code, "string", context.getPackageName());
        // If a string resource named "error_network" exists its text is returned, otherwise the
        // code "error_network" itself.
        return id == 0 ? code : context.getString(id);
    }
}
