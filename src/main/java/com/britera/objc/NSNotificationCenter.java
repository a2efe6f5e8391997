/*
 * Keeps subscriptions in a Hashtable that maps a (name, observed object) key to a Vector of
 * (observer, selector) entries, with NullMarker standing for "any" in either slot. Keys and
 * entries are weak references, so registering does not keep the observer or the observed object
 * alive. Stored keys are tied to keyQueue, and when their object is collected, the next add or
 * remove call drops them in processKeyQueue. Posting gathers the lists under every key that
 * matches, then calls each selector with the notification. Removal scans the stored keys, matching
 * names by equals and objects by identity.
 */
package com.britera.objc;

import java.io.Serializable;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Dispatches notifications to observers registered by notification name
 * and/or object. Observers and observed objects are held weakly.
 */

@SuppressWarnings("serial")
public class NSNotificationCenter implements Serializable {
	/**
	 * Created on the first call to defaultCenter and returned by every later call.
	 */
	private static NSNotificationCenter defaultCenter = null;

	/**
	 * Stands in for a null name or object in keys, because CompoundKey hashes both parts. A static
	 * final field holds it, so weak references to it are never cleared.
	 */
	public static final Object NullMarker = new Object();

	/**
	 * Only the keys stored in the table are built with this queue, so short-lived lookup keys are
	 * never enqueued.
	 */
	private ReferenceQueue keyQueue = new ReferenceQueue();

	private Hashtable observers = new Hashtable();

	public static NSNotificationCenter defaultCenter() {
		if (defaultCenter == null) {
			defaultCenter = new NSNotificationCenter();
		}

		return defaultCenter;
	}

	/**
	 * Add <b>anObserver</b> to the list of notification subscribers. A
	 * <code>null</code> name or object matches any name or object.
	 * <p>
	 * NOTE: This implementation differs from Apple's somewhat as Objects are
	 * held in a weak, instead of retained, manner.
	 */
	public void addObserver(Object anObserver, NSSelector aSelector,
			String aNotificationName, Object anObject) {
		// Drops keys whose observed object has been collected before the table is searched or
		// extended.
		processKeyQueue();

		Object notificationName = aNotificationName;
		if (aNotificationName == null)
			notificationName = NullMarker;
		if (anObject == null)
			anObject = NullMarker;
		CompoundKey whatToObserve;
		CompoundValue whoToTell;

		// This lookup key has no queue. A new key bound to keyQueue is built at 183 only when it
		// is actually stored.
		whatToObserve = new CompoundKey(notificationName, anObject);
		whoToTell = new CompoundValue(anObserver, aSelector);

		List observerList;
		observerList = (List) observers.get(whatToObserve);

		if (observerList == null) {
			observerList = new Vector();
			observerList.add(whoToTell);

			whatToObserve = new CompoundKey(notificationName, anObject,
					keyQueue);
			observers.put(whatToObserve, observerList);

			return;
		}

		// An observer instance is added only once per key with the same selector, because
		// CompoundValue.equals compares selector and referent.
		if (!observerList.contains(whoToTell))
			observerList.add(whoToTell);
	}

	public void postNotification(NSNotification notification) {

		List observersToNotify = new LinkedList();

		String notificationName = notification.name();
		Object notificationObject = notification.object();

		// Example: posting ("saved", doc) collects the lists under (saved, doc), (saved, any) and
		// (any, doc), then (any, any) at 230. An observer registered under two of these keys is
		// called twice.
		if (notificationName != null) {
			if (notificationObject != null) {

				Object list = observers.get(new CompoundKey(notificationName,
						notificationObject));
				if (list != null)
					observersToNotify.addAll((List) list);
				list = observers.get(new CompoundKey(notificationName,
						NullMarker));
				if (list != null)
					observersToNotify.addAll((List) list);
				list = observers.get(new CompoundKey(NullMarker,
						notificationObject));
				if (list != null)
					observersToNotify.addAll((List) list);

			} else {
				Object list = observers.get(new CompoundKey(notificationName,
						NullMarker));
				if (list != null)
					observersToNotify.addAll((List) list);
			}
		} else if (notificationObject != null) {
			Object list = observers.get(new CompoundKey(NullMarker,
					notificationObject));
			if (list != null)
				observersToNotify.addAll((List) list);
		}

		Object list = observers.get(new CompoundKey(NullMarker, NullMarker));
		if (list != null)
			observersToNotify.addAll((List) list);

		Iterator iterator = observersToNotify.iterator();
		while (iterator.hasNext()) {
			CompoundValue cv = (CompoundValue) (iterator.next());
			Object object = cv.get();
			// An observer that has already been collected is skipped, and its entry is removed
			// from this local list.
			if (object == null) {
				iterator.remove();
			} else {
				try {
					// The notification is passed as the selector's only argument.
					cv.selector().invoke(object, new Object[] { notification });
				} catch (Exception e) {
					// An observer's failure is reported as a further notification from this
					// center, with the exception under the key "exception", unless the failed
					// notification was itself such a report. The remaining observers are still
					// called.
					if (notification.object() != this
							|| !"Error notifying object".equals(notificationName))
						postNotification("Error notifying object", this,
								new NSDictionary("exception", e));
				}
			}
		}
	}

	public void postNotification(String aNotifcationName,
			Object aNotificationObject) {
		postNotification(new NSNotification(aNotifcationName,
				aNotificationObject));
	}

	public void postNotification(String aNotificationName,
			Object aNotificationObject, Map userInfo) {
		postNotification(new NSNotification(aNotificationName,
				aNotificationObject, userInfo));
	}

	public void removeObserver(Object anObserver) {
		processKeyQueue();

		// Copies the keys, because removeObserver may delete table entries during this loop.
		LinkedList keyList = new LinkedList(observers.keySet());

		Object nextKey;
		for (Iterator i = keyList.iterator(); i.hasNext();) {
			nextKey = i.next();
			removeObserver(anObserver, nextKey);
		}
	}

	public void removeObserver(Object anObserver, String aNotificationName,
			Object anObject) {
		processKeyQueue();

		// A null name or object matches every key. For example, (obs, null, doc) covers both
		// (saved, doc) and (any, doc).
		List keysToRemoveFor = matchingKeys(aNotificationName, anObject);

		for (Iterator i = keysToRemoveFor.iterator(); i.hasNext();) {
			removeObserver(anObserver, i.next());
		}
	}

	private List matchingKeys(String aNotificationName, Object anObject) {
		List resultList = new LinkedList();

		Iterator keysIter;
		keysIter = observers.keySet().iterator();

		CompoundKey next;
		while (keysIter.hasNext()) {
			next = (CompoundKey) (keysIter.next());

			// A key whose object has been collected returns null from get(), so it matches only
			// when anObject is null.
			boolean matches = (aNotificationName == null || aNotificationName
					.equals(next.name()))
					&& (anObject == null || anObject == next.get());
			if (matches)
				resultList.add(next);
		}
		return resultList;
	}

	private void removeObserver(Object anObserver, Object observerKey) {
		// With no observer given, the whole key is dropped, together with every observer listed
		// under it.
		if (anObserver == null) {
			observers.remove(observerKey);
			return;
		}

		List observerList;
		observerList = (List) observers.get(observerKey);

		if (observerList == null)
			return;

		Iterator iterator = observerList.iterator();
		while (iterator.hasNext()) {
			CompoundValue cv = (CompoundValue) iterator.next();
			Object object = cv.get();
			// The loop also removes entries whose observer has been collected. If the list ends up
			// empty, the key itself is removed.
			if (object != null && anObserver != object)
				continue;
			iterator.remove();
		}

		if (observerList.size() == 0)
			observers.remove(observerKey);
	}

	private void processKeyQueue() {
		for (;;) {
			CompoundKey staleKey = (CompoundKey) keyQueue.poll();
			if (staleKey == null)
				return;
			// The polled key is the stored instance itself. equals succeeds on identity even
			// though get() now returns null, so Hashtable can find and remove it.
			observers.remove(staleKey);
		}
	}

	private static class CompoundKey extends WeakReference {
		private Object name;
		private int hashCode; // Calculated once in the constructor

		public CompoundKey(Object name, Object object) {
			super(object);
			this.name = name;
			// The hash is fixed at construction so that it stays the same after the referent is
			// collected. The name and object must not be null, which is why callers pass
			// NullMarker instead.
			this.hashCode = name.hashCode() + object.hashCode();
		}

		public CompoundKey(Object name, Object object, ReferenceQueue queue) {
			super(object, queue);
			this.name = name;
			this.hashCode = name.hashCode() + object.hashCode();
		}

		public Object name() {
			return name;
		}

		public int hashCode() {
			return hashCode;
		}

		public boolean equals(Object obj) {
			if (this == obj)
				return true;

			CompoundKey ck = (CompoundKey) obj;
			if (name != ck.name
					&& (name == null || !name.equals(ck.name)))
				return false;

			Object thisObject = get();
			// Two distinct keys are equal only while both referents are alive and are the same
			// instance, so a cleared key equals only itself.
			return (thisObject != null && thisObject == ck.get());
		}

		public String toString() {
			return "[CompoundKey:" + name() + ":" + get() + "]";
		}
	}

	private static class CompoundValue extends WeakReference {
		private NSSelector selector;
		private int hashCode; // Calculated once in the constructor

		public CompoundValue(Object object, NSSelector selector) {
			super(object);
			// Hashes only the observer. The selector is checked in equals, so entries for one
			// observer with different selectors share a hash.
			this.hashCode = object.hashCode();
			this.selector = selector;
		}

		public NSSelector selector() {
			return selector;
		}

		public int hashCode() {
			return hashCode;
		}

		public boolean equals(Object obj) {
			if (this == obj)
				return true;

			CompoundValue cv = (CompoundValue) obj;
			if (selector != cv.selector
					&& (selector == null || !selector
							.equals(cv.selector)))
				return false;

			Object thisObject = get();
			return (thisObject != null && thisObject == cv.get());
		}

		public String toString() {
			return "[CompoundValue:" + get() + ":" + selector().name() + "]";
		}
	}
}
