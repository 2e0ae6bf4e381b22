package com.fenrimex.android.ui.common.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

/**
 * Full-screen, zoomable view of one image. The source is a local file path when such a file
 * exists, otherwise a URL. The title, when given, is shown in the action bar.
 */
public class ImageViewActivityV2 extends AppCompatActivity {

    /**
     * Opens the viewer. docType names the calling feature; an empty source starts nothing.
     */
    public static void start(String docType, Activity activity, String source, String title) {
        if (activity == null || TextUtils.isEmpty(source)) return;
        activity.startActivity(createIntent(activity, ImageViewActivityV2.class, docType, source, title));
    }

    protected static Intent createIntent(Activity activity, Class<? extends Activity> viewer,
                                         String docType, String source, String title) {
        Intent intent = new Intent(activity, viewer);
        intent.putExtra("docType", docType);
        intent.putExtra("url", source);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PhotoView photoView = new PhotoView(this);
        setContentView(photoView);

        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // Older callers pass the link under "resourcleLink" only.
        String source = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(source)) {
            source = getIntent().getStringExtra("resourcleLink");
        }
        if (TextUtils.isEmpty(source)) {
            finish();
            return;
        }
        File file = new File(source);
        if (file.exists()) {
            Glide.with(this).load(file).into(photoView);
        } else {
            Glide.with(this).load(source).into(photoView);
        }
    }
}
