/*
 * Starts CloudServer on loopback, optionally loads data and signs in, points MyConfig at the
 * server, and only then builds the launcher activity through Robolectric. It prints every visible
 * non-empty text in that activity's view tree. If the launcher starts another activity, that
 * activity is built and printed the same way. The test asserts nothing, so its printed output is
 * the result.
 */
package com.calvirio.ucam;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvirio.commonlib.CloudFixture;
import com.calvirio.commonlib.base.MyConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cloudserver.CloudServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on the Robolectric host: the cloud replacement server on loopback, the manifest's
 * Application pointed at it, its LAUNCHER activity, and the texts each screen it opens shows.
 * Give -Dcloud.data=FILE to load the server with a data file, and -Dlaunch.email=... with
 * -Dlaunch.password=... to start signed in to one of its accounts.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchAppTest {

    /**
     * Created inside launch and stopped in tearDown, so every run closes its listening socket.
     */
    private CloudServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void launch() throws Exception {
        // Port 0 lets the system pick a free port, and baseUrl reports the one it picked.
        server = new CloudServer().start(0);
        if (System.getProperty("cloud.data") != null) {
            server.load(java.nio.file.Paths.get(System.getProperty("cloud.data")));
        }
        MyConfig.setApiServer(server.baseUrl());
        System.out.println("Cloud replacement server at " + server.baseUrl());
        if (System.getProperty("launch.email") != null) {
            // Only the reply code is printed, so a failed sign-in shows in the output instead of
            // stopping the launch.
            System.out.println("Sign-in: code " + CloudFixture.signIn(System.getProperty("launch.email"),
                    System.getProperty("launch.password")).getCode());
        }

        Application app = RuntimeEnvironment.getApplication();
        // Resolves the manifest's LAUNCHER activity for this package, the same entry point a home
        // screen would use.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs the create, start and resume steps, and visible() attaches the window.
        // idleMainLooper then runs the tasks posted meanwhile, so texts set after layout are in
        // place before printing.
        Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().visible().get();
        ShadowLooper.idleMainLooper();
        System.out.println("Launched " + activity.getClass().getName() + " (app " + app.getClass().getName() + ")");
        print(activity.getWindow().getDecorView(), "    ");
        // a launcher that hands over to another screen (no account yet) shows that one too
        Intent next = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity hands over the next intent the launcher started. Only that one
        // follow-on screen is built, not any screen it starts in turn.
        if (next != null) {
            Activity shown = Robolectric.buildActivity(activityClass(next), next).setup().visible().get();
            ShadowLooper.idleMainLooper();
            System.out.println("Opened " + shown.getClass().getName());
            print(shown.getWindow().getDecorView(), "    ");
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /**
     * Walks the tree depth-first, adding two spaces per level. A view that is not VISIBLE is
     * skipped together with all of its children.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
