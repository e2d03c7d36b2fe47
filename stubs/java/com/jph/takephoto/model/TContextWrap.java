// Stand-in for TakePhoto 4.x (com.jph.takephoto.model.TContextWrap), not served.
package com.jph.takephoto.model;

import android.app.Activity;

/** The activity that picks. */
public class TContextWrap {
    private final Activity activity;

    private TContextWrap(Activity activity) {
        this.activity = activity;
    }

    public static TContextWrap of(Activity activity) {
        return new TContextWrap(activity);
    }

    public Activity getActivity() {
        return activity;
    }
}
