package com.britera.objc;

import java.io.Serializable;
import java.util.Map;

/**
 * This class is an EMULATION of the NSNotification class.
 * 
 * NSNotification : Objects and Data Structures
 * 
 * @see NSNotificationCenter
 */

@SuppressWarnings("serial")
public class NSNotification implements Serializable {
	/**
	 * Held as given, so it may be null; filtering in NSNotificationCenter compares it by equals
	 * against registered names.
	 */
	protected String name;
	protected Object object;
	protected Map userInfo;
	private Throwable stackTrace;

	public static boolean showStack = false;

	/**
	 * Creates and returns a NSNotification object with all values set to
	 * <code>null</code>.
	 */
	public NSNotification() {
		this(null, null, null);
	}

	/**
	 * Creates and returns an NSNotification object initialized with a name and
	 * an object. The <code>userInfo </code> will be <code>null</code>.
	 * 
	 * @param _name
	 *            The value contained here will be returned from the resulting
	 *            objects <code>name()</code> method.
	 * @param _object
	 *            The value contained here will be returned from the resulting
	 *            objects <code>object()</code> method. As a result this can be
	 *            important if you are setting up filtering of notifications,
	 *            see NSNotificationCenter.defaultCenter().addObserver(...).
	 */
	public NSNotification(String _name, Object _object) {
		this(_name, _object, null);
	}

	/**
	 * Creates and returns an NSNotification object initialized with a name, an
	 * object and a map. The map will be converted to an NSDictionary whenever
	 * <code>userInfo()</code> is called, but until it is these are all
	 * independent creation parameters.
	 * 
	 * @param _name
	 *            The value contained here will be returned from the resulting
	 *            objects <code>name()</code> method. As a result this can be
	 *            important if you are setting up filtering of notifications,
	 *            see NSNotificationCenter.defaultCenter().addObserver(...).
	 * @param _object
	 *            The value contained here will be returned from the resulting
	 *            objects <code>object()</code> method. As a result this can be
	 *            important if you are setting up filtering of notifications,
	 *            see NSNotificationCenter.defaultCenter().addObserver(...).
	 * @param _userInfo
	 *            The map returned by <code>userInfoMap()</code>.
	 */
	public NSNotification(String _name, Object _object, Map _userInfo) {
		name = _name;
		object = _object;
		// The flag is read at construction, so changing showStack later affects only notifications
		// created afterwards.
		if (showStack)
			stackTrace = new RuntimeException();
		userInfo = _userInfo;
	}

	/**
	 * Returns the name supplied to the constructor.
	 */
	public String name() {
		return name;
	}

	/**
	 * Returns the object supplied to the constructor.
	 */
	public Object object() {
		return object;
	}

	/**
	 * Creates and returns an NSDictionary initialized with the map supplied at
	 * construction time, or <code>null</code> if no map was supplied.
	 */
	public NSDictionary userInfo() {
		// A new NSDictionary is built on every call, so callers get distinct instances wrapping
		// the same map.
		if (userInfo == null)
			return null;

		return new NSDictionary(userInfo);
	}

	/**
	 * Returns the map supplied as of a construction parameter.
	 */
	public Map userInfoMap() {
		return userInfo;
	}

	/**
	 * Returns null unless showStack was true when this notification was constructed.
	 */
	public Throwable stackTrace() {
		return stackTrace;
	}

	public String toString() {
		// Calls userInfo(), so each toString() also builds an NSDictionary when a map is present.
		return "[ " + name() + " : " + object() + " : " + userInfo() + " ]";
	}

};
