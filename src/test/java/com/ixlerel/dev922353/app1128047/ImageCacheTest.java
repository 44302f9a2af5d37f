/*
 * Checks how ImageCache loads photos through ImageLoadCallback. A first getDrawable for a photo
 * returns null and starts a load. The bitmap later reaches the view, and the same call then
 * returns the cached drawable. The view's tag holds the photo it currently wants. As the tests
 * assert, a finished load clears that tag, and it leaves alone a view whose tag was changed to
 * another photo before the load finished.
 */
package com.ixlerel.dev922353.app1128047;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.widget.ImageView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The photo cache the grids and viewers load through: miss, hit, and a late load for a recycled view. */
@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {
    private static final String PHOTO = Gallery.ALL.get(0).asset(0);
    private final Application app = RuntimeEnvironment.getApplication();
    private ImageCache cache;

    /** Each test starts with an empty cache: the app's one cache outlives a test. */
    @Before
    public void emptyCache() throws Exception {
        // Sets the private static singleton field to null so that getInstance builds an empty
        // cache. Without this, a photo cached by an earlier test would hit at once and the first
        // null assertion would fail.
        Field instance = ImageCache.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        cache = ImageCache.getInstance(app);
    }

    @Test
    public void aMissLoadsIntoTheViewThenHits() throws Exception {
        ImageView view = new ImageView(app);
        view.setTag(PHOTO);
        assertNull(cache.getDrawable(PHOTO, new ImageLoadCallback(view, PHOTO)));
        assertNull(view.getDrawable());

        // Waits until the load has put its drawable into the view.
        Gallery.idleUntil(() -> view.getDrawable() != null);
        // A filled view has its tag cleared, so a later check sees no pending photo on it.
        assertNull(view.getTag());
        // A second request from a different view gets the very same drawable object, which proves
        // a cache hit rather than a reload.
        assertSame(view.getDrawable(), cache.getDrawable(PHOTO, new ImageLoadCallback(new ImageView(app), PHOTO)));
    }

    @Test
    public void aLateLoadLeavesAViewRecycledForAnotherPhoto() throws Exception {
        String other = Gallery.ALL.get(0).asset(1);
        ImageView view = new ImageView(app);
        view.setTag(PHOTO);
        // The tag is changed only after the load has started, which is how a recycled grid cell
        // looks when its old load finishes late.
        cache.getDrawable(PHOTO, new ImageLoadCallback(view, PHOTO));
        view.setTag(other);

        ImageView witness = new ImageView(app);
        // A fresh witness view polls the cache until PHOTO is stored, so the late load has
        // finished before the recycled view is checked.
        Gallery.idleUntil(() -> cache.getDrawable(PHOTO, new ImageLoadCallback(witness, PHOTO)) != null);
        assertNull(view.getDrawable());
        assertEquals(other, view.getTag());
    }
}
