/*
 * Keeps one process-wide camera that a connection attempt is working with, and carries its UID and
 * model name through an Android Bundle so the camera can be rebuilt after the process is
 * recreated. saveInstanceState writes the two keys only when a camera is held.
 * onRestoreInstanceState does one of two things: it builds and connects a new camera from the
 * saved UID, or, if a camera already exists, it only fills in a missing model name. Both methods
 * work on the tryConnectcamera field of the single object returned by getInstance.
 */
package com.calvirio.commonlib.bean;

import android.os.Bundle;

import com.tutk.IOTC.L;
import com.calvirio.commonlib.App;
import com.calvirio.commonlib.R;

public class TwsPrivateStaticValue {

    private static TwsPrivateStaticValue instance = null;
    /**
     * Package-private and null until a restore builds a camera or other code in the package
     * assigns one; both Bundle methods branch on whether it is null.
     */
    IMyCamera tryConnectcamera=null;
    private TwsPrivateStaticValue(){

    }
    public static TwsPrivateStaticValue getInstance(){
        if(instance==null){
            instance = new TwsPrivateStaticValue();
        }
        return instance;
    }


    public void saveInstanceState(Bundle outState) {

        L.i("TwsPrivateStaticValue","Save");
        if(tryConnectcamera!=null){
            L.i("TwsPrivateStaticValue","Save Name:"+tryConnectcamera.getModelName());
            // Only the UID and the model name are saved, so a restore has to supply its own
            // display name and credentials.
            outState.putString("TwsPrivateStaticValue.tryConnectcameraUID", tryConnectcamera.getUid());
            outState.putString("TwsPrivateStaticValue.tryConnectcameraModelName", tryConnectcamera.getModelName());
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        L.i("TwsPrivateStaticValue","Restore");
        if(tryConnectcamera==null){
            L.i("TwsPrivateStaticValue","get Cache");
            // This is null when saveInstanceState held no camera, and then nothing is rebuilt.
            String uid = savedInstanceState.getString("TwsPrivateStaticValue.tryConnectcameraUID");
            if(uid!=null){
                // The rebuilt camera gets a localized placeholder name and a fixed username and
                // password, not values from the Bundle.
                IMyCamera camera = (IMyCamera.MyCameraFactory.shareInstance()).createCamera(App.getContext().getString(R.string.hint_input_camera_name),uid , "admin", "admin");
                tryConnectcamera = camera;
                // The model name is set before connect() so the camera has it once it starts
                // connecting.
                camera.setModelName(savedInstanceState.getString("TwsPrivateStaticValue.tryConnectcameraModelName"));
                camera.connect();
                L.i("TwsPrivateStaticValue","Cache is not null,model name:"+tryConnectcamera.getModelName());
            }else{
                L.i("TwsPrivateStaticValue","Cache is null");
            }

        }else{
            L.i("TwsPrivateStaticValue","Read Uid:"+tryConnectcamera.getUid());
            L.i("TwsPrivateStaticValue","Read Name:"+tryConnectcamera.getModelName());

            // A camera that survived keeps its own model name; the saved name is used only when
            // the camera has none.
            if(tryConnectcamera.getModelName()==null){
                String name = savedInstanceState.getString("TwsPrivateStaticValue.tryConnectcameraModelName");
                tryConnectcamera.setModelName(name);
            }
        }
    }
}
