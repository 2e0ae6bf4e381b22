package app.analytics;

import android.content.Context;

import com.gainsight.px.mobile.GainsightPX;

/**
 * Sets up Gainsight PX once at app start. Until init has run, isEnabled is false and
 * AnalyticsTracker sends nothing to Gainsight.
 */
public class GainsightHelper {
    private static boolean enabled;

    public static synchronized void init(Context context) {
        if (enabled)
            return;
        GainsightPX.with(context).setExceptionHandler(GainsightExceptionHandler.getInstance(context));
        enabled = true;
    }

    public static synchronized boolean isEnabled() {
        return enabled;
    }
}
