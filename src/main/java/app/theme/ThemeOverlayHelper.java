package app.theme;

import app.ids.ThemeAttrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * Resolves and applies theme overlays declared in view attributes.
 */
public class ThemeOverlayHelper {

    /**
     * Index order matters: resolveOverlayThemeId reads android:theme at index 0 and the overlay
     * attribute at index 1.
     */
    private static final int[] THEME_ATTRS = new int[]{android.R.attr.theme, ThemeAttrs.themeOverlay};
    private static final int[] STYLE_ATTRS = new int[]{ThemeAttrs.overlayStyle};

    /**
     * Returns a resource ID of a theme overlay declared on the given attributes.
     * <p>
     * Looks for both {@code android:theme} and the overlay theme attribute,
     * preferring {@code android:theme}.
     */
    private static int resolveOverlayThemeId(Context context, AttributeSet attrs) {
        // A resource ID of 0 means the attribute is not set; both values are read before the array
        // is recycled.
        TypedArray viewAttrs = context.obtainStyledAttributes(attrs, THEME_ATTRS);
        int themeResId = viewAttrs.getResourceId(0, 0);
        int layoutThemeResId = viewAttrs.getResourceId(1, 0);
        viewAttrs.recycle();
        return (themeResId == 0) ? layoutThemeResId : themeResId; // prefer :theme
    }

    /**
     * Resolves id of a style to use for overlaying given Context.
     * <p>
     * The style is read from the attributes or from the given default style.
     */
    private static int resolveStyleId(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The style comes from the attributes, else from defStyleAttr, else from defStyleRes; 0
        // means none of them set it.
        TypedArray a = context.obtainStyledAttributes(attrs, STYLE_ATTRS, defStyleAttr, defStyleRes);
        int styleResId = a.getResourceId(0, 0);
        a.recycle();
        return styleResId;
    }

    /**
     * Wraps given Context to reflect theme overlays.
     *
     * @param context             Context to wrap (may already be wrapped).
     * @param attrs               Attributes from current node in an inflated layout.
     * @param baseAttrResId       Resource ID of a style attribute to resolve.
     * @param defBaseAttrResId    Resource ID of a default style to apply.
     */
    public static Context wrapWithOverlay(Context context, AttributeSet attrs, int baseAttrResId, int defBaseAttrResId) {
        int styleResId = resolveStyleId(context, attrs, baseAttrResId, defBaseAttrResId);
        // Skipping a wrapper whose theme is already this style keeps repeated calls from stacking
        // identical wrappers; in that case the view's own overlay is not applied here either.
        boolean contextAlreadyOverlaid = (context instanceof ContextThemeWrapper)
                && (((ContextThemeWrapper) context).getThemeResId() == styleResId);

        if ((styleResId != 0) && !contextAlreadyOverlaid) {
            Context newContext = new ContextThemeWrapper(context, styleResId);
            // Apply the view's own theme overlay on top, if it declares one.
            int themeOverlayResId = resolveOverlayThemeId(context, attrs);
            if (themeOverlayResId != 0) {
                // Passing force=true lets the view's overlay replace values already set by the
                // style.
                newContext.getTheme().applyStyle(themeOverlayResId, true);
            }
            return newContext;
        }
        return context;
    }

}
