/*
 * Keeps one process-wide map from string keys to bitmaps, and drops the least recently used
 * bitmaps once their total weight passes the capacity. getInstance creates the single instance
 * lazily under the class lock; get and put hand straight through to the LruCache.
 */
package com.dalrora.dalrora.base.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class BitmapCache {

    private static BitmapCache instance = null;
    private LruCache<String, Bitmap> cache = null;

    private BitmapCache() {
        // Capacity is one eighth of the heap limit reported by maxMemory(), in kilobytes as
        // sizeOf weighs the entries.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Weight is in KB to match the capacity, for example 4000 row bytes times 1000
                // rows divided by 1024 gives 3906.
                return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
            }
        };
    }

    public synchronized static BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }

    public Bitmap put(String key, Bitmap bitmap) {
        return cache.put(key, bitmap);
    }
}
