/*
 * Logging entry points used by the utils classes. Only reportError acts: when isReporting is true
 * it records the throwable to Firebase Crashlytics, or, with no throwable, logs "E/tag: info"
 * there if both strings are non-null. Every other method has an empty body.
 */
package com.fenrimex.android.utils;

public class LogUtils {

    public static void logInfo(String tag,String info){
        // isLoggable returns false, so this block never runs.
        if (isLoggable(tag,info)){

        }
    }

    public static void logError(String tag,String info,Throwable t){

    }

    public static void logDebug(String tag,String info){

    }

    public static void logVerbose(String tag,String info,Throwable t){

    }

    public static void logNotice(String tag,String info){

    }

    public static void reportError(String tag,String info,Throwable t,boolean isReporting){

        if(!isReporting)
            return;

        if(t!=null)
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(t);
        else if(tag!=null&&info!=null)
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("E/"+tag+": "+info);
    }

    public static void logException(Exception ex){

    }

    private static boolean isLoggable(String tag,String info){
        return false;
    }
}
