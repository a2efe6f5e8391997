/*
 * Exposes a map read-only. get and entrySet go to an unmodifiable view, and AbstractMap derives
 * size, containsKey and iteration from entrySet, so put and remove throw
 * UnsupportedOperationException.
 */
package com.britera.objc;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * This class is an EMULATION of the NSDictionary class: a read-only view of
 * a map.
 * 
 * @see NSNotification#userInfo()
 */

public class NSDictionary extends AbstractMap {
	private final Map map;

	/**
	 * Wraps <code>_map</code>, so later changes to it show through.
	 */
	public NSDictionary(Map _map) {
		map = Collections.unmodifiableMap(_map);
	}

	/**
	 * A dictionary holding one value under one key.
	 */
	public NSDictionary(Object key, Object value) {
		this(Collections.singletonMap(key, value));
	}

	public Object get(Object key) {
		return map.get(key);
	}

	public Set entrySet() {
		return map.entrySet();
	}
}
