package com.ixlerel.dev922353.app1128047;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 6 in each gallery: sharing from the grid and from the viewer. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * A grid share URI is this prefix followed by the gallery's asset path, as asserted below.
     */
    private static final String ASSETS = "content://com.ixlerel.dev922353.app1128047.provider.FileAssetProvider/";
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Reads through the ContentResolver so that the provider's own open path is exercised, and
     * closes the stream even when an assertion fails.
     */
    private byte[] open(Uri uri) throws IOException {
        try (InputStream in = resolver.openInputStream(uri)) {
            return Gallery.readAll(in);
        }
    }

    /**
     * Fails unless the started Intent is a chooser wrapping an ACTION_SEND, and returns the
     * wrapped Intent for further checks.
     */
    private static Intent sent(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    @Test
    public void gridSharesTheAssetThroughTheAppsProvider() throws Exception {
        for (Gallery gallery : Gallery.ALL) {
            Activity grid = gallery.startIndex();
            RecyclerView cells = grid.findViewById(R.id.recycler);
            // Child 2 is the third cell, photo 2, and its long press opens the list dialog read on
            // the next line.
            assertTrue(cells.getChildAt(2).performLongClick());
            ListView items = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            // Item 1 is share; WallpaperTest uses item 0 of the same menu for wallpaper.
            items.performItemClick(items.getChildAt(1), 1, items.getAdapter().getItemId(1));

            Intent send = sent(shadowOf(grid).getNextStartedActivity());
            assertEquals("image/jpeg", send.getType());
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals(ASSETS + gallery.asset(2), stream.toString());
            // The bytes served must equal the asset exactly, so the grid shares the asset itself
            // and not a re-encoded image.
            assertArrayEquals(gallery.assetBytes(2), open(stream));
        }
    }

    @Test
    public void assetProviderTypesItsPhotosAndFailsOnAMissingAsset() throws Exception {
        assertEquals("image/jpeg", resolver.getType(Uri.parse(ASSETS + Gallery.ALL.get(0).asset(0))));
        try {
            // Only FileNotFoundException passes; any other IOException escapes and fails the test.
            open(Uri.parse(ASSETS + "Photogallery_1610718204_c26b86e911/gallery_0/missing.jpg"));
            fail("a missing asset opened");
        } catch (FileNotFoundException expected) {
        }
    }

    /** One test for all four viewers: the support FileProvider keeps its first files folder. */
    @Test
    public void viewerSharesACopyThroughTheFileProvider() throws Exception {
        for (Gallery gallery : Gallery.ALL) {
            Activity viewer = gallery.startViewer(1);
            assertTrue(shadowOf(viewer).clickMenuItem(R.id.share));

            Intent send = sent(shadowOf(viewer).getNextStartedActivity());
            assertEquals("image/*", send.getType());
            // Without the read grant, the receiving app could not open the FileProvider URI.
            assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("com.ixlerel.dev922353.app1128047.provider", stream.getAuthority());
            // The copy is named with digits and .jpg, so only the pattern can be checked.
            assertTrue(stream.getLastPathSegment().matches("\\d+\\.jpg"));
            assertArrayEquals(gallery.assetBytes(1), open(stream));
        }
    }

    /** Options-menu share in each viewer when the copy cannot be written: nothing starts, no crash. */
    @Test
    public void viewerShareWithoutACopyStartsNothing() throws Exception {
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        // Replaces the files directory with a plain file so the copy cannot be written; delete
        // succeeds only while the directory is empty.
        assertTrue(files.delete() && files.createNewFile());
        for (Gallery gallery : Gallery.ALL) {
            Activity viewer = gallery.startViewer(1);
            assertTrue(shadowOf(viewer).clickMenuItem(R.id.share));
            // No Intent is started, and reaching this line shows the failed write did not crash
            // the activity.
            assertNull(shadowOf(viewer).getNextStartedActivity());
        }
    }
}
