package com.fenrimex.android.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.fenrimex.android.R;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.common.ForceUpgradeResponse;
import com.fenrimex.android.network.models.response.insurances.AppExperienceDetail;
import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse;

import app.adapter.base.RetryListener;
import app.dialogs.ChoiceDialog;
import app.dialogs.FailureDialog;
import app.dialogs.ForceUpgradeFragment;
import app.dialogs.InfoDialog;
import app.dialogs.InfoDialogFragment;
import app.dialogs.RatingDialog;
import app.dialogs.SettingsDialog;
import app.emailerror.ViewCallbacks;
import app.signup.WorkEmailErrorDialog;
import app.ui.base.BaseActivity;

/**
 * Shows the app's standard dialogs. A dialog is shown only while its activity is alive; one
 * that the activity should know about becomes the activity's current dialog.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    private static void show(Activity activity, Dialog dialog, boolean replaceCurrent) {
        if (AppUtils.isActivityDead(activity)) return;
        if (activity instanceof BaseActivity) {
            BaseActivity host = (BaseActivity) activity;
            if (replaceCurrent) host.dismissCurrentDialog();
            host.setCurrentDialog(dialog);
        }
        dialog.show();
    }

    /**
     * The failure/info dialog: [showIconFlag] shows the icon, [showIcon] the company logo as icon,
     * [localizedMessage] looks the message up as a message code; [replaceCurrent] first dismisses
     * the activity's current dialog. The callback runs when the user confirms.
     */
    public static void showDetailDialog(Activity activity, String title, String message, LogFailureRequest request,
                                        boolean showIconFlag, boolean showIcon, boolean cancelable,
                                        boolean localizedMessage, boolean replaceCurrent, RetryListener callback) {
        if (AppUtils.isActivityDead(activity)) return;
        show(activity, new FailureDialog(activity, title, message, request, showIconFlag, showIcon, cancelable,
                localizedMessage, callback), replaceCurrent);
    }

    /** Like showDetailDialog, with button texts, the retry button, the title and reporting on retry. */
    public static void showFullDetailDialog(Activity activity, String title, String message, LogFailureRequest request,
                                            boolean showIconFlag, boolean showIcon, boolean cancelable,
                                            boolean localizedMessage, boolean replaceCurrent, String secondaryText,
                                            String primaryText, boolean showRetry, boolean showTitle,
                                            boolean reportOnRetry, RetryListener callback) {
        if (AppUtils.isActivityDead(activity)) return;
        show(activity, new FailureDialog(activity, title, message, request, showIconFlag, showIcon, cancelable,
                localizedMessage, secondaryText, primaryText, showRetry, showTitle, reportOnRetry, callback), replaceCurrent);
    }

    public static void showConfirmDialog(Activity activity, String message, boolean cancelable, boolean replaceCurrent) {
        showDetailDialog(activity, null, message, null, true, false, cancelable, false, replaceCurrent, null);
    }

    public static void showErrorDialog(Activity activity, String message, boolean cancelable, boolean replaceCurrent) {
        showDetailDialog(activity, null, message, null, true, false, cancelable, false, replaceCurrent, null);
    }

    public static void showExperienceDialog(Activity activity, String message) {
        showDetailDialog(activity, null, message, null, true, true, true, false, true, null);
    }

    /**
     * A failure that can be reported: the message (its bracketed reference stripped) with a report
     * button that sends [request]. The listener runs on OK.
     */
    public static void showLogFailureDialog(Activity activity, String message, LogFailureRequest request, String tag,
                                            RetryListener listener, boolean cancelable, boolean replaceCurrent) {
        if (AppUtils.isActivityDead(activity) || !(activity instanceof FragmentActivity)) return;
        if (replaceCurrent && activity instanceof BaseActivity) ((BaseActivity) activity).dismissCurrentDialog();
        SimpleFailureDialog dialog = SimpleFailureDialog.newInstance(message, request);
        dialog.setListener(listener);
        dialog.setCancelable(cancelable);
        dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), tag);
    }

    public static void showErrorDialog(Activity activity, String message, LogFailureRequest request, String tag,
                                       RetryListener listener, boolean cancelable, boolean replaceCurrent) {
        showLogFailureDialog(activity, message, request, tag, listener, cancelable, replaceCurrent);
    }

    public static void showSessionExpiredDialog(Activity activity, String message, LogFailureRequest request, String tag,
                                                RetryListener listener, boolean cancelable, boolean replaceCurrent) {
        showLogFailureDialog(activity, message, request, tag, listener, cancelable, replaceCurrent);
    }

    /** The static information dialog; [tag] names the screen that shows it. */
    public static void showInfoDialog(Activity activity, String tag, boolean cancelable) {
        if (AppUtils.isActivityDead(activity)) return;
        InfoDialog dialog = new InfoDialog(activity);
        dialog.setCancelable(cancelable);
        show(activity, dialog, false);
    }

    /** An info dialog with a title, a message, two buttons and an icon. */
    public static void showCommonInfoDialog(FragmentActivity activity, String title, String message, String negativeText,
                                            String positiveText, boolean cancelable, boolean isError, int icon,
                                            ChoiceDialog.ChoiceListener listener) {
        if (AppUtils.isActivityDead(activity)) return;
        InfoDialogFragment dialog = InfoDialogFragment.Companion.newInstance(title, message, positiveText, negativeText, isError, icon);
        dialog.setResultListener(listener);
        dialog.setCancelable(cancelable);
        dialog.show(activity.getSupportFragmentManager(), InfoDialogFragment.class.getSimpleName());
    }

    /** The settings options of the app (about, terms, sign-out). */
    public static void showOptionsDialog(Context context) {
        if (context instanceof BaseActivity && !AppUtils.isActivityDead(context)) {
            new SettingsDialog((BaseActivity) context, null, null).show();
        }
    }

    /** Asks for an upgrade of the app; [tag] names the asking screen. */
    public static void showForceUpgradeDialog(FragmentActivity activity, String tag, ForceUpgradeResponse response,
                                              boolean cancelable) {
        if (AppUtils.isActivityDead(activity) || response == null) return;
        ForceUpgradeFragment dialog = ForceUpgradeFragment.newInstance(response);
        dialog.show(activity.getSupportFragmentManager(), tag);
    }

    public static void showEmpEmailErrorDialog(FragmentActivity activity, String tag, int flowType,
                                               EmpEmailErrorResponse response, ViewCallbacks listener, boolean cancelable) {
        if (AppUtils.isActivityDead(activity)) return;
        WorkEmailErrorDialog dialog = WorkEmailErrorDialog.newInstance(flowType, response, listener);
        dialog.setCancelable(cancelable);
        dialog.show(activity.getSupportFragmentManager(), tag);
    }

    /** The change-e-mail result dialog of the given flow; flow 2 names the new [email] in its title. */
    public static void showActionDialog(FragmentActivity activity, String tag, int flowType, String email,
                                        ViewCallbacks listener, boolean cancelable) {
        if (AppUtils.isActivityDead(activity)) return;
        WorkEmailErrorDialog dialog = WorkEmailErrorDialog.newInstance(flowType, null, listener);
        dialog.getArguments().putString("updatedEmail", email);
        dialog.setCancelable(cancelable);
        dialog.show(activity.getSupportFragmentManager(), tag);
    }

    /** Asks the user to rate the app, when the custom review flow is on; [from] names the screen. */
    public static void showReviewPrompt(Activity activity, String from, boolean cancelable) {
        if (AppUtils.isActivityDead(activity) || !AppPref.isCustomReviewFlowEnabled()) return;
        show(activity, new RatingDialog(activity, cancelable, null), false);
    }

    public static void showAppRatingDialog(Activity activity, String from, boolean cancelable) {
        showReviewPrompt(activity, from, cancelable);
    }

    /** After a screen returned OK, the user may be asked to rate the app. */
    public static void handleActivityResult(Activity activity, String from, boolean cancelable) {
        showReviewPrompt(activity, from, cancelable);
    }

    /** Marks the new app experience as seen. */
    public static AppExperienceDetail withPersonalizedExperience(AppExperienceDetail detail) {
        detail.setOldAppExperienceValue(detail.getNewAppExperienceValue());
        return detail;
    }

    /** Whether the message carries a part in angle brackets, "text <reference>". */
    public static boolean hasAngleBrackets(String message) {
        return AppUtils.isLogFailureMessage(message);
    }

    /** Whether the angle brackets hold something. */
    public static boolean hasValidBracketedContent(String message) {
        if (!hasAngleBrackets(message)) return false;
        int open = message.indexOf('<');
        return !message.substring(open + 1, message.indexOf('>', open)).trim().isEmpty();
    }

    /** The message without its bracketed part. */
    public static String stripAngleBracketSuffix(String message) {
        if (!hasAngleBrackets(message)) return message;
        return message.substring(0, message.indexOf('<')).trim();
    }
}
