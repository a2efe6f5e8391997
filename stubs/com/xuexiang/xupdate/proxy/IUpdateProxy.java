// Stand-in for the update checker's running check, as handed to the prompter.
package com.xuexiang.xupdate.proxy;

import android.content.Context;

/**
 * This stub declares only getContext; XUpdate's proxy can also check for a version and start
 * downloads.
 */
public interface IUpdateProxy {

    /** The context the check was started from. */
    Context getContext();
}
