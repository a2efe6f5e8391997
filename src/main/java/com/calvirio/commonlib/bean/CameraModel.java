/*
 * Describes each supported camera model for adding a camera: reset and camera images, note string
 * ids, supported Wi-Fi setup methods and guide video URLs. A fixed table is built on the first
 * call to getCameraModelList and cached in a static field, and getCameraModelByName searches it.
 * Unknown names fall back to the last entry, the localized "other" model. The video URL getters
 * combine the model name, the supplier of the camera TwsDataValue is trying to connect (when there
 * is one) and a language code from getLocale, then lowercase the whole string.
 */
package com.calvirio.commonlib.bean;

import android.content.Context;

import com.calvirio.commonlib.App;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.controller.InstallVideoView;

import java.util.ArrayList;
import java.util.List;

public class CameraModel {

    private String modelName;
    private int resetPic;
    private int cameraPic;
    private int resetNotes;
    private int switchApNotes;
    private boolean supportWired;
    private boolean supportAudioConfigWiFi;
    private boolean supportSmartlinkConfigWiFi;
    private boolean supportAPConfigWiFi;
    private boolean hasSetupVideo;
    private boolean hasResetVideo;
    /**
     * Set from the AP-config support flag in the constructor rather than from its own argument.
     */
    private boolean hasApConnecteionVideo;
    private String setupVideoUrl;
    private String resetVideoUrl;
    /**
     * The table uses sparse values (1 to 5, 11 to 13, 15, 22, 23, 42, 990), so this is not the
     * position in the list.
     */
    private int modelIndex;
    private int order;

    public int getResetPic() {
        return resetPic;
    }

    public String getModelName() {
        return modelName;
    }

    /**
     * Rebuilds resetVideoUrl on every call while hasResetVideo is set. Otherwise it returns
     * whatever the field already holds, which is null until a URL has been stored.
     */
    public String getResetVideoUrl() {

        if (hasResetVideo) {
            IMyCamera camera = TwsDataValue.getTryConnectcamera();

            String name = modelName;

            // The localized "other" name is swapped for the fixed word, so the file name does not
            // depend on the UI language.
            if(App.getContext().getString(R.string.other).equals(modelName)){
                name = "other";
            }
            // When a camera is being tried, its supplier is inserted between the name and the
            // locale. For example, model T8810 with no camera and locale de gives a name part of
            // t8810_de after lowercasing.
            if(camera != null){
                resetVideoUrl = String.format("https://www.vendor.example/app/video/guide_reset_%s_%s_%s.mp4"
                        ,name,camera.getSupplier().toString() ,getLocale(App.getContext())).toLowerCase();
            }else{
                resetVideoUrl = String.format("https://www.vendor.example/app/video/guide_reset_%s_%s.mp4"
                        , name, getLocale(App.getContext())).toLowerCase();
            }
        }

        return resetVideoUrl;
    }

    /**
     * Built like the reset URL but with the switchAP prefix, and written into the resetVideoUrl
     * field, which is then returned.
     */
    public String getApConnectionVideoUrl() {

        if (hasApConnecteionVideo) {
            IMyCamera camera = TwsDataValue.getTryConnectcamera();

            String name = modelName;

            if(App.getContext().getString(R.string.other).equals(modelName)){
                name = "other";
            }
            if(camera != null){
                resetVideoUrl = String.format("https://www.vendor.example/app/video/guide_switchAP_%s_%s_%s.mp4"
                        ,name,camera.getSupplier().toString() ,getLocale(App.getContext())).toLowerCase();
            }else{
                resetVideoUrl = String.format("https://www.vendor.example/app/video/guide_switchAP_%s_%s.mp4"
                        , name, getLocale(App.getContext())).toLowerCase();
            }
        }

        return resetVideoUrl;
    }

    /**
     * The setup type's toString goes before the model name, and it is lowercased along with the
     * rest of the string.
     */
    public String getSetupVideoUrl(InstallVideoView.InstallVideoType type) {

        if (hasSetupVideo) {
            IMyCamera camera = TwsDataValue.getTryConnectcamera();

            String name = modelName;

            if(App.getContext().getString(R.string.other).equals(modelName)){
                name = "other";
            }
            if(camera != null){
                setupVideoUrl = String.format("https://www.vendor.example/app/video/guide_%s_setup_%s_%s_%s.mp4",
                        type.toString(), name, camera.getSupplier().toString(), getLocale(App.getContext())).toLowerCase();
            }else{
                setupVideoUrl = String.format("https://www.vendor.example/app/video/guide_%s_setup_%s_%s.mp4",
                        type.toString(), name, getLocale(App.getContext())).toLowerCase();
            }
        }

        return setupVideoUrl;
    }

    public int getModelIndex() {
        return modelIndex;
    }


    private static int[] quots = {
            7, 9, 10, 5, 8, 4, 2, 1, 6, 3,
            7, 9, 10, 5, 8, 4, 2};

    private static int[] mapCheckValues = {
            1, 0, 10, 9, 8, 7, 6, 5, 4, 3, 2};

    /**
     * Returns 1 whatever the instance state.
     */
    public int getCheckValue(){
        return 1;
    }
    private int checkValue;

    public int getSwitchApNotes() {
        return switchApNotes;
    }

    public int getCameraPic() {
        return cameraPic;
    }

    public boolean isSupportWired() {
        return supportWired;
    }

    public int getResetNotes() {
        return resetNotes;
    }

    public boolean isSupportAudioConfigWiFi() {
        return supportAudioConfigWiFi;
    }

    public boolean isSupportSmartlinkConfigWiFi() {
        return supportSmartlinkConfigWiFi;
    }

    public boolean isSupportAPConfigWiFi() {
        return supportAPConfigWiFi;
    }

    /**
     * Parameter order differs from field order. After modelIndex come resetPic, the two video
     * flags and cameraPic, then the audio, AP, smartlink and wired support flags, then order and
     * the two note string ids.
     */
    private CameraModel(String modelName, int modelIndex, int resetPic, boolean hasResetVideo, boolean hasSetupVideo,
                        int cameraPic, boolean supportAudioConfigWiFi, boolean supportAPConfigWiFi,
                        boolean supportSmartlinkConfigWiFi, boolean supportWired, int order,int resetNotes, int switchApNotes) {
        this.modelName = modelName;
        this.resetPic = resetPic;
        this.hasResetVideo = hasResetVideo;
        this.hasSetupVideo = hasSetupVideo;
        this.modelIndex = modelIndex;
        this.cameraPic = cameraPic;
        this.order = order;
        this.resetNotes = resetNotes;
        this.supportAudioConfigWiFi = supportAudioConfigWiFi;
        this.supportSmartlinkConfigWiFi = supportSmartlinkConfigWiFi;
        this.supportAPConfigWiFi = supportAPConfigWiFi;
        this.supportWired = supportWired;
        // AP guide video availability always mirrors AP-config support.
        this.hasApConnecteionVideo = supportAPConfigWiFi;
        this.switchApNotes = switchApNotes;
    }

    private static List<CameraModel> CameraModelList;

    /**
     * Null, empty and unmatched names all return the last list entry. Matching is exact and
     * case-sensitive.
     */
    public static CameraModel getCameraModelByName(String modelName) {
        if (modelName == null || modelName.isEmpty()) {
            return getCameraModelList().get(getCameraModelList().size() - 1);
        }
        for (CameraModel cameraModel : getCameraModelList()) {
            if (cameraModel.getModelName().equals(modelName)) {
                return cameraModel;
            }
        }
        return getCameraModelList().get(getCameraModelList().size() - 1);
    }

    private static List<CameraModel> getOriginalCameraModelList() {

        // Thirteen models are added. The "other" entry must stay last because both fallbacks in
        // getCameraModelByName take the final element.
        List<CameraModel> cameraModelList = new ArrayList<CameraModel>(18);
        cameraModelList.add(new CameraModel("TH661",
                1, R.drawable.reset_th661, true, true, R.drawable.camera_th661,
                true, true, false, true,1,
                R.string.tips_add_camera_reset_notes,R.string.tips_add_camera_switchap_notes));
        cameraModelList.add(new CameraModel("T8810",
                2, R.drawable.reset_t8810, true, true, R.drawable.camera_t8810,
                true, true, false, true,2,
                R.string.tips_add_camera_reset_notes,R.string.tips_add_camera_switchap_notes));
        // Here the support flags read audio true, AP true, smartlink true and wired false, unlike
        // TH661 and T8810.
        cameraModelList.add(new CameraModel("T8805",
                3, R.drawable.reset_t8805, true, true, R.drawable.camera_t8805,
                true, true, true, false,3,
                R.string.tips_add_camera_reset_notes,R.string.tips_add_camera_switchap_notes));
        cameraModelList.add(new CameraModel("T8817",
                4, R.drawable.reset_t8817, true, true, R.drawable.camera_t8817, true,
                true, true, false,4,
                R.string.tips_add_camera_reset_notes,R.string.tips_add_camera_switchap_notes));
        cameraModelList.add(new CameraModel("TH692",
                5, R.drawable.reset_th692, true, true, R.drawable.camera_th692,false,
                true, true, true,5,
                R.string.tips_add_camera_cable_reset_notes,R.string.tips_add_camera_cable_switchap_notes));
        cameraModelList.add(new CameraModel("TA702",
                11, R.drawable.reset_ta702, true, true, R.drawable.camera_ta702,
                false, true, false, true,6,
                R.string.tips_add_camera_cable_reset_notes,R.string.tips_add_camera_cable_switchap_notes));
        cameraModelList.add(new CameraModel("T3862S",
                12, R.drawable.reset_t3862s, true, true, R.drawable.camera_t3862s,
                false, true, false, true,7,
                R.string.tips_add_camera_cable_reset_notes,R.string.tips_add_camera_cable_switchap_notes));
        cameraModelList.add(new CameraModel("IPROBOT3",
                13, R.drawable.reset_th661, true, true, R.drawable.camera_iprobot3,
                true, true, true, true,8,
                R.string.tips_add_camera_reset_notes,R.string.tips_add_camera_switchap_notes));
        cameraModelList.add(new CameraModel("T8862",
                15, R.drawable.reset_t8862, true, true, R.drawable.camera_t8862,
                false, true, true, true,10,
                R.string.tips_add_camera_cable_reset_notes,R.string.tips_add_camera_cable_switchap_notes));
        cameraModelList.add(new CameraModel("T8880",
                22, R.drawable.reset_t4862, true, true, R.drawable.camera_t8880,
                true, true, true, true,12,
                R.string.tips_add_camera_cable_reset_notes,R.string.tips_add_camera_cable_switchap_notes));
        cameraModelList.add(new CameraModel("T4862",
                23, R.drawable.reset_t4862, true, true, R.drawable.camera_t4862,
                true, true, true, true,13,
                R.string.tips_add_camera_cable_reset_notes,R.string.tips_add_camera_cable_switchap_notes));
        cameraModelList.add(new CameraModel("T8601",
                42, R.drawable.reset_th661, true, true, R.drawable.camera_t8601,
                true, true, false, true,1,
                R.string.tips_add_camera_reset_notes,R.string.tips_add_camera_switchap_notes));
        // Its name is the "other" string resolved through App's context when the table is first
        // built, and the URL getters compare modelName against that same resource.
        cameraModelList.add(new CameraModel(App.getContext().getString(R.string.other),
                990, R.drawable.reset_other, true, true, R.drawable.camera_unknown,
                true, true, true, true,18,
                R.string.tips_add_camera_reset_notes,R.string.tips_add_camera_switchap_notes));
        return cameraModelList;
    }

    /**
     * The table is built lazily under the class lock, then the same cached list is returned to
     * every caller.
     */
    public static List<CameraModel> getCameraModelList() {
        if (CameraModelList == null) {
            synchronized (CameraModel.class) {
                if (CameraModelList == null) {
                    CameraModelList = CameraModel.getOriginalCameraModelList();
                }
            }
        }
        return CameraModelList;
    }

    // Derives the UI language from the translation of lab_searchevent_from
    public static String getLocale(Context context) {
        // Checks the current translation against six fixed forms in turn and returns the code of
        // the first match. Any other translation yields en.
        if (context.getResources().getString(R.string.lab_searchevent_from).equals("Von")) {
            return "de";
        }
        if (context.getResources().getString(R.string.lab_searchevent_from).equals("De")) {
            return "es";
        }
        if (context.getResources().getString(R.string.lab_searchevent_from).equals("À partir de")) {
            return "fr";
        }
        if (context.getResources().getString(R.string.lab_searchevent_from).equals("Da")) {
            return "it";
        }
        if (context.getResources().getString(R.string.lab_searchevent_from).equals("～から")) {
            return "ja";
        }
        if (context.getResources().getString(R.string.lab_searchevent_from).equals("从")) {
            return "zh";
        }
        return "en";
    }


}
