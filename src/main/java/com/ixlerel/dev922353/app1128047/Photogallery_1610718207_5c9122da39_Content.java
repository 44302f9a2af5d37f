/*
 * Shows a swipeable gallery of photos bundled as app assets, with one PhotoViewerFragment per page
 * built from three parallel string arrays of file names, titles and captions. From the toolbar or
 * a long-press menu the user can toggle captions, share the current photo, or set it as wallpaper.
 * Sharing copies the asset into app-private storage and hands a FileProvider URI to a chooser.
 * Setting the wallpaper passes a storage permission check, then either streams the asset into
 * WallpaperManager or exports it to the public Pictures folder and offers it through an
 * attach-data chooser. Caption state lives in one field that is saved across recreation and pushed
 * to live fragments through the adapter's weak-reference cache.
 */
package com.ixlerel.dev922353.app1128047;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1610718207_5c9122da39_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult, so the
     * wallpaper step resumes after the user grants access.
     */
    private static final int STORAGE_PERMISSION_REQUEST = 2;

    /**
     * Static, so it is shared by every instance of this activity; isParentReachable is its only
     * user here.
     */
    private static AndromoActivity.ParentNavigationHelper navigationHelper = new AndromoActivity.ParentNavigationHelper();

    int selectedIndex = -1;
    PhotoViewPager pager;
    /**
     * While true, onCreate honours the "index_position" extra and jumps the pager to that page
     * without animation.
     */
    private boolean applyIndexExtra = true;
    /**
     * When false, the wallpaper menu items are never added or are removed, and both wallpaper
     * methods return without doing anything.
     */
    private boolean wallpaperEnabled = !BuildFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;

    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set just before a wallpaper stream is written, and cleared on failure or when the receiver
     * reports the change. The success toast therefore appears only for changes this activity
     * started, and only once per change.
     */
    private boolean wallpaperPending = false;
    PhotoPagerAdapter adapter;
    /**
     * Current caption visibility. It starts from captionsEnabled and is replaced by the saved
     * "CaptionState" value when the activity is recreated.
     */
    private boolean captionsVisible = captionsEnabled;
    /**
     * Obtained in onCreate and handed to every fragment that the adapter creates in getItem.
     */
    private ImageCache imageCache;

    /**
     * Request code read by the rationale dialog's positive button when it finally asks for the
     * permission.
     */
    private int permissionRequestCode;

    public Photogallery_1610718207_5c9122da39_Content() {
        this.imageCache = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //
        // TITLE
        //
        setToolbarTitle(R.string.Photogallery_1610718207_5c9122da39_activity_title);

        //
        // BUNDLE
        //
        this.captionsVisible = savedInstanceState != null ?
                savedInstanceState.getBoolean("CaptionState", true) :
                captionsEnabled;

        //
        // PAGE HELPER
        //
        imageCache = ImageCache.getInstance(this);

        //
        // BROADCAST RECEIVER
        //
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy. The two calls must stay paired, because
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        //
        // ADAPTER
        //
        adapter = new PhotoPagerAdapter(getSupportFragmentManager());

        //
        // PAGER
        //
        pager = findViewById(R.id.pager);
        // Converts 16dp to pixels for the current screen density, so at density 2.0 the gap
        // between neighbouring pages is 32 px.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        pager.setPageMargin(margin);
        pager.setAdapter(adapter);
        // The activity receives scroll and selection callbacks itself, so the captions on visible
        // pages keep following captionsVisible.
        pager.setOnPageChangeListener(this);
        final Bundle extras = getIntent().getExtras();
        // A missing extras bundle or a missing key both give -1, which leaves the pager on its
        // first page.
        int requestedIndexPosition = extras != null ? extras.getInt("index_position", -1) : -1;
        if (applyIndexExtra && requestedIndexPosition != -1) {
            pager.setCurrentItem(requestedIndexPosition, false);
        }

        //
        // ADVERTISEMENTS
        //
        findViewById(R.id.contentAdLayout);
        int adType = AdConfig.AdType.CONTENT;
        AdLoader.load();

    }

    /**
     * Builds the long-press menu. Group 1 is wallpaper and group 3 is share, and
     * onContextItemSelected switches on exactly these group ids, so the two methods must agree.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    /**
     * Dispatches on group id instead of item id, because both items are added with id 0. Group 2
     * is consumed with no action, and any other group falls through to the superclass.
     */
    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        final int position = pager.getCurrentItem();
        if (position != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        checkStoragePermissionAndSet();
                    }
                    return true;
                case 2:
                    return true;
                case 3:
                    if (shareEnabled) {
                        final Intent shareIntent = createShareChooser(position);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    return true;
            }
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Only STORAGE_PERMISSION_REQUEST is handled here. A grant sets the wallpaper for whichever
     * page is current when the result arrives. A denial, or an empty result array from a cancelled
     * request, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case STORAGE_PERMISSION_REQUEST:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaperFromAsset(pager.getCurrentItem());
                }
                return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Sets the wallpaper at once if WRITE_EXTERNAL_STORAGE is already held. Otherwise it asks for
     * the permission, first showing an explanation dialog when the system reports that a rationale
     * is due. After a request, the flow continues in onRequestPermissionsResult.
     */
    private void checkStoragePermissionAndSet() {
        permissionRequestCode = STORAGE_PERMISSION_REQUEST;
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int id) {
                        // The same listener is attached to both dialog buttons, so only the
                        // positive button starts the request; cancel just closes the dialog.
                        if (id == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1610718207_5c9122da39_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                        }
                    }
                });
            } else {
                ActivityCompat.requestPermissions(this, new String[]{permission}, STORAGE_PERMISSION_REQUEST);
            }
        } else {
            setWallpaperFromAsset(pager.getCurrentItem());
        }
    }

    /**
     * Shows a plain OK/Cancel dialog with the given message, and routes both buttons to the one
     * listener so the caller can tell them apart by button id.
     */
    private void showPermissionRationale(String message, DialogInterface.OnClickListener okListener) {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, okListener)
                .setNegativeButton(android.R.string.cancel, okListener)
                .create()
                .show();
    }

    /**
     * Reacts to ACTION_WALLPAPER_CHANGED broadcasts. Checking wallpaperPending ignores changes
     * that another app made.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Copies the asset into the app's internal files directory under a name made of the current
     * time in milliseconds plus the original extension, such as "123456.png". It then exposes the
     * copy through the "<package>.provider" FileProvider authority and grants the receiving app
     * read access. Returns null if sharing is off, the index has no file, or any step of the copy
     * throws.
     */
    private Intent buildShareIntent(int index) {
        Intent shareIntent = null;
        if (shareEnabled) {
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            String assetPath = getAssetPath(index);
            if (assetPath != "") {
                String ext = assetPath.substring(assetPath.lastIndexOf("."));
                String fileName = System.currentTimeMillis() + ext;
                File outputFile = new File(getFilesDir(), fileName);
                try (InputStream myInput = getAssets().open(assetPath);
                     FileOutputStream myOutput = new FileOutputStream(outputFile)) {
                    byte[] buffer = new byte[1024];
                    int length;
                    // Copies up to 1024 bytes per pass and stops when read reports the end of the
                    // stream.
                    while ((length = myInput.read(buffer, 0, 1024)) > 0) {
                        myOutput.write(buffer, 0, length);
                    }
                    String authority = getPackageName() + ".provider";
                    // getUriForFile throws IllegalArgumentException when no provider path covers
                    // the file. The catch below turns that into a null result, so no share is
                    // started.
                    Uri fileUri = FileProvider.getUriForFile(getApplicationContext(), authority, outputFile);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                } catch (Exception e) {
                    shareIntent = null;
                }
            } else {
                shareIntent = null;
            }
        }
        return shareIntent;
    }

    /**
     * Wraps the share intent in a system chooser titled share_using. Returns null when there is
     * nothing to share, so callers skip startActivity.
     */
    private Intent createShareChooser(final int position) {
        Intent chooser = null;
        //
        // Share
        //
        if (shareEnabled) {
            Intent shareIntent = buildShareIntent(position);
            if (shareIntent != null) {
                chooser = Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return chooser;
    }

    /**
     * Chooses between two routes. The asset is streamed straight into WallpaperManager only below
     * API 9 (Gingerbread) and only when WallpaperSupport.useChooser() is false. Every other case
     * goes through setWallpaperViaIntent. If opening or writing the stream fails, the pending flag
     * is reset and a failure toast is shown.
     */
    private void setWallpaperFromAsset(int index) {
        if (wallpaperEnabled) {
            boolean setDirectly = Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.useChooser();
            if (!setDirectly) {
                setWallpaperViaIntent(index);
            } else {
                String assetPath = getAssetPath(index);
                if (assetPath != "") {
                    try {
                        // Set before writing, so the ACTION_WALLPAPER_CHANGED broadcast that
                        // follows finds it true.
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(assetPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(is);
                        } finally {
                            is.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Exports the asset to the public Pictures folder, finds or inserts its MediaStore row, and
     * offers the resulting content URI to apps that handle ACTION_ATTACH_DATA. The user then
     * chooses the target, such as the system wallpaper setter. If no app can take it,
     * WallpaperSupport's fallback is shown when one exists; otherwise the asset is streamed into
     * WallpaperManager, as on the direct route.
     */
    private void setWallpaperViaIntent(int index) {
        if (wallpaperEnabled) {
            String assetPath = getAssetPath(index);
            if (assetPath != "") {
                Uri imageUri = exportImageToPictures(index, wallpaperEnabled);
                Uri uri = findMediaUri(this, new File(imageUri.getPath()));
                if (uri != null) {
                    Intent i = new Intent(Intent.ACTION_ATTACH_DATA);
                    i.setDataAndType(uri, "image/*");
                    i.putExtra("mimeType", "image/*");
                    // Lets the chosen app read, and if needed write, the media URI without holding
                    // storage permission itself.
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(i, getString(R.string.set_as_chooser_title));
                    // NEW_TASK starts the chosen app in its own task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException anfe) {
                        if (WallpaperSupport.hasFallback()) {
                            WallpaperSupport.showFallback(this);
                        } else {
                            try {
                                if (assetPath != "") {
                                    try {
                                        wallpaperPending = true;
                                        InputStream is = getResources().getAssets().open(assetPath);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(is);
                                        } finally {
                                            is.close();
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException e) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException ignored) {
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflates the fixed menu, then removes the caption and wallpaper items when those
        // features are off.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            // The share item is added in code with the R.id.share id that onOptionsItemSelected
            // matches, and it is always shown on the toolbar with an icon.
            final MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (item != null) {
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    item.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Toggling captions animates the change on the current page and applies it without animation
     * to every other live fragment found in the adapter's weak cache. Pages whose fragments are
     * gone pick up captionsVisible when they are next created through getItem or refreshed by a
     * page callback.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.captions: {
                captionsVisible = !captionsVisible;
                final int current = pager.getCurrentItem();
                refreshFragment(current, captionsVisible, true);
                for (int i = 0; i < adapter.getCount(); i++) {
                    Fragment cached = null;
                    // An entry is missing for pages never created, and it returns null after
                    // destroyItem cleared it or the fragment was collected; such pages are
                    // skipped.
                    WeakReference<Fragment> reference = adapter.fragmentCache.get(i);
                    if (reference != null) {
                        cached = reference.get();
                    }
                    final PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
                    if (i != current && fragment != null) {
                        //
                        // Pages other than the current one update without animation
                        //
                        fragment.setCaptionVisible(captionsVisible, false);
                    }
                }
                return true;
            }
            case R.id.set_as_wallpaper: {
                checkStoragePermissionAndSet();
                return true;
            }
            case R.id.share: {
                // Shares whichever page is current when the item is tapped.
                final Intent chooser = createShareChooser(pager.getCurrentItem());
                if (chooser != null) {
                    startActivity(chooser);
                }
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        //
        // STATES
        //
        if (savedInstanceState != null) {
            // Stored under "CaptionState", the key that onCreate and onRestoreInstanceState read
            // back with a default of true.
            savedInstanceState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Always call the superclass so it can restore the view hierarchy
        if (savedInstanceState != null) {
            // Runs after onCreate on recreation, so the saved value is applied again before the
            // superclass restores the view hierarchy.
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        // The activity title string doubles as the analytics label.
        return getString(R.string.Photogallery_1610718207_5c9122da39_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Maps the superclass's two unpinned detail styles to their pinned counterparts, so this
     * screen always uses a pinned layout. Any other style id passes through unchanged.
     */
    protected int getDetailOverridesResId() {
        int resId = super.getDetailOverridesResId();

        switch (resId) {
            case R.style.DetailOverrides_UnpinnedWithBackgroundImage: {
                resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
                break;
            }
            case R.style.DetailOverrides_UnpinnedNoImage: {
                resId = R.style.DetailOverrides_PinnedNoImage;
                break;
            }
        }

        return resId;
    }

    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return navigationHelper.isReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * For a valid index with a non-empty entry, returns the path under the gallery asset folder:
     * entry "a.jpg" at index 0 gives "Photogallery_1610718207_5c9122da39/gallery_2/a.jpg". An
     * out-of-range index or a blank entry gives the empty string literal, which the callers
     * compare against before opening assets.
     */
    private String getAssetPath(int index) {
        final String[] files = getResources().getStringArray(R.array.Photogallery_1610718207_5c9122da39_photo_files);
        String assetPath = "";
        if (index >= 0 && index < files.length) {
            if (!"".equals(files[index])) {
                assetPath = "Photogallery_1610718207_5c9122da39/gallery_2/" + files[index];
            }
        }
        return assetPath;
    }

    private Uri exportImageToPictures(int index, boolean forWallpaper) {
        final String assetPath = getAssetPath(index);
        File outFile = null;
        if (assetPath != "") {
            final Uri uriImage = Uri.parse(assetPath);
            if (uriImage != null) {
                String applicationName = "Wallpaper Ikan";
                String path = uriImage.getLastPathSegment();
                String extension = path.substring(path.lastIndexOf("."));
                String fileName = path;
                if (forWallpaper) {
                    if (path != null && !"".equals(path)) {
                        extension = path.substring(path.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    }
                } else if (path == null || "".equals(path)) {
                    fileName = "image";
                    extension = ".jpg";
                }
                File pictDir;
                // From API 8 the public Pictures directory comes from the platform; older levels
                // build the same location by hand from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    pictDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + applicationName);
                } else {
                    pictDir = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + applicationName);
                }
                if (!pictDir.exists()) {
                    pictDir.mkdirs();
                }
                String uri = pictDir.getAbsolutePath();
                if (uri != null) {
                    uri = uniqueFileUri(uri, fileName, extension);
                }
                Uri outputUri = null;
                if (uri != null) {
                    outputUri = Uri.parse(uri);
                    if (outputUri != null) {
                        outFile = new File(outputUri.getPath());
                    }
                }
                if (outFile != null) {
                    try {
                        // openFd works only for assets stored uncompressed in the APK. A
                        // compressed asset makes it throw FileNotFoundException, which the
                        // IOException handler catches.
                        AssetFileDescriptor assetFileDescriptor = getResources().getAssets().openFd(assetPath);
                        copyAssetToFile(assetFileDescriptor, outFile);
                        // The scan lets gallery apps index the new file. findMediaUri also inserts
                        // a row itself if the scan has not finished yet.
                        sendBroadcast(
                                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri)
                        );
                    } catch (IOException e) {
                        e.printStackTrace();
                        // No partial copy is left for findMediaUri to offer.
                        outFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                return outputUri;
            }
        }
        return null;
    }

    /**
     * Streams the asset descriptor into outFile through an 8 KB buffer. Any IOException is logged
     * and rethrown so exportImageToPictures can delete the file and show its toast. The finally
     * block closes both streams and also rethrows a failure to close.
     */
    private static void copyAssetToFile(AssetFileDescriptor file, File outFile) throws IOException {
        BufferedInputStream bi = null;
        BufferedOutputStream bo = null;
        try {
            byte[] buffer = new byte[8192];
            bi = new BufferedInputStream(file.createInputStream());
            bo = new BufferedOutputStream(new FileOutputStream(outFile));
            int len;
            while ((len = bi.read(buffer)) != -1) {
                bo.write(buffer, 0, len);
            }
        } catch (IOException ie) {
            ie.printStackTrace();
            throw ie;
        } finally {
            try {
                if (bi != null) bi.close();
                if (bo != null) bo.close();
            } catch (IOException ie) {
                ie.printStackTrace();
                throw ie;
            }
        }
    }

    private static String uniqueFileUri(String path, String filename, String extension) {
        String fileName = filename + extension;
        File file = new File(path, fileName);
        int index = 0;
        while (file.exists()) {
            index++;
            fileName = filename + index + extension;
            file = new File(path, fileName);
        }
        return "file://" + path + File.separator + fileName;
    }

    /**
     * Queries MediaStore for the image row whose DATA column equals the file's absolute path and
     * builds a content URI from that row's _ID. With no match, it inserts a row for the file if
     * the file exists and returns the new URI, or returns null if the file is missing. The cursor
     * is closed on both branches.
     */
    private static Uri findMediaUri(Context ctx, File image) {
        final String path = image.getAbsolutePath();
        Cursor cursor = ctx.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{path},
                null
        );
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (image.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, path);
                return ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * During a swipe, the page at position and the page to its right can both be on screen, so
     * both are refreshed. A page sliding in then already shows the current caption state.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        refreshFragment(position, captionsVisible, false);
        refreshFragment(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        pager.currentPageView = null;
        // Reapplies the caption state to the newly selected page without animation.
        refreshFragment(position, captionsVisible, false);
    }

    /**
     * The range check makes the position + 1 call on the last page a no-op. instantiateItem
     * returns the existing fragment or creates one through getItem, and in both cases records it
     * in the weak cache.
     */
    private void refreshFragment(int position, boolean showCaption, boolean animateAlpha) {
        //
        // Applies the caption state to the fragment of the given page
        //
        if (position >= 0 && position < adapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) adapter.instantiateItem(pager, position);
            if (fragment != null) {
                fragment.setCaptionVisible(showCaption, animateAlpha);
            }
        }
    }

    /**
     * A FragmentStatePagerAdapter that also keeps a map from position to a weak reference of each
     * live fragment. The caption toggle can then reach those fragments without keeping them in
     * memory. instantiateItem replaces a position's entry and destroyItem clears it.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The cleared reference stays in the map, and later lookups through it return null.
            WeakReference<Fragment> cachedItem = this.fragmentCache.get(position);
            if (cachedItem != null) {
                cachedItem.clear();
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) obj;
                WeakReference<Fragment> cachedItem = this.fragmentCache.get(position);
                if (cachedItem != null) {
                    cachedItem.clear();
                }
                this.fragmentCache.put(position, new WeakReference<Fragment>(fragment));
            }
            return obj;
        }

        @Override
        public final int getCount() {
            // The page count is the length of the file array. getItem indexes the title and
            // caption arrays by the same position, so they must be at least as long or creating a
            // page throws ArrayIndexOutOfBoundsException.
            return getResources().getStringArray(R.array.Photogallery_1610718207_5c9122da39_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            final Resources res = getResources();
            if (res != null) {
                final String[] dataFiles = res.getStringArray(R.array.Photogallery_1610718207_5c9122da39_photo_files);
                final String[] dataTitles = res.getStringArray(R.array.Photogallery_1610718207_5c9122da39_photo_titles);
                final String[] dataDescriptions = res.getStringArray(R.array.Photogallery_1610718207_5c9122da39_photo_captions);
                if (dataFiles != null && dataTitles != null && dataDescriptions != null) {
                    // Each new fragment takes the caption state current at creation time, plus the
                    // shared image cache.
                    return PhotoViewerFragment.newInstance("Photogallery_1610718207_5c9122da39/gallery_2/" + dataFiles[position], dataTitles[position], dataDescriptions[position], captionsVisible, imageCache);
                }
            }
            return null;
        }
    }
}
