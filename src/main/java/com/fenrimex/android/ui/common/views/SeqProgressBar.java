/*
 * A ProgressBar subclass with no behaviour of its own; it only passes the context and attributes
 * to the platform constructor.
 */
package com.fenrimex.android.ui.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SeqProgressBar extends ProgressBar {

    public SeqProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
