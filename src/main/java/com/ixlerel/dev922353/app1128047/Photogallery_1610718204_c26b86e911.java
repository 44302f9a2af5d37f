/*
 * Shows the gallery's bundled asset photos as thumbnails in a RecyclerView, sized from the
 * display, and opens a detail screen when one is tapped. A long press opens a context menu. Its
 * group id picks the action (1 sets the wallpaper, 3 shares) and its item id carries the adapter
 * position. Setting a wallpaper may first request storage write permission, then copies the asset
 * into a public pictures folder, registers it with MediaStore and offers an ATTACH_DATA chooser,
 * or it streams the asset straight into WallpaperManager. selectedPosition carries the position
 * across the asynchronous permission request, and wallpaperPending decides whether the
 * wallpaper-changed broadcast shows a success toast.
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
import android.widget.AdapterView;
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
 * Index page for the photo gallery template
 */
public class Photogallery_1610718204_c26b86e911 extends AndromoActivity implements ItemClickListener {
    /**
     * Read once when the class loads; it gates the wallpaper menu entry, setWallpaper and
     * setWallpaperViaIntent.
     */
    private static boolean wallpaperSupported = !BuildFlags.isWallpaperDisabled();
    /**
     * Set to true and not reassigned in this class, so the share entry is added to every context
     * menu.
     */
    private static boolean shareSupported = true;

    /**
     * Static, so one helper is shared by all instances of this activity; it is used only by
     * isParentReachable.
     */
    private static AndromoActivity.ParentNavigationHelper navigationHelper = new AndromoActivity.ParentNavigationHelper();

    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Holds the position taken from the context menu item id, so onRequestPermissionsResult can
     * set the wallpaper for the same photo once the asynchronous permission dialog returns.
     */
    private int selectedPosition;
    /**
     * Set to 2 before a permission request; the rationale dialog passes it on, and
     * onRequestPermissionsResult handles only code 2.
     */
    int permissionRequestCode;
    /**
     * -1 means the theme has not been resolved yet; onCreate resolves it once.
     */
    int themeResId = -1;

    private int lastPosition = -1;
    /**
     * Set just before WallpaperManager.setStream and cleared on IOException or by
     * WallpaperReceiver after its toast. Wallpaper changes made by other apps therefore produce no
     * toast.
     */
    private boolean wallpaperPending = false;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it also receives broadcasts while
     * the activity is stopped.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /**
     * Square thumbnail side in pixels, computed in onCreate and handed to PhotoAdapter.
     */
    private int itemSize = 0;
    private int spanCount = 0;
    private int layoutMode = 1;     // 0 = List, 1 = Grid

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This registration must stay paired with the unregisterReceiver call in onDestroy.
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        if (themeResId == -1) themeResId = ThemeResolver.getThemeResId(this);
        setToolbarTitle(R.string.Photogallery_1610718204_c26b86e911_activity_title);

        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // The first size is a third of the shorter screen side. For example, on a 2340x1080
            // display it is min(780, 360) = 360, and the span count is 2340 / 360 = 6.
            itemSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth() / itemSize;

            // Rounds the span count up when the width is not an exact multiple: 6 < 6.5, so 7
            // columns.
            if (spanCount < display.getWidth() / (double) itemSize) spanCount++;

            // Recomputes the tile so the columns fill the width: 2340 / 7 = 334. On 1080x1920 the
            // values stay at 3 columns of 360.
            itemSize = display.getWidth() / spanCount;

            recyclerView.setHasFixedSize(true);
            // Mode 1 builds a grid with spanCount columns; mode 0 and any other value fall back to
            // a single-column list.
            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            // The adapter receives itemSize as the square thumbnail side and this activity as its
            // click listener.
            adapter = new PhotoAdapter(this, itemSize, this);
            if (layoutMode == 1) {
                // Spacing is added only in grid mode.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4));
            }
            recyclerView.setAdapter(adapter);
        }

        findViewById(R.id.contentAdLayout);

        AdLoader.load();
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);

        AdLoader.load();
    }

	@Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

	@Override
    public void onStart() {
        super.onStart();
    }

	@Override
    protected void setContentView() {
        // onCreate skips all list setup if this layout has no view with the recycler id.
        setContentView(R.layout.photo_index_main);
    }

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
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

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * The item id is the adapter position set in PhotoViewHolder.onCreateContextMenu. A position
     * of -1 (RecyclerView.NO_POSITION, equal to AdapterView.INVALID_POSITION) is passed to the
     * base class instead.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == AdapterView.INVALID_POSITION) return super.onContextItemSelected(item);

        switch(item.getGroupId()) {
            case 1:     // set wallpaper
                // Only when setting wallpapers is enabled
                if (wallpaperSupported) {
                    // Request code 2 is the only case onRequestPermissionsResult handles.
                    permissionRequestCode = 2;
                    selectedPosition = itemId;
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    // Without the grant, the write permission must be requested before the asset
                    // can be copied out.
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        // When a rationale is due, the request is made only after the user presses
                        // OK in the dialog. Cancel leaves the permission unrequested and sets no
                        // wallpaper.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if(which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Photogallery_1610718204_c26b86e911.this,
                                                new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                                permissionRequestCode);
                                    }
                                }
                            };

                            new android.support.v7.app.AlertDialog.Builder(this)
                                    .setMessage(message)
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener)
                                    .create()
                                    .show();
                        } else {
                            // Uses the literal 2, the same value just stored in
                            // permissionRequestCode.
                            ActivityCompat.requestPermissions(this,
                                    new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        }
                    } else {
                        // Permission is already granted, so the wallpaper is set at once.
                        setWallpaper(selectedPosition);
                    }
                }
                // The event is consumed even when wallpapers are disabled.
                return true;
            // PhotoViewHolder adds only groups 1 and 3, so group 2 is consumed without any action.
            case 2:
                return true;
            case 3:     // share photo
                if (shareSupported) {
                    // getShareIntent returns null for an empty file-name entry, and then no
                    // activity is started.
                    Intent shareIntent = shareSupported ? getShareIntent(itemId) : null;
                    if (shareIntent != null) startActivity(shareIntent);
                }
                return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Copies an image from assets to the public pictures directory for later operations such as setting as wallpaper.
     *
     * @param photoIndex The position of the photo in the array.
     * @return The URI of the new file path or NULL if the photo path is empty.
     */
    private Uri copyAssetToPictures(int photoIndex, final boolean wallpaperOnly) {
        // getPhotoPath returns an empty string when the array entry for this index is empty.
        final String photoPath = getPhotoPath(photoIndex);
        if (photoPath == "") return null;

        Uri assetUri = Uri.parse(photoPath);
        if (assetUri == null) return null;

        // Get a file name from the path
        String fileName = assetUri.getLastPathSegment();
        // The extension is taken from the last dot. For example, the segment "sunset.jpg" gives
        // ".jpg".
        String ext = fileName.substring(fileName.lastIndexOf("."));

        // setWallpaperViaIntent always passes true here. Wallpaper copies keep their extension but
        // are named wallpaper, so repeated copies become wallpaper.jpg, wallpaper1.jpg and so on.
        if (wallpaperOnly) {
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

        File dir;
        // On API 8 and later the public pictures directory comes from Environment. Earlier levels
        // build the same path from the storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Wallpaper Ikan");
        } else {
            dir = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Wallpaper Ikan");
        }
        // check if folder exists
        if (!dir.exists()) {
            // create folder
            dir.mkdirs();
        }
        // check absolute path
        String absolutePath = dir.getAbsolutePath();
        if (absolutePath != null) {
            // build unique file path
            absolutePath = uniqueFilePath(absolutePath, fileName, ext);
        }

        Uri result = absolutePath != null ? Uri.parse(absolutePath) : null;
        File destFile = result != null ? new File(result.getPath()) : null;

        // copy asset to new file
        if (destFile != null) {
            try {
                // AssetManager.openFd works only for assets stored uncompressed; on an IOException
                // the partial copy is deleted, the failure is shown and the URI is still returned,
                // for which getMediaStoreUri then finds no file.
                copyStream(getResources().getAssets().openFd(photoPath), destFile);

                // notify media store
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result);
                // The scan broadcast asks the media scanner to index the new file.
                // getMediaStoreUri may still run before that scan finishes, which is why it can
                // insert the row itself.
                sendBroadcast(mediaScanIntent);
            } catch (IOException e) {
                e.printStackTrace();
                destFile.delete();
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
        return result;
    }

    /**
     * Looks up the image row whose DATA column equals the file's absolute path and returns its
     * content URI built from the row id. With no row it inserts one for an existing file, and
     * returns null when the file is absent. The cursor is closed on every path.
     */
    private static Uri getMediaStoreUri(Context context, File file) {
        Uri mediaUri;
        String path = file.getAbsolutePath();

        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { path }, null);
        if (cursor != null && cursor.moveToFirst()) {
            int idx = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int id = cursor.getInt(idx);
            mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else {
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, path);
                mediaUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                mediaUri = null;
            }
        }
        if (cursor != null) cursor.close();
        return mediaUri;
    }

    /**
     * Generates and returns a unique file path in the given directory. In case there is a file name clash with another
     * file in the directory, an integer is appended to the file name (before the file extension) until a unique file
     * name is found.
     *
     * @param directory The folder under which the file will be stored.
     * @param fileName  The name of the file.
     * @param fileExt   The file extension for the file to be stored.
     * @return The file path.
     */
    private static String uniqueFilePath(final String directory, String fileName, final String fileExt) {
        // The counter is pre-incremented, so the first suffix is 1. If wallpaper.jpg and
        // wallpaper1.jpg exist, the result ends in wallpaper2.jpg.
        String name = fileName + fileExt;
        File file = new File(directory, name);
        int num = 0;

        while (file.exists()) {
            name = fileName + ++num + fileExt;
            file = new File(directory, name);
        }
        name = "file://" + directory + File.separator + name;

        return name;
    }

    /**
     * Copies the given asset file to a new file.
     *
     * @param descriptor The asset file descriptor to be copied.
     * @param destFile The destination file.
     */
    private static void copyStream(AssetFileDescriptor descriptor, File destFile) throws IOException {
        // Copies through an 8 KiB buffer until read returns -1. Closing the buffered output stream
        // in the finally block flushes its last bytes, so the file is complete only after close
        // succeeds. IOExceptions are logged and rethrown to copyAssetToPictures.
        InputStream is = null;
        OutputStream os = null;
        try {
            byte[] buffer = new byte[8192];
            is = new BufferedInputStream(descriptor.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(destFile));

            int read;
            while ((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
        } catch (IOException e) {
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

    /**
     * An inner, non-static class, so it reads and clears the activity's wallpaperPending flag.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Fires for every wallpaper change on the device; the toast appears only when this
            // activity started the change.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // By the time this runs, selectedPosition still holds the position stored when the
            // menu item was chosen.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(selectedPosition);
                }

                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * On API 9 and later, or when WallpaperSupport.useChooser() is true, the copy-and-chooser path
     * is used. Otherwise the asset is streamed straight into WallpaperManager.
     */
    private void setWallpaper(int photoId) {
        // Only when setting wallpapers is enabled
        if (wallpaperSupported) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.useChooser()) {
                setWallpaperViaIntent(photoId);
            } else {
                String photoPath = getPhotoPath(photoId);
                if (photoPath == "") return;

                try {
                    // Set before setStream so that the wallpaper-changed broadcast triggered by
                    // this call finds the flag true.
                    wallpaperPending = true;
                    InputStream is = getResources().getAssets().open(photoPath);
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

    /**
     * Copies the asset out, resolves its MediaStore URI and offers an ATTACH_DATA chooser. If no
     * activity can handle the chooser, it shows WallpaperSupport's fallback when one exists, and
     * otherwise streams the asset into WallpaperManager directly.
     */
    private void setWallpaperViaIntent(int photoId) {
        if (!wallpaperSupported) return;

        String assetPath = getPhotoPath(photoId);
        if (assetPath == "") return;

        // wallpaperSupported is true here because of the early return, so the copy is named
        // wallpaper.
        Uri bmpUri = copyAssetToPictures(photoId, wallpaperSupported);
        Uri mediaUri = getMediaStoreUri(this, new File(bmpUri.getPath()));

        // set wallpaper
        if (mediaUri != null) {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setDataAndType(mediaUri, "image/*");
            intent.putExtra("mimeType", "image/*");
            // Grants the receiving app access to the content URI taken from MediaStore.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			getActivityTitleForAnalytics();

            try {
                startActivity(chooserIntent);
                return;
            } catch (ActivityNotFoundException ex) {
                // When WallpaperSupport offers a fallback, it is used instead of setting the
                // wallpaper directly.
                if (WallpaperSupport.hasFallback()) {
                    WallpaperSupport.showFallback(this);
                    return;
                }

                try {
                    if (assetPath == "") return;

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
                } catch (NullPointerException e) {}
            }
        }
    }

    /**
     * Shares through a content URI made of the FileAssetProvider authority followed by the asset
     * path, e.g. .../FileAssetProvider/Photogallery_1610718204_c26b86e911/gallery_0/sunset.jpg.
     * The MIME type is fixed at image/jpeg whatever the file's extension.
     */
    private Intent getShareIntent(int photoId) {
        if (shareSupported) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");

            final String photoPath = getPhotoPath(photoId);
            if (photoPath == "") return null;

            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev922353.app1128047.provider.FileAssetProvider/" + photoPath));

            return Intent.createChooser(shareIntent, getString(R.string.share_using));
        }
        return null;
    }

    private String getPhotoPath(int photoIndex) {
        Resources resources = getResources();
        // Indexes the photo_files array by adapter position, while the thumbnails come from
        // photo_index_files. The two arrays must therefore line up entry for entry, and the index
        // must lie within photo_files.
        String[] photoFiles = resources.getStringArray(R.array.Photogallery_1610718204_c26b86e911_photo_files);
        if ("".equals(photoFiles[photoIndex])) return "";

        return "Photogallery_1610718204_c26b86e911/gallery_0/" + photoFiles[photoIndex];
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1610718204_c26b86e911_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    public void onItemClick(int position) {
        try {
            Class clazz = Class.forName("com.ixlerel.dev922353.app1128047.Photogallery_1610718204_c26b86e911_Content");
            Intent intent = new Intent(this, clazz);
            // CLEAR_TOP reuses an existing detail screen in the task. The tapped position is
            // passed in the index_position extra.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);

			ActivityLauncher.start(Photogallery_1610718204_c26b86e911.this, intent);
        } catch (ClassNotFoundException ignored) {}
    }

    /**
     * Binds thumbnails from the photo_index_files array and loads each one through the shared
     * ImageCache. Every row shares the same square size and click listener.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private ImageCache imageCache = null;
        private final LayoutInflater inflater;
        private int thumbSize;
        private ItemClickListener clickListener;
        int photoArrayResId = R.array.Photogallery_1610718204_c26b86e911_photo_index_files;

        String[] photoFiles;
        Resources resources;

        public PhotoAdapter(Context context, int thumbSize, ItemClickListener clickListener) {
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoArrayResId);
            this.thumbSize = thumbSize;
            this.clickListener = clickListener;
        }

        @Override
        public int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder vh = (PhotoViewHolder) holder;

            if (vh == null || vh.thumbnail == null) return;

            String filePath = "Photogallery_1610718204_c26b86e911/gallery_0/" + photoFiles[position];
            ImageLoadCallback imageViewCallback = new ImageLoadCallback(vh.thumbnail, filePath);
            // The view is tagged with the requested path while a load is outstanding. A cache hit
            // sets the drawable immediately and clears the tag.
            vh.thumbnail.setTag(filePath);
            BitmapDrawable bmp = imageCache.getDrawable(filePath, imageViewCallback);
            if (bmp != null) {
                vh.thumbnail.setImageDrawable(bmp);
                vh.thumbnail.setTag(null);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            // Inflated against the parent for its layout params but not attached; RecyclerView
            // attaches it itself.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false);
            return new PhotoViewHolder(v, thumbSize, clickListener);
        }

        /**
         * Static nested class; it reads the activity's static wallpaperSupported and
         * shareSupported flags to build its context menu.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            private ItemClickListener clickListener;

            public PhotoViewHolder(View itemView, int thumbSize, ItemClickListener clickListener) {
                super(itemView);
                this.clickListener = clickListener;
                itemView.setOnClickListener(this);
                // A context menu is registered only when at least one of its actions is enabled.
                if (wallpaperSupported || shareSupported) itemView.setOnCreateContextMenuListener(this);

                thumbnail = itemView.findViewById(R.id.thumbnail);

                if (thumbnail != null) {
                    // Forces a square thumbnail of thumbSize on each side, so rows match the span
                    // computed in onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }
            }

            @Override
            public void onClick(View v) {
                if(clickListener != null) {
                    // getAdapterPosition may return -1 for a holder that is not bound, and that
                    // value is passed on to onItemClick unchanged.
                    final int position = getAdapterPosition();
                    clickListener.onItemClick(position);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the item id of each menu entry, and the group id (1 or 3)
                // selects the action in onContextItemSelected.
                int position = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperSupported) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareSupported) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the static helper, passing "material" as its second argument.
        return navigationHelper.isReachable(this, "material");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Parent class names come from the activity_000_classes resource array.
        return getResources().getStringArray(R.array.activity_000_classes);
    }
}
