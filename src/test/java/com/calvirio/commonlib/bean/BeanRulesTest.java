package com.calvirio.commonlib.bean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.calvirio.commonlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BeanRulesTest {

    private static int icon(int workMode, int percent, long ageMillis) {
        return new BatteryStatus(workMode, percent, System.currentTimeMillis() - ageMillis).getBatteryDrawable();
    }

    @Test
    public void batteryIconByModeLevelAndAge() {
        assertEquals(R.drawable.ic_battery_alert_black_24dp, icon(0, 9, 0));
        assertEquals(R.drawable.ic_battery_20_black_24dp, icon(0, 29, 0));
        assertEquals(R.drawable.ic_battery_30_black_24dp, icon(0, 30, 0));
        assertEquals(R.drawable.ic_battery_full_black_24dp, icon(0, 95, 0));
        assertEquals(R.drawable.ic_battery_no_charging_black_24dp, icon(1, 50, 0));
        assertEquals(R.drawable.ic_battery_charging_20_black_24dp, icon(2, -1, 0));
        assertEquals(R.drawable.ic_battery_charging_full_black_24dp, icon(3, 10, 0));
        assertEquals(R.drawable.ic_battery_unknown_black_24dp, icon(0, 50, 11 * 60 * 1000));
        assertEquals(0, new BatteryStatus().getBatteryDrawable());
    }

    @Test
    public void cameraTypesListTheirProvisioningMethods() {
        assertArrayEquals(new int[]{CameraTypeInfo.CONFIG_WIFI_TYPE_HX_SMARTLINK},
                CameraTypeInfo.OutdoorCameraTypeInstance().getSupportConfigWiFiTypes());
        assertArrayEquals(new int[]{CameraTypeInfo.CONFIG_WIFI_TYPE_FACEBER_AUDIO},
                CameraTypeInfo.FloodCameraTypeInstance().getSupportConfigWiFiTypes());
        assertEquals(CameraTypeInfo.CONFIG_WIFI_TYPE_HX_AUDIO,
                CameraTypeInfo.IndoorCameraTypeInstance().getSupportConfigWiFiTypes()[0]);
        assertArrayEquals(CameraTypeInfo.IndoorCameraTypeInstance().getSupportConfigWiFiTypes(),
                CameraTypeInfo.OtherCameraTypeInstance().getSupportConfigWiFiTypes());
        assertEquals(CameraTypeInfo.CAMERA_TYPE_OTHER, CameraTypeInfo.OtherCameraTypeInstance().getId());
    }
}
