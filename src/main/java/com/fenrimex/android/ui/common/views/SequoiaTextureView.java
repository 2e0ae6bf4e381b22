package com.fenrimex.android.ui.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * Surface of the intro video; playback (path, listeners, start and pause) is VideoView's.
 */
public class SequoiaTextureView extends VideoView {

    public SequoiaTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
