package com.fenrimex.android.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.fenrimex.android.global.SequoiaApplication;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Starts empty and draws nothing until a bitmap arrives through onBitmapLoaded, which replaces the content
 * and size.
 */
public class LoadedImageDrawable extends BitmapDrawable implements Target {

    protected Drawable image;

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        setImage(new BitmapDrawable(SequoiaApplication.getAppContext().getResources(), bitmap));
    }

    @Override
    public void onBitmapFailed(Drawable drawable) {
        //nothing to do here
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
        //nothing to do here
    }

    /**
     * Both drawables get the image's intrinsic size so layout measures the loaded image, and the
     * host is asked to redraw; d must be non-null.
     */
    public void setImage(Drawable d) {

        image = d;
        int w = d.getIntrinsicWidth();
        int h = d.getIntrinsicHeight();
        d.setBounds(0, 0, w, h);

        setBounds(0, 0, w, h);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (image != null) {
            image.draw(canvas);
        }
    }

}
