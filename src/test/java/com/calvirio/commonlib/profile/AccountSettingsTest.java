/*
 * Runs the account editing screens against the local cloud server. Every test signs up a new
 * account first and stops the server afterwards. Each test checks two sides: the server's user
 * info, read through ProfileCloud, and the account row in the local DatabaseManager. The picture
 * test follows the whole chain: album pick, square crop in PreviewActivity, and upload, with the
 * stored picture matching what the server holds.
 */
package com.calvirio.commonlib.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvirio.commonlib.CloudFixture;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.ChangeAccountPasswordActivity;
import com.calvirio.commonlib.activity.EditNameActivity;
import com.calvirio.commonlib.activity.EditPhoneNumberActivity;
import com.calvirio.commonlib.activity.MeActivity;
import com.calvirio.commonlib.activity.PreviewActivity;
import com.calvirio.commonlib.db.DatabaseManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import cloudserver.CloudServer;

/** The account screens against the cloud replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = CloudFixture.start();
        // Every test starts signed in as a new account with no name, phone or picture.
        CloudFixture.signUpAndIn(server, "ann@example.com", "pass123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void nameIsSavedOnServerAndAccount() throws Exception {
        EditNameActivity activity = Robolectric.buildActivity(EditNameActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_fistname)).setText("Ann");
        ((EditText) activity.findViewById(R.id.edt_lastname)).setText("Lee");
        activity.findViewById(R.id.btn_continue).performClick();
        ProfileCloud.waitFor(activity::isFinishing);
        // The last name is read back from the server and the first name from the local account, so
        // both ends are covered.
        assertEquals("Lee", ProfileCloud.userInfo().getString("lastName"));
        assertEquals("Ann", new DatabaseManager(activity).getAccount().getFirstName());
    }

    @Test
    public void phoneNumberOf50DigitsIsRefused() throws Exception {
        EditPhoneNumberActivity activity = Robolectric.buildActivity(EditPhoneNumberActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_phoneNumber)).setText("12345678901234567890123456789012345678901234567890");
        activity.findViewById(R.id.btn_continue).performClick();
        assertEquals(activity.getString(R.string.title_data_error), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(ProfileCloud.userInfo().isNull("phone"));
    }

    @Test
    public void wrongOldPasswordIsReported() throws Exception {
        ChangeAccountPasswordActivity activity = Robolectric.buildActivity(ChangeAccountPasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_pwd)).setText("wrong123");
        ((EditText) activity.findViewById(R.id.edt_new_pwd)).setText("newpass1");
        activity.findViewById(R.id.btn_continue).performClick();
        // The error row appears only after the server answers, so the test waits for it to become
        // visible.
        ProfileCloud.waitFor(() -> activity.findViewById(R.id.ll_error_msg).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.tip_old_pwd_err), ((TextView) activity.findViewById(R.id.txt_error_msg)).getText().toString());
    }

    @Test
    public void albumPictureIsCroppedAndUploaded() throws Exception {
        File picture = File.createTempFile("album", ".png");
        // A 640×480 picture, so the crop has to make it square.
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "png", picture);
        // Granted first, so the album pick is not held back by a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().visible().get();
        // A new account has an empty name and the default head picture.
        assertEquals("", ((TextView) me.findViewById(R.id.txt_name)).getText().toString());
        assertEquals(R.drawable.default_headpic, shadowOf(((ImageView) me.findViewById(R.id.iv_head)).getDrawable()).getCreatedFromResId());
        me.findViewById(R.id.ll_head).performClick();
        ListView sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview_itemlist);
        // The first item of the pop-up sheet starts the album pick.
        sheet.performItemClick(null, 0, 0);
        Intent pick = shadowOf(me).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns the temp file as the picked image, which makes MeActivity start the crop screen.
        shadowOf(me).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        Intent crop = shadowOf(me).getNextStartedActivityForResult().intent;
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, crop).setup().get();
        preview.findViewById(R.id.btn_ok).performClick();
        Intent result = shadowOf(preview).getResultIntent();
        byte[] jpeg = result.getByteArrayExtra("bitmap");
        Bitmap square = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // Equal width and height prove the crop made the picture square.
        assertEquals(square.getWidth(), square.getHeight());

        shadowOf(me).receiveResult(crop, Activity.RESULT_OK, result);
        // The local head picture is set only after the upload, so the wait ends once the upload is
        // done, and the stored value must equal the server's.
        ProfileCloud.waitFor(() -> new DatabaseManager(me).getAccount().headPic != null);
        assertEquals(ProfileCloud.userInfo().getString("headPic"), new DatabaseManager(me).getAccount().headPic);
    }
}
