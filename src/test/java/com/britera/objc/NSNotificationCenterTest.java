/*
 * Unit tests for observer matching, delivery and error reporting in NSNotificationCenter. They use
 * a small Observer whose methods are reached by name through NSSelector with one NSNotification
 * parameter. The first test covers duplicate adds, filtering by name, passing sender and userInfo,
 * and removal. The second shows that an observer method that throws is reported as a separate
 * notification that carries the exception.
 */
package com.britera.objc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NSNotificationCenterTest {

    public static class Observer {
        final List<NSNotification> got = new ArrayList<>();

        public void onNote(NSNotification note) {
            got.add(note);
        }

        public void fail(NSNotification note) {
            throw new IllegalStateException("boom");
        }
    }

    /**
     * Builds a selector for a method that takes one NSNotification, the shape of both Observer
     * methods.
     */
    private static NSSelector selector(String name) {
        return new NSSelector(name, new Class[]{NSNotification.class});
    }

    @Test
    public void observePostRemove() {
        NSNotificationCenter center = new NSNotificationCenter();
        Observer observer = new Observer();
        Object sender = new Object();
        // Equal selectors from two adds register the observer once.
        center.addObserver(observer, selector("onNote"), "cameraAdded", null);
        center.addObserver(observer, selector("onNote"), "cameraAdded", null);

        center.postNotification("cameraAdded", sender, Collections.singletonMap("uid", "U1"));
        // Posted under a name this observer did not register for, so the count below stays at one.
        center.postNotification("cameraRemoved", sender);
        assertEquals(1, observer.got.size());
        assertSame(sender, observer.got.get(0).object());
        assertEquals("U1", observer.got.get(0).userInfo().get("uid"));

        center.removeObserver(observer);
        // The same post that was delivered before reaches nobody once the observer is removed.
        center.postNotification("cameraAdded", sender);
        assertEquals(1, observer.got.size());
    }

    @Test
    public void failingObserverIsReportedWithTheException() {
        NSNotificationCenter center = new NSNotificationCenter();
        Observer failing = new Observer();
        Observer watcher = new Observer();
        center.addObserver(failing, selector("fail"), "tick", null);
        // The watcher listens for the name under which a failed delivery is posted again, and
        // reads the thrown exception from that notification's userInfo.
        center.addObserver(watcher, selector("onNote"), "Error notifying object", null);

        center.postNotification("tick", null);
        assertEquals(1, watcher.got.size());
        Exception e = (Exception) watcher.got.get(0).userInfo().get("exception");
        assertEquals("boom", e.getMessage());

        // an observer of every notification that fails is reported once, not for its own report
        center.addObserver(failing, selector("fail"), null, null);
        center.postNotification("update", null);
        assertEquals(2, watcher.got.size());
    }
}
