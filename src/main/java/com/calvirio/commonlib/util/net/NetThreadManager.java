/*
 * Creates one process-wide instance on first use, under a class lock. Its four threads run
 * submitted tasks, and any further tasks wait in the pool's queue.
 */
package com.calvirio.commonlib.util.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs background work (network and camera requests) on a shared pool.
 */
public class NetThreadManager {
    private static NetThreadManager instance;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    public static synchronized NetThreadManager getInstance() {
        if (instance == null) {
            instance = new NetThreadManager();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
