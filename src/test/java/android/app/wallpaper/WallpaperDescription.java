/*
 * Declares an empty final class with a private constructor, so it can be loaded but never
 * instantiated.
 */
package android.app.wallpaper;

/**
 * Test support, not app code: Robolectric 4.18.1's WallpaperManager shadow names this SDK 36
 * class, which SDK 35 lacks, so WallpaperManager cannot load under SDK 35 without it. Nothing
 * here creates or reads one.
 */
public final class WallpaperDescription {
    private WallpaperDescription() {
    }
}
