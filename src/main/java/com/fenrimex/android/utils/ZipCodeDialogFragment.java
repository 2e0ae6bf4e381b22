package com.fenrimex.android.utils;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.fenrimex.android.R;

/**
 * Asks for the ZIP code to search near when the location is not known. A valid ZIP code (five
 * digits, optionally with the four-digit extension) is handed to the listener and closes the
 * dialog; anything else keeps it open with an error on the field.
 */
public class ZipCodeDialogFragment extends DialogFragment {

    public interface OnZipCodeSubmitListener {
        void onSubmit(String zipcode);
    }

    private OnZipCodeSubmitListener listener;

    public void setOnZipCodeSubmitListener(OnZipCodeSubmitListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText zipField = new EditText(requireContext());
        zipField.setInputType(InputType.TYPE_CLASS_NUMBER);
        zipField.setHint(R.string.zip_code);
        final AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.zip_code)
                .setView(zipField)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // The OK button is wired after show so an invalid code does not close the dialog.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String zipcode = zipField.getText().toString().trim();
            if (!AppUtils.isZipCode(zipcode)) {
                zipField.setError(getString(R.string.invalid_zip_code));
                return;
            }
            if (listener != null) listener.onSubmit(zipcode);
            dismiss();
        }));
        return dialog;
    }
}
