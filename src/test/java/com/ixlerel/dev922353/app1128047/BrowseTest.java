/*
 * Runs each browsing test once per gallery through the parameterized Robolectric runner, with
 * native graphics so decoded bitmaps hold real pixels. Tests start screens through Gallery and
 * wait for background image decoding with Gallery.idleUntil. They compare shown bitmaps with
 * bitmaps decoded from the same assets by sampling one pixel. The viewer is driven through its
 * pager, options menu and context menu, and captions are checked across pages, recreated pages and
 * a recreated activity.
 */
package com.ixlerel.dev922353.app1128047;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 1 to 4 in each gallery: the grid, a tap into the viewer, paging, captions, the context menu. */
@RunWith(ParameterizedRobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowseTest {
    private final Gallery gallery;

    /**
     * Receives an index from 0 to 3 from galleries() and picks the matching Gallery.
     */
    public BrowseTest(int gallery) {
        this.gallery = Gallery.ALL.get(gallery);
    }

    /**
     * The {0} in the name puts the gallery index into each test's display name.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "gallery {0}")
    public static List<Object[]> galleries() {
        return Gallery.parameters();
    }

    @Test
    public void gridShowsTheGallerysThumbnails() throws Exception {
        Activity activity = gallery.startIndex();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        int count = gallery.array(gallery.files).length;
        // Requires every photo to have a laid-out cell, so the whole gallery must fit on the test
        // screen. Because ImageCache decodes misses one at a time in request order, the last
        // thumbnail arriving shows the earlier ones have too.
        Gallery.idleUntil(() -> grid.getChildCount() == count
                && ((ImageView) grid.getChildAt(count - 1).findViewById(R.id.thumbnail)).getDrawable() != null);
        for (int i = 0; i < count; i++) {
            ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            Bitmap shown = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
            byte[] bytes = gallery.assetBytes(i);
            Bitmap asset = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // Equal colours at one sample point show that cell i holds the bitmap of file i, in
            // the order of the files array.
            assertEquals(asset.getPixel(10, 10), shown.getPixel(10, 10));
        }
    }

    @Test
    public void tapOpensTheViewerOnThatPhotoWithItsTitleAndCaption() throws Exception {
        Activity activity = gallery.startIndex();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        // Taps position 1 rather than 0, so a viewer that ignored the extra and opened at 0 would
        // fail.
        grid.getChildAt(1).performClick();

        // Robolectric records the start instead of launching it, so the viewer is built from the
        // recorded intent below.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(gallery.viewer.getName(), started.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the check.
        assertEquals(1, started.getIntExtra("index_position", -1));

        Activity viewer = Gallery.start(gallery.viewer, started);
        PhotoViewPager pager = viewer.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        assertPageShows(viewer, 1);

        // Passing false skips the smooth scroll, so the page exists before the next check.
        pager.setCurrentItem(2, false);
        assertPageShows(viewer, 2);
    }

    private void assertPageShows(Activity viewer, int position) throws Exception {
        PhotoViewerFragment page = Gallery.page(viewer, position);
        View view = page.getView();
        assertEquals(gallery.array(gallery.titles)[position], ((TextView) view.findViewById(R.id.photo_title)).getText().toString());
        assertEquals(gallery.array(gallery.captions)[position], ((TextView) view.findViewById(R.id.photo_caption)).getText().toString());
        ImageView photo = view.findViewById(R.id.photo);
        // The title and caption are set synchronously, but the photo may still be decoding, so
        // only the photo is waited for.
        Gallery.idleUntil(() -> photo.getDrawable() != null);
        byte[] bytes = gallery.assetBytes(position);
        assertEquals(BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getPixel(5, 5),
                ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(5, 5));
    }

    @Test
    public void captionsToggleAndSurviveRecreation() throws Exception {
        // The empty intent carries no index_position, and the test treats page 0 as the current
        // page.
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(gallery.viewer, new Intent()).setup();
        Activity viewer = controller.get();
        View current = captionPanel(viewer, 0);
        // Page 1 exists next to page 0 because ViewPager keeps one neighbouring page alive by
        // default.
        View next = captionPanel(viewer, 1);
        assertEquals(View.VISIBLE, current.getVisibility());

        assertTrue(shadowOf(viewer).clickMenuItem(R.id.captions));
        assertEquals(View.GONE, current.getVisibility());
        // The page on screen fades while its neighbour switches without animation, matching
        // setCaptionVisible's animate flag.
        assertNotNull("the current page fades", current.getAnimation());
        assertEquals(View.GONE, next.getVisibility());
        assertNull("other pages switch at once", next.getAnimation());

        PhotoViewPager pager = viewer.findViewById(R.id.pager);
        pager.setCurrentItem(2, false);
        // Page 2 is created after the toggle, so it must pick up the hidden state when it is made.
        assertEquals("a page made later", View.GONE, captionPanel(viewer, 2).getVisibility());

        // recreate saves and rebuilds the activity and its fragments, so pages come back through
        // saved state and fetch ImageCache from the singleton.
        controller.recreate();
        Activity recreated = controller.get();
        assertEquals(View.GONE, captionPanel(recreated, 2).getVisibility());
        ImageView photo = Gallery.page(recreated, 2).getView().findViewById(R.id.photo);
        // Waiting for the photo checks that a restored page still loads its image, using the cache
        // onCreate fetched.
        Gallery.idleUntil(() -> photo.getDrawable() != null);

        // Toggling once more must show the captions again, so the viewer's own flag came back
        // hidden as well.
        assertTrue(shadowOf(recreated).clickMenuItem(R.id.captions));
        assertEquals(View.VISIBLE, captionPanel(recreated, 2).getVisibility());
    }

    @Test
    public void captionsSkipPagesOutsideThePagerAndReachThemWhenMadeAgain() throws Exception {
        Activity viewer = gallery.startViewer(0);
        PhotoViewPager pager = viewer.findViewById(R.id.pager);
        int last = gallery.array(gallery.files).length - 1;
        // Moving to the last photo first lets early pages such as 0 leave the pager before the
        // toggle, when the gallery is long enough.
        pager.setCurrentItem(last, false);
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.captions));
        ((android.support.v4.view.ViewPager.OnPageChangeListener) viewer).onPageScrolled(last, 0f, 0);
        assertEquals(View.GONE, captionPanel(viewer, last).getVisibility());

        pager.setCurrentItem(0, false);
        // Page 0 is made again after the toggle and must come back with captions hidden.
        assertEquals(View.GONE, captionPanel(viewer, 0).getVisibility());
    }

    private static View captionPanel(Activity viewer, int position) {
        return Gallery.page(viewer, position).getView().findViewById(R.id.caption_panel);
    }

    @Test
    public void longPressOnThePhotoOpensTheContextMenu() throws Exception {
        Activity viewer = gallery.startViewer(0);
        View photo = Gallery.page(viewer, 0).getView().findViewById(R.id.photo);
        // The fragment registered the photo for a context menu, so the long press must be consumed
        // and open the menu.
        assertTrue(photo.performLongClick());

        Dialog menu = ShadowDialog.getLatestDialog();
        ListView items = ((android.app.AlertDialog) menu).getListView();
        // Robolectric shows the context menu as an AlertDialog whose list holds two items.
        assertEquals(2, items.getAdapter().getCount());
        // The wallpaper item: without storage access the viewer asks for it.
        items.performItemClick(items.getChildAt(0), 0, items.getAdapter().getItemId(0));
        // The check is on the request code the viewer passes with its permission request.
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
    }
}
