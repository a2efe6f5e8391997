/*
 * Empty event base type with no fields or behavior.
 */
package com.calvirio.commonlib.eventbus;

public class BaseEvent {
}
