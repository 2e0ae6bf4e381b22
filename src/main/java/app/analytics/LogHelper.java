package app.analytics;

import android.app.Activity;
import android.os.Bundle;

import com.fenrimex.android.R;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.UiUtils;

/**
 * this is a wrapper class to log the analytics events.
 */
public class LogHelper {


    /**
     * Logs the event names, the params and the activity name
     * under the analytics event tag
     */
    public static void logEvent(String AdobeEvent, String GAEvent, Bundle params,String activityName) {
        // All lines share one tag, so filtering on it shows every part of an event.
        LogUtils.logInfo(UiUtils.getAppString(R.string.tag_analytics_event_name), AdobeEvent);
        LogUtils.logInfo(UiUtils.getAppString(R.string.tag_analytics_event_name), GAEvent);
        // Params are optional, and a null bundle only skips this line.
        if (params != null) {
            LogUtils.logInfo(UiUtils.getAppString(R.string.tag_analytics_event_name), params.toString());
        }
        LogUtils.logInfo(UiUtils.getAppString(R.string.tag_analytics_event_name), activityName);
    }


    /**
     * Logs the message under the analytics event tag when an activity is given
     */
    public static void logActivityMessage(Activity activity, String msg) {
        // The activity is only checked for null and is not otherwise used. Without one, nothing is
        // logged.
        if (activity != null) {
            LogUtils.logInfo(UiUtils.getAppString(R.string.tag_analytics_event_name), msg);
        }
    }

}
