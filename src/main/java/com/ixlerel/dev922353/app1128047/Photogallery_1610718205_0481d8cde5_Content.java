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
import android.support.v7.app.AlertDialog;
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

/**
 * Class to handle PhotoViewerFragment instantiation and management
 */
public class Photogallery_1610718205_0481d8cde5_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    /**
     * Shared by all instances of this activity.
     */
    private static AndromoActivity.ParentNavigationHelper parentReachabilityChecker = new AndromoActivity.ParentNavigationHelper();

    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;
    int selectedIndex = -1;
    private boolean scrollToIntentIndex = true;
    private boolean wallpaperSupported = (!BuildFlags.isWallpaperDisabled());
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    private boolean wallpaperSetPending = false;
    private int permissionRequestCode;

    // Flag to keep track of the captions visibility in the ViewPager
    private boolean captionsVisible = captionsEnabled;

    private ImageCache imageCache = null;

    /**
     * Copies the image at the given index into the public pictures folder and
     * asks the media scanner to pick it up.
     *
     * @param photoIndex
     *            the index of the image to copy
     * @return the file uri of the copy
     */
    private Uri exportPhotoToGallery(int photoIndex, boolean forWallpaper) {

        String assetPath = getAssetPath(photoIndex);

        if ("" != assetPath) {

            Uri assetUri = Uri.parse(assetPath);

            if (null != assetUri) {

                // Handle generation of image name for saving to SD card
                String imageName;
                String extensionName;
                String fullName = assetUri.getLastPathSegment();
                int extIndex = fullName.lastIndexOf(".");
                extensionName = fullName.substring(extIndex);
                boolean hasFileName = (null != fullName) && (!"".equals(fullName));

                if (forWallpaper) {
                    // Build the app wallpaper temp file name
                    imageName = "wallpaper";
                    if (!hasFileName) {
                        extensionName = ".jpg";
                    } else {
                        extIndex = fullName.lastIndexOf(".");
                        extensionName = fullName.substring(extIndex);
                    }
                } else {
                    imageName = fullName;
                    if ((null == fullName) || ("".equals(fullName))) {
                        // Build an image file name
                        imageName = "image";
                        extensionName = ".jpg";
                    }
                }

                File dirPath;
                File saveLocation = null;

                // Before Froyo there is no public pictures directory call, so the same folder is
                // built by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dirPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Wallpaper Ikan");
                } else {
                    dirPath = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Wallpaper Ikan");
                }
                if (!dirPath.exists()) {
                    dirPath.mkdirs();
                }

                File tempWallpaper = null;
                Uri imageFileUri = null;
                String outputPath = dirPath.getAbsolutePath();

                if (null != outputPath) {
                    outputPath = uniqueFilePath(outputPath, imageName, extensionName);
                }

                if (null != outputPath) {
                    imageFileUri = Uri.parse(outputPath);
                    if (null != imageFileUri) {
                        tempWallpaper = new File(imageFileUri.getPath());
                    }
                }

                saveLocation = tempWallpaper;

                // Copy the wallpaper file to the temp file created and return a URI to it
                if (null != saveLocation) {
                    try {
                        // openFd works only on assets stored uncompressed in the package. A
                        // compressed asset throws FileNotFoundException, which the catch below
                        // turns into a skipped scan.
                        AssetFileDescriptor assetFileDesc = getResources().getAssets().openFd(assetPath);
                        copyAssetToFile(assetFileDesc, saveLocation);
                        // Tell Android to scan the file so that it shows up in the Gallery app
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageFileUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        saveLocation.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                // The uri is returned even when the copy threw; the partial file is deleted then,
                // and findOrInsertMediaUri only inserts a row for a file that exists.
                return imageFileUri;
            }
        }
        return null;
    }

    /**
     * Finds an existing "row" in the system MediaStore that matches the file reference.
     * If it cannot be found, insert a row for it.
     *
     * @param context the context to use
     * @param newFile the file path to look for
     * @return null if the insertion encounters an error, otherwise return the MediaStore Uri
     * that refers to the desired file.
     */
    private static Uri findOrInsertMediaUri(Context context, File newFile) {
        String filePath = newFile.getAbsolutePath();
        Uri targetUri = null;

        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        // A row already indexed for this exact DATA path is reused by its _ID, so exporting the
        // same file twice does not add a second MediaStore row.
        if (null != cursor && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            targetUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (newFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            targetUri = context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        if (null != cursor) {
            cursor.close();
        }
        return targetUri;
    }

    private static String uniqueFilePath(String targetFolderFullPath, String baseFileName, String extensionName) {
        String fileName;
        int i = 0;
        fileName = baseFileName + extensionName;
        File file = new File(targetFolderFullPath, fileName);
        while (file.exists()) {
            fileName = baseFileName + String.valueOf(++i) + extensionName;
            file = new File(targetFolderFullPath, fileName);
        }
        return "file://" + targetFolderFullPath + File.separator + fileName;
    }

    private void requestStoragePermission() {
        // This code must equal the literal 2 checked in onRequestPermissionsResult, and the direct
        // request below uses 2 as well. Changing one without the others drops the grant callback.
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission is missing and must be requested.
            // Provide additional rationale to the user if the permission was not granted
            // and the user would benefit from additional context for the use of the permission.
            // For example if the user has previously denied the permission.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // The same listener serves both dialog buttons. The request is sent only for the
                // positive button, and any other button leaves the permission unrequested.
                showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1610718205_0481d8cde5_Content.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                        }
                    }

                });
            } else {
                // Storage permission has not been granted yet. Request it directly.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2 /* WRITE EXTERNAL STORAGE */);
            }
        } else {
            // The permission is already held, so the wallpaper is set at once without a round trip
            // through onRequestPermissionsResult.
            setWallpaper(viewPager.getCurrentItem());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        viewPager.currentPageView = null;
        updateFragmentAt(position, captionsVisible, false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Both the page at position and the one after it are refreshed while they share the
        // screen. An out-of-range position + 1 is ignored.
        updateFragmentAt(position, captionsVisible, false);
        updateFragmentAt(position + 1, captionsVisible, false);
    }

    /**
     * Updates a fragment positioned at a given index
     *
     * @param index
     *            the position of the fragment
     * @param captionsVisible
     *            the captionsVisible state to use
     */
    private void updateFragmentAt(int index, boolean captionsVisible, boolean animate) {
        // Ensure fragment being updated exists
        if (index >= 0 && index < pagerAdapter.getCount()) {
            // Going through the adapter returns the fragment the pager already holds for this
            // index when there is one. It also refreshes fragmentRefs.
            PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager,
                    index);
            if (fragment != null) {
                fragment.setCaptionVisible(captionsVisible, animate);
            }
        }
    }

    /**
     * Copies the asset behind the given AssetFileDescriptor into the file.
     */
    private static void copyAssetToFile(AssetFileDescriptor source, File dest) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new BufferedInputStream(source.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(dest));
            // Copies in 8 KB chunks until read returns -1.
            byte[] buf = new byte[8 * 1024];
            int len;
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
        } catch (IOException e) {
            // Failures are logged and rethrown, so the caller decides what a failed copy means.
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (is != null)
                    is.close();
                if (os != null)
                    os.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener).create().show();
    }

    /**
     * A receiver to notify the user once the wallpaper is set successfully.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent wallpaperChangedIntent) {
            // Only a change started by this activity is confirmed. Clearing the flag limits it to
            // one toast per request.
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    /**
     * An adapter specifically created for {@link PhotoViewerFragment} that keeps weak references
     * to the instantiated Fragments by position.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Keyed by page position. Entries are never removed, only cleared, so a lookup can return
         * a reference whose get() is null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();


        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object fragment;
            fragment = super.instantiateItem(container, position);
            if (null != fragment) {
                WeakReference<Fragment> oldFragment = fragmentRefs.get(position);
                if (null != oldFragment) {
                    // The previous reference for this position is cleared before it is replaced,
                    // so only the newest fragment is reachable through the map.
                    oldFragment.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>((PhotoViewerFragment) fragment));
            }
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Clearing rather than removing keeps the key, and readers must check both the map
            // entry and get().
            WeakReference<Fragment> deadFragment = fragmentRefs.get(position);
            if (null != deadFragment) {
                deadFragment.clear();
            }
        }

        @Override
        public Fragment getItem(int position) {
            String filePath;
            String title;
            String caption;

            Resources resources = getResources();
            if (null != resources) {
                String[] filePaths = (resources.getStringArray(R.array.Photogallery_1610718205_0481d8cde5_photo_files));
                String[] titles = (resources.getStringArray(R.array.Photogallery_1610718205_0481d8cde5_photo_titles));
                String[] captions = (resources.getStringArray(R.array.Photogallery_1610718205_0481d8cde5_photo_captions));

                if (null != filePaths && null != titles && null != captions) {
                    // The files, titles and captions arrays are indexed by the same position, but
                    // getCount uses only the files array. The other two must be at least as long,
                    // or indexing throws.
                    filePath = "Photogallery_1610718205_0481d8cde5/gallery_1/" + filePaths[position];
                    title = titles[position];
                    caption = captions[position];
                    return PhotoViewerFragment.newInstance(filePath,
                            title,
                            caption,
                            captionsVisible,
                            imageCache);
                }
            }
            return null;
        }

        /**
         * The page count is read from resources on every call. It always equals the length of the
         * files array.
         */
        @Override
        public int getCount() {
            Resources resources = getResources();
            return (resources.getStringArray(R.array.Photogallery_1610718205_0481d8cde5_photo_files)).length;
        }
    }

    /**
     * Gets the path for the image at a given position.
     *
     * @return the path of the image if found; empty string otherwise
     */
    private String getAssetPath(int position) {
        String assetPath = "";
        Resources resources = getResources();
        String[] files = (resources.getStringArray(R.array.Photogallery_1610718205_0481d8cde5_photo_files));

        // An index outside the files array yields "" and never throws, and callers test for ""
        // before touching assets.
        if (position >= 0 && position < files.length && !"".equals(files[position])) {
            assetPath = "Photogallery_1610718205_0481d8cde5/gallery_1/" + files[position];
        }
        return assetPath;
    }

    /**
     * Sets the image at the given position as wallpaper.
     *
     * @param position
     *            the 0-based position of the image in the pager
     */
    @SuppressWarnings("deprecation")
    private void setWallpaper(final int position) {
        if (!wallpaperSupported) {
            return;

        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.useChooser()) {
            // The precondition for using intent to set wallpaper was not met,
            // fall back to setting the wallpaper through the wallpaper manager.
            String assetPath = getAssetPath(position);
            if (assetPath != "") {
                try {
                    // The flag is raised before setStream so the ACTION_WALLPAPER_CHANGED
                    // broadcast that follows is recognised as ours and produces the success toast.
                    wallpaperSetPending = true;
                    InputStream assetStream = getResources().getAssets().open(assetPath);

                    try {
                        WallpaperManager.getInstance(this).setStream(assetStream);
                    } finally {
                        assetStream.close();
                    }
                    getActivityTitleForAnalytics();
                    // The confirmation is shown by the wallpaper receiver
                } catch (IOException e) {
                    // The flag is reset on failure so a later wallpaper change made elsewhere does
                    // not show a success toast.
                    wallpaperSetPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            setWallpaperViaIntent(position);
        }
    }

    /**
     * Sets the image at the given position as wallpaper using
     * {@link android.content.Intent#ACTION_ATTACH_DATA}
     *
     * @param position
     *            the 0-based position of the image in the pager
     */
    private void setWallpaperViaIntent(int position) {
        if (wallpaperSupported) {
            String wallpaperPath = getAssetPath(position);
            if (wallpaperPath != "") {
                Uri tempWallpaperUri = exportPhotoToGallery(position, wallpaperSupported);
                Uri imageContentProviderUri = findOrInsertMediaUri(this, new File(tempWallpaperUri.getPath()));
                if (null != imageContentProviderUri) {
                    Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    setAsIntent.setDataAndType(imageContentProviderUri, "image/*");
                    setAsIntent.putExtra("mimeType", "image/*");
                    // The receiving app gets access to the content uri only through these grant
                    // flags.
                    setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent setAsChooser = Intent.createChooser(setAsIntent,
                            getString(R.string.set_as_chooser_title));
                    // The chooser is started with NEW_TASK.
                    setAsChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        // If no app handles ACTION_ATTACH_DATA, the fallback order is the
                        // wallpaper picker first, then a direct setStream of the asset.
                        startActivity(setAsChooser);
                    } catch (ActivityNotFoundException e) {
                        // No compatible activity was found for the set_as intent.

                        if (WallpaperSupport.hasFallback()) {
                            // Hand over to the alternative wallpaper flow
                            WallpaperSupport.showFallback(this);
                        } else {
                            // Fallback to the case when the precondition for using intent to set wallpaper is not met
                            try {
                                if (wallpaperPath != "") {
                                    try {
                                        wallpaperSetPending = true;
                                        InputStream assetStream = getResources().getAssets().open(wallpaperPath);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(assetStream);
                                        } finally {
                                            assetStream.close();
                                        }
                                        getActivityTitleForAnalytics();
                                        // The confirmation is shown by the wallpaper receiver
                                    } catch (IOException e1) {
                                        wallpaperSetPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e2) {
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1610718205_0481d8cde5_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected int getDetailOverridesResId() {
        int baseRes = super.getDetailOverridesResId();

        // Unpinned detail styles are swapped for their pinned counterparts. Any other style id is
        // returned unchanged.
        if (baseRes == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            baseRes = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (baseRes == R.style.DetailOverrides_UnpinnedNoImage) {
            baseRes = R.style.DetailOverrides_PinnedNoImage;
        }

        return baseRes;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    /**
     * This method checks if there is any viable parent page set.
     *
     * @return boolean specifying parental existence.
     */
    @Override
    protected boolean isParentReachable() {
        return parentReachabilityChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Callback invoked when a context menu item is clicked.
     *
     * @param item
     *            the clicked menu item
     * @return true if handled, false otherwise
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Get the position of the currently visible image
        int position = viewPager.getCurrentItem();

        // If no page is current, the item is passed to the superclass.
        if (position != -1) {

            // Group ids 1 and 3 must match those used in onCreateContextMenu. Group 2 is consumed
            // with no action.
            switch (item.getGroupId()) {

                case (1):
                    if (wallpaperSupported) {
                        requestStoragePermission();
                    }
                    return true;

                case (2):
                    return true;

                case (3):
                    if (shareEnabled) {
                        Intent shareChooser = buildShareChooser(position);
                        if (null != shareChooser) {
                            startActivity(shareChooser);
                        }
                    }
                    return true;
            }

            return super.onContextItemSelected(item);

        } else {
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Builds an intent for the image at the given position and returns a share Chooser for it.
     *
     * @param position
     *            the position of the image in the pager
     * @return the share dialog
     */
    private Intent buildShareChooser(int position) {
        if (shareEnabled) {
            Intent shareIntent = buildShareIntent(position);
            if (shareIntent != null) {
                return Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * Builds an intent for the image at the given position.
     *
     * @param position
     *            the position of the image in the pager
     * @return an intent to be used for sharing
     */
    private Intent buildShareIntent(int position) {
        if (shareEnabled) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            String assetPath = getAssetPath(position);
            if (assetPath != "") {
                int extIndex = assetPath.lastIndexOf(".");
                String extensionName = assetPath.substring(extIndex);
                // The share copy goes to the app's private files directory, named by the current
                // time plus the asset's extension, e.g. "12345.png". A path without a dot makes
                // substring throw, and the catch below then returns null.
                String imageFileName = System.currentTimeMillis() + extensionName;
                File localCopy = new File(getFilesDir(), imageFileName);
                try (InputStream photoStream = getAssets().open(assetPath);
                     FileOutputStream outStream = new FileOutputStream(localCopy)) {
                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = photoStream.read(buffer, 0, buffer.length)) > 0) {
                        outStream.write(buffer, 0, read);
                    }
                    // The authority has to be the one the app's file provider is registered under,
                    // or no uri is produced and the method returns null.
                    String authority = getPackageName() + ".provider";
                    Uri uri = FileProvider.getUriForFile(getApplicationContext(), authority, localCopy);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    return intent;
                } catch (Exception e) {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Photogallery_1610718205_0481d8cde5_activity_title);

        if (savedInstanceState != null) {
            // "CaptionState" must match the key written in onSaveInstanceState and read in
            // onRestoreInstanceState. A missing value defaults to visible.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsEnabled;
        }

        imageCache = ImageCache.getInstance(this);

        IntentFilter wallpaperChangeFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy. The two calls must stay paired, or the
        // receiver leaks or unregistering throws.
        registerReceiver(wallpaperReceiver, wallpaperChangeFilter);
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.pager);

        // 16dp becomes whole pixels for this screen, e.g. 32px at density 2.0, with the fraction
        // truncated.
        int dimen = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        viewPager.setPageMargin(dimen);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        // Scroll to the photo that was clicked in the parent
        if (scrollToIntentIndex) {
            Bundle extras = getIntent().getExtras();
            // -1 means no "index_position" extra was passed, so the pager stays on its first page.
            int selectedItem = -1;
            if (extras != null) {
                selectedItem = extras.getInt("index_position", -1);
            }
            if (selectedItem != -1) {
                // false jumps straight to the page with no scroll animation on launch.
                viewPager.setCurrentItem(selectedItem, false);
            }
        }

        findViewById(R.id.contentAdLayout);
        int adType = AdConfig.AdType.CONTENT;
        AdLoader.load();
    }

    // Context Menu
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperSupported) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsEnabled) {
                // Remove the captions options menu item
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperSupported) {
                // Remove the set wallpaper options menu item
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        // Top options menu commands for share
        if (shareEnabled) {
            MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (null != item) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (item != null) {
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    item.setIcon(R.drawable.ic_share_black_24dp);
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
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.share) {
            int position = viewPager.getCurrentItem();
            Intent shareChooser = buildShareChooser(position);
            if (null != shareChooser) {
                startActivity(shareChooser);
            }
            return true;
        } else if (itemId == R.id.set_as_wallpaper) {
            requestStoragePermission();
            return true;
        } else if (itemId == R.id.captions) {
            // Toggle the captionsVisible flag and update all the fragments
            captionsVisible = !captionsVisible;
            int currentPosition = viewPager.getCurrentItem();
            // The current page is updated first, with animation. The loop below skips
            // it and updates only fragments still reachable through their weak references.
            updateFragmentAt(currentPosition, captionsVisible, true);
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                Fragment cachedFragment = null;
                WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentRefs.get(i);
                if (fragmentRef != null) {
                    cachedFragment = fragmentRef.get();
                }
                PhotoViewerFragment fragment = (PhotoViewerFragment) cachedFragment;
                // Pages whose fragment was collected are not touched here. They get the new state
                // from captionsVisible when next created or scrolled to.
                if (i != currentPosition && fragment != null) {
                    fragment.setCaptionVisible(captionsVisible, false);
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 2 /* WRITE EXTERNAL STORAGE */) {
            // grantResults can be empty when the request is interrupted. Only index 0 is read
            // because exactly one permission is requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setWallpaper(viewPager.getCurrentItem());
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        if (state != null) {
            captionsVisible = state.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            savedInstanceState.putBoolean("CaptionState", captionsVisible);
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
        setContentView(R.layout.photo_main);
    }
}
