/*
 * Declares a one-method callback that receives a single string argument named uid.
 */
package com.calvirio.commonlib.util;

public interface SimpleCallback {
    void response(String uid);
}
