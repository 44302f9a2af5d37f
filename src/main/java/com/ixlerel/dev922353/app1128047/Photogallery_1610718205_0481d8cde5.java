/*
 * Shows a grid of photo thumbnails from bundled assets and lets the user open a photo, share it,
 * or set it as wallpaper. onCreate sizes the grid from the display and installs ThumbnailAdapter,
 * whose view holders report taps to onItemClick and build a long-press menu; onContextItemSelected
 * then dispatches on that menu's group id. The wallpaper action first checks the external-storage
 * write permission. applyWallpaper then either copies the asset into the public Pictures folder
 * and offers it through an ACTION_ATTACH_DATA chooser, or streams it straight to WallpaperManager.
 * The wallpaperPending flag is shared with WallpaperSetReceiver, which onCreate registers and
 * onDestroy unregisters.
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

public class  Photogallery_1610718205_0481d8cde5 extends AndromoActivity implements ItemClickListener {
    /**
     * Fixed once, at class load, from BuildFlags. It is static because the static nested view
     * holder also reads it to decide which context-menu entries to offer.
     */
    private static boolean wallpaperEnabled = !BuildFlags.isWallpaperDisabled();
    /**
     * Stays true in this class, so the share entry is always offered and handled.
     */
    private static boolean shareEnabled = true;
    private static AndromoActivity.ParentNavigationHelper parentHelper = new AndromoActivity.ParentNavigationHelper();
    /**
     * Set to 2 before asking for the permission. The rationale dialog's positive button passes
     * this value on, and onRequestPermissionsResult matches it in case 2.
     */
    int requestCode;
    ThumbnailAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
    int themeResId = -1;
    /**
     * Adapter position saved in onContextItemSelected, so that the same photo can be applied after
     * the asynchronous permission result arrives.
     */
    private int pendingPosition;
    private int pendingIndex = -1;
    /**
     * Set true just before a direct WallpaperManager.setStream and false if that fails. The
     * receiver shows its toast only while this is true, so wallpaper changes not started by a
     * direct set here show no message.
     */
    private boolean wallpaperPending = false;
    protected RecyclerView recyclerView;
    /**
     * Receiver for wallpaper being set.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Thumbnail side length in pixels and the grid's column count. onCreate computes both before
     * it builds the adapter.
     */
    private int columnWidth = 0;
    private int spanCount = 0;
    private int layoutMode = GRID_MODE;

    private static final int GRID_MODE = 1;

    private Uri saveWallpaperImage(int index, boolean isWallpaper) {
        String path = getAssetPath(index);
        Uri result = null;
        File file = null;
        if (path != "") {
            Uri uri = Uri.parse(path);
            if (uri != null) {
                String fileName = uri.getLastPathSegment();
                // The extension keeps its dot, e.g. "reef.png" gives ".png", so it can be appended
                // directly to a base name.
                String extension = fileName.substring(fileName.lastIndexOf("."));
                if (isWallpaper) {
                    if(fileName != null && !"".equals(fileName)) {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        extension = ".jpg";
                        fileName = "wallpaper";
                    }
                } else {
                    if(fileName == null || "".equals(fileName)) {
                        extension = ".jpg";
                        fileName = "image";
                    }
                }
                // Save image
                File dir;
                // On FROYO and later the platform supplies the public Pictures directory. On older
                // devices the same path is built by hand from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dir = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "Wallpaper Ikan");
                } else {
                    dir = new File(Environment.getExternalStorageDirectory()
                            + File.separator + "Pictures" + File.separator + "Wallpaper Ikan");
                }
                // Creates the folder on the first save, so that the FileOutputStream in
                // copyAssetToFile has a parent directory to write into.
                if(!dir.exists()) {
                    dir.mkdirs();
                }
                String fileUri = null;
                if (dir != null) {
                    fileUri = dir.getAbsolutePath();
                    if (fileUri != null) {
                        fileUri = buildUniqueFileUri(fileUri, fileName, extension);
                    }
                }
                if (fileUri != null) {
                    result = Uri.parse(fileUri);
                    if (result != null) {
                        file = new File(result.getPath());
                    }
                }
                if (file != null) {
                    AssetFileDescriptor afd;
                    try {
                        // openFd throws an IOException for assets stored compressed in the
                        // package; that case is handled by the catch below.
                        afd = getResources().getAssets().openFd(path);
                        copyAssetToFile(afd, file);
                        // The media-scan broadcast asks the system to index the new image, so
                        // gallery apps and the MediaStore lookup can find it.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result);
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // No partial copy is left for findOrInsertMediaUri to offer.
                        file.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Resolves a file to a MediaStore content Uri. It looks up the row whose DATA column equals
     * the file's absolute path and appends that row's _ID, e.g. id 42 gives
     * EXTERNAL_CONTENT_URI/42. With no row and an existing file, it inserts a row holding only
     * DATA and returns the inserted Uri; otherwise it returns null. The cursor is closed on every
     * path.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        String absolutePath = file.getAbsolutePath();

        String[] projection = {MediaStore.Images.Media._ID};
        String selection = MediaStore.Images.Media.DATA + "=? ";
        String[] selectionArgs = new String[]{absolutePath};
        Uri result = null;
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
        if (cursor != null && cursor.moveToFirst()) {
            int idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int id = cursor.getInt(idIndex);
            result = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, absolutePath);
            result = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * Tries name+extension first, then name1, name2 and so on, until the name is unused in dir.
     * Example: if "wallpaper.jpg" and "wallpaper1.jpg" exist, the result ends in "wallpaper2.jpg".
     * Repeated saves therefore never overwrite earlier copies.
     */
    private static String buildUniqueFileUri(String dir, String name, String extension) {
        String tmp = name + extension;
        int num = 0;
        File file = new File(dir, tmp);
        while (file.exists()) {
            num++;
            tmp = name + num + extension;
            file = new File(dir, tmp);
        }
        String fileUri = "file://" + dir + File.separator + tmp;
        return fileUri;
    }

    /**
     * Streams the asset into destination in 8 KB buffered chunks. Any IOException is printed and
     * then rethrown, so saveWallpaperImage's catch can delete the file and show the failure toast.
     * Both streams are closed in the finally block.
     */
    private static void copyAssetToFile(final AssetFileDescriptor afd, final File destination) throws IOException {
        InputStream input = null;
        OutputStream output = null;
        try {
            byte[] buffer = new byte[8192];
            int length;
            input = new BufferedInputStream(afd.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(destination));
            // read returns -1 at the end of the stream. Only length bytes are written, because the
            // last chunk is usually shorter than the buffer.
            while ((length = input.read(buffer)) != -1) {
                output.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps an index to "Photogallery_1610718205_0481d8cde5/gallery_1/<name>" using the photo_files
     * array, and returns "" for an empty entry. The index is an adapter position taken from
     * photo_index_files, so entries in the two arrays are paired by position. An index beyond the
     * array throws ArrayIndexOutOfBoundsException.
     */
    private String getAssetPath(int index) {
        String path = "";
        String[] photoFileNames = getResources().getStringArray(R.array.Photogallery_1610718205_0481d8cde5_photo_files);
        if (!"".equals(photoFileNames[index])) {
            path = "Photogallery_1610718205_0481d8cde5/gallery_1/" + photoFileNames[index];
        }
        return path;
    }

    /**
     * The chooser route is taken on GINGERBREAD and later, or whenever
     * WallpaperSupport.useChooser() is true. Only older devices without that option set the
     * wallpaper directly from the asset stream.
     */
    private void applyWallpaper(int index) {
        if(wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.useChooser()) {
                setWallpaperOrChoose(index);
            } else {
                String path = getAssetPath(index);
                if (path != "") {
                    try {
                        // The flag is raised before setStream, so the ACTION_WALLPAPER_CHANGED
                        // broadcast that follows finds it set.
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(path);
                        try {
                            WallpaperManager.getInstance(this).setStream(is);
                        } finally {
                            // The asset stream is closed even if setStream throws. The IOException
                            // still reaches the outer catch, which clears the flag.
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
     * Saves a copy of the asset, resolves it to a MediaStore Uri, and offers it to apps through an
     * ACTION_ATTACH_DATA chooser. If no content Uri can be resolved, nothing is launched.
     */
    private void setWallpaperOrChoose(int index) {
        if(wallpaperEnabled) {
            String path = getAssetPath(index);
            if (path != "") {
                Uri uri = saveWallpaperImage(index, wallpaperEnabled);
                // ACTION_ATTACH_DATA may display an intent chooser which simplifies wallpaper creation
                Intent ia = new Intent(Intent.ACTION_ATTACH_DATA);
                // We need to try to resolve a symbolic content URI (pointing to media store) for the local file URI
                Uri scUri = findOrInsertMediaUri(this, new File(uri.getPath()));
                if (scUri != null) {
                    ia.setDataAndType(scUri, "image/*");
                    ia.putExtra("mimeType", "image/*");
                    // The grant flags let the app picked in the chooser open the MediaStore Uri.
                    ia.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(ia, getString(R.string.set_as_chooser_title));
                    // NEW_TASK starts the chooser as a separate task rather than on top of this
                    // activity's task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        // No app can handle the chooser; fall back to setting the wallpaper directly
                        if (WallpaperSupport.hasFallback()) {
                            WallpaperSupport.showFallback(this);
                        } else {
                            // Without a WallpaperSupport fallback, this repeats applyWallpaper's
                            // direct setStream route, including the wallpaperPending handling and
                            // the failure toast.
                            try {
                                if (path != "") {
                                    try {
                                        wallpaperPending = true;
                                        InputStream is = getResources().getAssets().open(path);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(is);
                                        } finally {
                                            is.close();
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException ee) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException ee) {

                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onItemClick(int position) {
        // Call content activity (Photogallery_1610718205_0481d8cde5_Content)
        try {
            // The content activity is loaded by name. If the class cannot be found, the empty
            // catch swallows the exception and the tap does nothing.
            Class contentActivity =
                    Class.forName("com.ixlerel.dev922353.app1128047.Photogallery_1610718205_0481d8cde5_Content");
            Intent intent = new Intent(this, contentActivity);
            // CLEAR_TOP reuses an existing instance of the content activity in the task and
            // finishes any activities above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The content activity receives the tapped adapter position under "index_position".
            intent.putExtra("index_position", position);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException e) {

        }
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id carries the adapter position, because onCreateContextMenu adds each entry
        // with that position as its id. The group id selects the action: 1 sets wallpaper, 3
        // shares, and 2 is consumed without any action.
        final int position = item.getItemId();
        // A holder that is not bound to a position reports NO_POSITION (-1), so no photo action is
        // run.
        if (position == RecyclerView.NO_POSITION) {
            // No item selected.
            return super.onContextItemSelected(item);
        }
        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    requestCode = 2;
                    pendingPosition = position;
                    // The permission is checked before either wallpaper route, because the chooser
                    // route writes a copy to public external storage.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // When Android says a rationale should be shown, a dialog explains the
                        // request first. Only its positive button asks for the permission; cancel
                        // dismisses it with no request.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String titleText = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener btnDialogOnClick =
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    ActivityCompat.requestPermissions(Photogallery_1610718205_0481d8cde5.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                            requestCode);
                                                    break;
                                            }
                                        }
                                    };
                            new android.support.v7.app.AlertDialog.Builder(this)
                                    .setMessage(titleText)
                                    .setPositiveButton(android.R.string.ok, btnDialogOnClick)
                                    .setNegativeButton(android.R.string.cancel, btnDialogOnClick)
                                    .create()
                                    .show();
                        } else {
                            // The literal 2 matches both requestCode and the case 2 handled in
                            // onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        }
                    } else {
                        applyWallpaper(pendingPosition);
                    }
                }
                return true;
            case 2:
                return true;
            case 3:
                if (shareEnabled) {
                    Intent intent = null;
                    if (shareEnabled) {
                        intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/jpeg");
                        String path = getAssetPath(position);
                        if (path != "") {
                            // Shares through a content Uri on the app's FileAssetProvider
                            // authority, with the asset path appended, so no copy is written to
                            // storage. The type is always image/jpeg, whatever the file's
                            // extension.
                            Uri uri = Uri.parse("content://com.ixlerel.dev922353.app1128047.provider.FileAssetProvider/" + path);
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            intent = Intent.createChooser(intent, getString(R.string.share_using));
                        } else {
                            intent = null;
                        }
                    }
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected String  getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1610718205_0481d8cde5_activity_title);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Register the broadcast receiver to show a message after a wallpaper was set
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered before the layout work and unregistered in onDestroy, so the receiver lives
        // exactly as long as the activity.
        registerReceiver(wallpaperReceiver, filter);
        if (themeResId == -1) {
            themeResId = ThemeResolver.getThemeResId(this);
        }

        setToolbarTitle(R.string.Photogallery_1610718205_0481d8cde5_activity_title);

        recyclerView = findViewById(R.id.recycler);
	    if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Column width starts at a third of the shorter display side. spanCount rounds the
            // number of columns up, and columnWidth is then recomputed so the columns fill the
            // full width. Example: a 1920×1080 display gives min(640, 360) = 360; 1920/360 is
            // 5.33, so spanCount becomes 6 and columnWidth becomes 1920/6 = 320. A 1080×1920
            // display gives 3 columns of 360.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth() / columnWidth;

            if (spanCount < (display.getWidth() / (double)columnWidth)) {
                spanCount++;
            }

            columnWidth = display.getWidth() / spanCount;

            // Tells RecyclerView that changes to its items do not change its own size, so item
            // updates need not trigger a full layout pass.
            recyclerView.setHasFixedSize(true);
            switch (layoutMode) {
                case GRID_MODE:
                    layoutManager =
                            new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            adapter = new ThumbnailAdapter(this, columnWidth, this);
            // The spacing decoration is added only in grid mode; a linear layout gets none.
            if (layoutMode == GRID_MODE)
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));

            recyclerView.setAdapter(adapter);
        }

        findViewById(R.id.contentAdLayout);
        AdLoader.load();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
	    return super.onCreateOptionsMenu(menu);
    }

    /**
     * Repeats the ad step from the end of onCreate when the base class triggers a delayed ad load.
     */
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);
        AdLoader.load();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister the wallpaper broadcast receiver
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
	    return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Uses the position saved before the request, because the callback does not
                    // carry the photo that was pressed.
                    applyWallpaper(pendingPosition);
                }
                return;
            }
            default:
                // Request codes other than 2 are left to the base activity.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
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
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
    @Override
    protected boolean isParentReachable() {
        return parentHelper.isReachable(this, "material");
    }
    /**
     * Class to perform actions when the wallpaper has been set.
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
     * Adapter class to read the photo information from a data source.
     */
    public static final class ThumbnailAdapter extends RecyclerView.Adapter {

        private final LayoutInflater inflater;
        private int thumbnailWidth;
        String[] photoNames;
        Resources resources;
        /**
         * The thumbnail list comes from photo_index_files, a different array from the photo_files
         * that getAssetPath uses for full images.
         */
        int photoFilesRes = R.array.Photogallery_1610718205_0481d8cde5_photo_index_files;
        private ImageCache imageLoader = null;
        private ItemClickListener clickListener;

        /**
         * Initializes the fields using the given data source.
         */
        public ThumbnailAdapter(Context context, int thumbnailWidth, ItemClickListener clickListener) {
            this.inflater = LayoutInflater.from(context);
            imageLoader = ImageCache.getInstance(context);
            resources = context.getResources();
            photoNames = resources.getStringArray(photoFilesRes);
            this.thumbnailWidth = thumbnailWidth;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            // The grid shows one item per entry in the index array.
            return photoNames.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailViewHolder thumbHolder = (ThumbnailViewHolder) holder;

            if (thumbHolder != null && thumbHolder.thumbnail != null) {
                String imagePath = "Photogallery_1610718205_0481d8cde5/gallery_1/" + photoNames[position];
                ImageLoadCallback callback = new ImageLoadCallback(thumbHolder.thumbnail, imagePath);
                // On every bind, the tag records the path this view currently expects, overwriting
                // any path left from a recycled use. It is cleared when the cache supplies the
                // drawable at once.
                thumbHolder.thumbnail.setTag(imagePath);

                // A non-null result is shown immediately. A null result leaves the view unchanged
                // here and leaves the load to the callback built above.
                BitmapDrawable img = imageLoader.getDrawable(imagePath, callback);
                if (img != null) {
                    thumbHolder.thumbnail.setImageDrawable(img);
                    thumbHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            // attachToRoot is false because RecyclerView adds the item view to itself.
            View itemView = LayoutInflater.from(context).inflate(R.layout.index_grid_entry, parent, false);

            return new ThumbnailViewHolder(itemView, thumbnailWidth, clickListener);
        }

        public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnCreateContextMenuListener {
	    ImageView thumbnail = null;

            private ItemClickListener clickListener;

            /**
             * Gives the thumbnail square layout params of thumbnailWidth on each side, so every
             * grid cell matches the column width computed in onCreate.
             */
            public ThumbnailViewHolder(View view, int thumbnailWidth, ItemClickListener clickListener) {
                super(view);

                this.clickListener = clickListener;
                view.setOnClickListener(this);

                // The long-press menu is registered only when at least one of its two actions is
                // enabled.
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }

                thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailWidth, thumbnailWidth));
                }

            }

            @Override
            public final void onClick(View view) {
                if (clickListener != null) {
                    // getAdapterPosition can return NO_POSITION while the item is being removed;
                    // that value is passed on unchanged.
                    clickListener.onItemClick(getAdapterPosition());
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // Each entry's item id is the adapter position, and its group id (1 or 3) selects
                // the matching case in onContextItemSelected.
                final int position = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
}
