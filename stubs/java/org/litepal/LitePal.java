// Stand-in for LitePal (org.litepal.LitePal), not served. The app only initialises it: no model uses it.
package org.litepal;

import android.content.Context;

public class LitePal {
    private static Context context;

    /** Keeps the application context, as the library does before any database use. */
    public static void initialize(Context context) {
        LitePal.context = context;
    }
}
