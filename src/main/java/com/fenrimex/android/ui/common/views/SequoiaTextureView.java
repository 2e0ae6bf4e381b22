package com.fenrimex.android.ui.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * Surface of the intro video.
 */
public class SequoiaTextureView extends TextureView {

    public SequoiaTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
