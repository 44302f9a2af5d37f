/*
 * Keeps decoded asset photos in a process-wide LRU cache limited by bytes, and decodes misses on a
 * single background thread. getDrawable returns a hit at once. On a miss it queues the decode and
 * posts the result to the main thread, where the drawable is put into the cache and handed to the
 * callback. New entries are therefore added only on the main thread, just before their callback
 * runs.
 */
package com.ixlerel.dev922353.app1128047;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's one cache of photos decoded from the assets, keyed by asset path. A miss is decoded
 * off the main thread and handed to its callback on the main thread.
 */
public final class ImageCache {
    private static ImageCache instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single worker runs decodes one at a time, in request order. Two misses for the same path
     * before the first decode finishes queue two decodes.
     */
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    /** Holds an eighth of the heap, counted in bytes. */
    private final LruCache<String, BitmapDrawable> drawables =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String path, BitmapDrawable drawable) {
                    // Each entry is counted by its bitmap's bytes, so the limit is in bytes, not
                    // entries. For example, a 1000x800 ARGB_8888 bitmap counts 3,200,000.
                    return drawable.getBitmap().getByteCount();
                }
            };

    private ImageCache(Context context) {
        // The application context is kept because the singleton outlives any activity that first
        // asks for it.
        this.context = context.getApplicationContext();
    }

    /**
     * The method is synchronized so two first calls cannot create two caches. The context passed
     * on later calls is ignored.
     */
    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache(context);
        }
        return instance;
    }

    /**
     * Returns the cached drawable of the asset, or null after starting to decode it; the callback
     * then gets it on the main thread. An asset that cannot be decoded reaches no callback.
     */
    public BitmapDrawable getDrawable(final String path, final ImageLoadCallback callback) {
        BitmapDrawable cached = drawables.get(path);
        if (cached != null) {
            return cached;
        }
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable = decode(path);
                if (drawable == null) {
                    // A failed decode is dropped silently, so callers must not depend on the
                    // callback arriving.
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The put runs on the main thread before the callback, so a later
                        // getDrawable there finds the photo already cached.
                        drawables.put(path, drawable);
                        callback.onImageLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }

    /**
     * Returns null when the asset cannot be opened or BitmapFactory cannot decode it; the stream
     * is closed either way.
     */
    private BitmapDrawable decode(String path) {
        try (InputStream in = context.getAssets().open(path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        } catch (IOException e) {
            return null;
        }
    }
}
