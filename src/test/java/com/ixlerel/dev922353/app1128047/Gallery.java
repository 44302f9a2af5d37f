/*
 * Describes each gallery by its grid and viewer classes, asset folder, and the string-array ids of
 * its files, titles and captions, and gives the tests helpers built on these. Asset paths are the
 * folder plus a file name, read back as bytes to compare with what screens show. Screens are
 * started through Robolectric's full setup. idleUntil alternates between running queued
 * main-looper work and short sleeps, so ImageCache's background decodes can finish and post their
 * results.
 */
package com.ixlerel.dev922353.app1128047;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The four galleries as the tests see them, and the waits the screens' background work needs. */
final class Gallery {
    final Class<? extends AndromoActivity> index;
    final Class<? extends AndromoActivity> viewer;
    /**
     * Ends in a slash, because asset() appends the file name directly.
     */
    final String folder;
    /**
     * These are resource ids of string arrays, read on demand through array().
     */
    final int files;
    final int titles;
    final int captions;

    private Gallery(Class<? extends AndromoActivity> index, Class<? extends AndromoActivity> viewer, String folder,
                    int files, int titles, int captions) {
        this.index = index;
        this.viewer = viewer;
        this.folder = folder;
        this.files = files;
        this.titles = titles;
        this.captions = captions;
    }

    /**
     * Order matters: parameters 0 to 3 index this list, and FrameTest treats entry 0 as the first
     * screen.
     */
    static final List<Gallery> ALL = Arrays.asList(
            new Gallery(Photogallery_1610718204_c26b86e911.class, Photogallery_1610718204_c26b86e911_Content.class,
                    "Photogallery_1610718204_c26b86e911/gallery_0/", R.array.Photogallery_1610718204_c26b86e911_photo_files,
                    R.array.Photogallery_1610718204_c26b86e911_photo_titles, R.array.Photogallery_1610718204_c26b86e911_photo_captions),
            new Gallery(Photogallery_1610718205_0481d8cde5.class, Photogallery_1610718205_0481d8cde5_Content.class,
                    "Photogallery_1610718205_0481d8cde5/gallery_1/", R.array.Photogallery_1610718205_0481d8cde5_photo_files,
                    R.array.Photogallery_1610718205_0481d8cde5_photo_titles, R.array.Photogallery_1610718205_0481d8cde5_photo_captions),
            new Gallery(Photogallery_1610718207_5c9122da39.class, Photogallery_1610718207_5c9122da39_Content.class,
                    "Photogallery_1610718207_5c9122da39/gallery_2/", R.array.Photogallery_1610718207_5c9122da39_photo_files,
                    R.array.Photogallery_1610718207_5c9122da39_photo_titles, R.array.Photogallery_1610718207_5c9122da39_photo_captions),
            new Gallery(Photogallery_1610718208_ac5ef3d978.class, Photogallery_1610718208_ac5ef3d978_Content.class,
                    "Photogallery_1610718208_ac5ef3d978/gallery_3/", R.array.Photogallery_1610718208_ac5ef3d978_photo_files,
                    R.array.Photogallery_1610718208_ac5ef3d978_photo_titles, R.array.Photogallery_1610718208_ac5ef3d978_photo_captions));

    static List<Object[]> parameters() {
        // Each row holds the single constructor argument, an index into ALL.
        return Arrays.asList(new Object[][]{{0}, {1}, {2}, {3}});
    }

    String[] array(int id) {
        return RuntimeEnvironment.getApplication().getResources().getStringArray(id);
    }

    String asset(int position) {
        // The folder and file name are joined as is: for example, gallery_0/ and a.jpg give
        // gallery_0/a.jpg.
        return folder + array(files)[position];
    }

    byte[] assetBytes(int position) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(asset(position))) {
            return readAll(in);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copies in 8 KB chunks until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    <T extends Activity> T startIndex() {
        // A null intent lets Robolectric supply a default intent for the grid.
        return start(index, null);
    }

    <T extends Activity> T startViewer(int position) {
        // Passes the position under index_position, the same extra the grid's tap puts in its
        // intent.
        return start(viewer, new Intent().putExtra("index_position", position));
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Class<? extends Activity> screen, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so views are attached when it
        // returns.
        return (T) Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The pager's live page at the position, as the viewer's own code reaches it. */
    static PhotoViewerFragment page(Activity viewer, int position) {
        PhotoViewPager pager = viewer.findViewById(R.id.pager);
        // Asks the pager's adapter for the item at the position; for a page already alive this is
        // the fragment on screen.
        return (PhotoViewerFragment) pager.getAdapter().instantiateItem(pager, position);
    }

    /** Runs the main looper until the condition holds, while work off the main thread goes on. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // 500 tries with 10 ms sleeps allow roughly five seconds before the wait fails.
        for (int tries = 0; tries < 500; tries++) {
            // Idling the main looper delivers results posted from other threads, such as
            // ImageCache's put and callback.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The sleep gives the decoder thread time to run between checks.
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting");
    }
}
