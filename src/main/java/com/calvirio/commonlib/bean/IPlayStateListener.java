package com.calvirio.commonlib.bean;

/**
 * Playback progress of a camera's video channel, reported on the camera's threads.
 */
public interface IPlayStateListener {
    /** bBufferEmpty 0 means a frame of width x height is showing. */
    void callbackState(IMyCamera camera, int channel, int bBufferEmpty, int width, int height);

    /** times is the playing position in ms from the clip's start. */
    void callbackPlayUTC(IMyCamera camera, int times, int channel);
}
