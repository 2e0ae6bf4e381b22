/*
 * Runs a contact form that collects a name, an email, a message and an optional photo taken with
 * the camera or picked from the gallery, and shows the photo as a preview. After each edit, one
 * shared text watcher re-reads the three fields into trimmed cached copies and enables the submit
 * button only while all three are non-empty. The submit button and the keyboard Done key both lead
 * to submitForm. The photo path goes through an options dialog, a permission check,
 * startActivityForResult and onActivityResult, which decodes the image into the preview. photoFile
 * is created in onCreate and deleted when the photo is removed and in onDestroy.
 */
package com.fenrimex.android.ui.appsupport;

import a6.ContactPresenter;
import a6.ContactView;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.fenrimex.android.R;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.signup.UserDetails;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.DocumentUtils;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.PermissionUtils;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.utils.UriFileUtils;

import java.io.File;
import java.io.IOException;

import app.ui.base.BaseActivity;
import app.adapter.base.CategoryLoader;

public class ContactSequoiaActivity extends BaseActivity implements ContactView {

    /**
     * Tag passed to the error log, the image rotation lookup and the failure dialog.
     */
    private static final String logTag = ContactSequoiaActivity.class.getSimpleName();

    private EditText nameEditText, emailEditText, messageEditText;
    private FrameLayout imageContainer;
    private ImageView photoPreview;
    private TextView photoHint;

    private Button submitButton;

    /**
     * Target file for camera captures, created in onCreate and replaced on each launchCamera call.
     * Gallery picks decode from their own path and leave this field unchanged.
     */
    private File photoFile;
    /**
     * Set only by loadBitmap's decode result and cleared when the photo is hidden. When true, the
     * options dialog adds a third entry that removes the photo.
     */
    private boolean hasPhoto;
    /**
     * Holds either the FileProvider URI given to the camera or the URI returned by the gallery
     * pick.
     */
    private Uri photoUri;

    /**
     * Keeps showMessage from stacking a second failure dialog until skipResumeFlow resets it.
     */
    private boolean messageDialogShown = false;

    /**
     * Trimmed snapshots refreshed by the text watcher. They stay null until the first edit, and
     * TextUtils.isEmpty treats null as empty.
     */
    private String name, email, message;

    /**
     * The Done key on the message field submits only when all three cached fields are filled.
     * Returning false otherwise leaves the key to its default handling.
     */
    private void setupEditorActionListener() {
        messageEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(email) && !TextUtils.isEmpty(message)) {
                        submitForm();
                        handled = true;
                    }
                }

                return handled;
            }
        });
    }

    /**
     * One watcher is shared by all three fields, so an edit to any of them re-reads all three and
     * keeps the cached values and the button state consistent. The field text is already updated
     * when onTextChanged runs.
     */
    private void setupTextWatchers() {
        TextWatcher requiredTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                name = nameEditText.getText().toString().trim();
                email = emailEditText.getText().toString().trim();
                message = messageEditText.getText().toString().trim();

                setSubmitEnabled(hasRequiredFields());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        emailEditText.addTextChangedListener(requiredTextWatcher);
        nameEditText.addTextChangedListener(requiredTextWatcher);
        messageEditText.addTextChangedListener(requiredTextWatcher);
    }

    /**
     * Skips the dialog while the activity is finishing or destroyed, and ignores empty messages.
     */
    private void showAlert(String alertMessage) {
        if (!isDestroyed() && !isFinishing() && !TextUtils.isEmpty(alertMessage)) {
            DialogUtils.showDetailDialog(this, null, alertMessage, null, true, false, true, false, false, null);
        }
    }

    /**
     * Builds a fresh photoFile under the app root and exposes it through the FileProvider
     * authority. The camera app then writes the full-size image there via EXTRA_OUTPUT, and the
     * result comes back with request code 103.
     */
    private void launchCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoUri = FileProvider.getUriForFile(this, "com.fenrimex.android.provider",
                photoFile = new File(DocumentUtils.getAppRootPath(this),
                        getString(2131820826)));
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(takePictureIntent, 103);
    }

    /**
     * Compresses the file first, then decodes it through the content resolver. Reassigning the
     * parameter does not change the photoFile field.
     */
    private Bitmap loadBitmap(File photoFile) {
        //compress image
        photoFile = DocumentUtils.compressImageFile(this, photoFile,
                getString(2131820826),
                4, 100, 500L);

        Bitmap bitmap = null;

        try {
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(photoFile));

            hasPhoto = true;
        } catch (IOException e) {
            // On a read failure the method returns null, which onActivityResult turns into a
            // toast.
            LogUtils.logError(logTag, e.getLocalizedMessage(), e);
            hasPhoto = false;
        }

        return bitmap;
    }

    private void showPhotoOptions() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // The option order must match the switch below: index 0 starts the camera path, 1 the
        // gallery path and 2 removal. Index 2 only exists while hasPhoto is true.
        String[] options = (hasPhoto ? new String[]{UiUtils.getAppString(2131820827), UiUtils.getAppString(2131820834),
                UiUtils.getAppString(2131820831)} :
                new String[]{UiUtils.getAppString(2131820827), UiUtils.getAppString(2131820834)});

        builder.setItems(options, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        dialog.dismiss();
                        openCameraWithPermission();
                        break;
                    case 1:
                        dialog.dismiss();
                        openGalleryWithPermission();
                        break;
                    case 2:
                        setPhotoVisible(false);
                        break;
                }
            }
        });

        builder.show();
    }

    /**
     * The enabled state and the text colour are always changed together, so the colour reflects
     * whether a tap will submit.
     */
    private void setSubmitEnabled(boolean submitEnabled) {
        if (submitEnabled) {
            submitButton.setEnabled(true);
            submitButton.setTextColor(ContextCompat.getColor(submitButton.getContext(), 2131100482));
        } else {
            submitButton.setEnabled(false);
            submitButton.setTextColor(ContextCompat.getColor(submitButton.getContext(), 2131100487));
        }
    }

    private boolean hasRequiredFields() {
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(email) && !TextUtils.isEmpty(message);
    }

    /**
     * Runtime permissions exist only from API 23 (M). Below that, the camera opens directly.
     * Request code 201 is matched in onRequestPermissionsResult to resume launchCamera after a
     * grant.
     */
    private void openCameraWithPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtils.hasCameraPermission(this)) {
                launchCamera();
            } else {
                PermissionUtils.requestCameraPermission(this, 201);
            }
        } else {
            launchCamera();
        }
    }

    /**
     * Same pattern as the camera. Request code 202 resumes openGalleryPicker after a grant.
     */
    private void openGalleryWithPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtils.hasReadStoragePermission(this)) {
                openGalleryPicker();
            } else {
                PermissionUtils.requestStoragePermissions(this, 202);
            }
        } else {
            openGalleryPicker();
        }
    }

    private void submitForm() {
        // Validates the email read straight from the field rather than the cached copy.
        if (AppUtils.isValidEmail(emailEditText.getText().toString().trim())) {
            if (!ApiResponseHandler.isNetworkAvailable()) {
                showAlert(getString(2131821177));
            }

        } else {
            // On an invalid email, the alert is followed by moving focus and the cursor to the end
            // of the email text so the user can correct it.
            showAlert(getString(2131821158));

            emailEditText.requestFocus();
            emailEditText.setSelection(emailEditText.getText().length());
        }
    }

    /**
     * Asks for an on-device image through a chooser. The result arrives with request code 101.
     */
    private void openGalleryPicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 101);
    }

    private void prefillUserDetails() {
        UserDetails userDetails = AppPref.getUserDetails();

        // Prefills only for an activated account with a complete profile and stored details. Each
        // field that gets filled is also locked and recoloured, and focus moves to the message
        // field.
        if (AppPref.isAccountActivated() && userDetails != null && AppUtils.isProfileComplete()) {
            // A first name "Ana" and last name "Lee" become "Ana Lee". A missing part becomes an
            // empty string, which leaves a leading or trailing space.
            String userName = String.format("%s %s",
                    (!TextUtils.isEmpty(userDetails.getFirstName()) ? userDetails.getFirstName() : ""),
                    (!TextUtils.isEmpty(userDetails.getLastName()) ? userDetails.getLastName() : ""));

            if (!TextUtils.isEmpty(userName)) {
                // setText fires the shared text watcher, so the cached values and the submit state
                // update without a separate call.
                nameEditText.setText(userName);
                nameEditText.setTextColor(ContextCompat.getColor(emailEditText.getContext(), 2131100394));
                nameEditText.setEnabled(false);
            }

            if (!TextUtils.isEmpty(userDetails.getEmail())) {
                emailEditText.setText(userDetails.getEmail());
                emailEditText.setTextColor(ContextCompat.getColor(emailEditText.getContext(), 2131100394));
                emailEditText.setEnabled(false);
            }

            messageEditText.requestFocus();
        }
    }

    /**
     * Showing swaps the hint for the preview container. Hiding also clears hasPhoto and deletes
     * photoFile before swapping back.
     */
    private void setPhotoVisible(boolean isVisible) {
        if (isVisible) {
            imageContainer.setVisibility(View.VISIBLE);
            photoHint.setVisibility(View.GONE);
        } else {
            hasPhoto = false;
            DocumentUtils.deleteRecursively(photoFile);
            imageContainer.setVisibility(View.GONE);
            photoHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void skipResumeFlow() {
        // Re-arms showMessage so the next dialog-type message can open a dialog.
        messageDialogShown = false;
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled capture or pick leaves the current preview as
        // it is.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            DocumentUtils.ensureFilesDirectory(this);

            Bitmap bitmap = null;

            // A gallery pick resolves the returned URI to a file path before decoding.
            if (requestCode == 101 && data != null) {
                photoUri = data.getData();
                bitmap = loadBitmap(new File(UriFileUtils.getRealPathFromUri(this, photoUri)));
            }

            if (requestCode == 103) {
                // The rotation is read from the captured file before loadBitmap compresses it, and
                // is then applied to the decoded bitmap.
                int rotationAngle = AppUtils.getImageRotation(this, photoFile, logTag);

                bitmap = loadBitmap(photoFile);
                bitmap = DocumentUtils.correctBitmapOrientation(bitmap, rotationAngle);
            }

            // A null bitmap, from a decode failure or an unhandled request code, shows a toast and
            // leaves the preview unchanged.
            if (bitmap != null) {
                photoPreview.setImageBitmap(bitmap);
                setPhotoVisible(true);
            } else {
                UiUtils.showToast(getString(2131821190));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both the hint and the preview open the options dialog, while the delete button removes
        // the photo directly.
        switch (v.getId()) {
            case R.id.submitButton:
                submitForm();
                break;
            case R.id.photoHint:
            case R.id.photoPreview:
                showPhotoOptions();
                break;
            case R.id.mDeleteImageButton:
                setPhotoVisible(false);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492904);

        presenter = new ContactPresenter(this);
        // Creating the file here gives setPhotoVisible(false) and onDestroy a file to delete even
        // if the camera never ran. It uses the same name that launchCamera uses.
        photoFile = new File(DocumentUtils.getAppRootPath(this),
                getString(2131820826));

        // The inherited skipResumeFlow flag is overwritten only when the intent carries the extra.
        if (getIntent().hasExtra("onBoardingFlow")) {
            skipResumeFlow = getIntent().getBooleanExtra("onBoardingFlow", false);
        }
    }

    @Override
    protected void onDestroy() {
        // Deletes the photo file before the base teardown runs.
        DocumentUtils.deleteRecursively(photoFile);

        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant resumes the action tied to the request code, while a denial shows a toast.
        if (PermissionUtils.isPermissionGranted(grantResults)) {
            switch (requestCode) {
                case 201:
                    launchCamera();
                    break;
                case 202:
                    openGalleryPicker();
                    break;
            }
        } else {
            UiUtils.showToast(UiUtils.getAppString(2131822331));
        }
    }

    @Override
    protected String getTitleText() {
        return getString(2131820838);
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    /**
     * Views are bound here rather than in onCreate. Prefill runs last so its setText calls pass
     * through the watchers that were just attached.
     */
    @Override
    protected void onAfterToolbarSetup() {
        photoHint = findViewById(R.id.photoHint);
        nameEditText = findViewById(R.id.nameEditTextView);
        emailEditText = findViewById(R.id.emailEditTextView);
        messageEditText = findViewById(R.id.messageEditTextView);
        submitButton = findViewById(R.id.submitButton);
        imageContainer = findViewById(R.id.imageContainer);
        photoPreview = findViewById(R.id.photoPreview);
        loadingImage = (ImageView) findViewById(R.id.mLoaderImageView);

        ImageView removePhotoView = findViewById(R.id.mDeleteImageButton);

        //init loading image
        Glide.with(loadingImage).load(2131755012).into(loadingImage);

        photoHint.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        photoPreview.setOnClickListener(this);
        removePhotoView.setOnClickListener(this);

        setupTextWatchers();
        setupEditorActionListener();

        prefillUserDetails();

    }

    @Override
    public void showMessage(final String message, final LogFailureRequest logFailureRequest) {
        // Nothing is shown for an empty message or when the activity is going away. Dialog-type
        // messages open at most one dialog until skipResumeFlow resets the guard, and all other
        // messages become toasts.
        if (isFinishing() || isDestroyed() || TextUtils.isEmpty(message)) {
            return;
        } else if (AppUtils.isDialogMessage(message)) {
            if (!messageDialogShown) {
                messageDialogShown = true;
                DialogUtils.showLogFailureDialog(this, message, logFailureRequest, logTag, this, true, false);
            }
        } else {
            UiUtils.showToast(message);
        }
    }

    @Override
    public void showProgress(boolean show) {
        // The form inputs and the photo views are passed to the base loading helpers together, so
        // all of them are covered while loading and restored afterwards.
        if (show) {
            showLoading(0, nameEditText, emailEditText, messageEditText, photoHint, imageContainer);
        } else {
            hideLoading(nameEditText, emailEditText, messageEditText, photoHint, imageContainer);
        }
    }

    /**
     * Created in onCreate with this activity as its view.
     */
    private ContactPresenter presenter;
}
