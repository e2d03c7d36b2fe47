// Stand-in for Android-SpinKit (com.github.ybq.android.spinkit.SpinKitView), not served.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.github.ybq.android.spinkit.style.Circle;

/**
 * An indeterminate progress view; it spins a {@link Circle} until another drawable is set.
 */
public class SpinKitView extends ProgressBar {
    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyle);
        setIndeterminate(true);
        // The SpinKit_Style and SpinKit_Color attributes are ignored here, unlike Android-SpinKit,
        // which picks the drawable and its colour from them.
        setIndeterminateDrawable(new Circle());
    }
}
