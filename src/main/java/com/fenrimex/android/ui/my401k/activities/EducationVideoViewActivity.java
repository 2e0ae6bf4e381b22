/*
 * Plays a video from the URL passed in the url extra in a full-screen VideoView with a media
 * controller. It shows a loading logo until the player is prepared or fails, and closes with a
 * toast when there is no network or a matching error occurs. It keeps the playback position across
 * pause and resume, and asks for confirmation before exiting on back.
 */
package com.fenrimex.android.ui.my401k.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;

import app.adapter.base.ConfirmCallback;
import app.adapter.base.CategoryLoader;
import app.ui.base.BaseActivity;

import com.bumptech.glide.Glide;
import com.fenrimex.android.R;
import com.fenrimex.android.utils.DialogHelper;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UiUtils;

public class EducationVideoViewActivity extends BaseActivity {

    private VideoView videoView;
    private boolean canShowError = true;
    private int savedPosition = 0;

    /**
     * Returns an empty string when the extra is absent or null, so Uri.parse always gets a
     * non-null value.
     */
    private String getVideoUrl() {
        String path = null;
        if (getIntent().hasExtra("url")) {
            path = getIntent().getStringExtra("url");
        }

        if (path == null) return "";
        return path;
    }

    public static void start(Context context, String url) {
        Intent starter = new Intent(context, EducationVideoViewActivity.class);
        starter.putExtra("url", url);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);

    }

    /**
     * videoView is only assigned in onAfterToolbarSetup, so onPause and onResume rely on that
     * having run. getCurrentPosition gives milliseconds; for example, a pause at 42000 ms makes
     * onResume seek back to 42000.
     */
    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
        savedPosition = videoView.getCurrentPosition();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
        videoView.seekTo(savedPosition);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.educational_video);
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();

        //Instantiation
        videoView = findViewById(R.id.videoView);
        loadingImage = findViewById(R.id.imageViewLogo);
        Glide.with(loadingImage).load(R.drawable.ic_brand_logo).into(loadingImage);

        //Ui setting
        UiUtils.setWindowStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.main_blue));
        UiUtils.clearLightStatusBarFlag(getWindow().getDecorView());
        showLoading(0L);

        //Setting for video view
        if (ApiResponseHandler.isNetworkAvailable()) {
            MediaController mediaController = new MediaController(this);
            mediaController.setAnchorView(videoView);
            videoView.setMediaController(mediaController);

            Uri video = Uri.parse(getVideoUrl());
            videoView.setVideoURI(video);
            videoView.start();
        } else {
            UiUtils.showToast(getString(R.string.connectToTheInternetAndTryAgain));
            finish();
        }

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                hideLoading();
                // The codes 1 and -1004 are MediaPlayer's MEDIA_ERROR_UNKNOWN and MEDIA_ERROR_IO.
                // canShowError limits the toast and finish to the first such error. Returning true
                // reports every error as handled, while the loading logo is always hidden.
                if (canShowError && (what == 1 || extra == -1004)) {
                    UiUtils.showToast(getString(R.string.didn_t_receive_data_from_server_please_try_again));
                    canShowError = false;
                    finish();
                }
                return true;
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                hideLoading();
            }
        });

    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Back never closes the screen directly; only confirming the dialog calls finish.
     */
    private void showExitDialog() {
        DialogHelper.showConfirmDialog(this, UiUtils.getAppString(R.string.are_you_sure_you_want_to_exit), true, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void finish() {
        // Only on API level 27 (O_MR1) is portrait orientation requested before the activity
        // finishes.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.finish();
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }
}
