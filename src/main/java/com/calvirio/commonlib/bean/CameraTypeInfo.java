/*
 * Defines four camera categories as lazily created shared instances. Each has an id, title,
 * description, icon and the Wi-Fi configuration methods it supports. Category ids lie in the
 * 0x2000 range and method codes in the 0x1000 range. Each factory builds its instance once under
 * the class lock and then returns the same object, so the public setters change it for every later
 * caller.
 */
package com.calvirio.commonlib.bean;

import com.calvirio.commonlib.R;

public class CameraTypeInfo {
    public final static int CAMERA_TYPE_INDOOR = 0x2001;

    public final static int CAMERA_TYPE_OUTDOOR = 0x2000;
    public final static int CAMERA_TYPE_FLOODCAMERA = 0x2002;
    public final static int CAMERA_TYPE_OTHER = 0x2003;

    public final static int CONFIG_WIFI_TYPE_HX_SMARTLINK = 0x1000;
    public final static int CONFIG_WIFI_TYPE_HX_AUDIO = 0x1001;
    public final static int CONFIG_WIFI_TYPE_FACEBER_AUDIO = 0x1002;
    public final static int CONFIG_WIFI_TYPE_AONI_AUDIO = 0x1003;



    private int id ;
    private String title;
    private String desc;
    private int icon;
    /**
     * Holds method codes from the CONFIG_WIFI_TYPE constants, in the order given at construction.
     */
    private int[] supportConfigWiFiTypes;

    private static CameraTypeInfo indoorCameraType;
    private static CameraTypeInfo outdoorCameraType;
    private static CameraTypeInfo floodCameraType;
    private static CameraTypeInfo otherCameraType;



    private CameraTypeInfo(int id ,String title, String desc, int icon, int[] aSupportConfigWiFiTypes){
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.icon = icon;
        supportConfigWiFiTypes = aSupportConfigWiFiTypes;
    }

    public static CameraTypeInfo IndoorCameraTypeInstance(){
        if(indoorCameraType == null){
            synchronized (CameraTypeInfo.class){
                if(indoorCameraType == null){
                    // Indoor supports all four configuration methods.
                    indoorCameraType = new CameraTypeInfo(CAMERA_TYPE_INDOOR,"Indoor Camera", "indoor camera", R.drawable.btn_add_camera,
                            new int[]{CONFIG_WIFI_TYPE_HX_AUDIO, CONFIG_WIFI_TYPE_HX_SMARTLINK,CONFIG_WIFI_TYPE_FACEBER_AUDIO,CONFIG_WIFI_TYPE_AONI_AUDIO});
                }
            }
        }
        return indoorCameraType;
    }

    public static CameraTypeInfo OutdoorCameraTypeInstance(){
        if(outdoorCameraType == null){
            synchronized (CameraTypeInfo.class){
                if(outdoorCameraType == null){
                    // Outdoor supports only the smartlink method.
                    outdoorCameraType = new CameraTypeInfo(CAMERA_TYPE_OUTDOOR, "Outdoor Camera", "outdoor camera", R.drawable.btn_add_camera,
                            new int[]{CONFIG_WIFI_TYPE_HX_SMARTLINK});
                }
            }
        }
        return outdoorCameraType;
    }

    public static CameraTypeInfo FloodCameraTypeInstance(){
        if(floodCameraType == null){
            synchronized (CameraTypeInfo.class){
                if(floodCameraType == null){
                    // Flood supports only the FACEBER audio method.
                    floodCameraType = new CameraTypeInfo(CAMERA_TYPE_FLOODCAMERA,"Flood Camera", "flood camera", R.drawable.btn_add_camera,
                            new int[]{CONFIG_WIFI_TYPE_FACEBER_AUDIO});
                }
            }
        }
        return floodCameraType;
    }

    public static CameraTypeInfo OtherCameraTypeInstance(){
        if(otherCameraType == null){
            synchronized (CameraTypeInfo.class){
                if(otherCameraType == null){
                    // Reuses the indoor title, description, icon and method list, so only the id
                    // tells this category apart.
                    otherCameraType = new CameraTypeInfo(CAMERA_TYPE_OTHER,"Indoor Camera", "indoor camera", R.drawable.btn_add_camera,
                            new int[]{CONFIG_WIFI_TYPE_HX_AUDIO, CONFIG_WIFI_TYPE_HX_SMARTLINK,CONFIG_WIFI_TYPE_FACEBER_AUDIO,CONFIG_WIFI_TYPE_AONI_AUDIO});
                }
            }
        }
        return otherCameraType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns the stored array itself, so changing its elements changes the shared instance.
     */
    public int[] getSupportConfigWiFiTypes() {
        return supportConfigWiFiTypes;
    }

    /**
     * Replaces the array on the shared instance, which every holder of it then sees.
     */
    public void setSupportConfigWiFiTypes(int[] supportConfigWiFiTypes) {
        this.supportConfigWiFiTypes = supportConfigWiFiTypes;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
