/*
 * Dialog fragment with the same message and button binding as FailureDialog, shown in a titleless
 * Holo light dialog theme and a different layout. Here the report button only opens contact
 * support and dismisses; only the OK button triggers the retry listener. newInstance stores the
 * message and the wrapped request in the arguments, which bindViews and onClick read back.
 */
package com.fenrimex.android.utils;

import android.annotation.SuppressLint;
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

public class SimpleFailureDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Package-visible and held only here. It is not kept when the fragment is recreated, so
     * callers must set it again.
     */
    RetryListener listener;

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_report_failure:
                if (getArguments() != null && getActivity() != null) {
                    // Opens contact support with the request unwrapped from the arguments; the
                    // retry listener is not called on this path.
                    IdCardNavigator.openContactSupport(getActivity(), true, (LogFailureRequest) Parcels.unwrap(getArguments().getParcelable("logFailureRequest")), false, null);
                }
                dismiss();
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
        // A missing or empty message becomes the empty string, so the checks and stripping below
        // never get null.
        String message = getArguments() != null && !TextUtils.isEmpty(getArguments().getString("message")) ?
                getArguments().getString("message") : "";

        // Unmatched bracket content swaps in the orange warning icon and an Okay button, and hides
        // the report button.
        if (DialogUtils.hasAngleBrackets(message) && !DialogUtils.hasValidBracketedContent(message)) {
            imageView.setImageResource(R.drawable.shared_orange_warning_icon);
            retry.setText(R.string.okay);
            reportFailure.setVisibility(View.GONE);
        }

        messageTextView.setText(DialogUtils.stripAngleBracketSuffix(message));
    }

    /**
     * The request goes in through Parcels.wrap under "logFailureRequest" and is read back with Parcels.unwrap in
     * onClick. Keep both the key and the pair in step.
     */
    public static SimpleFailureDialog newInstance(String message, LogFailureRequest logFailureRequest) {
        SimpleFailureDialog fragment = new SimpleFailureDialog();
        Bundle arguments = new Bundle();
        arguments.putString("message", message);
        arguments.putParcelable("logFailureRequest", Parcels.wrap(logFailureRequest));
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why it is called in onCreate.
        // The MinWidth theme keeps the dialog from wrapping tightly around its content.
        int style = DialogFragment.STYLE_NO_TITLE;
        int theme = android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth;
        setStyle(style, theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View failureView = inflater.inflate(R.layout.shared_failure_dialog_view, container, false);
        bindViews(failureView);
        return failureView;
    }

    public void setListener(RetryListener listener) {
        this.listener = listener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // commitAllowingStateLoss avoids an exception when showing after the host saved its state,
        // at the cost of the dialog possibly being lost on restore.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }
}
