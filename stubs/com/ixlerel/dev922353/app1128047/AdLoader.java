/*
 * STAND-IN for the ad service, which this project does not rebuild: it lets the screens' ad
 * calls run and shows no ad. It contacts no server.
 */
package com.ixlerel.dev922353.app1128047;

import android.util.Log;

public final class AdLoader {
    private AdLoader() {
    }

    /** Would fill the screen's contentAdLayout with an ad; this stand-in only logs the call. */
    public static void load() {
        Log.i("AdLoader", "ad stand-in: no ad service in this build");
    }
}
