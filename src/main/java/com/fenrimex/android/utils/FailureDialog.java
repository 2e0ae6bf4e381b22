/*
 * Dialog fragment showing a failure message with a report button and a retry/OK button. Both
 * buttons dismiss the dialog and then call the retry listener if one is set. The report button
 * first opens contact support with the failure request stored in the arguments. newInstance puts
 * the message and request in the argument bundle, and bindViews reads them back when the view is
 * created.
 */
package com.fenrimex.android.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.idcard.view.IdCardNavigator;

import com.fenrimex.android.R;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;

import org.parceler.Parcels;

import app.adapter.base.RetryListener;

public class FailureDialog extends DialogFragment implements View.OnClickListener {

    private RetryListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog retval = super.onCreateDialog(savedInstanceState);
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background is
        // drawn.
        retval.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return retval;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View failureView = inflater.inflate(R.layout.shared_email_bottom_sheet_modal_view, container, false);
        bindViews(failureView);
        return failureView;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_report_failure:
                if (getArguments() != null && getActivity() != null) {
                    // The key must match the one used in newInstance; Parcels.unwrap turns the
                    // wrapped parcelable back into the request.
                    IdCardNavigator.openContactSupport(getActivity(), true, (LogFailureRequest) Parcels.unwrap(getArguments().getParcelable("logFailureRequest")), false, null);
                }
                dismiss();
                if (listener != null) {
                    listener.onRetry();
                }
                break;
            case R.id.btn_ok:
                dismiss();
                if (listener != null) {
                    listener.onRetry();
                }
                break;
            default:
                break;
        }
    }

    private void bindViews(View view) {
        TextView messageTextView = view.findViewById(R.id.tv_message);
        Button reportFailure = view.findViewById(R.id.btn_report_failure);
        Button retry = view.findViewById(R.id.btn_ok);
        ImageView imageView = view.findViewById(R.id.iv_failure_icon);
        retry.setOnClickListener(this);
        reportFailure.setOnClickListener(this);
        // A missing or empty message falls back to the empty string, so the bracket checks and the
        // stripping never get null.
        String message = getArguments() != null && !TextUtils.isEmpty(getArguments().getString("message")) ? getArguments().getString("message") : "";
        // Angle brackets without valid bracketed content switch to the plain failure icon and an
        // Okay button, and hide the report button.
        if (DialogUtils.hasAngleBrackets(message) && !DialogUtils.hasValidBracketedContent(message)) {
            imageView.setImageResource(R.drawable.all_shared_failure_icon);
            retry.setText(R.string.okay);
            reportFailure.setVisibility(View.GONE);
        }
        // The stripped text is shown in both cases; the bracket test only changes the icon and
        // buttons.
        messageTextView.setText(DialogUtils.stripAngleBracketSuffix(message));
    }

    public static FailureDialog newInstance(String message, LogFailureRequest logFailureRequest) {
        FailureDialog fragment = new FailureDialog();
        Bundle arguments = new Bundle();
        arguments.putString("message", message);
        arguments.putParcelable("logFailureRequest", Parcels.wrap(logFailureRequest));
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The listener lives only in this field and not in the arguments, so it is gone after the
     * fragment is recreated and must be set again.
     */
    public void setListener(RetryListener listener) {
        this.listener = listener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }
}
