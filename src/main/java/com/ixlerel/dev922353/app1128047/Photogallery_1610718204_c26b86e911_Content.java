/*
 * Shows the photos bundled as app assets in a swipeable pager, one page per entry of a
 * string-array resource, and lets the user toggle captions, share the current photo or set it as
 * wallpaper. The pager adapter builds a viewer fragment for each position from parallel file,
 * title and caption arrays. It keeps weak references to live fragments so the caption toggle can
 * reach them. Sharing copies the asset into private storage and hands it out through a
 * FileProvider URI. Wallpaper first checks storage-write permission, then either copies the asset
 * into the public Pictures folder for a "set as" chooser or streams it straight into
 * WallpaperManager, with a receiver registered in onCreate and unregistered in onDestroy reporting
 * success.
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
import android.content.res.AssetManager;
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
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1610718204_c26b86e911_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
	
	PhotoViewPager viewPager;
	PhotoPagerAdapter adapter;
	/**
	 * When true, onCreate jumps to the page named by the "index_position" extra.
	 */
	private boolean restoreIndex = true;
	/**
	 * Read once at construction; when false, the wallpaper menu entries are removed and both
	 * wallpaper paths return at once.
	 */
	private boolean wallpaperSupported = !BuildFlags.isWallpaperDisabled();
	private boolean shareSupported = true;
	private boolean captionsSupported = true;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	/**
	 * Set just before a direct WallpaperManager write, and cleared on failure or when the change
	 * broadcast arrives. Only changes started here show the success toast.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Starts equal to captionsSupported; onCreate and onRestoreInstanceState overwrite it from the
	 * saved bundle.
	 */
	private boolean captionsEnabled = captionsSupported;
	private ImageCache imageCache = null;

	/**
	 * Static and shared by every instance; isParentReachable asks it whether the parent screen can
	 * be reached.
	 */
	private static AndromoActivity.ParentNavigationHelper parentNavigationHelper = new AndromoActivity.ParentNavigationHelper();

	/**
	 * Looks up the image row whose DATA column equals the file's absolute path. If no row matches
	 * and the file exists, it inserts one for that path. Returns null when there is neither a row
	 * nor a file, and closes the cursor whenever one was returned.
	 */
	private static Uri getMediaStoreUri(final Context context, final File file) {
		Uri uri = null;
		final String path = file.getAbsolutePath();
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID },
				MediaStore.Images.Media.DATA + "=? ", new String[] { path },
				null);
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor
					.getColumnIndex(MediaStore.MediaColumns._ID));
			// The row id is appended to the collection URI, e.g. id 42 gives
			// EXTERNAL_CONTENT_URI/42.
			uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
		} else if (file.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, path);
			uri = context.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		if (cursor != null) {
			cursor.close();
		}
		return uri;
	}

	/**
	 * Inserts a counter before the extension until the name is free: with wallpaper.jpg and
	 * wallpaper1.jpg present, the loop ends at wallpaper2.jpg.
	 */
	private static String uniqueFilePath(final String base,
			final String displayName, final String extension) {
		String fileName = displayName + extension;
		File outFile = new File(base, fileName);
		int i = 0;
		while (outFile.exists()) {
			i++;
			fileName = displayName + i + extension;
			outFile = new File(base, fileName);
		}
		return "file://" + base + File.separator + fileName;
	}

	/**
	 * Feeds the pager one PhotoViewerFragment per entry of the files array, and records the
	 * fragment last instantiated at each position.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Weak references let the state adapter free off-screen pages while onOptionsItemSelected
		 * can still reach the ones that are alive.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// The three arrays are indexed by the same position, so titles and captions must be at
			// least as long as files, which sets getCount.
			final Resources resources = getResources();
			if (resources != null) {
				final String[] files = resources
						.getStringArray(R.array.Photogallery_1610718204_c26b86e911_photo_files);
				final String[] titles = resources
						.getStringArray(R.array.Photogallery_1610718204_c26b86e911_photo_titles);
				final String[] captions = resources
						.getStringArray(R.array.Photogallery_1610718204_c26b86e911_photo_captions);
				if (files != null && titles != null && captions != null) {
					// Asset path is the gallery folder prefix plus the file name; getPhotoPath
					// builds the same prefix, so both must change together.
					return PhotoViewerFragment.newInstance("Photogallery_1610718204_c26b86e911/gallery_0/"
							+ files[position], titles[position],
							captions[position], captionsEnabled, imageCache);
				}
			}
			return null;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Returns the fragment already held for this position, or creates one through getItem.
			final Object item = super.instantiateItem(container, position);
			if (item != null) {
				final PhotoViewerFragment fragment = (PhotoViewerFragment) item;
				final WeakReference<Fragment> ref = fragmentRefs.get(position);
				if (ref != null) {
					// Clearing the old reference first keeps a replaced fragment from being
					// reached by the caption loop.
					ref.clear();
				}
				fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
			}
			return item;
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			super.destroyItem(container, position, object);
			// The map entry stays but is cleared, so later lookups see a reference whose get() is
			// null.
			final WeakReference<Fragment> ref = fragmentRefs.get(position);
			if (ref != null) {
				ref.clear();
			}
		}

		@Override
		public int getCount() {
			// Page count follows only the files array.
			return getResources()
					.getStringArray(
							R.array.Photogallery_1610718204_c26b86e911_photo_files).length;
		}
	}

	/**
	 * Receives every ACTION_WALLPAPER_CHANGED while registered, but toasts only when a direct set
	 * is pending, then clears the flag so the next change stays silent.
	 */
	final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(
						context,
						R.string.wallpaper_set_successfully,
						Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	int themeResId = -1;

	private Uri copyAssetToPictures(final int position,
			final boolean forWallpaper) {
		Uri fileUri = null;
		File dst = null;
		final String assetPath = getPhotoPath(position);
		if (assetPath != "") {
			final Uri uri = Uri.parse(assetPath);
			if (uri != null) {
				String name = uri.getLastPathSegment();
				// The extension keeps its leading dot, e.g. "beach.png" gives ".png".
				String extension = name.substring(name.lastIndexOf("."));

				// For wallpaper the base name is always replaced by "wallpaper" and the original
				// extension kept, so repeated sets give wallpaper.png, wallpaper1.png and so on.
				if (forWallpaper) {
					if (name == null || "".equals(name)) {
						extension = ".jpg";
						name = "wallpaper";
					} else {
						extension = name.substring(name.lastIndexOf("."));
						name = "wallpaper";
					}
				} else {
					if (name == null || "".equals(name)) {
						extension = ".jpg";
						name = "image";
					}
				}

				final File wallpaperDirectory;
				// Below FROYO there is no public-directory call, so the same folder is built by
				// hand from the external storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					wallpaperDirectory = new File(
							Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							File.separator + "Wallpaper Ikan");
				} else {
					wallpaperDirectory = new File(
							Environment.getExternalStorageDirectory() + File.separator + 
							"Pictures" + File.separator + 
							"Wallpaper Ikan");
				}
				if (!wallpaperDirectory.exists()) {
					// If the folder can't be made, the later FileOutputStream throws an
					// IOException and the failure branch handles it.
					wallpaperDirectory.mkdirs();
				}
				String uniqueFilePath = wallpaperDirectory.getAbsolutePath();

				if (uniqueFilePath != null) {
					uniqueFilePath = uniqueFilePath(
							uniqueFilePath,
							name, extension);
				}

				if (uniqueFilePath != null) {
					final Uri outUri = Uri.parse(uniqueFilePath);
					if (outUri != null) {
						dst = new File(outUri.getPath());
					}
					fileUri = outUri;
				}

				if (dst != null) {
					try {
						final AssetManager assetManager = getResources()
								.getAssets();
						AssetFileDescriptor assetFileDescriptor = assetManager
								.openFd(assetPath);
						// AssetManager.openFd only works for assets stored uncompressed; a
						// compressed asset throws an IOException here.
						copyStream(assetFileDescriptor, dst);

						// Indexing the copy makes it visible to gallery apps and lets
						// getMediaStoreUri find its row.
						sendBroadcast(
								new Intent(
										Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
										fileUri));

					} catch (IOException e) {
						e.printStackTrace();
						// No partial copy is left for getMediaStoreUri to offer.
						dst.delete();
						Toast.makeText(
								this,
								R.string.failed_to_set_wallpaper,
								Toast.LENGTH_LONG).show();
					}
				}
			}
		}
		return fileUri;
	}

	/**
	 * Copies in 8 KB chunks until read returns -1. Both streams are closed in finally, and any
	 * IOException is printed and rethrown so the caller can delete the partial file.
	 */
	private static void copyStream(AssetFileDescriptor assetFileDescriptor,
			File dst) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new BufferedInputStream(
					assetFileDescriptor.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(dst));

			// Transfer bytes from in to out
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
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

	private void showPermissionRationale(final String message,
			final DialogInterface.OnClickListener okListener) {
		// One listener serves both buttons. It acts only on BUTTON_POSITIVE, so Cancel just
		// dismisses the dialog.
		android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(this);
		alertDialog.setMessage(message).setPositiveButton(android.R.string.ok, okListener)
				.setNegativeButton(android.R.string.cancel, okListener).create().show();
	}

	private int permissionRequestCode;

	/**
	 * Sets the wallpaper at once if storage-write permission is held. Otherwise it requests the
	 * permission, first showing the rationale dialog when the platform asks for one. Either
	 * request uses code 2, which onRequestPermissionsResult matches to go on with the current
	 * page.
	 */
	private void setWallpaperWithPermission() {
		permissionRequestCode = 2;

		final int permissionCheck = ContextCompat
				.checkSelfPermission(
						this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE);

		if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat
					.shouldShowRequestPermissionRationale(
							this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == DialogInterface.BUTTON_POSITIVE) {
							// User tapped OK - show system prompt to request
							// permission:
							ActivityCompat
									.requestPermissions(
											Photogallery_1610718204_c26b86e911_Content.this,
											new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
											permissionRequestCode);
						}
					}
				};

				final String message = getString(R.string.file_save_permission_request);

				showPermissionRationale(message, okListener);
			} else {
				ActivityCompat
						.requestPermissions(
								this,
								new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
								2);
			}
		} else {
			// Uses the page shown now, not the one shown when the menu opened.
			setWallpaper(viewPager.getCurrentItem());
		}
	}

	/**
	 * A grant for request code 2 sets the current page; a denial or an empty result does nothing.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		if (requestCode == 2) {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				setWallpaper(viewPager.getCurrentItem());
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * Positions outside 0..count-1 are ignored, which covers -1 and the page after the last.
	 */
	private void setCaptionVisibility(final int position,
			final boolean visible, boolean animate) {
		// instantiateItem hands back the fragment already held for the position, or builds one
		// through getItem, so the call also works for a page not yet shown.
		if (!(position < 0 || position >= adapter.getCount())) {
			final PhotoViewerFragment frag = (PhotoViewerFragment) adapter
					.instantiateItem(viewPager, position);
			if (frag != null) {
				frag.setCaptionVisible(visible, animate);
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			// The same key is read back in onRestoreInstanceState and onCreate, both defaulting to
			// true.
			outState.putBoolean("CaptionState", captionsEnabled);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Restored before the super call, so the flag is in place before the base class
			// restores its state.
			captionsEnabled = savedInstanceState.getBoolean("CaptionState",
					true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Copies the asset into the app's private files directory under the current time in
	 * milliseconds plus the original extension: millis 123456789 and beach.jpg give 123456789.jpg.
	 * It then wraps the copy in a FileProvider URI with a read grant. Any failure while copying or
	 * building the URI makes it return null.
	 */
	private Intent createShareIntent(final int position) {
		Intent intent = null;
		if (shareSupported) {
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");

			final String assetPath = getPhotoPath(position);
			if (assetPath != "") {
				final String extension = assetPath.substring(assetPath
						.lastIndexOf("."));
				final String newFileName = System.currentTimeMillis()
						+ extension;
				final File newFile = new File(getFilesDir(), newFileName);
				// try-with-resources closes both streams; a read count of zero or less ends the
				// loop.
				try (final InputStream in = getAssets().open(assetPath);
						final FileOutputStream out = new FileOutputStream(newFile)) {
					final byte[] buffer = new byte[1024];
					while (true) {
						final int count = in.read(buffer, 0, buffer.length);
						if (count <= 0) {
							break;
						}
						out.write(buffer, 0, count);
					}

					// The authority is the package name plus ".provider". getUriForFile throws
					// when no provider matches it, and the catch below turns that into a null
					// intent.
					Uri newFileUri = FileProvider
							.getUriForFile(getApplicationContext(),
									getPackageName() + ".provider", newFile);
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.putExtra(Intent.EXTRA_STREAM, newFileUri);
				} catch (Exception e) {
					intent = null;
				}
			} else {
				intent = null;
			}
		}
		return intent;
	}

	/**
	 * Returns null when sharing is off or the share intent could not be built; callers then skip
	 * startActivity.
	 */
	private Intent createShareChooser(final int position) {
		Intent chooser = null;
		if (shareSupported) {
			final Intent shareIntent = createShareIntent(position);
			if (shareIntent != null) {
				chooser = Intent
						.createChooser(
								shareIntent,
								getString(R.string.share_using));
			}
		}
		return chooser;
	}

	/**
	 * Returns "" for out-of-range positions and empty array entries; every caller tests for ""
	 * before opening the asset.
	 */
	private String getPhotoPath(int position) {
		String path = "";
		final String[] files = getResources()
				.getStringArray(
						R.array.Photogallery_1610718204_c26b86e911_photo_files);
		if (position >= 0 && position < files.length) {
			if (!"".equals(files[position])) {
				path = "Photogallery_1610718204_c26b86e911/gallery_0/"
						+ files[position];
			}
		}
		return path;
	}

	/**
	 * From GINGERBREAD on, or when WallpaperSupport asks for a chooser, the photo goes through the
	 * "set as" chooser. Only older devices write the asset stream straight into WallpaperManager.
	 */
	private void setWallpaper(int position) {
		if (!wallpaperSupported) {
			return;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
				|| WallpaperSupport.useChooser()) {
			setWallpaperViaIntent(position);
			return;
		}
		final String assetPath = getPhotoPath(position);
		if (assetPath != "") {
			try {
				// Set before the write so the change broadcast, which may arrive during setStream,
				// finds it true.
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
				Toast.makeText(
						this,
						R.string.failed_to_set_wallpaper,
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Copies the asset into Pictures, resolves a MediaStore content URI for the copy and offers it
	 * through ACTION_ATTACH_DATA. If no activity handles the chooser, it shows WallpaperSupport's
	 * fallback when one exists. Otherwise it writes the asset directly, as setWallpaper does on
	 * older devices.
	 */
	private void setWallpaperViaIntent(final int position) {
		if (!wallpaperSupported) {
			return;
		}
		final String assetPath = getPhotoPath(position);
		if (assetPath != "") {
			final Uri pickerUri = copyAssetToPictures(position, true);
			final File file = new File(pickerUri.getPath());
			final Uri wallpaperUri = getMediaStoreUri(this, file);
			if (wallpaperUri != null) {
				final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
				intent.setDataAndType(wallpaperUri, "image/*");
				// Repeats the MIME type as an extra for receivers that read it from there.
				intent.putExtra("mimeType", "image/*");
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				final Intent chooser = Intent
						.createChooser(
								intent,
								getString(R.string.set_as_chooser_title));
				chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				getActivityTitleForAnalytics();
				try {
					startActivity(chooser);

				} catch (ActivityNotFoundException e) {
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
								} catch (IOException e2) {
									wallpaperPending = false;
									Toast.makeText(
											this,
											R.string.failed_to_set_wallpaper,
											Toast.LENGTH_LONG).show();
								}
							}
						} catch (NullPointerException e2) {
						}
					}
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setToolbarTitle(R.string.Photogallery_1610718204_c26b86e911_activity_title);

		// A saved bundle wins; on a fresh start captions follow captionsSupported.
		captionsEnabled = (savedInstanceState != null) ? (savedInstanceState
				.getBoolean("CaptionState", true)) : (captionsSupported);
		imageCache = ImageCache.getInstance(this);

		IntentFilter intentFilter = new IntentFilter(
				Intent.ACTION_WALLPAPER_CHANGED);
		// Must stay paired with unregisterReceiver in onDestroy.
		registerReceiver(wallpaperReceiver, intentFilter);

		adapter = new PhotoPagerAdapter(getSupportFragmentManager());

		viewPager = findViewById(R.id.pager);
		// Converts 16 dp to pixels for the page gap, e.g. 32 px at density 2.0.
		final int margin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 16, getResources()
						.getDisplayMetrics());
		viewPager.setPageMargin(margin);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);

		if (restoreIndex) {
			final Bundle extras = getIntent().getExtras();
			int index = -1;
			if (extras != null) {
				index = extras.getInt("index_position", -1);
			}
			// -1 is the "no extra" sentinel; in that case the pager stays on its first page. The
			// jump is made without animation.
			if (index != -1) {
				viewPager.setCurrentItem(index, false);
			}
		}

		findViewById(R.id.contentAdLayout);
		int adType = AdConfig.AdType.CONTENT;
		AdLoader.load();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if (wallpaperSupported) {
			// Group ids 1 and 3 identify wallpaper and share in onContextItemSelected; every item
			// id is 0.
			menu.add(1, 0, 0,
					R.string.photo_context_menu_wallpaper);
		}
		if (shareSupported) {
			menu.add(3, 0, 0,
					R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onContextItemSelected(final MenuItem item) {
		final int position = viewPager.getCurrentItem();
		if (position == -1) {
			return super.onContextItemSelected(item);
		}
		// Dispatches by group id, not item id; group 2 is consumed with no action.
		switch (item.getGroupId()) {
		case 1: // wallpaper
			if (wallpaperSupported) {
				setWallpaperWithPermission();
			}
			return true;
		case 2:
			return true;
		case 3: // share
			if (shareSupported) {
				final Intent chooser = createShareChooser(position);
				if (chooser != null) {
					startActivity(chooser);
				}
			}
			return true;
		default:
			break;
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * The share item is added at runtime with id R.id.share and pinned to the action bar;
	 * onOptionsItemSelected handles it by that id.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(
				R.menu.photo_viewer_options_menu,
				menu);

		if (menu != null) {
			if (!captionsSupported) {
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperSupported) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		if (shareSupported) {
			MenuItem shareMenuItem = menu
					.add(Menu.NONE,
							R.id.share,
							Menu.NONE,
							R.string.options_menu_share);

			if (shareMenuItem != null) {
				shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				if (shareMenuItem != null) {
					shareMenuItem
							.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					shareMenuItem
							.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
		case R.id.captions:
			// The current page animates its caption change. Other pages still alive switch without
			// animation. Pages created later read captionsEnabled in getItem.
			captionsEnabled = !captionsEnabled;
			int position = viewPager.getCurrentItem();
			setCaptionVisibility(position, captionsEnabled, true);
			final int n = adapter.getCount();
			for (int i = 0; i < n; i++) {
				// Only pages that are already alive get updated
				Fragment fragment = null;
				final WeakReference<Fragment> ref = adapter.fragmentRefs.get(i);
				if (ref != null) {
					fragment = ref.get();
				}
				final PhotoViewerFragment frag = (PhotoViewerFragment) fragment;
				if (i != position && frag != null) {
					frag.setCaptionVisible(captionsEnabled, false);
				}
			}
			return true;
		case R.id.share:
			final int currentIndex = viewPager.getCurrentItem();
			final Intent chooser = createShareChooser(currentIndex);
			if (chooser != null) {
				startActivity(chooser);
			}
			return true;

		case R.id.set_as_wallpaper:
			setWallpaperWithPermission();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	// Called while pages are scrolled; updates the captions of the visible
	// pages
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// position + 1 can be past the last page. setCaptionVisibility ignores that case.
		setCaptionVisibility(position, captionsEnabled, false);
		setCaptionVisibility(position + 1, captionsEnabled, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1610718204_c26b86e911_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		// Type label reported to the analytics hooks, alongside the title from
		// getActivityTitleForAnalytics.
		return "Photo";
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources()
				.getStringArray(
						R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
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
	protected void setContentView() {
		setContentView(R.layout.photo_main);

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
	public void onPageSelected(final int position) {
		viewPager.currentPageView = null;
		setCaptionVisibility(position, captionsEnabled, false);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	@Override
	protected boolean isParentReachable() {
		return parentNavigationHelper.isReachable(
				this, "material");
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
	protected int getDetailOverridesResId() {
		// Maps the two unpinned detail styles to their pinned versions; any other style passes
		// through unchanged.
		int generatedResId = super.getDetailOverridesResId();
		if (generatedResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			generatedResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (generatedResId == R.style.DetailOverrides_UnpinnedNoImage) {
			generatedResId = R.style.DetailOverrides_PinnedNoImage;
		}
		return generatedResId;
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		// Repeats the ad-loading steps from the end of onCreate when the base class triggers a
		// delayed load.
		findViewById(R.id.contentAdLayout);
		int adType = AdConfig.AdType.CONTENT;
		AdLoader.load();
	}	
}
