/*
 * Runs the blocking Camera.SearchLAN on a thread named lan-search and turns the returned array
 * into listener calls posted to the main looper. running blocks a second search while one is
 * running. Together with searchThread, it lets each posted result check that its search is still
 * the current one, so results from a stopped search are dropped.
 */
package com.calvirio.commonlib.base;

import android.os.Handler;
import android.os.Looper;

import com.tutk.IOTC.Camera;
import com.tutk.IOTC.st_LanSearchInfo;

/**
 * Searches the local network for cameras on a worker thread. The listener hears, on the main
 * thread, status 1 with each camera found, then status 2 when the search is done; stopSearch
 * ends a running search with status 0 at once, and nothing more is heard from it.
 */
public class SearchLanAsync {

    public interface ISearchResultListener {
        void onReceiveSearchResult(st_LanSearchInfo info, int status);
    }

    private final ISearchResultListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean running;
    private volatile Thread searchThread;

    public SearchLanAsync(ISearchResultListener listener) {
        this.listener = listener;
    }

    public void beginSearch() {
        if (running) {
            return;
        }
        running = true;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                st_LanSearchInfo[] found = Camera.SearchLAN();
                // All cameras come at once when SearchLAN returns, so the status 1 calls arrive in
                // one burst.
                for (final st_LanSearchInfo info : found) {
                    deliver(info, 1);
                }
                deliver(null, 2);
            }
        }, "lan-search");
        searchThread = thread;
        thread.start();
    }

    public void stopSearch() {
        if (running) {
            running = false;
            // Called directly on the caller's thread, unlike the posted results. Results still
            // queued are dropped afterwards because running is false.
            listener.onReceiveSearchResult(null, 0);
        }
    }

    private void deliver(final st_LanSearchInfo info, final int status) {
        final Thread from = Thread.currentThread();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // from != searchThread drops a result left from an earlier thread after stopSearch
                // and a new beginSearch.
                if (!running || from != searchThread) {
                    return;
                }
                if (status == 2) {
                    // Status 2 is the last post from the thread, so clearing running here lets a
                    // new search begin.
                    running = false;
                }
                listener.onReceiveSearchResult(info, status);
            }
        });
    }
}
