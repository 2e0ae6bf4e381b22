package com.fenrimex.android.ui.common.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * Star rating bar of the rating and review screens.
 */
public class RatingBarSvgSmall extends AppCompatRatingBar {

    public RatingBarSvgSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
