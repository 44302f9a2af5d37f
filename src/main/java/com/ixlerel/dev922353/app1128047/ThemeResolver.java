/*
 * Looks up the calling activity's manifest entry through PackageManager and returns its theme
 * resource.
 */
package com.ixlerel.dev922353.app1128047;

import android.app.Activity;
import android.content.pm.PackageManager;

/** Reads a screen's theme from the manifest. */
public final class ThemeResolver {
    private ThemeResolver() {
    }

    /** The theme resource id of the activity's manifest entry (the application's when it has none), or 0. */
    public static int getThemeResId(Activity activity) {
        try {
            // A component missing from the manifest gives 0, which is never a valid resource id.
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
