/*
 * Fixed answers that wallpaper code in other screens reads, plus a helper that opens the system
 * wallpaper chooser.
 */
package com.ixlerel.dev922353.app1128047;

import android.app.Activity;
import android.content.Intent;

/** How this build sets a wallpaper when no app takes the "Set as" chooser. */
public final class WallpaperSupport {
    private WallpaperSupport() {
    }

    /** The photo is handed to another app through the "Set as" chooser. */
    public static boolean useChooser() {
        return true;
    }

    /** This build has no fallback screen: the photo is then set directly. */
    public static boolean hasFallback() {
        return false;
    }

    /** Opens the system's wallpaper picker. */
    public static void showFallback(Activity activity) {
        // Wraps ACTION_SET_WALLPAPER in a chooser titled from set_as_chooser_title, so the user
        // picks which installed app sets the wallpaper.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }
}
