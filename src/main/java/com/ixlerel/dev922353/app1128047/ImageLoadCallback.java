/*
 * Pairs an ImageView with the asset path it was tagged for; ImageCache calls onImageLoaded on the
 * main thread.
 */
package com.ixlerel.dev922353.app1128047;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Puts a loaded photo into its view, but only while the view's tag still names the photo's path:
 * a view recycled for another photo meanwhile is left alone.
 */
public class ImageLoadCallback {
    private final ImageView view;
    private final String path;

    public ImageLoadCallback(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    public void onImageLoaded(BitmapDrawable drawable) {
        // Clearing the tag after the drawable is set marks the view as filled, so a later
        // duplicate callback for the same path does nothing.
        if (path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            view.setTag(null);
        }
    }
}
