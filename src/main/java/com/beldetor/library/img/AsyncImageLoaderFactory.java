/*
 * Hands out one shared loader, so its memory cache is shared across screens. A new loader is built
 * only when the caller's application context is not the one the current loader holds.
 */
package com.beldetor.library.img;

import android.content.Context;

/**
 * 共用一个图片加载器
 */
public class AsyncImageLoaderFactory {

    private static AsyncImageLoader imageLoader;

    public static synchronized AsyncImageLoader getImageLoader(Context ctx) {
        if (imageLoader == null || imageLoader.getContext() != ctx.getApplicationContext()) {
            imageLoader = new AsyncImageLoader(ctx.getApplicationContext());
        }
        return imageLoader;
    }
}
