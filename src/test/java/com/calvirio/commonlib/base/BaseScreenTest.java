/*
 * Runs a help screen built on the shared activity base under Robolectric and checks what the base
 * supplies: the header title and back area, a popup, the loading dialog, and the dialog that leads
 * to login. The second test starts a local cloud server and makes a user request through
 * ActivityApiRequestUtil, whose callback fills an AtomicReference. It then pumps the main looper
 * so that the dialog, and the activity its button starts, can be observed.
 */
package com.calvirio.commonlib.base;

import static com.calvirio.commonlib.CloudFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvirio.commonlib.CloudFixture;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.ucame.LoginActivity;
import com.calvirio.commonlib.activity.ucame.UcamEmailLoginHelpActivity;
import com.calvirio.commonlib.util.ActivityApiRequestUtil;
import com.calvirio.commonlib.viewmodel.TenvisApiResultModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import cloudserver.CloudServer;

import static org.robolectric.Shadows.shadowOf;

/** A screen on BaseAppCompatActivity: header, popup, loading dialog and the login dialog. */
@RunWith(RobolectricTestRunner.class)
public class BaseScreenTest {

    @Test
    public void headerPopupAndLoader() {
        // setup() takes the activity to resumed and visible() attaches its window, so the header
        // has been laid out and has a real height to compare.
        UcamEmailLoginHelpActivity screen = Robolectric.buildActivity(UcamEmailLoginHelpActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        TextView title = screen.findViewById(R.id.header).findViewById(R.id.txt_header);
        assertEquals(screen.getString(R.string.title_ucam_email_login_help), title.getText().toString());
        // the back icon's area stays within the title bar
        assertEquals(title.getHeight(), screen.findViewById(R.id.header).getHeight());

        PopupWindow pop = screen.createPop("Title", "Message", screen.getString(R.string.ok), v -> { });
        assertTrue(pop.isShowing());

        screen.showLoadingProgress();
        assertTrue(screen.progressDialog.isShowing());
        screen.dismissLoadingProgress();
        assertFalse(screen.progressDialog.isShowing());

        // Clicking the header's left area must finish the screen, and isFinishing turns true as
        // soon as finish() is called.
        screen.findViewById(R.id.header).findViewById(R.id.ll_head_left).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void userRequestWithoutAccountShowsLoginDialog() throws Exception {
        CloudServer server = CloudFixture.start();
        UcamEmailLoginHelpActivity screen = Robolectric.buildActivity(UcamEmailLoginHelpActivity.class).setup().get();
        AtomicReference<TenvisApiResultModel> result = new AtomicReference<>();
        new ActivityApiRequestUtil(screen).getByUser("https://api.example/api/User/Cameras", result::set);
        // The model comes back through the callback; -504 is the code this request yields with no
        // account saved.
        assertEquals(-504, await(result).getCode());
        // The dialog is shown from a task posted to the main thread, so the looper must run before
        // it can be found.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The positive button must start LoginActivity, which the shadow records as the next
        // started activity.
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        server.stop();
    }
}
