/*
 * Runs posted Runnables on one shared background HandlerThread. getInstance restarts that thread
 * if it is missing or no longer running and replaces the static handler, so it must be called
 * before the other methods. Each post or remove call returns false or does nothing while no
 * handler exists. Integer tokens are interned, so the same int id always maps to one object.
 */
package com.tencent.android.fcm;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

public class CommonWorkingThread {

	private static HandlerThread thread;
	private static Handler handler;
	/**
	 * Holds the first Integer boxed for each id. Entries are never removed.
	 */
	private static final ConcurrentHashMap<Integer, Integer> tokens = new ConcurrentHashMap<Integer, Integer>();

	private static Integer token(int id) {
		Integer boxed = Integer.valueOf(id);
		// putIfAbsent keeps the first box even when two threads race, so both callers get the same
		// instance.
		Integer prev = tokens.putIfAbsent(boxed, boxed);
		return prev != null ? prev : boxed;
	}

	public static CommonWorkingThread getInstance() {
		initHandler();
		return CommonWorkingThreadHolder.instance;
	}

	private CommonWorkingThread() {
	}

	public boolean execute(Runnable r) {
		if (null != handler) {
			return handler.post(r);
		}
		return false;
	}

	public boolean execute(Runnable r, long delayMillis) {
		if (null != handler) {
			return handler.postDelayed(r, delayMillis);
		}
		return false;
	}

	public boolean executeAtTime(Runnable r, int tokenId, long delayUptime) {
		if (null != handler) {
			// delayUptime is relative. For example, 500 schedules the task at the current uptime
			// plus 500 ms.
			return handler.postAtTime(r, token(tokenId), SystemClock.uptimeMillis() + delayUptime);
		}

		return false;
	}

	/**
	 * Removes everything posted with the same int. The handler matches tokens by identity, so
	 * token() hands back the box that executeAtTime posted with.
	 */
	public void remove(int tokenId) {
		if (null != handler) {
			handler.removeCallbacksAndMessages(token(tokenId));
		}
	}

	public Handler getHandler() {
		return handler;
	}

	public void remove(Runnable r) {
		if (null != handler) {
			handler.removeCallbacks(r);
		}
	}

	private static void initHandler() {
		try {
			if (thread == null || !thread.isAlive() || thread.isInterrupted()
					|| thread.getState() == Thread.State.TERMINATED) {
				thread = new HandlerThread("tpush.working.thread");
				thread.start();
				// getLooper waits until the started thread has prepared its looper.
				Looper loop = thread.getLooper();
				if (loop != null) {
					handler = new Handler(loop);
				} else {
					Log.e("XG_fcm", ">>> CommonWorkingThread(xm) Create new working thread false, "
							+ "cause thread.getLooper()==null");
				}
			}
		} catch (Throwable e) {
		}
	}


	public static class CommonWorkingThreadHolder {
		public static CommonWorkingThread instance = new CommonWorkingThread();
	}
}
