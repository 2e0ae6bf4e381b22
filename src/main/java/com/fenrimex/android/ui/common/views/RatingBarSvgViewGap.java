package com.fenrimex.android.ui.common.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * Star rating bar of the rating and review screens.
 */
public class RatingBarSvgViewGap extends AppCompatRatingBar {

    public RatingBarSvgViewGap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
