/*
 * Holds an int value and a double deviation as a plain pair with no behavior.
 */
package com.calvirio.commonlib.util;

class Deviation {

    /**
     * 偏移值
     */
    int value;

    /**
     * 偏移量
     */
    double deviation;

}
