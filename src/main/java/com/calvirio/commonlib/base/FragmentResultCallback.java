/*
 * Lets a dialog fragment hand its request code, result code and data back to its host.
 */
package com.calvirio.commonlib.base;

import android.content.Intent;

/**
 * Receives the result a dialog fragment closes with.
 */
public interface FragmentResultCallback {
    void onFragmentResult(int requestCode, int resultCode, Intent data);
}
