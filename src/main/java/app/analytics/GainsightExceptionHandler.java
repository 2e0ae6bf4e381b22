/*
 * Routes exceptions reported by the GainsightPX SDK into a GainsightPX logger as debug messages,
 * through one shared handler obtained from getInstance.
 */
package app.analytics;

import android.content.Context;

import com.gainsight.px.mobile.GainsightPX;
import com.gainsight.px.mobile.ValueMap;
import com.fenrimex.android.R;
import com.fenrimex.android.utils.UiUtils;

public class GainsightExceptionHandler implements GainsightPX.ExceptionHandler {

    private Context appContext;
    private static GainsightPX.ExceptionHandler instance;

    private GainsightExceptionHandler(Context appContext) {
        this.appContext = appContext;
    }

    public static GainsightPX.ExceptionHandler getInstance(Context context) {
        if (instance == null) {
            synchronized (GainsightExceptionHandler.class) {
                if (instance == null) {
                    // Keeps the application context, so the static instance holds no short-lived
                    // Activity; contexts passed on later calls are ignored.
                    instance = new GainsightExceptionHandler(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onExceptionOccurred(String exceptionClassName, ValueMap errorInfo, String message) {
        String errorMessage = "Exception occurred in: " + exceptionClassName + ", " + "With the message: " + message;
        // The logger name comes from a string resource, so app resources must be available when
        // this runs.
        GainsightPX.with(appContext).logger(UiUtils.getAppString(R.string.gainsight_logger)).debug(errorMessage);
    }
}
