package com.fenrimex.android.ui.common.activities;

import android.app.Activity;
import android.text.TextUtils;

/**
 * The first image viewer, kept for the callers that still start it; it shows images the same way
 * as ImageViewActivityV2.
 */
public class ImageViewActivity extends ImageViewActivityV2 {

    public static void start(String docType, Activity activity, String source, String title) {
        if (activity == null || TextUtils.isEmpty(source)) return;
        activity.startActivity(createIntent(activity, ImageViewActivity.class, docType, source, title));
    }
}
