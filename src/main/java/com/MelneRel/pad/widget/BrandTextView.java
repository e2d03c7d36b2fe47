package com.MelneRel.pad.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView in the app's brand face for prices, amounts and quantities (assets/fonts/HelveticaNeueMed.ttf).
 */
public class BrandTextView extends TextView {

    public BrandTextView(Context context) {
        super(context);
        init(context);
    }

    public BrandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Every view reads the font file again; a missing asset makes createFromAsset throw, so
        // the view can't be built.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeueMed.ttf"));
    }
}
