package com.fenrimex.android.ui.dashboard.v3.fragments;

import app.adapter.base.ImageCallback;
import app.adapter.base.CategoryLoader;
import cases.CaseListFragment;
import app.analytics.ScreenNameMapper;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsEvent2;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;
import app.analytics.LogHelper;
import app.api.ApiCallback;
import app.api.ApiManager;
import app.ui.base.BaseActivity;
import app.ui.base.FragmentNavigator;
import app.ui.base.LoadingFragment;
import app.cases.CaseListView;
import app.dialogs.CustomAlertDialog;
import app.view.home.HomeView;
import app.presenters.CaseListPresenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Case;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.db.greendao.models.DbResponse;
import com.fenrimex.android.db.greendao.models.RTWGlobalVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.global.SequoiaApplication;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.profile.ProfileRequest;
import com.fenrimex.android.network.models.response.common.ApiResponse;
import com.fenrimex.android.network.models.response.profile.ProfileData;
import com.fenrimex.android.network.models.response.profile.ProfilePicResponse;
import com.fenrimex.android.network.models.response.signup.UserDetails;
import com.fenrimex.android.ui.camera.CameraV3Activity;
import com.fenrimex.android.ui.common.views.CustomImageViewBackground;
import com.fenrimex.android.ui.common.views.CustomTextView;
import com.fenrimex.android.ui.dashboard.presenter.DashboardPresenter;
import com.fenrimex.android.ui.dependents.v2.activities.InviteActivityV2;
import com.fenrimex.android.ui.enrollments.v2.EnrollmentsFragment;
import com.fenrimex.android.ui.feedback.v2.activity.FeedbackActivityV2;
import com.fenrimex.android.ui.settings.v2.SettingsActivityV2;
import com.fenrimex.android.utils.AccentColorDerivates;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.AwsImageFetcher;
import com.fenrimex.android.utils.BrandingUtil;
import com.fenrimex.android.utils.CategoryUtils;
import com.fenrimex.android.utils.CropUtil.CropActivity;
import com.fenrimex.android.utils.DocumentUtils;
import com.fenrimex.android.utils.ImageUtils;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.PermissionUtils;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.v2Sequoia.presentation.ui.activity.IntroActivityV3;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class ProfileDashboardFragment extends LoadingFragment implements ImageCallback, HomeView, CaseListView {
    public static final String TAG = "Q0";
    private ImageView menuButton;
    private RelativeLayout employeeRow;
    private RelativeLayout collapsedHeaderRow;
    private RelativeLayout featureRow;
    private RelativeLayout firstHiddenRow;
    private RelativeLayout secondHiddenRow;
    private RelativeLayout thirdHiddenRow;
    private TextView greetingText;
    private TextView unreadCountText;
    private int unreadCaseCount = 0;
    private boolean featureShown = false;
    /**
     * When false, onResume skips redrawing from AppPref and the next "update_new_profile"
     * broadcast is absorbed, which sets this back to true. Only the receiver sets it back.
     */
    private boolean needsRefresh = true;
    private boolean showRemoveOption = true;
    private CaseListPresenter advocateHelper;
    private UserDetails userDetails;
    /**
     * Launchers are registered as field initializers, that is, during construction.
     * registerForActivityResult must be called before the fragment is created.
     */
    ActivityResultLauncher<Intent> galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onGalleryResult);
    ActivityResultLauncher<Intent> cropLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onCropResult);
    ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onCameraResult);

    private ActivityResultLauncher<String> permissionLauncher;
    private Uri pickedImageUri;
    private File photoFile;
    private File croppedFile;
    Uri cameraOutputUri;
    Uri cropOutputUri;
    CustomAlertDialog progressDialog;
    Intent pendingIntent = new Intent();
    private final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while the fragment is not active are dropped, because the
            // handlers below touch views.
            if (!AppUtils.isFragmentActive(ProfileDashboardFragment.this)) {
                return;
            }
            if (intent == null || UiUtils.isEmptyText(intent.getAction())) {
                return;
            }
            if (intent.getAction() != null && intent.getAction().equalsIgnoreCase("update_new_profile")) {
                // A false flag means this screen just changed the profile itself. That one refresh
                // is skipped and the flag re-armed.
                if (needsRefresh) {
                    showUserDetails(AppPref.getUserDetails());
                } else {
                    needsRefresh = true;
                }
            }
            else if (intent.getAction() != null && intent.getAction().equalsIgnoreCase("all_api_complete")) {
                showDefaultView();

            }
            else if (intent.getAction() != null && intent.getAction().equalsIgnoreCase("advocateCaseUnreadCountRead")) {
                // Decrements by one per broadcast without recounting. Once the value reaches zero
                // or below, updateUnreadBadge hides the badge.
                unreadCaseCount = unreadCaseCount - 1;
                updateUnreadBadge();
            } else if (intent.getAction() != null && intent.getAction().equalsIgnoreCase("advocateCaseUnreadCountUnread")) {
                // An "unread" event does not increment the count. It reloads the cached cases, and
                // showCases recounts from scratch.
                if (advocateHelper != null)
                    advocateHelper.showCachedCases();
            }
        }
    };

    public static ProfileDashboardFragment newInstance() {
        return new ProfileDashboardFragment();
    }

    public ProfileDashboardFragment() {
        // Registered in the constructor for the same reason as the field launchers. A granted
        // permission opens the camera; a denied one only shows a toast.
        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                new ActivityResultCallback<Boolean>() {
                    @Override
                    public void onActivityResult(Boolean isGranted) {
                        if (isGranted) {
                            openCamera();
                        } else {
                            UiUtils.showToast(getString(R.string.permission_denied));
                        }
                    }
                }

        );
    }

    /**
     * Below API 23, permissions are granted at install, so the camera opens directly.
     */
    private void checkCameraPermissionAndOpen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtils.hasCameraPermission(getHostActivity())) {
                openCamera();
            } else {
                permissionLauncher.launch(Manifest.permission.CAMERA);
            }
        } else {
            openCamera();
        }
    }

    private void checkStoragePermissionAndOpen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtils.hasReadStoragePermission(getHostActivity())) {
                startCropWithoutSource();
            } else {
                // Code 202 must match the case in onRequestPermissionsResult.
                PermissionUtils.requestStoragePermissions(getHostActivity(), 202);
            }
        } else {
            startCropWithoutSource();
        }
    }

    /**
     * The host activity is captured before the asynchronous logout, so that the callback still has
     * it if the fragment detaches first.
     */
    private void logout() {
        AnalyticsTracker.logLogoutManually();
        BaseActivity hostActivity = getHostActivity();
        ApiResponseHandler.logout(hostActivity, isLoggedOut -> onLogoutComplete(hostActivity, isLoggedOut));
    }

    /**
     * Passing Uri.EMPTY keeps the null check in startCrop from failing. On API 24+ it also means
     * no source image is attached to the crop intent.
     */
    private void startCropWithoutSource() {
        startCrop(Uri.EMPTY);
    }

    /**
     * Copies the image at path into crop/1.jpg as a JPEG and points cameraOutputUri at it. It must
     * run before startCrop, which reads cameraOutputUri. Failures are logged and not rethrown.
     */
    private void saveCroppedBitmap(Uri path) {
        try {
            Bitmap mBitmap = decodeBitmap(path);
            File outputFile = getCropFile("1.jpg");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                cameraOutputUri = FileProvider.getUriForFile(requireContext(), "com.fenrimex.android.provider", outputFile);
            } else {
                cameraOutputUri = Uri.fromFile(outputFile);
            }
            try (OutputStream os = new FileOutputStream(outputFile)) {
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * The picked image is copied into crop/1.jpg first, because startCrop reads cameraOutputUri
     * rather than its argument.
     */
    private void onGalleryResult(ActivityResult result) {
        if (result != null && result.getData() != null && result.getResultCode() == Activity.RESULT_OK) {
            Uri mImageUri = result.getData().getData();
            saveCroppedBitmap(mImageUri);
            startCrop(Uri.EMPTY);
        }
    }

    /**
     * A null result is handled like RESULT_OK and ends in the crop_failed toast. Cancelled results
     * are ignored silently.
     */
    private void onCropResult(ActivityResult result) {
        if (result == null || result.getResultCode() == Activity.RESULT_OK) {
            if (result != null && result.getData() != null && result.getData().getData() != null) {
                Uri getCroppedUri = result.getData().getData();
                showPickedImage(getCroppedUri);
            } else {
                UiUtils.showToast(getString(R.string.crop_failed));
            }
        }
    }

    /**
     * Requires RESULT_OK and a data URI. Anything else is ignored without a message.
     */
    private void onCameraResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            if (result.getData().getData() != null) {
                Uri getCroppedUri = result.getData().getData();
                saveCroppedBitmap(getCroppedUri);
                startCrop(getCroppedUri);
            }
        }
    }

    private void showConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(R.string.are_you_sure_logout);
        builder.setPositiveButton(R.string.logout, this::onLogoutConfirmed);
        builder.setNegativeButton(R.string.dialog_cancel, ProfileDashboardFragment::onDismissDialog);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Restores the profile from stored details after a failed upload or update. It returns early
     * when inactive, because showUserDetails needs the view.
     */
    private void refreshProfile() {
        if (!AppUtils.isFragmentActive(this)) {
            return;
        }
        UserDetails mUserDetails = AppPref.getUserDetails();
        showUserDetails(mUserDetails);
    }

    private void openCamera() {
        Intent intent = new Intent(getHostActivity(), CameraV3Activity.class);
        cameraLauncher.launch(intent);
    }

    /**
     * A null or empty list hides the badge but leaves unreadCaseCount as it was. A later "read"
     * broadcast still decrements that value.
     */
    private void updateCaseBadge(List<Case> caseList) {
        if (caseList == null || caseList.isEmpty()) {
            unreadCountText.setVisibility(View.GONE);
            return;
        }
        unreadCaseCount = 0;
        for (Case eachCase : caseList) {
            List commentList = eachCase.getCaseComments();
            // Each case's comment list is sorted in place and stored back on the case. The
            // elements must be mutually comparable.
            Collections.sort(commentList);
            eachCase.setCaseComments(commentList);
            // Cases with a blank status, "Unnecessary Case" or "Duplicate Case" (any letter case)
            // are never counted. For example, three unread cases, one of them a duplicate, give a
            // badge of 2.
            if (UiUtils.isEmptyText(eachCase.getStatusValue()) || eachCase.getStatusValue().equalsIgnoreCase("Unnecessary Case") ||
                    eachCase.getStatusValue().equalsIgnoreCase("Duplicate Case")) {
                continue;
            }
            if (eachCase.getUnreadCaseComment()) {
                unreadCaseCount++;
            }
        }
        updateUnreadBadge();
    }

    private void updateUnreadBadge() {
        if (unreadCaseCount > 0) {
            // Concatenating with "" turns the count into text. setText(int) would treat the number
            // as a string resource ID.
            unreadCountText.setText("" + unreadCaseCount);
            unreadCountText.setVisibility(View.VISIBLE);
        } else {
            unreadCountText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the newly saved picture after the server accepts it. A bitmap is applied 300 ms later,
     * together with the toast, the flag changes and a profile fetch. Without a bitmap, a set
     * croppedFile still counts as success. Otherwise only a server_failed toast is shown.
     */
    private void showPreviewImage(final Bitmap bitmap, String message) {
        if (getView() == null) {
            return;
        }
        ImageView profileImageView = getView().findViewById(R.id.imageViewPhoto);
        final CardView photoCard = getView().findViewById(R.id.photoContainer);
        CustomTextView initialsView = getView().findViewById(R.id.default_initial_text);
        if (profileImageView == null || photoCard == null) {
            return;
        }
        if (bitmap != null) {
            initialsView.setVisibility(View.GONE);
            photoCard.setVisibility(View.VISIBLE);
            profileImageView.setVisibility(View.VISIBLE);
            profileImageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (profileImageView != null) {
                        profileImageView.setImageBitmap(bitmap);
                        UiUtils.showToast(message);
                        // Stops onResume and the next "update_new_profile" broadcast from
                        // replacing the preview with stored details.
                        needsRefresh = false;
                        showRemoveOption = true;
                        DashboardPresenter presenter = new DashboardPresenter(ProfileDashboardFragment.this, null, null);
                        presenter.fetchProfile();
                    }
                }
            }, 300);

        } else {
            if (croppedFile != null) {
                initialsView.setVisibility(View.GONE);
                photoCard.setVisibility(View.VISIBLE);
                profileImageView.setVisibility(View.VISIBLE);
                Glide.with(SequoiaApplication.getAppContext()).load(croppedFile)
                        .skipMemoryCache(true)
                        .into(profileImageView);
                UiUtils.showToast(message);
                needsRefresh = false;
                showRemoveOption = true;
                DashboardPresenter presenter = new DashboardPresenter(ProfileDashboardFragment.this, null, null);
                presenter.fetchProfile();
            } else
                UiUtils.showToast(getString(R.string.server_failed));
        }
    }

    /**
     * Saves the bitmap as cropImage.jpg and compresses it. The compressed file is uploaded when a
     * path comes back; otherwise the bitmap itself is sent. On success the returned S3 link is
     * passed to updateProfile, and every failure path restores the previous view through
     * refreshProfile.
     */
    private void uploadProfilePicture(Bitmap bitmap) {
        String getPath = ImageUtils.saveBitmap(bitmap, requireContext(), "cropImage.jpg");
        String compressPath = compressImageFile(getPath);
        // Reset before each upload so that a failed compression cannot reuse an earlier file. The
        // value outlives the upload, and updateProfile and showPreviewImage read it.
        croppedFile = null;
        if (!UiUtils.isEmptyText(compressPath))
            croppedFile = new File(compressPath);
        Object data = croppedFile != null ? croppedFile : bitmap;
        MultipartBody.Part filePart = buildImagePart(data, "file");
        ApiManager.getInstance().getSecondaryApi().uploadProfilePicture(AppPref.getApiToken(), filePart)
                .enqueue(new ApiCallback<ProfilePicResponse>() {
                    @Override
                    public void onFailureLogged(Integer code, String rawMessage, LogFailureRequest idForLogging) {
                        if (rawMessage != null) {
                            UiUtils.showToast(rawMessage);
                        } else {
                            UiUtils.showToast(getString(R.string.upload_failed));
                        }
                        refreshProfile();
                    }

                    @Override
                    public void onDataMessage(ProfilePicResponse data, String message) {
                        if (data != null) {
                            if (data.getS3Link() != null) {
                                updateProfile(bitmap, data.getS3Link(), false);
                            } else {
                                UiUtils.showToast(getString(R.string.upload_failed));
                                refreshProfile();
                            }
                        } else {
                            UiUtils.showToast(getString(R.string.upload_failed));
                            refreshProfile();
                        }
                    }

                    @Override
                    public void onResponse(Call<ApiResponse<ProfilePicResponse>> call, Response<ApiResponse<ProfilePicResponse>> response) {
                        // 200, 201, 202 and 204 count as success when a body is present. Retrofit
                        // returns a null body for 204, so that status ends in the upload_failed
                        // path.
                        if (response != null) {
                            switch (response.code()) {
                                case HttpURLConnection.HTTP_OK:
                                case HttpURLConnection.HTTP_CREATED:
                                case HttpURLConnection.HTTP_ACCEPTED:
                                case HttpURLConnection.HTTP_NO_CONTENT:
                                    if (response.body() != null) {
                                        onDataMessage(response.body().getData(), response.message());

                                    } else {
                                        onFailureLogged(0, getString(R.string.upload_failed), null);
                                    }
                                    break;
                                default:
                                    // Any other status is handled by ApiCallback's default
                                    // handling.
                                    super.onResponse(call, response);
                            }
                        } else {
                            onFailureLogged(0, getString(R.string.upload_failed), null);
                        }
                    }

                });
    }

    /**
     * Returns null for null data, a missing file, or any exception, including data that is neither
     * a Bitmap nor a File. A Bitmap is sent as "image.jpg"; a File keeps its own name.
     */
    private MultipartBody.Part buildImagePart(Object data, String key) {
        if (data == null) return null;

        if (data instanceof android.graphics.Bitmap) {
            byte[] bytes = com.fenrimex.android.utils.AppUtils.bitmapToBytes((android.graphics.Bitmap) data);
            okhttp3.RequestBody rb = okhttp3.RequestBody.create(
                    okhttp3.MediaType.parse("multipart/form-data"), bytes);
            return okhttp3.MultipartBody.Part.createFormData(key, "image.jpg", rb);
        }

        // assume File
        try {
            File f = (File) data;
            if (!f.exists()) return null;
            okhttp3.RequestBody rb = okhttp3.RequestBody.create(
                    okhttp3.MediaType.parse("multipart/form-data"), f);
            return okhttp3.MultipartBody.Part.createFormData(key, f.getName(), rb);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The upload starts before the image is shown. The preview here is optimistic, and a failed
     * upload later redraws from stored details.
     */
    private void showPickedImage(final Uri result) {
        Bitmap bitmap = decodeBitmap(result);
        uploadProfilePicture(bitmap);
        if (bitmap != null) {
            if (getView() == null) {
                return;
            }
            ImageView profileImageView = getView().findViewById(R.id.imageViewPhoto);
            final CardView photoCard = getView().findViewById(R.id.photoContainer);
            CustomTextView initialsView = getView().findViewById(R.id.default_initial_text);
            if (profileImageView == null || photoCard == null) {
                return;
            }
            if (initialsView != null) {
                // INVISIBLE rather than GONE, so the initials view keeps its place in the layout.
                initialsView.setVisibility(View.INVISIBLE);
            }
            photoCard.setVisibility(View.VISIBLE);
            profileImageView.setVisibility(View.VISIBLE);
            profileImageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (profileImageView != null) {
                        profileImageView.setImageBitmap(bitmap);
                    }
                }
            }, 300);

        }
    }

    /**
     * Used both for a new picture (S3 link, shouldRemove false) and for removal ("" link,
     * shouldRemove true). Failures and unsuccessful bodies redraw from stored details.
     */
    private void updateProfile(final Bitmap bitmap, final String s3Link, final boolean shouldRemove) {
        final ProfileRequest request = new ProfileRequest(s3Link);
        ApiManager.getInstance().getSecondaryApi().updateProfile(AppPref.getApiToken(), request, shouldRemove)
                .enqueue(new ApiCallback<Void>() {
                    @Override
                    public void onFailureLogged(Integer code, String rawMessage, LogFailureRequest idForLogging) {
                        if (rawMessage != null) {
                            UiUtils.showToast(rawMessage);
                        } else {
                            UiUtils.showToast(getString(R.string.upload_failed));
                        }

                        refreshProfile();

                    }

                    @Override
                    public void onDataMessage(Void data, String message) {
                        super.onDataMessage(data, message);
                    }

                    @Override
                    public void onResponse(Call<ApiResponse<Void>> call, Response<ApiResponse<Void>> response) {
                        if (response != null) {
                            switch (response.code()) {
                                case HttpURLConnection.HTTP_OK:
                                case HttpURLConnection.HTTP_CREATED:
                                case HttpURLConnection.HTTP_ACCEPTED:
                                case HttpURLConnection.HTTP_NO_CONTENT: {
                                    if (response.body() != null && response.body().getSuccess()) {
                                        if (!UiUtils.isEmptyText(response.body().getMessage())) {
                                            // Only the remove option reaches here with croppedFile
                                            // null, a null bitmap and a non-null link (it passes
                                            // ""). That case shows initials. An upload goes to
                                            // showPreviewImage instead.
                                            if (croppedFile == null && bitmap == null && s3Link != null) {
                                                UiUtils.showToast(response.body().getMessage());

                                                CardView photoCard = getView() != null ? (CardView) getView().findViewById(R.id.photoContainer) : null;
                                                CustomTextView initialsView = getView() != null ? (CustomTextView) getView().findViewById(R.id.default_initial_text) : null;
                                                String firstName = "";
                                                String lastName = "";
                                                if (userDetails == null) {
                                                    userDetails = AppPref.getUserDetails();
                                                }
                                                if (userDetails != null) {
                                                    firstName = userDetails.getFirstName() != null ? userDetails.getFirstName() : "";
                                                    lastName = userDetails.getLastName() != null ? userDetails.getLastName() : "";
                                                    if (initialsView != null) {
                                                        initialsView.setVisibility(View.VISIBLE);
                                                        showRemoveOption = false;
                                                        AppUtils.setInitials(firstName, lastName, initialsView);
                                                    }
                                                }
                                                if (photoCard != null) {
                                                    // INVISIBLE keeps the photo card's space so that the
                                                    // header layout does not shift.
                                                    photoCard.setVisibility(View.INVISIBLE);
                                                }

                                                needsRefresh = false;
                                                DashboardPresenter presenter = new DashboardPresenter(ProfileDashboardFragment.this, null, null);
                                                presenter.fetchProfile();

                                            } else {
                                                showPreviewImage(bitmap, response.body().getMessage());
                                            }
                                        } else {
                                            UiUtils.showToast("Profile updated successfully.");
                                            // Unlike the other success paths, the flag stays true,
                                            // so the broadcast after the fetch redraws from stored
                                            // details.
                                            needsRefresh = true;
                                            needsRefresh = true;
                                            DashboardPresenter presenter = new DashboardPresenter(ProfileDashboardFragment.this, null, null);
                                            presenter.fetchProfile();
                                        }
                                    } else {
                                        UiUtils.showToast(getString(R.string.server_failed));
                                        refreshProfile();
                                    }
                                    break;
                                }

                                default:
                                    super.onResponse(call, response);
                            }
                        } else {
                            onFailureLogged(0, getString(R.string.upload_failed), null);
                        }
                    }

                });
    }

    protected AppBarLayout.OnOffsetChangedListener createAppBarOffsetListener() {
        return (appBarLayout, verticalOffset) -> onAppBarOffsetChanged(appBarLayout, verticalOffset);

    }

    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        updateHeaderVisibility(appBarLayout, verticalOffset);
    }

    /**
     * The intro screen opens only when the "login" flag is enabled. App data is reset locally when
     * there is no network. The notification unread count is always zeroed.
     */
    private void onLogoutComplete(BaseActivity activity, boolean isLoggedOut) {
        if (AppUtils.isFlagEnabled("login")) {
            IntroActivityV3.Companion.launch(activity, 5);
        }
        if (!ApiResponseHandler.isNetworkAvailable()) {
            AppUtils.resetAppData();
        }
        trackLogoutEvent();
        AppPref.commitNotificationUnreadCount(0);
    }

    private void onLogoutConfirmed(DialogInterface dialog, int which) {
        logout();
    }

    private static void onDismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void trackLogoutEvent() {
        LogHelper.logEvent(ScreenNameMapper.ScreenName.DASHBOARD.label, ScreenNameMapper.InteractionType.CLICK.label, null,
                ScreenNameMapper.AnalyticsEvent.LOGOUT.eventName);
    }

    private void hideEmployeeRowIfNeeded() {
        if (AppUtils.shouldHideProfileRows()) {
            employeeRow.setVisibility(View.GONE);
        }
    }

    private void trackMenuSelection(String eventLabel) {
        Bundle params = AnalyticsTracker.newUserBundle();
        params.putString(AnalyticsParam.MENU_NAME.value, eventLabel);
        AnalyticsTracker.trackBundle(AnalyticsEvent.NAVIGATION_MENU_SELECTION.eventName, params);
        AnalyticsTracker.logSideNavigationOptionSelection(eventLabel);
    }

    /**
     * The file is compressed before decoding. An IOException is logged and null is returned.
     */
    private Bitmap readBitmapFromFile(File photoFile) {
        File compressedImageFile = DocumentUtils.compressImageFile(requireContext(), photoFile, getString(R.string.portal_name),
                4, 100, 500L);
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(requireContext().getContentResolver(), Uri.fromFile(compressedImageFile));
        } catch (IOException e) {
            LogUtils.logError(TAG, e.getLocalizedMessage(), e);
        }
        return bitmap;
    }

    /**
     * Only the file name is passed on, not the full path. The path of the compressed result is
     * returned.
     */
    private String compressImageFile(String getPath) {
        File file = new File(getPath);
        File imageFile = DocumentUtils.getCompressedImageFile(requireContext(), file.getName(), 2, 100, 1024L);
        return imageFile.getAbsolutePath();
    }

    /**
     * The employee row is visible only when all three conditions hold and profile rows are not
     * hidden. Every other case hides it.
     */
    private void updateEmployeeRowVisibility() {
        if (userDetails != null && userDetails.isEmployee() && CategoryUtils.isCategory19Available() &&
                !AppUtils.shouldHideProfileRows()) {
            employeeRow.setVisibility(View.VISIBLE);
        } else {
            employeeRow.setVisibility(View.GONE);
        }
    }

    @Override
    public void showUserDetails(UserDetails userDetails) {
        ProfileData newProfileData = AppPref.getNewProfileData();
        this.userDetails = userDetails;
        updateEmployeeRowVisibility();
        TextView profileNameView = getView().findViewById(R.id.profileNameText);
        String firstName = "", lastName = "", imageUrl = "";
        // Initials are applied only when there is no display name. With a display name, lastName
        // stays empty.
        if (newProfileData != null) {
            if (!UiUtils.isEmptyText(newProfileData.getDisplayName())) {
                firstName = newProfileData.getDisplayName();
            } else if (userDetails != null) {
                firstName = userDetails.getFirstName() != null ? userDetails.getFirstName() : "";
                lastName = userDetails.getLastName() != null ? userDetails.getLastName() : "";
                showRemoveOption = false;
                AppUtils.setInitials(firstName, lastName, profileNameView);
            }
            imageUrl = newProfileData.getImageUrl();
        } else if (userDetails != null) {
            firstName = userDetails.getFirstName() != null ? userDetails.getFirstName() : "";
            lastName = userDetails.getLastName() != null ? userDetails.getLastName() : "";
            showRemoveOption = false;
            AppUtils.setInitials(firstName, lastName, profileNameView);
        }

        int sdk = Build.VERSION.SDK_INT;

        // setTextAppearance(int) exists only from API 23. Older versions need the overload that
        // takes a Context.
        if (sdk >= Build.VERSION_CODES.M) {
            profileNameView.setTextAppearance(R.style.Sequoia_DashboardHeaderTitle);
        } else {
            profileNameView.setTextAppearance(requireContext(), R.style.Sequoia_DashboardHeaderTitle);
        }
        // The greeting shows only firstName, which holds the whole display name when one is set.
        profileNameView.setText(String.format("Hi, %s", firstName));
        greetingText = getView().findViewById(R.id.dashboardGreetingText);
        greetingText.setText(String.format("Hi, %s", firstName));

        if (!UiUtils.isEmptyText(imageUrl)) {
            final ImageView imageView = getView().findViewById(R.id.imageViewPhoto);
            if (imageView != null) {
                // Images outside the media hosts are fetched through the AWS fetcher.
                if (!imageUrl
                        .toLowerCase(Locale.ROOT)
                        .startsWith("https://media.vendor.example") &&
                        !imageUrl
                                .toLowerCase(Locale.ROOT)
                                .startsWith("https://media-stage.vendor-dev.example")) {
                    Picasso.Builder builder =
                            new Picasso.Builder(
                                    imageView.getContext());
                    Picasso loader = builder
                            .downloader(
                                    new AwsImageFetcher(
                                            this,
                                            0,
                                            AwsImageFetcher.unchanged(imageUrl),
                                            AwsImageFetcher.unchangedPath(imageUrl),
                                            imageView)
                            ).build();
                    // The callback only releases the loader, so showRemoveOption and the photo card
                    // keep their earlier state after loading.
                    loader.load(imageUrl)
                            .into(imageView, new Callback() {
                                @Override
                                public void onSuccess() {
                                    loader.shutdown();
                                }

                                @Override
                                public void onError() {
                                    loader.shutdown();
                                }
                            });
                } else {
                    Picasso imageLoader = Picasso.with(
                            imageView.getContext());
                    imageLoader.load(imageUrl)
                            .into(imageView,new Callback(){
                                @Override
                                public void onError() {
                                    // A failed load falls back to initials, because
                                    // onImageLoaded treats a null URL that way.
                                    onImageLoaded(0,null,imageView);
                                }

                                @Override
                                public void onSuccess() {
                                    // The callback can arrive after the view is gone, so views are
                                    // only touched while getView() is non-null.
                                    if (getView() != null) {
                                        showRemoveOption = true;
                                        CardView photoCard = getView().findViewById(R.id.photoContainer);
                                        if (photoCard != null) {
                                            photoCard.setVisibility(View.VISIBLE);
                                        }
                                        TextView initialsView = getView().findViewById(R.id.default_initial_text);
                                        if (initialsView != null) {
                                            initialsView.setVisibility(View.INVISIBLE);
                                        }
                                    }
                                }
                            });

                }

            } else {
                showRemoveOption = false;
                AppUtils.setInitials(firstName, lastName,
                        (TextView) getView().findViewById(R.id.default_initial_text));

            }
        } else {
            showRemoveOption = false;
            AppUtils.setInitials(firstName, lastName, (TextView) getView().findViewById(R.id.default_initial_text));

        }
        String companyName = AppPref.getCompanyDetails().getCompanyName();
        TextView companyNameText = getView().findViewById(R.id.companyDetails);
        if (sdk >= Build.VERSION_CODES.M) {
            companyNameText.setTextAppearance(R.style.Sequoia_CompanyName);
        } else {
            companyNameText.setTextAppearance(requireContext(), R.style.Sequoia_CompanyName);
        }
        companyNameText.setText(companyName);

    }

    /**
     * All crop files share one folder under the app's external files directory: 1.jpg holds the
     * source copy and 2.jpg the crop output. Each new pick overwrites both. A failed mkdirs is
     * ignored.
     */
    public File getCropFile(String name) {
        File photoFile;
        photoFile = new File(requireContext().getExternalFilesDir(""), "crop");
        try {
            if (!photoFile.exists())
                photoFile.mkdirs();
        } catch (Exception ignored) {

        }
        return new File(photoFile.getPath() + File.separator + name);
    }

    @Override
    public void onImageLoaded(int profileId, final String imageUrl, ImageView imageView) {
        if (!AppUtils.isFragmentActive(this)) {
            return;
        }
        if (imageView == null || imageUrl == null) {
            if (getView() != null) {
                UserDetails userDetails = this.userDetails;
                String firstName = "", lastName = "";
                if (userDetails != null) {
                    firstName = userDetails.getFirstName() != null ? userDetails.getFirstName() : "";
                    lastName = userDetails.getLastName() != null ? userDetails.getLastName() : "";
                }
                showRemoveOption = false;
                TextView initialsView = getView().findViewById(R.id.default_initial_text);
                if (initialsView != null) {
                    initialsView.setVisibility(View.VISIBLE);

                }
                AppUtils.setInitials(firstName, lastName, initialsView);
            }
            return;
        }
        Glide.with(imageView.getContext()) // pass context
                .load(imageUrl) // load url
                .into(imageView); // display it
        if (getView() != null) {
            showRemoveOption = true;
            CardView photoCard = getView().findViewById(R.id.photoContainer);
            if (photoCard != null) {
                photoCard.setVisibility(View.VISIBLE);
            }
            TextView initialsView = getView().findViewById(R.id.default_initial_text);
            if (initialsView != null) {
                initialsView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 103) {
            int rotation = AppUtils.getImageRotation(requireContext(), photoFile, TAG);
            Bitmap bitmap = readBitmapFromFile(photoFile);
            bitmap = DocumentUtils.correctBitmapOrientation(bitmap, rotation);
            pickedImageUri = data.getData();
            startCrop(pickedImageUri);
        } else if (requestCode == 101) {
            pickedImageUri = data.getData();
            startCrop(Uri.EMPTY);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.morehelpDetails: {
                CaseListFragment caseListFragment = new CaseListFragment();
                FragmentNavigator.addFragmentOptionalBackStack(getHostActivity(), caseListFragment, CaseListFragment.TAG7, true);
                AnalyticsTracker.logAdvocateClicked();
                AnalyticsTracker.trackOptionNameEvent(AnalyticsEvent2.more_help_details_open.value,
                        "My Advocate");
                break;

            }
            case R.id.accountHiddenRow: {
                // Deliberately throws an ArithmeticException.
                new StringBuilder().append(7 / 0).append("");
                break;
            }
            case R.id.legalHiddenRow: {
                AppUtils.openExternalLink(requireContext());
                break;
            }
            case R.id.featureRow: {
                AnalyticsTracker.trackOptionNameOrNull(AnalyticsEvent2.profile_details_open.value, getString(R.string.payroll_info));
                String enrollmentTitle = getString(R.string.payroll_info);
                trackMenuSelection(enrollmentTitle);
                EnrollmentsFragment enrollmentsFragment = new EnrollmentsFragment();
                FragmentNavigator.addFragmentOptionalBackStack(getHostActivity(),
                        enrollmentsFragment, EnrollmentsFragment.FRAGMENT_TAG, true);
                break;
            }
            case R.id.profileFeedback: {
                AnalyticsTracker.trackOptionNameOrNull(AnalyticsEvent2.profile_details_open.value, getString(R.string.feedback_ksp));
                String feedbackTitle = getString(R.string.feedback_ksp);
                trackMenuSelection(feedbackTitle);
                getHostActivity().startActivity(new Intent(getHostActivity(), FeedbackActivityV2.class));
                break;
            }
            case R.id.employerRow: {
                String copyString = getString(R.string.copy_company_code);
                trackMenuSelection(copyString);
                AnalyticsTracker.trackOptionNameOrNull(AnalyticsEvent2.profile_details_open.value, getString(R.string.copy_company_code));
                InviteActivityV2.start(getHostActivity(), "");
                break;
            }
            case R.id.imageViewPhoto:
            case R.id.default_initial_text:
                // Cleared before the photo dialog opens so that onResume, run when the camera or
                // crop screen returns, does not redraw from stored details and replace the image
                // just picked.
                needsRefresh = false;
                AnalyticsTracker.trackOptionNameOrNull(AnalyticsEvent2.profile_details_open.value, getString(R.string.edit_profile_pic));
                trackMenuSelection(getString(R.string.edit_user_profile));
                showPhotoOptionsDialog();
                break;
            case R.id.termsHiddenRow: {
                AppUtils.openAccountPage(requireContext());
                break;
            }
            case R.id.profileSetting: {
                AnalyticsTracker.trackOptionNameOrNull(AnalyticsEvent2.profile_details_open.value, getString(R.string.btn_settings));
                String title = getString(R.string.btn_settings);
                trackMenuSelection(title);
                AnalyticsTracker.trackOptionNameOrNull(AnalyticsEvent2.profile_settings_loaded.value, null);
                SettingsActivityV2.launch(getHostActivity());

                break;
            }
            case R.id.notification_menu_button: {
                Fragment parentFragment = getParentFragment();
                if (parentFragment instanceof NotificationPagerFragment) {
                    NotificationPagerFragment pagerFragment = (NotificationPagerFragment) parentFragment;
                    pagerFragment.handleRequestCode(4, null);
                }
                break;
            }
            case R.id.btn_logout: {
                String logOutString = getString(R.string.logout);
                trackMenuSelection(logOutString);
                showConfirmDialog();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Item positions are fixed: 0 is camera, 1 is the library path, 2 is remove. The third item
     * exists only while showRemoveOption is true, so the order must match the switch below.
     */
    private void showPhotoOptionsDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(
                requireContext());
        String[] options;
        // The flag is read once, when the dialog is built. Later changes do not affect a dialog
        // that is already open.
        boolean show = showRemoveOption;
        if (show) {
            options = new String[]{UiUtils.getAppString(R.string.takePhoto),
                    UiUtils.getAppString(R.string.newPhotoPick), UiUtils.getAppString(R.string.removePhoto)};
        } else {
            options = new String[]{UiUtils.getAppString(R.string.takePhoto),
                    UiUtils.getAppString(R.string.newPhotoPick)};
        }

        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        dialog.dismiss(); // dismiss first
                        checkCameraPermissionAndOpen();
                        break;

                    case 1:
                        dialog.dismiss(); // dismiss first
                        // This does not use galleryLauncher. With permission it opens the crop
                        // screen with no source attached.
                        checkStoragePermissionAndOpen();
                        break;

                    case 2:
                        dialog.dismiss(); // dismiss first
                        croppedFile = null;
                        // croppedFile is cleared first so that updateProfile's success handler
                        // recognises a removal. An empty link with shouldRemove true asks the
                        // server to drop the picture.
                        updateProfile(null, "", true);
                        break;
                }
            }
        });

        builder.show();
    }


    /**
     * The image handed to the crop screen is always cameraOutputUri, which saveCroppedBitmap sets.
     * contentUri is only null-checked here and, on API 24+, decides whether that source is
     * attached at all. The result is written to crop/2.jpg through cropOutputUri.
     */
    private void startCrop(Uri contentUri) {
        if (contentUri == null) {
            UiUtils.showToast(getString(R.string.crop_failed));
            return;
        }

        File croppedfile;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The camera package gets read and write access to the source URI before the crop
            // screen starts.
            requireContext().grantUriPermission("com.android.camera", cameraOutputUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent intent = new Intent(getContext(), CropActivity.class);
            if (!contentUri.toString().isEmpty()) {
                intent.setDataAndType(cameraOutputUri, "image/*");
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra("crop", "false");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // The crop extras ask for a 1:1 aspect ratio and a 256 × 256 px result.
            intent.putExtra("outputX", 256);
            intent.putExtra("outputY", 256);
            intent.putExtra("scale", true);
            croppedfile = getCropFile("2.jpg");
            cropOutputUri = FileProvider.getUriForFile(requireContext(), "com.fenrimex.android.provider", croppedfile);
            intent.putExtra("return-data", false);
            intent.putExtra("output", cropOutputUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            cropLauncher.launch(intent);
        } else {
            croppedfile = getCropFile("2.jpg");
            cropOutputUri = Uri.fromFile(croppedfile);
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(cameraOutputUri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("scale", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("return-data", false);
            intent.putExtra("output", cropOutputUri);
            cropLauncher.launch(intent);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_dashboard_profile, container, false);
    }


    @Override
    protected void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);
        unreadCountText = contentView.findViewById(R.id.unreadCaseBadge);
        employeeRow = contentView.findViewById(R.id.employerRow);
        collapsedHeaderRow = contentView.findViewById(R.id.collapsedHeaderRow);
        featureRow = contentView.findViewById(R.id.featureRow);
        firstHiddenRow = contentView.findViewById(R.id.termsHiddenRow);
        secondHiddenRow = contentView.findViewById(R.id.legalHiddenRow);
        thirdHiddenRow = contentView.findViewById(R.id.accountHiddenRow);
        // These rows start hidden, so their click handlers only run if something makes them
        // visible again.
        firstHiddenRow.setVisibility(View.GONE);
        secondHiddenRow.setVisibility(View.GONE);
        thirdHiddenRow.setVisibility(View.GONE);
        employeeRow.setOnClickListener(this);
        featureRow.setOnClickListener(this);
        firstHiddenRow.setOnClickListener(this);
        secondHiddenRow.setOnClickListener(this);
        thirdHiddenRow.setOnClickListener(this);
        RelativeLayout advocateRow = contentView.findViewById(R.id.morehelpDetails);
        // When profile rows are hidden, advocateHelper stays null. That is why every later use
        // checks for null.
        if (AppUtils.shouldHideProfileRows()) {
            advocateRow.setVisibility(View.GONE);
        } else {
            advocateRow.setVisibility(View.VISIBLE);
            advocateRow.setOnClickListener(this);
            advocateHelper = new CaseListPresenter(this);
            advocateHelper.showCachedCases();
        }
        contentView.findViewById(R.id.profileFeedback).setOnClickListener(this);
        contentView.findViewById(R.id.profileSetting).setOnClickListener(this);
        contentView.findViewById(R.id.btn_logout).setOnClickListener(this);
        contentView.findViewById(R.id.default_initial_text).setOnClickListener(this);
        contentView.findViewById(R.id.imageViewPhoto).setOnClickListener(this);
        menuButton = contentView.findViewById(R.id.notification_menu_button);
        // Tint the menu icon with the branding colour.
        int tenantSideMenuIconColor = BrandingUtil.INSTANCE.getLogoTitleColor(
                requireContext(),
                ContextCompat.getColor(requireContext(), R.color.white)
        );
        menuButton.setColorFilter(tenantSideMenuIconColor);
        menuButton.setOnClickListener(this);
        ImageView notificationBellIcon = contentView.findViewById(R.id.notification_action_icon);
        notificationBellIcon.setVisibility(View.GONE);

        ((CustomImageViewBackground) contentView.findViewById(2131296365)).getImageView().setImageResource(2131231243);
        ((CustomImageViewBackground) contentView.findViewById(2131299129)).getImageView().setImageResource(2131231204);
        ((CustomImageViewBackground) contentView.findViewById(2131298599)).getImageView().setImageResource(2131231197);
        ((CustomImageViewBackground) contentView.findViewById(2131297055)).getImageView().setImageResource(2131231025);
        ((CustomImageViewBackground) contentView.findViewById(2131297725)).getImageView().setImageResource(2131231268);
        ((CustomImageViewBackground) contentView.findViewById(2131297095)).getImageView().setImageResource(2131231265);
        ((CustomImageViewBackground) contentView.findViewById(2131298924)).getImageView().setImageResource(2131231278);
        ((CustomImageViewBackground) contentView.findViewById(2131298187)).getImageView().setImageResource(2131231278);
        ((CustomImageViewBackground) contentView.findViewById(2131296832)).getImageView().setImageResource(2131231278);
        ((CustomImageViewBackground) contentView.findViewById(2131296749)).getImageView().setImageResource(2131231278);
        AppBarLayout appBarLayout = contentView.findViewById(R.id.homeAppBarLayout);
        appBarLayout.addOnOffsetChangedListener(createAppBarOffsetListener());
        com.fenrimex.android.utils.AccentColorDerivates accent = com.fenrimex.android.utils.AccentColorDerivates.INSTANCE;
        int alpha10 = accent.getAlpha10();
        // An accent value of 0 is treated as unset, and plain white is used instead.
        if (alpha10 == 0) {
            appBarLayout.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.actual_white));
        } else {
            appBarLayout.setBackgroundColor(alpha10);
        }
        final IntentFilter intentFilters = new IntentFilter();
        intentFilters.addAction("update_new_profile");
        intentFilters.addAction("all_api_complete");
        intentFilters.addAction("advocateCaseUnreadCountRead");
        intentFilters.addAction("advocateCaseUnreadCountUnread");
        // Any earlier registration is dropped first, so the receiver is registered once; it is
        // unregistered in onDestroy.
        LocalBroadcastManager.getInstance(getHostActivity()).unregisterReceiver(actionReceiver);
        LocalBroadcastManager.getInstance(getHostActivity()).registerReceiver(actionReceiver,
                intentFilters);
    }

    @Override
    public void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Pairs with the registration in onContentViewCreated.
        LocalBroadcastManager.getInstance(getHostActivity()).unregisterReceiver(actionReceiver);
        super.onDestroy();
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 202 matches the storage request in checkStoragePermissionAndOpen. Results are acted on
        // only when the first permission was granted.
        switch (requestCode) {
            case 202:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCropWithoutSource();
                }
                break;
            case 103:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                }
                break;
        }
    }

    @Override
    public long getFragmentId() {
        return 0L;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from stored details only when no local change is pending. The feature row and
        // the badge are refreshed every time.
        if (needsRefresh) {
            UserDetails userDetails = AppPref.getUserDetails();
            showUserDetails(userDetails);
        }
        hideEmployeeRowIfNeeded();
        showDefaultView();
        if (advocateHelper != null) {
            advocateHelper.showCachedCases();
        }
    }

    @Override
    public void showNoData() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showError() {

    }

    /**
     * Replaces the unread total with the count from this list alone.
     */
    @Override
    public void showCases(List<Case> caseList) {
        if (!AppUtils.isFragmentActive(this)) {
            return;
        }
        updateCaseBadge(caseList);
        showProgress(false);
    }

    /**
     * Like showCases, this counts only the appended list and does not add to the earlier total.
     */
    @Override
    public void appendCases(List<Case> caseList) {
        if (!AppUtils.isFragmentActive(this)) {
            return;
        }
        updateCaseBadge(caseList);
        showProgress(false);
    }

    @Override
    public void showCategories(List<Category> categories) {

    }

    @Override
    public void showRtwGlobals(List<RTWGlobalVo> rtwGlobals) {

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void hideLoader() {
    }

    public void onProfileLoaded(boolean hasProfile) {
        if (hasProfile) {
            AnalyticsTracker.trackOptionNameOrNull(AnalyticsEvent2.profile_loaded.value, null);
        }
        if (hasProfile && employeeRow != null) {
            updateEmployeeRowVisibility();
        }

        if (hasProfile) {
            DbResponse category16 = DbUtils.loadById(DbResponse.class, 16L);
            // The feature row is revealed at most once. featureShown stops repeats, and nothing
            // here hides the row again.
            if (category16 != null && featureRow != null && !featureShown) {
                featureRow.setVisibility(View.VISIBLE);
                featureShown = true;

            }
        }
    }


    @Override
    public void showDefaultView() {
        // Does nothing while the view is missing or the fragment is not visible.
        if (getView() == null || !isVisible()) {
            return;
        }
        if (CategoryUtils.getCategory(16L) != null) {
            if (featureRow != null && !featureShown) {
                featureRow.setVisibility(View.VISIBLE);
                featureShown = true;
            }
        }


    }

    /**
     * ImageDecoder exists only from API 28, so older versions use MediaStore. An IOException
     * yields null; other exceptions propagate.
     */
    public Bitmap decodeBitmap(Uri mCropImageUri) {
        Bitmap bitmap = null;
        try {
            if (Build.VERSION.SDK_INT > 27) {
                ImageDecoder.Source source = ImageDecoder.createSource(requireContext().getContentResolver(), mCropImageUri);
                bitmap = ImageDecoder.decodeBitmap(source);
            } else {
                bitmap = MediaStore.Images.Media.getBitmap(requireContext().getContentResolver(), mCropImageUri);
            }
        } catch (IOException e) {
            LogUtils.logException(e);
        }
        return bitmap;
    }

    /**
     * verticalOffset is zero when the bar is fully expanded and grows more negative as it
     * collapses. At -150 px or below (for example -200) the greeting shows and collapsedHeaderRow
     * hides. At -100 the reverse applies.
     */
    protected void updateHeaderVisibility(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset <= -150) {
            // Collapsed header
            if (collapsedHeaderRow != null) collapsedHeaderRow.setVisibility(View.GONE);
            if (greetingText != null) greetingText.setVisibility(View.VISIBLE);
        } else {
            // Expanded header
            if (collapsedHeaderRow != null) collapsedHeaderRow.setVisibility(View.VISIBLE);
            if (greetingText != null) greetingText.setVisibility(View.GONE);
        }
    }


}
