/*
 * Names a method by its name and parameter types, and calls it reflectively on any target that
 * declares a matching public method. Two selectors are equal when name and types match, and
 * hashing uses the name alone, which stays consistent with equals.
 */
package com.britera.objc;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * This class is an EMULATION of the NSSelector class: a method name and its
 * parameter types, invoked by reflection on whatever target is given.
 * 
 * @see NSNotificationCenter
 */

@SuppressWarnings("serial")
public class NSSelector implements Serializable {
	protected String name;
	protected Class[] parameterTypes;

	/**
	 * @param _name
	 *            The name of a public method of the targets.
	 * @param _parameterTypes
	 *            Its parameter types; an observer's method takes one
	 *            NSNotification.
	 */
	public NSSelector(String _name, Class[] _parameterTypes) {
		name = _name;
		parameterTypes = _parameterTypes;
	}

	public String name() {
		return name;
	}

	/**
	 * Calls the named method on <code>target</code>. An exception thrown by
	 * the method itself is rethrown as it is.
	 */
	public Object invoke(Object target, Object[] args) throws Exception {
		// getMethod finds only public methods, inherited ones included; it throws
		// NoSuchMethodException when the target's class has no exact match for these parameter
		// types.
		Method method = target.getClass().getMethod(name, parameterTypes);
		// Lets the public method of a non-public class (an anonymous observer) be called.
		method.setAccessible(true);
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			// Only an Exception cause is unwrapped; an Error thrown by the method stays wrapped in
			// the InvocationTargetException.
			if (e.getCause() instanceof Exception)
				throw (Exception) e.getCause();
			throw e;
		}
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof NSSelector))
			return false;
		NSSelector other = (NSSelector) obj;
		return name.equals(other.name)
				&& Arrays.equals(parameterTypes, other.parameterTypes);
	}

	public int hashCode() {
		return name.hashCode();
	}
}
