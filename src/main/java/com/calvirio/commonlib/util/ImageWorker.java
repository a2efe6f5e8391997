/*
 * Loads an image into an ImageView in three steps. First the memory cache is checked on the
 * calling thread. On a miss, a pooled worker tries the disk cache, otherwise calls the subclass's
 * processBitmap and stores the result. Finally a main-thread post shows the image. mPending
 * records the latest key each view waits for, so only the newest request for a view may set its
 * image. setPauseWork and setExitTasksEarly act on every queued worker through mPauseWorkLock and
 * the volatile exit flag: pausing blocks workers before they touch the caches, and exiting
 * releases them and skips the remaining work. Caching needs addImageCache first; without it every
 * load calls processBitmap.
 */
package com.calvirio.commonlib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads bitmaps into ImageViews off the main thread, through an ImageCache. Subclasses say how a
 * bitmap is made from the data (processBitmap).
 */
public abstract class ImageWorker {
    private static final int FADE_IN_TIME = 200;
    /**
     * The pool is static, so every ImageWorker shares these three threads, and flushCache and
     * closeCache tasks queue behind loads already submitted.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected final Context mContext;
    private ImageCache mImageCache;
    private Drawable mLoadingDrawable;
    private boolean mFadeInBitmap = true;
    /**
     * Volatile because workers and posted tasks read it outside any lock.
     */
    private volatile boolean mExitTasksEarly = false;
    /**
     * Guarded by mPauseWorkLock; workers wait on that lock while this is true.
     */
    private boolean mPauseWork = false;
    private final Object mPauseWorkLock = new Object();
    // the data each ImageView is waiting for, so a recycled row ignores an older result
    private final Map<ImageView, String> mPending = new WeakHashMap<>();

    public interface OnImageLoadedListener {
        void onImageLoaded(Object data, boolean success);
    }

    protected ImageWorker(Context context) {
        mContext = context;
    }

    protected abstract Bitmap processBitmap(Object data);

    public void loadImage(Object data, ImageView imageView) {
        loadImage(data, imageView, null);
    }

    /**
     * data is a URL or a file path. The listener is told on the main thread.
     */
    public void loadImage(final Object data, final ImageView imageView, final OnImageLoadedListener listener) {
        if (data == null || imageView == null) return;
        // One key serves both caches: the data's string form, so two objects with the same
        // toString share an entry.
        final String key = String.valueOf(data);
        Bitmap cached = mImageCache == null ? null : mImageCache.getBitmapFromMemCache(key);
        if (cached != null) {
            // Clearing the entry makes any older load still running for this view drop its result
            // instead of replacing this image. A memory hit is shown and reported on the calling
            // thread with no queued work.
            synchronized (mPending) {
                mPending.remove(imageView);
            }
            imageView.setImageBitmap(cached);
            if (listener != null) listener.onImageLoaded(data, true);
            return;
        }
        synchronized (mPending) {
            // Overwrites any earlier key for this view, so a recycled row's old request is ignored
            // when it arrives.
            mPending.put(imageView, key);
        }
        if (mLoadingDrawable != null) imageView.setImageDrawable(mLoadingDrawable);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Blocks while paused until setPauseWork(false) or setExitTasksEarly calls
                // notifyAll. An interrupt ends the task before any post.
                synchronized (mPauseWorkLock) {
                    while (mPauseWork && !mExitTasksEarly) {
                        try {
                            mPauseWorkLock.wait();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
                Bitmap bitmap = null;
                if (!mExitTasksEarly && mImageCache != null) {
                    bitmap = mImageCache.getBitmapFromDiskCache(key);
                }
                // The bitmap is made only on a disk miss and only while not exiting, and a made
                // bitmap is stored under the same key.
                if (bitmap == null && !mExitTasksEarly) {
                    bitmap = processBitmap(data);
                    if (bitmap != null && mImageCache != null) {
                        mImageCache.addBitmapToCache(key, bitmap);
                    }
                }
                final Bitmap result = bitmap;
                // The view and the pending map are touched only on the main thread from here on.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        boolean current;
                        synchronized (mPending) {
                            // Current only if no later loadImage call changed or cleared this
                            // view's key.
                            current = key.equals(mPending.get(imageView));
                            if (current) mPending.remove(imageView);
                        }
                        // A stale or failed result leaves the view as it is, for example still
                        // showing the loading image.
                        if (current && result != null && !mExitTasksEarly) {
                            setImageBitmap(imageView, result);
                        }
                        // Called for every finished load, current or not; success only means a
                        // bitmap was produced, even if a newer request or exit kept it from being
                        // shown.
                        if (listener != null) listener.onImageLoaded(data, result != null);
                    }
                });
            }
        });
    }

    private void setImageBitmap(ImageView imageView, Bitmap bitmap) {
        // The fade starts from transparent rather than from the loading image.
        if (mFadeInBitmap) {
            TransitionDrawable td = new TransitionDrawable(new Drawable[]{
                    new ColorDrawable(Color.TRANSPARENT),
                    new BitmapDrawable(mContext.getResources(), bitmap)});
            imageView.setImageDrawable(td);
            td.startTransition(FADE_IN_TIME);
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Shown while a picture loads.
     */
    public void setLoadingImage(int resId) {
        mLoadingDrawable = ContextCompat.getDrawable(mContext, resId);
    }

    /**
     * Uses the cache for the params' folder, shared by every screen in the process, so it lasts
     * across this fragment manager's activity being recreated.
     */
    public void addImageCache(FragmentManager fragmentManager, ImageCache.ImageCacheParams cacheParams) {
        mImageCache = ImageCache.getInstance(cacheParams);
    }

    public void setImageFadeIn(boolean fadeIn) {
        mFadeInBitmap = fadeIn;
    }

    /**
     * While set, waiting and new loads stop without showing anything (e.g. the screen is paused).
     */
    public void setExitTasksEarly(boolean exitTasksEarly) {
        mExitTasksEarly = exitTasksEarly;
        // Unpausing wakes blocked workers, so they see the exit flag and end instead of staying
        // blocked.
        setPauseWork(false);
    }

    /**
     * Holds loads back, e.g. while a list is flung.
     */
    public void setPauseWork(boolean pauseWork) {
        synchronized (mPauseWorkLock) {
            mPauseWork = pauseWork;
            if (!mPauseWork) {
                // notifyAll, since several pool threads may be waiting at once.
                mPauseWorkLock.notifyAll();
            }
        }
    }

    public void flushCache() {
        // Copied to a local, so the task uses the cache present now even if mImageCache is
        // replaced before it runs.
        final ImageCache cache = mImageCache;
        if (cache == null) return;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                cache.flush();
            }
        });
    }

    public void closeCache() {
        final ImageCache cache = mImageCache;
        if (cache == null) return;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                cache.close();
            }
        });
    }
}
