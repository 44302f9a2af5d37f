/*
 * Shows a swipeable gallery of photos stored as app assets, with one page per entry in the photo
 * files array. Pages can toggle their captions, be shared, or be used as wallpaper. The pager
 * adapter builds a viewer fragment for each page from the parallel files, titles and captions
 * arrays. It keeps a weak reference to each live fragment by position, so the caption toggle can
 * reach pages that already exist. Wallpaper requests first check the external storage write
 * permission, then copy the asset into the public Pictures folder, register it with the media
 * store and offer it through a "set as" chooser, with a direct WallpaperManager path as a
 * fallback. Caption visibility survives recreation under the "CaptionState" key, and a
 * wallpaper-changed receiver shows a success toast while a direct set is pending.
 */
package com.ixlerel.dev922353.app1128047;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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
import android.view.MenuInflater;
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
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1610718208_ac5ef3d978_Content extends
        AndromoActivity implements ViewPager.OnPageChangeListener {

    /**
     * Supplies one PhotoViewerFragment per photo and records which fragment currently backs each
     * position, so the activity can update fragments that are already on screen.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Maps a page position to the fragment last instantiated there. On destroy, entries are
         * cleared rather than removed, so a lookup can return a reference whose get() is null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs
                = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The map entry stays in place. Readers treat a cleared reference the same as a
            // missing one.
            WeakReference<Fragment> fragmentWeakReference
                    = fragmentRefs.get(position);
            if (fragmentWeakReference != null) {
                fragmentWeakReference.clear();
            }
        }

        @Override
        public final int getCount() {
            // The page count is read from resources on each call, so 12 file names give 12 pages.
            String[] files =
                    getResources().getStringArray(
                            R.array.Photogallery_1610718208_ac5ef3d978_photo_files);
            return files.length;
        }

        @Override
        public final Fragment getItem(int position) {
            Resources resources = getResources();
            if (resources != null) {
                // The three arrays are indexed by the same position, so titles and captions must
                // hold at least as many entries as files. The current captionsVisible value and
                // the shared image cache are fixed into the fragment when it is created.
                String[] files =
                        resources.getStringArray(R.array.Photogallery_1610718208_ac5ef3d978_photo_files);
                String[] titles =
                        resources.getStringArray(R.array.Photogallery_1610718208_ac5ef3d978_photo_titles);
                String[] captions =
                        resources.getStringArray(R.array.Photogallery_1610718208_ac5ef3d978_photo_captions);

                if (files != null && titles != null && captions != null)
                    return
                            PhotoViewerFragment.newInstance(
                                    "Photogallery_1610718208_ac5ef3d978/gallery_3/" + files[position],
                                    titles[position],
                                    captions[position],
                                    captionsVisible,
                                    imageLoader
                            );
            }

            return null;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns the fragment the manager already holds for this position, or
            // calls getItem to build one. Every page comes from getItem, so the cast to
            // PhotoViewerFragment holds.
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) obj;
                WeakReference<Fragment> fragmentWeakReference =
                        fragmentRefs.get(position);
                // Any older reference for this position is cleared before it is replaced, so the
                // map holds one reference per position.
                if (fragmentWeakReference != null) {
                    fragmentWeakReference.clear();
                }
                fragmentRefs.put(position,
                        new WeakReference<>(fragment));
            }
            return obj;
        }
    }

    /**
     * Static, so it is shared by every instance of this activity. It is used only by
     * isParentReachable.
     */
    private static AndromoActivity.ParentNavigationHelper parentNavigationHelper = new AndromoActivity.ParentNavigationHelper();

    int selectedIndex = -1;
    /**
     * When true, onCreate opens the pager at the "index_position" extra of the starting intent.
     */
    private boolean useIntentIndex = true;
    /**
     * Controls the wallpaper menu items and every wallpaper path. They are enabled unless the
     * build flag disables them.
     */
    private boolean canSetWallpaper = !BuildFlags.isWallpaperDisabled();
    private boolean canShare = true;
    private boolean captionsAvailable = true;
    /**
     * Set to true just before a direct WallpaperManager set. The receiver shows the success toast
     * only while it is true, then resets it. A failed set also resets it.
     */
    private boolean wallpaperSetPending = false;
    /**
     * Relies on field order: captionsAvailable is initialised above, so this starts as true.
     * onCreate overwrites it from saved state when there is any.
     */
    private boolean captionsVisible = captionsAvailable;
    /**
     * Registered in onCreate and unregistered in onDestroy. That pairing keeps the receiver
     * registered only for the activity's lifetime.
     */
    private final BroadcastReceiver wallpaperReceiver
            = new WallpaperResultReceiver();

    PhotoPagerAdapter adapter;
    PhotoViewPager pager;
    /**
     * Set in onCreate and passed to every fragment, so getItem must not run before onCreate.
     */
    private ImageCache imageLoader = null;

    private Uri exportImage(int index, boolean forWallpaper) {
        String assetName = getAssetPath(index);
        if (assetName == "")
            return null;

        Uri assetFileUri = Uri.parse(assetName);
        if (assetFileUri == null)
            return null;

        String fileName = assetFileUri.getLastPathSegment();
        // The extension keeps its dot, for example ".png".
        String ext = fileName.substring(fileName.lastIndexOf("."));
        if (forWallpaper) {
            if (fileName == null || "".equals(fileName)) {
                fileName = "wallpaper";
                ext = ".jpg";
            } else {
                ext = fileName.substring(fileName.lastIndexOf("."));
                fileName = "wallpaper";
            }
        } else {
            if (fileName == null || "".equals(fileName)) {
                fileName = "image";
                ext = ".jpg";
            }
        }

        File assetDir;
        // FROYO and later get the Pictures folder from the platform API. Older versions build the
        // same path by hand under the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            assetDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), File.separator + "Wallpaper Ikan");
        } else {			// pre-froyo
            assetDir = new File(Environment.getExternalStorageDirectory()
                    + File.separator + "Pictures" + File.separator
                    + "Wallpaper Ikan");
        }
        // mkdirs also creates any missing parent folders.
        if (!assetDir.exists())
            assetDir.mkdirs();

        String assetDirPath = assetDir.getAbsolutePath();
        if (assetDirPath != null)
            assetDirPath = uniqueFileUri(assetDirPath, fileName, ext);

        File targetFile = null;
        Uri targetFileUri = null;
        if (assetDirPath != null) {
            targetFileUri = Uri.parse(assetDirPath);
            if (targetFileUri != null)
                targetFile = new File(targetFileUri.getPath());
        }

        if (targetFile != null) {
            try {
                // openFd works only for assets stored uncompressed in the APK. A compressed asset
                // throws FileNotFoundException, which the catch below reports.
                AssetFileDescriptor assetFd =
                        getResources().getAssets().openFd(assetName);
                copyAsset(assetFd, targetFile);
                // let the media scanner index the copy
                sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        targetFileUri));
            } catch (IOException e) {
                e.printStackTrace();
                // No partial copy is left for findOrInsertMediaUri to offer.
                targetFile.delete();
                Toast.makeText(this, R.string.failed_to_set_wallpaper,
                        Toast.LENGTH_LONG).show();
            }
        }

        return targetFileUri;
    }

    /**
     * Streams the asset into destFile in 8 KB chunks, overwriting the file. Both streams are
     * closed in finally. IO errors are rethrown so that exportImage's catch deletes the target and
     * shows the failure toast.
     */
    private static void copyAsset(AssetFileDescriptor sourceFd, File destFile)
            throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {
            byte[] buffer = new byte[8192];
            int nRead = 0;

            in = new BufferedInputStream(sourceFd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destFile));
            while ((nRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, nRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Returns a media store content Uri for file. An existing row whose DATA column equals the
     * absolute path is used first, for example id 57 gives EXTERNAL_CONTENT_URI/57. If there is no
     * such row and the file exists, a new row holding only DATA is inserted. Otherwise the result
     * is null.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        String path = file.getAbsolutePath();

        ContentResolver resolver = context.getContentResolver();
        String[] projection = new String[]{MediaStore.Images.Media._ID};
        String selection = MediaStore.Images.Media.DATA + "=? ";
        String[] selectionArgs = new String[]{path};

        Cursor cursor = resolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, selection, selectionArgs, null);//Order

        try {
            if (cursor != null && cursor.moveToFirst()) {
                int idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                int id = cursor.getInt(idColumn);

                return Uri.withAppendedPath(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        String.valueOf(id));
            } else if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, path);

                return resolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        } finally {
            // Runs after either return, so the cursor is closed on every path.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static String uniqueFileUri(String dirPath, String assetName,
                                        String ext) {

        String fileName = assetName + ext;

        File file = new File(dirPath, fileName);
        int i = 0;
        while (file.exists()) {
            i++;
            fileName = assetName + i + ext;
            file = new File(dirPath, fileName);
        }

        return "file://" + dirPath + File.separator + fileName;
    }

    /**
     * Set to 2 by setWallpaperWithPermission and used by the rationale dialog's request.
     * onRequestPermissionsResult acts only on code 2.
     */
    private int permissionRequestCode;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Dispatches on the group ids added in onCreateContextMenu: 1 sets the wallpaper and 3 shares.
     * Group 2 is consumed without any action.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int position = pager.getCurrentItem();
        if (position == -1) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            case 1:
                if (canSetWallpaper) {
                    setWallpaperWithPermission();
                }
                return true;

            case 2:
                return true;

            case 3:
                if (canShare) {
                    Intent intentShare = createShareChooser(position);
                    if (intentShare != null) {
                        startActivity(intentShare);
                    }
                }
                return true;

            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Photogallery_1610718208_ac5ef3d978_activity_title);

        // A restored bundle takes precedence, and a missing key there counts as true. A fresh
        // start uses captionsAvailable.
        captionsVisible = savedInstanceState != null ?
                savedInstanceState.getBoolean("CaptionState", true) : captionsAvailable;

        imageLoader = ImageCache.getInstance(this);

        IntentFilter filter = new IntentFilter(
                Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        // instantiate the pager
        adapter = new PhotoPagerAdapter(getSupportFragmentManager());

        pager = findViewById(R.id.pager);
        // image margin
        pager.setPageMargin((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16, getResources()
                        .getDisplayMetrics()));

        pager.setAdapter(adapter);
        // photo view pager event listener
        pager.setOnPageChangeListener(this);

        // An "index_position" value of -1, or no extras at all, leaves the pager on its first
        // page. Otherwise it jumps straight to that page without a scroll animation.
        if (useIntentIndex) {
            Bundle extras = getIntent().getExtras();
            int pagerIndex = -1;
            if (extras != null)
                pagerIndex = extras.getInt("index_position", -1);

            if (pagerIndex != -1) {
                pager.setCurrentItem(pagerIndex, false);
            }
        }

        findViewById(R.id.contentAdLayout);
        int adType = AdConfig.AdType.CONTENT;
        // onDelayedAdLoad repeats this same ad load call.
        AdLoader.load();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);
        // Items are added only for enabled features. Their group ids (1 and 3) are what
        // onContextItemSelected switches on.
        if (canSetWallpaper) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (canShare) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the options menu from XML
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        // Removes the inflated items for disabled features. The share item is added in code with
        // id R.id.share so that onOptionsItemSelected handles it, and it is pinned to the action
        // bar with an icon.
        if (menu != null) {
            if (!captionsAvailable) {
                menu.removeItem(R.id.captions);
            }
            if (!canSetWallpaper) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (canShare) {
            MenuItem shareMenuItem =
                    menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareMenuItem != null) {
                shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (shareMenuItem != null) {
                    shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        findViewById(R.id.contentAdLayout);
        int adType = AdConfig.AdType.CONTENT;
        AdLoader.load();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle button activities
        switch (item.getItemId()) {
            case R.id.captions: {
                // The current page is updated with animation. Other live fragments are updated
                // without it. Pages whose weak reference is gone are skipped, and
                // fragments built later by getItem read the new captionsVisible.
                captionsVisible = !captionsVisible;
                int pos = pager.getCurrentItem();
                applyCaptionState(pos, captionsVisible, true);
                // Visits every position. A position that was never instantiated has no map entry
                // and is skipped.
                for (int i = 0; i < adapter.getCount(); i++) {
                    Fragment cached = null;
                    WeakReference<Fragment> fragmentWeakReference =
                            adapter.fragmentRefs.get(i);
                    if (fragmentWeakReference != null) {
                        cached = fragmentWeakReference.get();
                    }
                    PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
                    if (i != pos && fragment != null) {
                        fragment.setCaptionVisible(captionsVisible, false);
                    }
                }
            }
            return true;

            case R.id.set_as_wallpaper: {
                // The wallpaper item always goes through the permission check before any copy or
                // set.
                setWallpaperWithPermission();
            }
            return true;

            case R.id.share: {
                Intent intent =
                        createShareChooser(pager.getCurrentItem());
                if (intent != null) {
                    startActivity(intent);
                }
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // listener for page state changes
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Applies captions to this page and the next without animation. applyCaptionState ignores an
        // index past the last page.
        applyCaptionState(position, captionsVisible, false);
        applyCaptionState(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        pager.currentPageView = null;
        // Reapplies the current caption state to the newly selected page without animation.
        applyCaptionState(position, captionsVisible, false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // ========== BEGIN Permissions handling ==========

    private void setWallpaperWithPermission() {
        // see if we can save to external storage
        permissionRequestCode = 2;
        // With the permission already granted, the current page is set as wallpaper immediately.
        // Otherwise the system either suggests a rationale, which is then shown before the
        // request, or is asked directly. Either way the answer arrives in
        // onRequestPermissionsResult under code 2.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRationale(
                        getString(R.string.file_save_permission_request),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(final DialogInterface dialog,
                                                final int which) {
                                // Both dialog buttons share this listener, so only the OK button
                                // leads to a permission request.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    ActivityCompat.requestPermissions(
                                            Photogallery_1610718208_ac5ef3d978_Content.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            permissionRequestCode);
                                }
                            }
                        }
                );
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                        2);
            }
        } else {
            setWallpaper(pager.getCurrentItem());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // On a grant, the wallpaper comes from the page current when the result arrives,
                // which may differ from the page where it was requested.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission granted -> set wallpaper
                    setWallpaper(pager.getCurrentItem());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode,
                        permissions, grantResults);
                break;
        }
    }

    private void showPermissionRationale(String message,
                                         DialogInterface.OnClickListener yesListener) {
        // Both buttons receive the same listener. The caller tells them apart by the button
        // argument.
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, yesListener)
                .setNegativeButton(android.R.string.cancel, yesListener)
                .create()
                .show();
    }

    // ========== END Permissions handling ==========

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        if (state != null) {
            // A missing key counts as true, matching onCreate.
            captionsVisible = state.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Read back under the same key by onCreate and onRestoreInstanceState.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        // The layout must contain R.id.pager, because onCreate looks it up without a null check.
        setContentView(R.layout.photo_main);
    }

    /**
     * Reacts to every wallpaper-changed broadcast, but shows the success toast only when this
     * activity started a direct set. A change made elsewhere while nothing is pending shows
     * nothing.
     */
    final class WallpaperResultReceiver extends BroadcastReceiver {
        private WallpaperResultReceiver() {
        }

        @Override
        public final void onReceive(final Context context, Intent intent) {
            if (wallpaperSetPending) {
                Toast.makeText(context,
                        R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    /**
     * Copies the asset into app-private storage under a name of the form <millis><ext> and shares
     * it through FileProvider with the authority package name + ".provider". The read grant
     * lets the receiving app open the content Uri. Any failure returns null, and each call writes
     * a new copy.
     */
    private Intent createShareIntent(int index) {
        if (canShare) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            String assetName = getAssetPath(index);
            if (assetName == "")
                return null;

            String ext = assetName.substring(assetName.lastIndexOf("."));
            // copy asset to internal storage
            String destFileName = System.currentTimeMillis() + ext;
            File destFile =
                    new File(getFilesDir(), destFileName);
            // try-with-resources closes both streams on success, on failure and on the early
            // return inside the block.
            try (InputStream is = getAssets().open(assetName);
                 FileOutputStream fos = new FileOutputStream(destFile)) {
                byte[] buffer = new byte[1024];

                int length = 0;
                while ((length = is.read(buffer, 0, 1024)) > 0) {
                    fos.write(buffer, 0, length);
                }

                Uri shareUri =
                        FileProvider.getUriForFile(getApplicationContext(),
                                (getPackageName() + ".provider"), destFile);

                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.putExtra(Intent.EXTRA_STREAM, shareUri);
                return share;
            } catch (Exception e) {
                return null;
            }
        } else
            return null;
    }

    /**
     * Wraps the share intent in a chooser titled share_using. Returns null when sharing is off or
     * the copy failed, and both callers skip startActivity when it is null.
     */
    private Intent createShareChooser(int index) {
        Intent share = null;
        if (canShare) {
            share = createShareIntent(index);
            if (share != null)
                return Intent.createChooser(share, getString(R.string.share_using));
        }

        return null;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1610718208_ac5ef3d978_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    /**
     * Maps the two unpinned detail styles to their pinned counterparts and returns any other style
     * unchanged.
     */
    @Override
    protected int getDetailOverridesResId() {
        int resId = super.getDetailOverridesResId();
        if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
            resId = R.style.DetailOverrides_PinnedNoImage;
        }
        return resId;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * Returns the prefixed asset path for an in-range, non-empty entry, and "" otherwise. With
     * three files, index 5 and index -1 both give "".
     */
    private String getAssetPath(int index) {
        String[] files =
                getResources().getStringArray(R.array.Photogallery_1610718208_ac5ef3d978_photo_files);
        if (index >= 0 && index < files.length) {
            if (!"".equals(files[index]))
                return "Photogallery_1610718208_ac5ef3d978/gallery_3/" + files[index];
            return "";
        } else {
            return "";
        }
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return parentNavigationHelper.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * The range check lets onPageScrolled pass position + 1 on the last page safely.
     * instantiateItem returns the existing fragment or creates one, and in both cases it records
     * the weak reference.
     */
    private void applyCaptionState(int position, boolean captionsVisible,
                                   boolean animate) {
        if (position >= 0 && position < adapter.getCount()) {
            PhotoViewerFragment fragment =
                    (PhotoViewerFragment) adapter.instantiateItem(pager,
                            position);
            if (fragment != null) {
                fragment.setCaptionVisible(captionsVisible, animate);
            }
        }
    }

    /**
     * Uses the chooser on GINGERBREAD and later, or whenever WallpaperSupport asks for it.
     * Otherwise the asset stream goes straight to WallpaperManager.
     */
    private void setWallpaper(int index) {
        if (canSetWallpaper) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
                    || WallpaperSupport.useChooser()) {
                setWallpaperChooser(index);
            } else {
                String assetName = getAssetPath(index);
                if (assetName == "")
                    return;

                try {
                    // Set before the call so that the wallpaper-changed broadcast finds it true
                    // and shows the success toast.
                    wallpaperSetPending = true;
                    InputStream ins = getResources().getAssets().open(assetName);
                    try {
                        WallpaperManager.getInstance(this).setStream(ins);
                    } finally {
                        ins.close();
                    }
                    getActivityTitleForAnalytics();	// analytics event
                } catch (IOException e) {
                    wallpaperSetPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper,
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Exports a copy named "wallpaper" plus the asset's extension, resolves a media store Uri for
     * it and offers an ATTACH_DATA "set as" chooser. If no activity can start the chooser,
     * WallpaperSupport's fallback is shown when one exists, and otherwise the asset is set
     * directly through WallpaperManager.
     */
    private void setWallpaperChooser(int index) {
        if (canSetWallpaper) {
            String assetName = getAssetPath(index);
            if (assetName == "")
                return;

            // canSetWallpaper is true at this point, so exportImage uses the "wallpaper" file
            // name.
            Uri exportedImageUri = exportImage(index, canSetWallpaper);
            File exportFile = new File(exportedImageUri.getPath());

            Uri exportMediaUri = findOrInsertMediaUri(this, exportFile);
            if (exportMediaUri == null)
                return;

            Intent sendIntent = new Intent(Intent.ACTION_ATTACH_DATA);
            sendIntent.setDataAndType(exportMediaUri, "image/*");
            sendIntent.putExtra("mimeType", "image/*");
            // The read and write grants apply to the media store Uri for whichever app the user
            // picks.
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            Intent chooser =
                    Intent.createChooser(sendIntent,
                            getString(R.string.set_as_chooser_title));
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            getActivityTitleForAnalytics();	// analytics event
            try {
                startActivity(chooser);
            } catch (ActivityNotFoundException anf) {
                // no app handles the chooser: use a fallback
                if (WallpaperSupport.hasFallback()) {
                    WallpaperSupport.showFallback(this);
                } else {
                    if (assetName == "")
                        return;

                    try {
                        // Set before setStream so that the resulting broadcast shows the success
                        // toast, and reset in the catch on failure.
                        wallpaperSetPending = true;
                        InputStream ins = getResources().getAssets().open(assetName);
                        try {
                            WallpaperManager.getInstance(this).setStream(ins);
                        } finally {
                            ins.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    } catch (NullPointerException e) {
                        // ignored
                    }
                }
            }
        }
    }
}
