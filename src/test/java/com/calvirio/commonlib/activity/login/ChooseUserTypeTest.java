/*
 * Robolectric tests that drive the first-run screens on a simulated device while the
 * CloudServerRule fixture answers the app's network calls. They cover four cases: choosing to
 * create a wallet account, a refused token exchange, the look-around and reconnect choices, and an
 * installed wallet app offered at launch. Each step reads the intent the current activity recorded
 * through shadowOf and builds the next activity from that same intent, so its extras carry over.
 * The helper next returns only the target class name of the intent it takes.
 */
package com.calvirio.commonlib.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.calvirio.commonlib.MainActivity;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.account.AccountHelper;
import com.calvirio.commonlib.account.CloudServerRule;
import com.calvirio.commonlib.activity.AddDeviceWirelessActivity;
import com.calvirio.commonlib.activity.ucame.AddCameraNoteCheckActivity;
import com.calvirio.commonlib.base.MyConfig;
import com.calvirio.commonlib.bean.TwsDataValue;
import com.calvirio.commonlib.db.DatabaseManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ChooseUserTypeTest {
    /**
     * The rule wraps every test; its static await is used below to poll until a condition set on a
     * background thread becomes true.
     */
    @Rule
    public CloudServerRule cloud = new CloudServerRule();

    @Test
    public void aNewUserGetsAWalletAccountSignedInAndGoesOnToTheIdentityScreen() {
        FirstOpenActivity first = Robolectric.setupActivity(FirstOpenActivity.class);
        first.findViewById(R.id.btn_get_start).performClick();
        // The choice screen is built from the intent FirstOpenActivity recorded, not from a blank
        // one, so it runs as it would after the get-started tap.
        ChooseUserTypeActivity choose = Robolectric.buildActivity(ChooseUserTypeActivity.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        // Type 1 followed by the confirm button is the path expected to create the account and
        // open BlockChainIdCreateActivity.
        choose.findViewById(R.id.btn_choose_type_1).performClick();
        choose.findViewById(R.id.btn_do).performClick();

        assertEquals(BlockChainIdCreateActivity.class.getName(), next(choose));
        DatabaseManager db = new DatabaseManager(choose);
        // The account row is written off the main thread, so the test polls before it reads the
        // row.
        CloudServerRule.await(() -> db.getAccount() != null);
        // The stored e-mail field is expected to hold the "did:io:" prefix followed by the address
        // that AccountHelper reports.
        assertEquals("did:io:" + AccountHelper.get().address(), db.getAccount().getEmail());
        assertTrue(TwsDataValue.isNeedBackUpKey());
    }

    @Test
    public void aRefusedTokenExchangeIsSentAgainOnlyWhenTheLoadingTimesOut() throws Exception {
        AtomicInteger exchanges = new AtomicInteger();
        // Loopback server on port 0, so the system picks a free port; every path gets HTTP 200
        // with a JSON body carrying code 500, and each request raises the counter.
        HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        refusing.createContext("/", exchange -> {
            exchanges.incrementAndGet();
            byte[] body = "{\"code\":500,\"message\":\"busy\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        refusing.start();
        // Points the app's API base at the local server for the rest of this test.
        MyConfig.setApiServer("http://127.0.0.1:" + refusing.getAddress().getPort());
        try {
            ChooseUserTypeActivity choose = Robolectric.setupActivity(ChooseUserTypeActivity.class);
            choose.registerToken("token");
            CloudServerRule.await(() -> exchanges.get() == 1);
            // The real sleep gives an immediate retry time to run on a background thread; idle()
            // then runs only main-looper tasks already due, and the count must still be 1.
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, exchanges.get());
            // Moving the paused main-looper clock forward 60 seconds lets the loading timeout
            // fire, and the test then expects exactly one more exchange.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            CloudServerRule.await(() -> exchanges.get() == 2);
        } finally {
            // stop(0) closes the server without waiting for open exchanges, even when an assertion
            // failed.
            refusing.stop(0);
        }
    }

    @Test
    public void lookingAroundOpensMainAndReconnectingLeadsToTheResetStep() {
        ChooseUserTypeActivity choose = Robolectric.setupActivity(ChooseUserTypeActivity.class);
        // Confirming before any type is picked must start nothing.
        choose.findViewById(R.id.btn_do).performClick();
        assertNull(shadowOf(choose).getNextStartedActivity());
        choose.findViewById(R.id.btn_choose_type_2).performClick();
        choose.findViewById(R.id.btn_do).performClick();
        assertEquals(MainActivity.class.getName(), next(choose));

        // The reconnect choice leads through ReadyToConnectActivity to ResetCameraStepOneActivity,
        // each built from the intent the previous screen recorded.
        choose.findViewById(R.id.btn_choose_type_3).performClick();
        choose.findViewById(R.id.btn_do).performClick();
        ReadyToConnectActivity ready = Robolectric.buildActivity(ReadyToConnectActivity.class,
                shadowOf(choose).getNextStartedActivity()).setup().get();
        ready.findViewById(R.id.btn_do).performClick();
        ResetCameraStepOneActivity reset = Robolectric.buildActivity(ResetCameraStepOneActivity.class,
                shadowOf(ready).getNextStartedActivity()).setup().get();
        // next takes the recorded intent off the queue, so the following assertion reads the
        // intent started by btn_do_not.
        reset.findViewById(R.id.btn_do).performClick();
        assertEquals(AddDeviceWirelessActivity.class.getName(), next(reset));
        reset.findViewById(R.id.btn_do_not).performClick();
        assertEquals(AddCameraNoteCheckActivity.class.getName(), next(reset));
        // None of these branches may store an account.
        assertNull(new DatabaseManager(choose).getAccount());
    }

    @Test
    public void anInstalledWalletAppIsOfferedOnceAndOpenedWithTheSavedRequestId() {
        // A package record is registered with the shadow package manager so the app finds that
        // package installed when it checks at launch.
        PackageInfo wallet = new PackageInfo();
        wallet.packageName = "io.iotex.iopay";
        wallet.applicationInfo = new ApplicationInfo();
        wallet.applicationInfo.packageName = wallet.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wallet);

        ChooseUserTypeActivity choose = Robolectric.setupActivity(ChooseUserTypeActivity.class);
        // The dialog is expected to be shown during setup, under the tag "CheckIoPayDialog".
        CheckIoPayDialog dialog = (CheckIoPayDialog) choose.getSupportFragmentManager().findFragmentByTag("CheckIoPayDialog");
        dialog.requireView().findViewById(R.id.btn_iopay_login).performClick();
        Intent open = shadowOf(choose).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The VIEW intent's uuid query parameter must equal the id saved under IOPAY_LOGIN_UUID.
        assertEquals(SPUtils.getInstance().getString("IOPAY_LOGIN_UUID"), open.getData().getQueryParameter("uuid"));
        assertTrue(choose.isFinishing());

        // A second launch in the same test must not show the dialog again.
        ChooseUserTypeActivity again = Robolectric.setupActivity(ChooseUserTypeActivity.class);
        assertNull(again.getSupportFragmentManager().findFragmentByTag("CheckIoPayDialog"));
    }

    /**
     * Takes the oldest recorded started intent and returns its target class name; it throws if the
     * activity started nothing.
     */
    static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
