// Stand-in for TakePhoto 4.x (com.jph.takephoto.app.TakePhoto), not served.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.model.TResult;

/**
 * Picks pictures through the system's camera or gallery for an activity, which passes its
 * lifecycle calls on and hears the outcome through {@link TakeResultListener}.
 */
public interface TakePhoto {
    /** Lets the user pick up to {@code limit} pictures from the gallery. */
    void onPickMultiple(int limit);

    /** Takes a picture with the camera into {@code outPutUri}. */
    void onPickFromCapture(Uri outPutUri);

    /**
     * Only picking and capturing are declared here; TakePhoto 4.x also declares crop and compress
     * calls.
     */
    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
