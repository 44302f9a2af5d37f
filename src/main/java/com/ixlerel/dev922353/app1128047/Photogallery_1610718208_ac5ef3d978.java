/*
 * Shows a gallery of images bundled as app assets in a RecyclerView grid. Tapping an item opens a
 * detail activity with its position, and a long press offers "set as wallpaper" and "share".
 * Setting a wallpaper first checks the external-storage write permission, keeping the position in
 * pendingPosition if the request is asynchronous. It then either streams the asset straight into
 * WallpaperManager or copies it to a public Pictures folder, registers it with the media store and
 * opens an ATTACH_DATA chooser. wallpaperSetPending is shared with WallpaperReceiver, which
 * confirms a direct wallpaper write with a toast.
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
import android.provider.MediaStore.Images.Media;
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
 * The same adapter position indexes two string arrays: photo_index_files for thumbnails and
 * photo_files for wallpaper and share. Entries at equal positions must describe the same photo.
 */
public class Photogallery_1610718208_ac5ef3d978 extends AndromoActivity
	implements ItemClickListener {
	int themeResId = -1;

	/**
	 * These flags are static so the static nested PhotoViewHolder can read them when it builds the
	 * context menu.
	 */
	private static boolean canSetWallpaper = !BuildFlags.isWallpaperDisabled();
	private static boolean canShare = true;

	/**
	 * Set to true just before a direct WallpaperManager write and back to false on failure.
	 * WallpaperReceiver clears it after it shows the success toast.
	 */
	private boolean wallpaperSetPending = false;
	private static ParentNavigationHelper parentNavigationHelper = new ParentNavigationHelper();

	//layout stuff
	private int columnWidth = 0;
	/**
	 * Computed in onCreate from the display size and used as the grid's span count.
	 */
	private int columnCount = 0;
	protected RecyclerView recyclerView;
	PhotoAdapter adapter;
	protected RecyclerView.LayoutManager layoutManager;

	// 0: list, 1: grid
	private int layoutMode = 1;

	/**
	 * Remembers which photo the user picked while the permission request is pending, so
	 * onRequestPermissionsResult can finish the action.
	 */
	private int pendingPosition;
	private final static int wallpaperSetPermissionId = 2;
	/**
	 * Read by the rationale dialog's listener, which runs later, so it is set before the dialog is
	 * shown.
	 */
	int permissionRequestCode;

	/**
	 * Registered in onCreate and unregistered in onDestroy, so it only listens while the activity
	 * exists.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	private int lastIndex = -1;

	private Uri exportImage(int position, boolean isWallpaper) {
		Uri targetFileUri = null;
		File targetFile = null;
		String sourceFile = getAssetPath(position);

		if (sourceFile != "") {
			Uri sourceUri = Uri.parse(sourceFile);
			if (sourceUri != null) {
				String filename = sourceUri.getLastPathSegment();
				// The extension keeps its leading dot, for example ".png" from "beach.png".
				String extension = filename.substring(filename.lastIndexOf("."));
				if (isWallpaper) {
					if (filename == null || "".equals(filename)) {
						filename = "wallpaper";
						extension = ".jpg";
					} else {
						extension = filename.substring(filename.lastIndexOf("."));
						filename = "wallpaper";
					}
				} else {
					if (filename == null || "".equals(filename)) {
						filename = "image";
						extension = ".jpg";
					}
				}

				File saveDirectory;
				// getExternalStoragePublicDirectory only exists from API 8, so older builds put
				// the same Pictures path together by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					saveDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
						File.separator + "Wallpaper Ikan");
				} else {
					saveDirectory = new File(Environment.getExternalStorageDirectory()
						+ File.separator + "Pictures"
						+ File.separator + "Wallpaper Ikan");
				}

				// If the folder cannot be created, opening the output file throws an IOException,
				// and the catch below handles it.
				if (!saveDirectory.exists()) {
					saveDirectory.mkdirs();
				}
				String fileUri = saveDirectory.getAbsolutePath();
				if (fileUri != null) {
					fileUri = uniqueFileUri(fileUri, filename, extension);
				}

				if (fileUri != null) {
					targetFileUri = Uri.parse(fileUri);
					if (targetFileUri != null) {
						targetFile = new File(targetFileUri.getPath());
					}
				}

				if (targetFile != null) {
					try {
						// openFd works only for assets stored uncompressed in the package;
						// otherwise it throws and the exception is caught here. The partial copy
						// is deleted and the failure shown. The URI is still returned, but
						// findOrInsertMediaUri then finds no file and returns null, so no intent
						// is started.
						copyAsset(getResources().getAssets().openFd(sourceFile), targetFile);
						// Asks the media scanner to index the new file so gallery apps and the
						// media store can see it.
						Intent imageScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetFileUri);
						sendBroadcast(imageScannerIntent);
					} catch (IOException e) {
						e.printStackTrace();
						targetFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
		return targetFileUri;
	}

	/**
	 * Looks up the image's media-store row by matching the DATA column to the absolute path. If no
	 * row matches, it inserts one, but only when the file exists, and returns null otherwise. The
	 * caller uses the result as the content Uri it hands to other apps.
	 */
	private static Uri findOrInsertMediaUri(Context context, File target) {
		/*
		 * Designed to find an existing _ID, if present. If there are multiple
		 * _IDs for this filepath, we return the first we find.
		 */
		String targetFullPath = target.getAbsolutePath();
		Cursor c = context.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, new String[]{Media._ID},
				Media.DATA + "=? ", new String[]{targetFullPath}, null);
		if (c != null && c.moveToFirst()) {
			int recordId = c.getInt(c.getColumnIndex(Media._ID));
			c.close();
			return Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, String.valueOf(recordId));
		} else {
			if (c != null) {
				c.close();
			}
			// Not yet in the media store: insert the path
			if (target.exists()) {
				ContentValues values = new ContentValues();
				values.put(Media.DATA, targetFullPath);
				return context.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
			} else {
				return null;
			}
		}
	}

	private static String uniqueFileUri(String parentDirectory, String filename, String extension) {
		String uniqueName = filename + extension;
		File newFile = new File(parentDirectory, uniqueName);

		int nonUniqueIndex = 0;
		while (newFile.exists()) {
			nonUniqueIndex++;
			uniqueName = filename + nonUniqueIndex + extension;
			newFile = new File(parentDirectory, uniqueName);
		}

		filename = parentDirectory + File.separator + uniqueName;
		filename = "file://" + filename;

		return filename;
	}

	/**
	 * Streams the asset to the target file in 8 KB chunks and closes both streams in finally. Any
	 * IOException is logged and rethrown, so exportImage can delete the partial file.
	 */
	private static void copyAsset(AssetFileDescriptor source, File target) throws IOException {
		InputStream in = null;
		OutputStream out = null;

		try {
			byte[] buffer = new byte[8 * 1024];
			int n;
			in = new BufferedInputStream(source.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(target));
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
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
	 * Gives the asset-relative path of the photo at an index, or "" when that array entry is
	 * empty. An index outside the array throws ArrayIndexOutOfBoundsException.
	 */
	private String getAssetPath(int index) {
		String[] photoFiles = getResources().getStringArray(
				R.array.Photogallery_1610718208_ac5ef3d978_photo_files);
		if (!"".equals(photoFiles[index])) {
			return "Photogallery_1610718208_ac5ef3d978/gallery_3/" + photoFiles[index];
		} else {
			return "";
		}
	}

	/**
	 * From Gingerbread on, or whenever WallpaperSupport.useChooser() returns true, it hands off to
	 * the chooser path. Otherwise it writes the asset's bytes directly as the system wallpaper.
	 */
	private void setWallpaper(int index) {
		if (canSetWallpaper) {
			if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
					|| WallpaperSupport.useChooser()) {
				setWallpaperChooser(index);
			} else {
				String sourceFile = getAssetPath(index);
				if (sourceFile != "") {
					try {
						// Set before setStream so that the WALLPAPER_CHANGED broadcast caused by
						// this write finds the flag set and shows the toast.
						wallpaperSetPending = true;
						InputStream is = getResources().getAssets().open(sourceFile);
						try {
							WallpaperManager.getInstance(this).setStream(is);
						} finally {
							// Closes the asset stream whether or not setStream throws. The outer
							// catch still sees the exception.
							is.close();
						}
						getActivityTitleForAnalytics();
					} catch (IOException e) {
						wallpaperSetPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	/**
	 * Exports the asset, resolves a media-store Uri for the copy, and offers it through an
	 * ACTION_ATTACH_DATA chooser with read and write grants. Nothing is launched when no media Uri
	 * can be found. If no activity handles the intent, it uses WallpaperSupport's fallback, or
	 * else writes the asset directly through WallpaperManager.
	 */
	private void setWallpaperChooser(int index) {
		if (canSetWallpaper) {

			Intent setWallpaperIntent;
			String sourceFile = getAssetPath(index);
			if (sourceFile != "") {
				boolean isWallpaper = true;
				Uri exportedUri = exportImage(index, isWallpaper);
				Uri mediaUri;

				File imageFile = new File(exportedUri.getPath());
				mediaUri = findOrInsertMediaUri(this, imageFile);

				if (mediaUri != null) {
					try {
						// ATTACH_DATA with an image type lists the apps that accept an image to
						// use elsewhere, such as a wallpaper picker.
						setWallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
						setWallpaperIntent.setDataAndType(mediaUri, "image/*");
						setWallpaperIntent.putExtra("mimeType", "image/*");
						setWallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						setWallpaperIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

						setWallpaperIntent = Intent.createChooser(setWallpaperIntent,
								getString(R.string.set_as_chooser_title));
						// NEW_TASK is added to the chooser intent, so the picked app starts in its
						// own task.
						setWallpaperIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						getActivityTitleForAnalytics();
						startActivity(setWallpaperIntent);

					} catch (ActivityNotFoundException e) {

						// This branch runs only when no activity can handle the chooser intent.
						if (WallpaperSupport.hasFallback()) {
							WallpaperSupport.showFallback(this);
						} else {
							try {
								if (sourceFile != "") {

									wallpaperSetPending = true;
									InputStream is = getResources().getAssets().open(sourceFile);
									try {
										WallpaperManager.getInstance(this).setStream(is);
									} finally {
										is.close();
									}
									getActivityTitleForAnalytics();
								}
							} catch (IOException e2) {
								wallpaperSetPending = false;
								Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							} catch (NullPointerException e2) {
								// ignore
							}
						}
					}

				}
			}
		}

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The item id carries the adapter position set in onCreateContextMenu, and the group id
		// selects the action. NO_POSITION means the holder had no adapter position, so the item
		// is left to the superclass.
		final int position = item.getItemId();
		if (position == RecyclerView.NO_POSITION) {
			return super.onContextItemSelected(item);
		}

		// The group ids match those added in PhotoViewHolder.onCreateContextMenu: 1 is wallpaper
		// and 3 is share. Group 2 is consumed without doing anything.
		switch (item.getGroupId()) {
			case 1:
				if (canSetWallpaper) {
					boolean hasStoragePermissions = true;
					// Both fields are set before any permission request, because the dialog
					// listener and onRequestPermissionsResult read them later.
					permissionRequestCode = wallpaperSetPermissionId;
					pendingPosition = position;
					int permissionCheck = ContextCompat.checkSelfPermission(this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE);
					// When permission is missing, setWallpaper is not called here. It runs from
					// onRequestPermissionsResult only if the user grants the request.
					if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
						hasStoragePermissions = false;

						// should we show an explanation?
						if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							// show an explanation to the user *asynchronously*

							// then prompt for permission
							String title = getString(R.string.file_save_permission_request);
							DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									switch (which) {
										case DialogInterface.BUTTON_POSITIVE:
											ActivityCompat.requestPermissions(Photogallery_1610718208_ac5ef3d978.this,
												new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
												permissionRequestCode);
											break;
									}
								}
							};
							// Cancel shares the same listener but matches no case, so declining
							// leaves no request and nothing happens.
							new android.support.v7.app.AlertDialog.Builder(this).setMessage(title)
								.setPositiveButton(android.R.string.ok, listener)
								.setNegativeButton(android.R.string.cancel, listener)
								.create()
								.show();
						} else {
							// No explanation needed, we can request the permission.
							ActivityCompat.requestPermissions(this,
								new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
								wallpaperSetPermissionId);
							// wallpaperSetPermissionId is an
							// app-defined int constant. The callback method gets the
							// result of the request.
						}
					}
					if (hasStoragePermissions) {
						setWallpaper(position);
					}
				}
				break;
			case 2:
				break;
			case 3:
				// share item
				if (canShare) {
					Intent intent = null;
					if (canShare) {
						intent = new Intent(Intent.ACTION_SEND);
						intent.setType("image/jpeg");
						String sourceFile = getAssetPath(position);
						if (sourceFile != "") {
							// Sharing sends no exported copy. The Uri points at the asset path
							// through the app's FileAssetProvider authority, and the MIME type is
							// always image/jpeg whatever the extension.
							String photoFile = "content://com.ixlerel.dev922353.app1128047.provider.FileAssetProvider/" + sourceFile;
							Uri uri = Uri.parse(photoFile);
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
				break;
			default:
				return super.onContextItemSelected(item);
		}
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The receiver is registered before any wallpaper action can run, so a WALLPAPER_CHANGED
		// broadcast during this activity's life is not missed.
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filter);

		// -1 marks the theme as not yet resolved.
		if (themeResId == -1) {
			themeResId = ThemeResolver.getThemeResId(this);
		}

		setToolbarTitle(R.string.Photogallery_1610718208_ac5ef3d978_activity_title);

		this.recyclerView = findViewById(R.id.recycler);

		if (this.recyclerView != null) {
			//initialize adapter, layout manager etc.
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Starts from a third of the shorter display side. On 1080x1920 this gives min(360,
			// 640)=360 and 1080/360=3 columns exactly, so the width stays 360. On 1000x1920 it
			// gives 333, and 1000/333=3 is below 3.003, so there are 4 columns and the final width
			// is 1000/4=250.
			this.columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			this.columnCount = display.getWidth() / this.columnWidth;
			if (this.columnCount < (display.getWidth() / (double) this.columnWidth)) {
				this.columnCount += 1;
			}
			this.columnWidth = display.getWidth() / this.columnCount;
			this.recyclerView.setHasFixedSize(true);
			switch (this.layoutMode) {
				case 0:
					this.layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					this.layoutManager = new GridLayoutManager(this, this.columnCount);
					break;
				default:
					this.layoutManager = new LinearLayoutManager(this);
			}
			this.recyclerView.setLayoutManager(this.layoutManager);
			// The column width is passed as the thumbnail size, so every thumbnail is a square
			// that fills one column.
			this.adapter = new PhotoAdapter(this, columnWidth, this);
			if (layoutMode == 1) {
				// The spacing decoration is added only in grid mode.
				this.recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
			}
			this.recyclerView.setAdapter(this.adapter);
		}

		findViewById(R.id.contentAdLayout);
		AdLoader.load();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Pairs with registerReceiver in onCreate. Skipping it would leave the activity's receiver
		// registered after it is destroyed.
		unregisterReceiver(wallpaperReceiver);
	}

	/**
	 * Looks up the detail activity by name at run time. If the class is not present, the tap does
	 * nothing. The adapter position is passed as "index_position", and CLEAR_TOP reuses an
	 * existing instance of that activity in the task.
	 */
	@Override
	public final void onItemClick(int index) {
		String activityName = "com.ixlerel.dev922353.app1128047.Photogallery_1610718208_ac5ef3d978_Content";
		try {
			Class<?> activityClass = Class.forName(activityName);
			Intent changeActivityIntent = new Intent(this, activityClass);
			changeActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			changeActivityIntent.putExtra("index_position", index);
			ActivityLauncher.start(this, changeActivityIntent);
		} catch (ClassNotFoundException e) {
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void setContentView() {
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
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		findViewById(R.id.contentAdLayout);
		AdLoader.load();
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1610718208_ac5ef3d978_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isParentReachable() {
		return parentNavigationHelper.isReachable(this, "material");
	}

	/**
	 * Only the first grant result is checked, because the wallpaper request asks for a single
	 * permission. Other request codes go to the superclass.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
	                                       String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case wallpaperSetPermissionId: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					setWallpaper(pendingPosition);
				}
				return;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Binds one square thumbnail per entry of photo_index_files, loading images through the shared
	 * ImageCache. Taps and context-menu creation go to the holder, which reports the adapter
	 * position.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {
		private final LayoutInflater inflater;
		private ItemClickListener itemClickListener;
		private ImageCache imageCache = null;
		int filesArrayId = R.array.Photogallery_1610718208_ac5ef3d978_photo_index_files;
		Resources resources;
		String[] files;

		private int thumbnailSize;

		/**
		 * Each holder sends taps to the ItemClickListener with its current adapter position, and
		 * builds the context menu with that position as the item id.
		 */
		public static final class PhotoViewHolder extends RecyclerView.ViewHolder
			implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private ItemClickListener listener;

			@Override
			public final void onClick(View v) {
				if (listener != null) {
					int index = getAdapterPosition();
					listener.onItemClick(index);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				final int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (canSetWallpaper) {
					// Both items use order 0, so they appear in the order they are added. The item
					// id is the adapter position.
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (canShare) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}

			public PhotoViewHolder(View photoEntry, int thumbnailSize, ItemClickListener itemClickListener) {
				super(photoEntry);
				listener = itemClickListener;
				photoEntry.setOnClickListener(this);
				// The context-menu listener is attached only when at least one action is enabled,
				// so an empty menu with just a header never appears.
				if (canSetWallpaper || canShare) {
					photoEntry.setOnCreateContextMenuListener(this);
				}
				this.thumbnail = photoEntry.findViewById(R.id.thumbnail);
				// Sizes the thumbnail as a square of thumbnailSize pixels on each side.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
				if (this.thumbnail != null) {
					this.thumbnail.setLayoutParams(params);
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			View photoView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false);
			return new PhotoViewHolder(photoView, thumbnailSize, itemClickListener);
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
			PhotoViewHolder vh = (PhotoViewHolder) viewHolder;
			if (vh == null) {
				return;
			}
			if (vh.thumbnail == null) {
				return;
			}

			// The asset path is stored as the view's tag before the cache lookup. On a cache hit
			// the tag is cleared right away. On a miss the tag stays set, and the image is left to
			// imageLoadCallback, which was passed to getDrawable with the same view and path.
			String assetPath = "Photogallery_1610718208_ac5ef3d978/gallery_3/" + files[position];
			ImageLoadCallback imageLoadCallback = new ImageLoadCallback(vh.thumbnail, assetPath);
			vh.thumbnail.setTag(assetPath);
			final BitmapDrawable thumb = imageCache.getDrawable(assetPath, imageLoadCallback);
			if (thumb != null) {
				// found the image in cache
				vh.thumbnail.setImageDrawable(thumb);
				vh.thumbnail.setTag(null);
			}
		}

		@Override
		public final int getItemCount() {
			// The item count is the length of the thumbnail array read once in the constructor.
			return files.length;
		}

		public PhotoAdapter(Context context, int thumbnailSize, ItemClickListener itemClickListener) {
			this.inflater = LayoutInflater.from(context);
			// The cache comes from ImageCache.getInstance, and the file list is read from
			// resources once, here.
			imageCache = ImageCache.getInstance(context);
			resources = context.getResources();
			files = resources.getStringArray(filesArrayId);
			this.thumbnailSize = thumbnailSize;
			this.itemClickListener = itemClickListener;
		}
	}

	/**
	 * A non-static inner class, so it can read and clear the activity's wallpaperSetPending.
	 * Wallpaper changes made through the chooser path or by other apps leave the flag false, so
	 * they show no toast.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver {
		private WallpaperReceiver() {
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				// Cleared after the toast so that later wallpaper changes from elsewhere don't
				// show it again.
				wallpaperSetPending = false;
			}
		}
	}

}
