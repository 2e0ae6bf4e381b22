package app.ids;

/**
 * The two theme attributes ThemeOverlayHelper reads: the view's app:theme and the material theme
 * overlay style.
 */
public final class ThemeAttrs {
    public static final int themeOverlay = androidx.appcompat.R.attr.theme;
    public static final int overlayStyle = com.google.android.material.R.attr.materialThemeOverlay;
}
