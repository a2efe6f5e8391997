/*
 * Keeps decoded bitmaps in a memory LRU sized in KB, backed by a DiskLruCache folder capped at 10
 * MB. getInstance hands out one ImageCache per folder path, so every caller with the same folder
 * shares both levels. Writes go to memory, then to disk. Disk reads refill memory. All disk access
 * is serialized on diskCacheLock, and the disk cache is opened lazily and reopened after close.
 */
package com.calvirio.commonlib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.bumptech.glide.disklrucache.DiskLruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * Bitmap cache in two levels: memory (a share of the heap) and a folder in the app's cache dir.
 * One instance per folder serves the whole process, so it outlives the screens that use it.
 */
public class ImageCache {
    private static final long DISK_CACHE_SIZE = 10 * 1024 * 1024;
    /**
     * Keyed by absolute folder path, and guarded by synchronizing on the map itself.
     */
    private static final Map<String, ImageCache> caches = new HashMap<>();

    private final File diskCacheDir;
    private final LruCache<String, Bitmap> memoryCache;
    private DiskLruCache diskCache;
    /**
     * Guards diskCache and every disk read and write. The memory LruCache does its own locking.
     */
    private final Object diskCacheLock = new Object();

    /**
     * Which folder to use and how much memory to spend.
     */
    public static class ImageCacheParams {
        public File diskCacheDir;
        /**
         * The default is 5 * 1024 KB, which is 5 MB.
         */
        public int memCacheSize = 5 * 1024; // KB

        public ImageCacheParams(Context context, String diskCacheDirectoryName) {
            File cacheDir = context.getExternalCacheDir();
            // getExternalCacheDir returns null when external storage is unavailable, so the
            // internal cache dir is used instead.
            if (cacheDir == null) cacheDir = context.getCacheDir();
            diskCacheDir = new File(cacheDir, diskCacheDirectoryName);
        }

        /**
         * A share of the app's heap, between 0.01 and 0.8.
         */
        public void setMemCacheSizePercent(float percent) {
            if (percent < 0.01f || percent > 0.8f) {
                throw new IllegalArgumentException("setMemCacheSizePercent - percent must be between 0.01 and 0.8 (inclusive)");
            }
            // The float product is in bytes, and it is divided into KB. Example: a heap of
            // 268435456 bytes at 0.25 gives 67108864 / 1024 = 65536 KB.
            memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
        }
    }

    private ImageCache(ImageCacheParams params) {
        diskCacheDir = params.diskCacheDir;
        memoryCache = new LruCache<String, Bitmap>(params.memCacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // The size is counted in KB to match memCacheSize. Example: a 100x100 ARGB_8888
                // bitmap is 40000 bytes, which is 39 KB. Anything under 1024 bytes counts as 1, so
                // tiny bitmaps still use space in the limit.
                int kb = bitmap.getByteCount() / 1024;
                return kb == 0 ? 1 : kb;
            }
        };
    }

    /**
     * The cache for the params' folder; the first caller's memory size wins.
     */
    public static ImageCache getInstance(ImageCacheParams params) {
        synchronized (caches) {
            // Two params objects naming the same folder get the same instance, and the second
            // one's memCacheSize is ignored.
            String path = params.diskCacheDir.getAbsolutePath();
            ImageCache cache = caches.get(path);
            if (cache == null) {
                cache = new ImageCache(params);
                caches.put(path, cache);
            }
            return cache;
        }
    }

    private DiskLruCache openDiskCache() throws IOException {
        // This handles both the first use and use after close(). The caller must hold
        // diskCacheLock.
        if (diskCache == null || diskCache.isClosed()) {
            if (!diskCacheDir.exists()) diskCacheDir.mkdirs();
            // App version 1 and one value file per entry, which is why getFile(0) is the only
            // index used.
            diskCache = DiskLruCache.open(diskCacheDir, 1, 1, DISK_CACHE_SIZE);
        }
        return diskCache;
    }

    public void addBitmapToCache(String data, Bitmap bitmap) {
        if (data == null || bitmap == null) return;
        // The memory level is filled even when the disk write below fails or is skipped.
        memoryCache.put(data, bitmap);
        synchronized (diskCacheLock) {
            try {
                DiskLruCache cache = openDiskCache();
                // Hashing makes any URL or path a valid file name.
                String key = hashKeyForDisk(data);
                // An existing disk entry is kept as it is, so only the memory copy is replaced.
                if (cache.get(key) != null) return;
                DiskLruCache.Editor editor = cache.edit(key);
                // DiskLruCache gives no editor while another edit of the same key is open.
                if (editor == null) return;
                try (OutputStream out = new FileOutputStream(editor.getFile(0))) {
                    // PNG keeps transparency; opaque bitmaps go to JPEG at quality 90 to save
                    // space.
                    bitmap.compress(bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
                }
                // The entry becomes readable through get only after commit.
                editor.commit();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public Bitmap getBitmapFromMemCache(String data) {
        return data == null ? null : memoryCache.get(data);
    }

    /**
     * Reads from disk; found bitmaps also go back into memory.
     */
    public Bitmap getBitmapFromDiskCache(String data) {
        synchronized (diskCacheLock) {
            try {
                DiskLruCache.Value value = openDiskCache().get(hashKeyForDisk(data));
                if (value == null) return null;
                Bitmap bitmap = BitmapFactory.decodeFile(value.getFile(0).getAbsolutePath());
                // The in-memory LRU limit then applies to the refilled bitmap as well.
                if (bitmap != null) memoryCache.put(data, bitmap);
                return bitmap;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Writes the disk cache's journal.
     */
    public void flush() {
        synchronized (diskCacheLock) {
            if (diskCache == null || diskCache.isClosed()) return;
            try {
                diskCache.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes the disk cache; the next use opens it again.
     */
    public void close() {
        synchronized (diskCacheLock) {
            if (diskCache == null || diskCache.isClosed()) return;
            try {
                diskCache.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Clearing the field makes openDiskCache create a fresh instance on the next use.
            diskCache = null;
        }
    }

    static String hashKeyForDisk(String key) {
        try {
            // The digest is always 16 bytes, so the key is 32 lowercase hex characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // The fallback avoids '-' in file names. Example: a hashCode of -123 gives "_123".
            return String.valueOf(key.hashCode()).replace('-', '_');
        }
    }
}
