/*
 * Runs once per process before any activity. It keeps the application context in a static field,
 * then initializes the utility library, the app configuration and the update library, giving the
 * updater the parser the app uses.
 */
package com.calvirio.commonlib;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.calvirio.commonlib.update.AppUpdateParser;
import com.calvirio.ucam.InitConfig;
import com.xuexiang.xupdate.XUpdate;

/**
 * The Application: sets up the app's configuration and the libraries that need a context.
 */
public class App extends Application {

    /**
     * Null until onCreate runs; afterwards it holds the application context, not an activity, for
     * the life of the process.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Utils.init(this);
        new InitConfig(this).init();
        // the prompter needs the activity that shows the dialog; MainActivity sets it and checks
        XUpdate.get().init(this).setIUpdateParser(new AppUpdateParser(this));
    }
}
