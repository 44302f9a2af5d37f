/*
 * Checks, for each gallery, what every screen's frame shows: the action bar title against the
 * manifest label, the Up arrow, where Up leads, the viewer's pinned style and the grid's theme. Up
 * is tapped through the real action bar view, found by its content description, so the whole path
 * through AndromoActivity.onOptionsItemSelected runs. Gallery 0's grid is treated as the first
 * screen, which has no Up.
 */
package com.ixlerel.dev922353.app1128047;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

/** Job 7 and the frame of every screen: title, Up, the viewers' pinned style, the manifest theme. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class FrameTest {
    private final Gallery gallery;
    private final boolean first;

    public FrameTest(int gallery) {
        this.gallery = Gallery.ALL.get(gallery);
        // Index 0 marks the gallery whose grid is the app's first screen.
        this.first = gallery == 0;
    }

    @ParameterizedRobolectricTestRunner.Parameters(name = "gallery {0}")
    public static List<Object[]> galleries() {
        return Gallery.parameters();
    }

    private static ActionBar bar(Activity screen) {
        return ((AppCompatActivity) screen).getSupportActionBar();
    }

    private static boolean showsUp(Activity screen) {
        // Tests the DISPLAY_HOME_AS_UP bit, which setDisplayHomeAsUpEnabled sets or clears.
        return (bar(screen).getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    /** The screen's label in the manifest. */
    private static String label(Activity screen) {
        try {
            return screen.getPackageManager().getActivityInfo(screen.getComponentName(), 0)
                    .loadLabel(screen.getPackageManager()).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // A screen missing from the manifest fails the test at once.
            throw new AssertionError(e);
        }
    }

    /** Taps the action bar's Up button. */
    private static void tapUp(Activity screen) {
        ArrayList<View> found = new ArrayList<>();
        // Looks the arrow up by the appcompat Up content description, as accessibility services
        // would.
        screen.getWindow().getDecorView().findViewsWithText(found,
                screen.getString(android.support.v7.appcompat.R.string.abc_action_bar_up_description),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Exactly one view must carry that description, so the arrow is present and the click
        // cannot hit another view.
        assertEquals(1, found.size());
        assertTrue(found.get(0).performClick());
    }

    @Test
    public void upFromTheGridOpensTheFirstScreenExceptOnItself() {
        Activity grid = gallery.startIndex();
        assertTrue(bar(grid).isShowing());
        assertEquals(label(grid), bar(grid).getTitle().toString());
        // The first gallery's grid shows no Up; every other grid must show it, and Up must start
        // the first gallery's grid.
        if (first) {
            assertFalse(showsUp(grid));
            return;
        }
        assertTrue(showsUp(grid));
        tapUp(grid);
        Intent parent = shadowOf(grid).getNextStartedActivity();
        assertEquals(Photogallery_1610718204_c26b86e911.class.getName(), parent.getComponent().getClassName());
        // Up also finishes the grid, so it leaves the back stack instead of sitting under its
        // parent.
        assertTrue(grid.isFinishing());
    }

    @Test
    public void upFromTheViewerReturnsToTheGrid() {
        Activity viewer = gallery.startViewer(0);
        assertEquals(label(viewer), bar(viewer).getTitle().toString());
        assertTrue(showsUp(viewer));
        tapUp(viewer);
        // A detail screen starts nothing on Up; finishing it returns to the grid that opened it.
        assertNull(shadowOf(viewer).getNextStartedActivity());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void theViewerKeepsItsActionBarPinned() {
        AndromoActivity viewer = gallery.startViewer(0);
        // The viewer overrides getDetailOverridesResId with the pinned style, and the resulting
        // theme must turn off the action bar overlay, so content sits below the bar.
        assertEquals(R.style.DetailOverrides_PinnedNoImage, viewer.getDetailOverridesResId());
        TypedArray overlay = viewer.obtainStyledAttributes(new int[]{android.support.v7.appcompat.R.attr.windowActionBarOverlay});
        // The default of true makes an unset attribute fail the check.
        assertFalse(overlay.getBoolean(0, true));
        overlay.recycle();
    }

    @Test
    public void theGridReadsItsThemeFromTheManifest() {
        Activity grid = gallery.startIndex();
        // Each grid class keeps its own themeResId field, so the chain casts to whichever grid
        // started; the last branch covers gallery 3.
        int theme = grid instanceof Photogallery_1610718204_c26b86e911 ? ((Photogallery_1610718204_c26b86e911) grid).themeResId
                : grid instanceof Photogallery_1610718205_0481d8cde5 ? ((Photogallery_1610718205_0481d8cde5) grid).themeResId
                : grid instanceof Photogallery_1610718207_5c9122da39 ? ((Photogallery_1610718207_5c9122da39) grid).themeResId
                : ((Photogallery_1610718208_ac5ef3d978) grid).themeResId;
        assertEquals(R.style.AppTheme, theme);
    }
}
