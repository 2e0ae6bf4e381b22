// Stand-in for the Gainsight PX SDK (not served here): keeps what it is given, sends nothing.
package com.gainsight.px.mobile;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GainsightPX {

    private static GainsightPX instance;

    private final List<String> screens = new ArrayList<>();
    private final List<CustomEvent> customEvents = new ArrayList<>();
    private User user;
    private Account account;
    private ExceptionHandler exceptionHandler;

    private GainsightPX() {
    }

    /** One shared instance for the process, whatever the context. */
    public static synchronized GainsightPX with(Context context) {
        if (instance == null) {
            instance = new GainsightPX();
        }
        return instance;
    }

    public synchronized void screen(String screenName) {
        screens.add(screenName);
    }

    public synchronized void identify(User user, Account account) {
        this.user = user;
        this.account = account;
    }

    public synchronized void custom(String eventName, Map<String, Object> properties) {
        customEvents.add(new CustomEvent(eventName,
                properties == null ? new HashMap<String, Object>() : new HashMap<>(properties)));
    }

    public Logger logger(String tag) {
        return new Logger(tag);
    }

    public synchronized void setExceptionHandler(ExceptionHandler handler) {
        exceptionHandler = handler;
    }

    public synchronized ExceptionHandler getExceptionHandler() {
        return exceptionHandler;
    }

    public synchronized List<String> getScreens() {
        return Collections.unmodifiableList(new ArrayList<>(screens));
    }

    public synchronized List<CustomEvent> getCustomEvents() {
        return Collections.unmodifiableList(new ArrayList<>(customEvents));
    }

    public synchronized User getUser() {
        return user;
    }

    public synchronized Account getAccount() {
        return account;
    }

    /** Told of failures inside the SDK; this stand-in has none to report. */
    public interface ExceptionHandler {
        void onExceptionOccurred(String exceptionClassName, ValueMap errorInfo, String message);
    }

    /** Writes to the device log under the given tag. */
    public static final class Logger {
        private final String tag;

        Logger(String tag) {
            this.tag = tag;
        }

        public void debug(String message) {
            Log.d(tag, message);
        }
    }

    /** One custom event: its name and a copy of its properties. */
    public static final class CustomEvent {
        public final String name;
        public final Map<String, Object> properties;

        CustomEvent(String name, Map<String, Object> properties) {
            this.name = name;
            this.properties = properties;
        }
    }
}
