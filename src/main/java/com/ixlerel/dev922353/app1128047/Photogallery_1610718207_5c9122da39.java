/*
 * Shows a grid of photos bundled as app assets, opens a detail activity when a cell is tapped, and
 * offers a long-press menu to share a photo or set it as wallpaper. PhotoAdapter reads asset names
 * from a string array, loads thumbnails through ImageCache, and passes taps and menu events back
 * to the activity through ItemClickListener and the activity's context menu. The wallpaper choice
 * first checks the external storage write permission and keeps the chosen position in
 * pendingItemId, so that onRequestPermissionsResult can finish the job once permission is granted.
 * Wallpaper is set either straight through WallpaperManager or by copying the asset into the
 * public Pictures folder, resolving its media store URI and launching an attach-data chooser. A
 * receiver registered in onCreate and removed in onDestroy shows a success toast when a wallpaper
 * change arrives while wallpaperPending is set.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Implements ItemClickListener so that taps from the adapter's view holders reach onItemClick with
 * the adapter position.
 */
public class Photogallery_1610718207_5c9122da39 extends AndromoActivity implements ItemClickListener {

    /**
     * Static so the static nested PhotoViewHolder can read it, both to decide whether to attach a
     * context menu listener and to decide whether to add the wallpaper entry.
     */
    private static boolean wallpaperEnabled = !BuildFlags.isWallpaperDisabled();

    /**
     * Read the same way as wallpaperEnabled; it gates the share entry in the long-press menu and
     * the share branch in onContextItemSelected.
     */
    private static boolean shareEnabled = true;

    private static AndromoActivity.ParentNavigationHelper navigationHelper = new AndromoActivity.ParentNavigationHelper();

    private int selectedPosition = -1;

    /**
     * -1 means not yet resolved; onCreate asks ThemeResolver only while it still holds that value.
     */
    int themeResId = -1;
    PhotoAdapter adapter;

    /**
     * Cell edge in pixels and column count, both computed from the display size in onCreate before
     * the adapter is built.
     */
    private int itemSize = 0;
    private int spanCount = 0;
    /**
     * 1 selects a grid with spacing decoration; 0 or any other value selects a plain vertical
     * list.
     */
    private int layoutType = 1;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Set to true just before a direct WallpaperManager write and cleared on an IOException or by
     * WallpaperReceiver after it shows its toast, so the success toast only follows a direct write
     * started here.
     */
    private boolean wallpaperPending = false;

    /**
     * Adapter position kept across the permission request, because the permission callback
     * receives only a request code and not the item.
     */
    private int pendingItemId;

    /**
     * Code used in requesting runtime permissions.
     */
    int permissionRequestCode;

    /**
     * Listens for ACTION_WALLPAPER_CHANGED; registered in onCreate and unregistered in onDestroy,
     * so its lifetime matches the activity's.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    private Uri exportAssetToPictures(int itemId, boolean isWallpaper) {

        String assetPath = getAssetPath(itemId);

        if (!assetPath.equals(""))
        {

            Uri src = Uri.parse(assetPath);

            if (src != null)
            {
                String filename = src.getLastPathSegment();
                // The extension keeps its dot, so "fish.png" gives ".png", which is later appended
                // straight to the base name.
                String extension = filename.substring(filename.lastIndexOf("."));
                if (isWallpaper)
                {
                    if ((filename != null) && (!"".equals(filename)))
                    {
                        extension = filename.substring(filename.lastIndexOf("."));
                        filename = "wallpaper";
                    } else {
                        filename = "wallpaper";
                        extension = ".jpg";
                    }
                } else if ((filename == null) || ("".equals(filename)))
                {
                    filename = "image";
                    extension = ".jpg";
                }
                File tempDir;
                // Both branches point at the same Pictures subfolder; the newer API resolves the
                // public directory itself, while older releases build the path from the storage
                // root by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    tempDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Wallpaper Ikan");
                } else {
                    tempDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Wallpaper Ikan");
                }
                if (!tempDir.exists()) {
                    // mkdirs also creates any missing parent directories.
                    tempDir.mkdirs();
                }
                String path = tempDir.getAbsolutePath();
                if (path != null) {
                    path = uniqueFileUri(path, filename, extension);
                }
                Uri dst = null;
                if (path != null) {
                    dst = Uri.parse(path);
                }
                File outputFile = null;
                if (dst != null) {
                    outputFile = new File(dst.getPath());
                }
                if (outputFile != null) {
                    try {
                        // After an IOException from the copy the partial file is deleted and the
                        // failure shown; dst is still returned, and findMediaUri finds no file.
                        // The scan broadcast lets the media store index the file for findMediaUri.
                        copyAssetToFile(getResources().getAssets().openFd(assetPath), outputFile);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, dst));
                    } catch (IOException e) {
                        e.printStackTrace();
                        outputFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                return dst;
            }
        }
        return null;
    }

    /**
     * Looks up the media store row whose DATA column equals the file's absolute path and returns
     * its content URI, so a row with id 42 gives EXTERNAL_CONTENT_URI/42. When no row matches but
     * the file exists on disk, it inserts a row holding just the path and returns the URI from the
     * insert; otherwise it returns null. setWallpaperViaIntent needs this content URI because the
     * chooser intent grants read access to it.
     */
    private static Uri findMediaUri(Context context, File imageFile)
    {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { filePath }, null);
        // moveToFirst is false on an empty result; the cursor is closed on the match path and
        // again below on the no-match path.
        if ((cursor != null) && (cursor.moveToFirst()))
        {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        if (cursor != null)
        {
            cursor.close();
        }
        if (imageFile.exists())
        {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }

    private static String uniqueFileUri(String folder, String filename, String extension)
    {
        String fullName = filename + extension;
        File file = new File(folder, fullName);
        for (int count = 1; file.exists(); count++)
        {
            fullName = filename + count + extension;
            file = new File(folder, fullName);
        }
        return "file://" + folder + File.separator + fullName;
    }

    /**
     * Streams the asset into outputFile in 8 KB chunks. Errors are printed and rethrown so
     * exportAssetToPictures can delete the partial file; both streams are closed in finally
     * whether or not the copy succeeded.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File outputFile) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            int read = 0;
            inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));
            // read returns -1 at end of stream, and only the bytes actually read are written, so a
            // short last chunk isn't padded with stale buffer contents.
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps an adapter position to an asset path under the gallery folder using the photo_files
     * array, or to "" when that entry is blank. The adapter builds thumbnails from
     * photo_index_files by the same position, so the two arrays must line up entry for entry and
     * the position must be within bounds.
     */
    private String getAssetPath(int position)
    {
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1610718207_5c9122da39_photo_files);
        if (!"".equals(photoFiles[position]))
        {
            return "Photogallery_1610718207_5c9122da39/gallery_2/" + photoFiles[position];
        }
        return "";
    }

    /**
     * Writes the wallpaper directly only below Gingerbread and when WallpaperSupport.useChooser()
     * is false; every other case goes through setWallpaperViaIntent. Nothing happens when
     * wallpaper support is off.
     */
    private void setWallpaperFromAsset(int itemId)
    {
        if (wallpaperEnabled)
        {
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && (!WallpaperSupport.useChooser()))
            {
                String assetPath = getAssetPath(itemId);
                if (assetPath != "")
                {
                    try {
                        // Set before the write so the broadcast that follows a successful
                        // setStream finds the flag and shows the toast.
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(assetPath);

                        try {
                            // setStream consumes the whole stream; the finally block closes it
                            // even if setStream throws.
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
            } else {
                setWallpaperViaIntent(itemId);
            }
        }
    }

    /**
     * Exports the asset to the Pictures folder, resolves a media store URI for the copy, and
     * offers it through an ACTION_ATTACH_DATA chooser so the user picks the app that applies it.
     * When the media URI can't be resolved nothing is launched.
     */
    private void setWallpaperViaIntent(int itemId) {
        if (wallpaperEnabled)
        {
            String assetPath = getAssetPath(itemId);
            if (assetPath != "")
            {
                // wallpaperEnabled is passed as the isWallpaper flag and is true inside this
                // check, so the copy gets the "wallpaper" base name.
                Uri uri = exportAssetToPictures(itemId, wallpaperEnabled);
                Uri contentUri = findMediaUri(this, new File(uri.getPath()));
                if (contentUri != null)
                {
                    Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    wallpaperIntent.setDataAndType(contentUri, "image/*");
                    wallpaperIntent.putExtra("mimeType", "image/*");
                    // The grant flags let whichever app the user picks open the media store URI.
                    wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooserIntent = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException anf) {
                        // With no activity able to take the chooser, WallpaperSupport's fallback
                        // is shown when it has one; otherwise the asset is written directly, as in
                        // setWallpaperFromAsset.
                        if (WallpaperSupport.hasFallback()) {
                            WallpaperSupport.showFallback(this);
                        } else {
                            try {
                                if (assetPath != "")
                                {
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
                            } catch (NullPointerException npe) {}
                        }
                    }
                }
            }
        }
    }

    @Override
    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Photogallery_1610718207_5c9122da39_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics(){
        return "Photo Index";
    }

    /**
     * Supplies one square cell per entry of the photo_index_files array; each cell shows the
     * thumbnail for that position, and clicks and long presses go through PhotoViewHolder.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        String[] photoFiles;
        private ImageCache imageCache = null;
        private int itemSize;
        Resources resources;
        int arrayResId = R.array.Photogallery_1610718207_5c9122da39_photo_index_files;
        private ItemClickListener clickListener;

        public PhotoAdapter(Context context, int itemSize, ItemClickListener clickListener) {
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = resources.getStringArray(arrayResId);
            this.itemSize = itemSize;
            this.clickListener = clickListener;
        }

        /**
         * Hands clicks to the listener as adapter positions and builds the long-press menu. The
         * context menu listener is attached only when at least one menu option is enabled, so with
         * both off a long press shows no menu.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            private ItemClickListener listener;
            ImageView image = null;

            public PhotoViewHolder(View itemView, int itemSize, ItemClickListener listener) {
                super(itemView);
                this.listener = listener;
                itemView.setOnClickListener(this);
                if (wallpaperEnabled || shareEnabled)
                {
                    itemView.setOnCreateContextMenuListener(this);
                }

                image = itemView.findViewById(R.id.thumbnail);

                if (image != null) {
                    // Forces a square of itemSize pixels so every cell matches the column width
                    // computed in onCreate.
                    image.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
                }
            }

            @Override
            public final void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition can be NO_POSITION while the layout is changing, and it
                    // is passed on unchanged.
                    int position = getAdapterPosition();
                    listener.onItemClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The adapter position becomes the menu item id, and groups 1 and 3 mark wallpaper
                // and share; onContextItemSelected reads both back.
                int itemId = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, itemId, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, itemId, 0, R.string.photo_context_menu_share);
                }
            }
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView =
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.index_grid_entry, parent, false);

            return new PhotoViewHolder(itemView, itemSize, clickListener);
        }


        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder viewHolder = (PhotoViewHolder) holder;

            if ((viewHolder != null) && (viewHolder.image != null))
            {
                // Thumbnails are read from the same gallery folder as the full assets, named by
                // the index array.
                String assetPath = "Photogallery_1610718207_5c9122da39/gallery_2/" + photoFiles[position];

                ImageLoadCallback callback = new ImageLoadCallback(viewHolder.image, assetPath);
                // The tag holds the path being loaded and is cleared once the drawable is shown;
                // on a cache miss it stays set and the callback receives the view and the same
                // path.
                viewHolder.image.setTag(assetPath);

                BitmapDrawable imageDrawable = imageCache.getDrawable(assetPath, callback);
                if (imageDrawable != null)
                {
                    viewHolder.image.setImageDrawable(imageDrawable);
                    viewHolder.image.setTag(null);
                }
            }
        }
    }

    /**
     * Dispatches the long-press choice by group id, using the item id as the adapter position.
     * Share and wallpaper both return true, and any other group falls through to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        int groupId = 0;

        int itemId = item.getItemId();
        // Item ids are adapter positions. NO_POSITION passes the item to the superclass. Group 1
        // is wallpaper and group 3 is share, as added in onCreateContextMenu.
        if (itemId != RecyclerView.NO_POSITION)
        {
            groupId = item.getGroupId();
        } else {
            return super.onContextItemSelected(item);
        }

        switch (groupId)
        {
            case 3: {
                if (shareEnabled)
                {
                    Intent shareIntent = null;
                    if (shareEnabled)
                    {
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        // The MIME type is fixed at image/jpeg whatever the asset's extension.
                        shareIntent.setType("image/jpeg");
                        String assetPath  = getAssetPath(itemId);
                        if (assetPath != "")
                        {
                            // The stream is a content URI on the app's FileAssetProvider authority
                            // with the asset path appended, so the receiving app reads the asset
                            // through that provider and no copy is written.
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev922353.app1128047.provider.FileAssetProvider/" + assetPath));
                            shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        } else {
                            shareIntent = null;
                        }
                    }
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
                return true;
            }
            case 1: {
                if (wallpaperEnabled)
                {
                    // Request code 2 is what onRequestPermissionsResult matches to resume the
                    // wallpaper flow.
                    permissionRequestCode = 2;
                    pendingItemId = itemId;
                    int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED)
                    {
                        boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        // When the system says a rationale is due, the explanation dialog is shown
                        // first and the request only goes out if the user taps OK.
                        if (shouldShowRationale)
                        {
                            String message = getString(R.string.file_save_permission_request);

                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    // The negative button shares this listener and does nothing.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Photogallery_1610718207_5c9122da39.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
                                    }
                                }
                            };
                            new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                        } else {
                            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
                        }
                    }
                    else {
                        // Permission is already held, so the wallpaper is set at once without a
                        // round trip through the permission callback.
                        setWallpaperFromAsset(pendingItemId);
                    }
                }
                return true;
            }

            // Group 2 is consumed without any action.
            case 2: {
                return true;
            }
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered before the layout is built, so wallpaper change broadcasts are caught for the
        // activity's whole life until onDestroy.
        registerReceiver(wallpaperReceiver, filter);
        if (themeResId == -1) {
            themeResId = ThemeResolver.getThemeResId(this);
        }
        setToolbarTitle(R.string.Photogallery_1610718207_5c9122da39_activity_title);

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            // Sizes cells to roughly a third of the shorter side, then rounds the column count up
            // so the columns fill the width exactly. At 1080x1920, itemSize is 360, spanCount is 3
            // and itemSize stays 360; at 1000x1920, itemSize is 333, 1000/333 gives 3 but 3.003 is
            // larger, so spanCount becomes 4 and itemSize becomes 250.
            itemSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth() / itemSize;
            if (spanCount < (double) display.getWidth() / itemSize) {
                spanCount += 1;
            }
            itemSize = display.getWidth() / spanCount;

            recyclerView.setHasFixedSize(true);
            switch (layoutType)
            {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    // The column count must be settled before this line, since the grid takes
                    // spanCount at construction.
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            // Set photo adapter
            adapter = new PhotoAdapter(this, itemSize, this);

            if (layoutType == 1)
            {
                // Spacing of 4 is added only for the grid layout; a list layout gets no
                // decoration.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }

        findViewById(R.id.contentAdLayout);
        AdLoader.load();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected boolean isToolbarEnabled()
    {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }

    @Override
    protected boolean isDetailActivity()
    {
        return false;
    }

    @Override
    protected boolean isParentReachable()
    {
        // Parent reachability is delegated to the shared static helper with the "material" style
        // key.
        return navigationHelper.isReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray()
    {
        // Names of the activity classes treated as parents for up navigation.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public final void onItemClick(int position)
    {
        try
        {
            // The detail activity is looked up by name; if the class isn't found, the click does
            // nothing. FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing instance of it.
            Class contentClass = Class.forName("com.ixlerel.dev922353.app1128047.Photogallery_1610718207_5c9122da39_Content");
            Intent detailIntent = new Intent(this, contentClass);
            detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail activity gets the tapped adapter position under "index_position", which
            // it must read with the same key.
            detailIntent.putExtra("index_position", position);
            ActivityLauncher.start(this, detailIntent);
        }
        catch (ClassNotFoundException ignored) {}
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        findViewById(R.id.contentAdLayout);
        AdLoader.load();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 2 is the one used by both permission requests in the wallpaper branch. Only the
        // first result is checked because just one permission is asked for.
        switch (requestCode) {
            case 2: {
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
                {
                    setWallpaperFromAsset(pendingItemId);
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * An inner, non-static class so it can read and clear the activity's wallpaperPending. It acts
     * only when that flag is set, so a wallpaper change made elsewhere shows no toast.
     */
    final class WallpaperReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent)
        {
            if (wallpaperPending)
            {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();

                wallpaperPending = false;
            }
        }
    }


}
