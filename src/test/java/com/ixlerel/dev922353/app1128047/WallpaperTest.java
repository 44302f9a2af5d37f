/*
 * Runs the wallpaper job eight times, once for each of the four galleries from the grid's
 * long-press menu and from the viewer's options menu. Both paths first need
 * WRITE_EXTERNAL_STORAGE: a missing grant leads to a request with code 2, or to a rationale dialog
 * first. With the grant, the photo is copied to Pictures/Wallpaper Ikan under the next free name
 * and offered through an ATTACH_DATA chooser. When no chooser can start, the photo is set directly
 * through WallpaperManager, and a toast follows once the change is broadcast. askForWallpaper
 * idles the main looper, so every assertion sees the posted work already done.
 */
package com.ixlerel.dev922353.app1128047;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 5 in each gallery, from the grid's long-press menu and from the viewer's options menu. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class WallpaperTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final Gallery gallery;
    private final boolean fromGrid;
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The runner calls this once per row from cases(), with the gallery index and "grid" or
     * "viewer".
     */
    public WallpaperTest(int gallery, String surface) {
        this.gallery = Gallery.ALL.get(gallery);
        this.fromGrid = surface.equals("grid");
    }

    /**
     * Builds eight rows, shown with names such as "gallery 2, viewer"; the index g must stay below
     * the size of Gallery.ALL, or get throws.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "gallery {0}, {1}")
    public static List<Object[]> cases() {
        List<Object[]> cases = new ArrayList<>();
        for (int g = 0; g < 4; g++) {
            cases.add(new Object[]{g, "grid"});
            cases.add(new Object[]{g, "viewer"});
        }
        return cases;
    }

    /** The screen, on photo 1: the grid, or the viewer opened on it. */
    private Activity open() {
        return fromGrid ? gallery.startIndex() : gallery.startViewer(1);
    }

    /** Asks for photo 1 as wallpaper: the grid's long-press menu, or the viewer's options menu. */
    private void askForWallpaper(Activity screen) {
        if (fromGrid) {
            RecyclerView grid = screen.findViewById(R.id.recycler);
            // Child 1 is photo 1, the same photo the viewer opens on, so both paths must produce
            // the same bytes.
            assertTrue(grid.getChildAt(1).performLongClick());
            ListView items = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            items.performItemClick(items.getChildAt(0), 0, items.getAdapter().getItemId(0));
        } else {
            assertTrue(shadowOf(screen).clickMenuItem(R.id.set_as_wallpaper));
        }
        // Runs the work posted to the main looper, such as dialogs, the copy and started
        // activities, before any assertion looks at it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File copy(String name) {
        // Every copy lands in this subfolder of the public Pictures directory, so a name that is
        // taken forces the next one.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Wallpaper Ikan/" + name);
    }

    private static byte[] read(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            return Gallery.readAll(in);
        }
    }

    @Test
    public void withStorageAccessTheCopyGoesToTheSetAsChooser() throws Exception {
        // With the permission already granted, no request is made and the copy happens at once.
        shadowOf(app).grantPermissions(STORAGE);
        Activity screen = open();
        askForWallpaper(screen);

        assertArrayEquals(gallery.assetBytes(1), read(copy("wallpaper.jpg")));
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        // Drops the trailing row id, so the data must be a MediaStore images row for the copy.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString(), attach.getData().toString().replaceFirst("/\\d+$", ""));
        int grants = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        // Both read and write grants are required on the ATTACH_DATA Intent.
        assertEquals(grants, attach.getFlags() & grants);

        // wallpaper.jpg now exists, so the second copy must take wallpaper1.jpg and leave the
        // first copy in place.
        askForWallpaper(screen);
        assertArrayEquals("the next free name", gallery.assetBytes(1), read(copy("wallpaper1.jpg")));
    }

    @Test
    public void storageAccessIsAskedForAndTheGrantGoesOn() throws Exception {
        Activity screen = open();
        ShadowActivity shadow = shadowOf(screen);
        askForWallpaper(screen);
        ShadowActivity.PermissionsRequest direct = shadow.getLastRequestedPermission();
        // With no grant and no rationale, the request is made at once with request code 2.
        assertEquals(2, direct.requestCode);
        assertArrayEquals(new String[]{STORAGE}, direct.requestedPermissions);

        // Once a rationale is due, asking shows an explaining dialog instead of a request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        askForWallpaper(screen);
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame checks the very same request object, so cancel must add no request at all.
        assertSame("cancel asks nothing", direct, shadow.getLastRequestedPermission());

        askForWallpaper(screen);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadow.getLastRequestedPermission().requestCode);
        // Clears earlier starts so that the null check below sees only what the results start.
        shadow.clearNextStartedActivities();

        // A denial, and then an empty result such as a cancelled request, must each start nothing
        // and write no copy.
        screen.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        screen.onRequestPermissionsResult(2, new String[0], new int[0]);
        assertNull(shadow.getNextStartedActivity());
        assertFalse(copy("wallpaper.jpg").exists());

        // The permission is granted in the shadow as well as reported in the result, so the copy
        // succeeds whether the code reads the result or checks the permission again.
        shadowOf(app).grantPermissions(STORAGE);
        screen.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(gallery.assetBytes(1), read(copy("wallpaper.jpg")));
        assertEquals(Intent.ACTION_CHOOSER, shadow.getNextStartedActivity().getAction());
    }

    @Test
    public void withoutAChooserTheStreamIsSetAndItsBroadcastToastsOnce() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // checkActivities(true) makes starting an Intent that nothing resolves throw
        // ActivityNotFoundException, so the chooser fails and the direct WallpaperManager path is
        // taken.
        shadowOf(app).checkActivities(true);
        Activity screen = open();
        // A change broadcast before this screen set anything must show no toast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a change this screen did not cause", 0, ShadowToast.shownToastCount());

        askForWallpaper(screen);
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Two broadcasts after one set give one toast, so the screen reacts only once per
        // wallpaper it set.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}
