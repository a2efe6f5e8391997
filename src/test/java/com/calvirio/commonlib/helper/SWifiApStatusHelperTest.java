/*
 * Sends the Wi-Fi status request to a connected simulated camera and checks how
 * SWifiApStatusHelper reports the reply. Each ask creates a new helper, registers it as a listener
 * and waits for its first callback. The shared list records every wired and signal callback across
 * asks, so it can show that a helper answers only once.
 */
package com.calvirio.commonlib.helper;

import static com.calvirio.commonlib.CloudFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvirio.commonlib.bean.IMyCamera;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.SimulatedCamera;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The camera's Wi-Fi reply (837 to the get request 836) read as wired or as a signal. */
@RunWith(RobolectricTestRunner.class)
public class SWifiApStatusHelperTest {

    private static final String UID = "SIMCAMWIFI0000000001";
    /**
     * Shared by both asks, so its size counts callbacks from every helper created in the test.
     */
    private final List<String> heard = new ArrayList<>();

    @After
    public void tearDown() {
        SimulatedCamera.removeAll();
    }

    /**
     * onFail sets the status but is not added to heard, so only wired and signal answers are
     * counted.
     */
    private String askWifi(IMyCamera camera) throws InterruptedException {
        AtomicReference<String> status = new AtomicReference<>();
        SWifiApStatusHelper helper = new SWifiApStatusHelper(camera);
        helper.setStatusListener(new SWifiApStatusHelper.WifiStatusListener() {
            @Override
            public void wired() {
                heard.add("wired");
                status.set("wired");
            }

            @Override
            public void wifiSignal(int signal, boolean fromCamera) {
                heard.add("wifi " + signal);
                status.set("wifi " + signal + " " + fromCamera);
            }

            @Override
            public void onFail() {
                status.set("fail");
            }
        });
        camera.registerIOTCListener(helper);
        // The request payload is four zero bytes.
        camera.sendIOCtrl(0, 836, new byte[4]);
        return await(status);
    }

    @Test
    public void wifiReplyGivesWiredOrSignalOnce() throws Exception {
        SimulatedCamera.add(UID, "admin");
        IMyCamera camera = IMyCamera.MyCameraFactory.shareInstance().createCamera("Porch", UID, "admin", "admin");
        camera.start();
        // Waits at most 300 × 10 ms = 3 s for the connection.
        for (int i = 0; i < 300 && !camera.isConnected(); i++) {
            Thread.sleep(10);
        }
        assertTrue(camera.isConnected());

        // on the cable the camera names no Wi-Fi
        assertEquals("wired", askWifi(camera));
        // Sends the set-Wi-Fi request for SSID "Home", after which the camera reports a signal of
        // 80 in the next reply.
        camera.sendIOCtrl(0, 834, AVIOCTRLDEFs.SMsgAVIoctrlSetWifiReq.parseContent("Home".getBytes(), "secret12".getBytes(), (byte) 0, (byte) 0));
        assertEquals("wifi 80 true", askWifi(camera));
        ShadowLooper.idleMainLooper();
        // the first helper had left after its answer
        assertEquals(2, heard.size());
        camera.stop();
    }
}
