/*
 * Exposes packaged assets read-only through a ContentProvider. The URI path, without its leading
 * slash, is the asset path. openAssetFile returns a file descriptor for that asset, and getType
 * guesses its MIME type from the extension. Writes throw and queries return null.
 */
package com.ixlerel.dev922353.app1128047.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;

/**
 * Serves the app's assets to other apps: the URI's path names the asset, as in
 * content://com.ixlerel.dev922353.app1128047.provider.FileAssetProvider/&lt;asset path&gt;.
 */
public class FileAssetProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // There is nothing to set up, because assets are opened per request from the context.
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String path = assetPath(uri);
        try {
            // openFd works only for assets stored uncompressed in the package. A missing or
            // compressed asset throws IOException, which is reported as FileNotFoundException
            // carrying the path.
            return getContext().getAssets().openFd(path);
        } catch (IOException e) {
            throw new FileNotFoundException(path);
        }
    }

    @Override
    public String getType(Uri uri) {
        // The type is guessed from the file extension: for example, photo.jpg gives image/jpeg,
        // and an unknown extension gives null.
        return URLConnection.guessContentTypeFromName(assetPath(uri));
    }

    private static String assetPath(Uri uri) {
        // Drops the leading slash: for example, /gallery_0/a.jpg becomes gallery_0/a.jpg, the form
        // AssetManager expects.
        return uri.getPath().substring(1);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }
}
