/*
 * Lets the user enter a value that is stored with AppPref.setLocalUrl and switches the app to
 * environment 7. The views are built in onCreate. Done with non-empty text stores the trimmed
 * value, sets the environment in both AppPref and ApiManager, signals the change and reinitializes
 * the API client. Every button press then hides the keyboard and dismisses the dialog.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.fenrimex.android.R;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.UiUtils;

import app.api.ApiManager;
import app.network2.ApiClient;

public class NameInputDialog extends Dialog implements View.OnClickListener {
    private EditText inputField;
    private Context context;

    public NameInputDialog(Context context) {

        super(context);
        this.context = context;

    }

    /**
     * Uses inputField's window token, so it relies on onCreate having built the views. Clicks can
     * only arrive after that has happened.
     */
    private void hideKeyboard() {
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
        }
    }

    private void initViews() {
        this.setContentView(R.layout.dialog_text_input);
        UiUtils.setupDialogWindow(this.getWindow(), this, false);
        Button actionButton = findViewById(R.id.button_done);
        Button closeButton = findViewById(R.id.button_cancel);
        inputField = findViewById(R.id.text_input_field);
        actionButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_done) {
            if (!TextUtils.isEmpty(inputField.getText().toString())) {
                AppPref.setLocalUrl(inputField.getText().toString().trim());
                AppPref.setNewEnvironmentType(7);
                ApiManager.getInstance().setEnvironment(7);
                AppUtils.onEnvironmentChanged();
                // The client is reinitialized last, after the new value and environment have been
                // stored and the change has been signalled.
                ApiClient.ApiClientCompanion.getInstance().initialize();
            }
        }
        // Also reached for cancel and for done with empty text, so both of those close the dialog
        // without changing anything.
        hideKeyboard();
        this.dismiss();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }
}
