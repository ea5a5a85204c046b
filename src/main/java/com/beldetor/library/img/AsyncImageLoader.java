/*
 * Loads images for display in three tiers: an in-memory map, then the ImageStore disk cache, then
 * an HTTP download that is saved to disk and read back from there. loadDrawable answers from
 * memory at once; otherwise it queues the work on a pool of three threads and posts the result
 * back to the main looper. Only images that decode successfully enter the memory map, so a failed
 * address is tried again on its next request.
 */
package com.beldetor.library.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.beldetor.library.util.Utils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载网络图片：先查内存，再查本地缓存，最后下载；结果在主线程回调
 */
public class AsyncImageLoader {

    /**
     * Runs on the caller's thread for cache hits and invalid addresses, and on the main thread
     * after a background load.
     */
    public interface ImageCallback {
        /**
         * @param imageDrawable 加载失败时为null
         */
        void imageLoaded(Drawable imageDrawable, String imageUrl);
    }

    /**
     * The application context from the factory, used only for the resources that each
     * BitmapDrawable is built with.
     */
    private final Context context;
    private final ImageStore imageStore = new ImageStore();
    /**
     * Grows without limit and is locked on itself, because pool threads write to it while the
     * calling thread reads it.
     */
    private final Map<String, Drawable> memoryCache = new HashMap<String, Drawable>();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * Bound to the main looper so results reach the UI thread whichever thread scheduled the load.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Only code in this package can construct one; AsyncImageLoaderFactory does so.
     */
    AsyncImageLoader(Context context) {
        this.context = context;
    }

    Context getContext() {
        return context;
    }

    public ImageStore getImageStore() {
        return imageStore;
    }

    /**
     * 内存中已有时立即回调并返回该图片，否则返回defaultDrawable并在加载后回调
     */
    public Drawable loadDrawable(final String imageUrl, final ImageCallback callback, Drawable defaultDrawable) {
        Drawable cached;
        synchronized (memoryCache) {
            cached = memoryCache.get(imageUrl);
        }
        // On a hit the callback runs on the caller's thread before this method returns.
        if (cached != null) {
            callback.imageLoaded(cached, imageUrl);
            return cached;
        }
        // An address that is null, empty or the text "null" fails at once with a null drawable and
        // starts no task.
        if (!Utils.stringIsValid(imageUrl)) {
            callback.imageLoaded(null, imageUrl);
            return defaultDrawable;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Drawable drawable = load(imageUrl);
                // The result, null included, is handed to the main thread for the callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.imageLoaded(drawable, imageUrl);
                    }
                });
            }
        });
        return defaultDrawable;
    }

    /**
     * 地址可能为空或不是图片（如头像），加载不到时回调null
     */
    public Drawable loadUnknownDrawable(String imageUrl, ImageCallback callback, Drawable defaultDrawable) {
        return loadDrawable(imageUrl, callback, defaultDrawable);
    }

    private Drawable load(String imageUrl) {
        try {
            InputStream in = imageStore.load(imageUrl);
            // On a cache miss the image is downloaded and saved through the store, then decoded
            // from the saved file rather than from the network stream.
            if (in == null) {
                HttpURLConnection conn = (HttpURLConnection) new URL(imageUrl).openConnection();
                try {
                    // Any status of 300 or above, redirects included, gives null and leaves the
                    // cache untouched.
                    if (conn.getResponseCode() >= 300) {
                        return null;
                    }
                    // store also closes the connection's input stream.
                    imageStore.store(imageUrl, conn.getInputStream());
                } finally {
                    conn.disconnect();
                }
                in = imageStore.load(imageUrl);
            }
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            Utils.safeClose(in);
            // Data that does not decode gives null, and the file stays on disk.
            if (bitmap == null) {
                return null;
            }
            Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            synchronized (memoryCache) {
                memoryCache.put(imageUrl, drawable);
            }
            return drawable;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
