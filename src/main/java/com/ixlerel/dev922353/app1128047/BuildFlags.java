/*
 * Holds build-time switches as constants behind static getters; here the wallpaper switch is
 * false, so wallpaper stays available.
 */
package com.ixlerel.dev922353.app1128047;

/** Switches set for this build. */
public final class BuildFlags {
    private static final boolean WALLPAPER_DISABLED = false;

    private BuildFlags() {
    }

    /** Setting photos as wallpaper is enabled in this build. */
    public static boolean isWallpaperDisabled() {
        return WALLPAPER_DISABLED;
    }
}
