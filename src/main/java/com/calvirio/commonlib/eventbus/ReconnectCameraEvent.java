/*
 * Event carrying a single public name string, set at construction.
 */
package com.calvirio.commonlib.eventbus;

public class ReconnectCameraEvent {
    public String name;

    public ReconnectCameraEvent(String name) {
        this.name = name;
    }

}
