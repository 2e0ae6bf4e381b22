/*
 * Glide request listener that shows a downloaded drawable as the top compound drawable of a
 * TextView, or a fixed placeholder icon when loading fails. Both callbacks post their view change
 * through the activity's runOnUiThread, because Glide may call them off the main thread.
 */
package com.fenrimex.android.ui.onboarding.activities;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.engine.GlideException;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import com.fenrimex.android.R;

class LogoLoadListener implements RequestListener<Drawable> {
    final SplashActivity activity;
    final TextView view;

    LogoLoadListener(SplashActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        activity.runOnUiThread(() -> setLogoDrawable(view, resource));
        // Returning true tells Glide the event is handled, so Glide does not deliver the resource
        // to the target itself and the posted change above is the only visible effect.
        return true;
    }

    private static void setLogoDrawable(TextView view, Drawable resource) {
        // Null left, right and bottom clear those sides, and intrinsic bounds size the drawable to
        // its own dimensions.
        view.setCompoundDrawablesWithIntrinsicBounds(null, resource, null, null);
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        activity.runOnUiThread(() -> setPlaceholderIcon(view));
        return true;
    }

    private static void setPlaceholderIcon(TextView view) {
        view.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_uploadcsv, 0, 0);
    }
}
