/*
 * Builds and shows AlertDialogs for confirm, choice and message prompts, and routes button taps to
 * a ConfirmCallback or DialogCallback. Each public method fills an AlertDialog.Builder and creates
 * the dialog. It calls show() only when AppUtils.isActivityFinishing reports false, but the dialog
 * is created either way, and two methods also return it. Every button handler dismisses the dialog
 * before it notifies any callback.
 */
package com.fenrimex.android.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import app.adapter.base.ConfirmCallback;
import app.adapter.base.DialogCallback;

public class DialogHelper {

    /**
     * Positive handler for showConfirmDialog: dismisses first, then calls onConfirm. The which
     * argument is ignored.
     */
    private static void onConfirmDismiss(ConfirmCallback confirmCallback, DialogInterface dialog, int which) {
        dialog.dismiss();
        confirmCallback.onConfirm();
    }

    /**
     * Negative handler for the yes/no form of showConfirmDialog. It only dismisses, so the
     * ConfirmCallback is not told the user declined.
     */
    private static void onCancelDismiss(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void onOkConfirm(ConfirmCallback confirmCallback, DialogInterface dialog, int which) {
        dialog.dismiss();
        confirmCallback.onConfirm();
    }

    /**
     * Negative handler for showOkCancelDialog. Like onCancelDismiss, it dismisses without any
     * callback.
     */
    private static void onDismissNegative(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void onPositiveClick(DialogCallback dialogCallback, DialogInterface dialog, int which) {
        dialog.dismiss();
        dialogCallback.onConfirm();
    }

    /**
     * The DialogCallback learns which button was pressed, because the negative button calls
     * onCancel and the positive button calls onConfirm.
     */
    private static void onNegativeClick(DialogCallback dialogCallback, DialogInterface dialog, int which) {
        dialog.dismiss();
        dialogCallback.onCancel();
    }

    /**
     * The title is set only when non-empty. An empty negativeButton gives a one-button dialog. No
     * cancel listener is set, so when cancelable is true and the user backs out, neither callback
     * runs.
     */
    public static AlertDialog showChoiceDialog(Context context, String title, String message, String positiveButton, String negativeButton, boolean cancelable, DialogCallback dialogCallback) {
        AlertDialog dialog;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            dialogBuilder.setTitle(title);
        }
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton(positiveButton, (d, w) -> onPositiveClick(dialogCallback, d, w));
        if (!UiUtils.isEmptyText(negativeButton)) {
            dialogBuilder.setNegativeButton(negativeButton, (d, w) -> onNegativeClick(dialogCallback, d, w));
        }
        dialog = dialogBuilder.create();
        dialog.setCancelable(cancelable);
        if (!AppUtils.isActivityFinishing(context))
            dialog.show();
        return dialog;
    }

    /**
     * isYesNo picks one of two int labels for the positive button, through the resource-id
     * overload of setPositiveButton, and adds the negative button only in that case. setCancelable
     * is never called, so the dialog keeps the default cancelable behaviour.
     */
    public static AlertDialog showConfirmDialog(Context context, String message, boolean isYesNo, ConfirmCallback confirmCallback) {
        AlertDialog dialog;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton(isYesNo ? 2131822427 : 2131821965,
                (dialog1, which) -> onConfirmDismiss(confirmCallback, dialog1, which));
        if (isYesNo) {
            dialogBuilder.setNegativeButton(2131821909, (dialog12, which) -> onCancelDismiss(dialog12, which));
        }
        dialog = dialogBuilder.create();
        if (!AppUtils.isActivityFinishing(context))
            dialog.show();
        return dialog;
    }

    /**
     * Always adds both buttons. Only the positive one reaches the callback. Returns nothing, so
     * the caller cannot dismiss the dialog later.
     */
    public static void showOkCancelDialog(Context context, String title, String message, String positiveButton, String negativeButton, boolean cancelable, ConfirmCallback confirmCallback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(positiveButton, (dialog2, which2) -> onOkConfirm(confirmCallback, dialog2, which2));
        builder.setNegativeButton(negativeButton, (dialog1, which) -> onDismissNegative(dialog1, which));
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(cancelable);
        if (!AppUtils.isActivityFinishing(context))
            alertDialog.show();
    }

    /**
     * Passes an empty title, which TextUtils.isEmpty filters out in showOkCancelDialog, so the
     * dialog has no title bar.
     */
    public static void showMessageDialog(Context context, String message, String positiveButton, String negativeButton, boolean cancelable, ConfirmCallback confirmCallback) {
        showOkCancelDialog(context, "", message, positiveButton, negativeButton, cancelable, confirmCallback);
    }
}
