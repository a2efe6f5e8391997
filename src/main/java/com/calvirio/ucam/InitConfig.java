package com.calvirio.ucam;

import android.content.Context;

import com.calvirio.commonlib.base.MyConfig;

/**
 * Pushes app-wide settings into the static MyConfig; init() must run before code that reads those
 * values.
 */
public class InitConfig {

    Context context;

    public InitConfig(Context context) {
        this.context = context;
    }

    /**
     * Each setter overwrites any earlier value, so calling init() again just reapplies the same
     * settings.
     */
    public void init() {

        // Spaces are stripped because appName becomes a folder name and a path segment in several
        // URLs below.
        String appName = context.getResources().getString(R.string.app_name).replace(" ", "");

        /**
         *  You can custom your image folder
         */
        MyConfig.setFolderName(appName);
        MyConfig.setAppName(appName);
        /**
         *  You need to set up strong password for your device
         */
        MyConfig.setStrictPwd(true);
        /**
         *  Your app icon
         */
        MyConfig.setAppIconSource(R.drawable.ucam_app_icon);
        /**
         *  Help page for problems with wireless installation.
         */
        MyConfig.setWirelessInstallHelpUrl("http://faq.example/" + appName + "/touch/camerafaq/detail_wireless_install.html");

        /**
         * The link is a help page about using the app or device.
         */
        MyConfig.setUserHelpUrl("https://www.vendor.example/support");

        /**
         * Privacy policy page.
         */
        MyConfig.setPrivacyUrl("https://www.vendor.example/privacy-policy/");

        //setSetupGuideAPUrl
        MyConfig.setSetupGuideAPUrl("https://cdn.vendor.example/app_tutorials/Setup_Guide_AP.mp4");
        //setSetupGuideFullUrl
        MyConfig.setSetupGuideFullUrl("https://cdn.vendor.example/app_tutorials/Setup_Guide_Full.mp4");
        //setSetupGuideWireUrl
        MyConfig.setSetupGuideWireUrl("https://cdn.vendor.example/app_tutorials/Setup_Guide_Wire.mp4");


        //TermsConditions
        MyConfig.setTermsConditionsUrl("https://www.vendor.example/terms-and-conditions/");
        MyConfig.setServiceAgreementUrl("https://static.maker.example/web/StaticFile/Html/service_agreement.html");

        MyConfig.setUcamReferralUrl("https://shop.vendor.example/collections/referral-bonus");

        //用户注销网页
        MyConfig.setUnRegisterUrl("https://embed.vendor.example/recovery");


        /**
         * The link is a page with the installation guide video.
         */
        MyConfig.setWirelessInstallGuideVideoUrl("http://192.168.1.178:8001/app/demo/install_guide.html");
        /**
         * urls for installation or reset guide video.
         */
        MyConfig.setInstallGuideVideoPatternUrl("https://www.maker.example/app/demo/video/how_to_configure_wifi_%s.mp4");
        // The %s placeholder in these pattern URLs is left unfilled here and must be supplied by
        // whoever formats the pattern.
        MyConfig.setResetGuideVideoPatternUrl("https://cdn.maker.example/app/demo/how_to_reset_%s.mp4");
        MyConfig.setFeedbackUrl("https://support.maker.example/");
        MyConfig.setOrderUrl("https://embed.vendor.example/order");
        MyConfig.setCloudStoragePaymentUrl("https://embed.vendor.example/user-subscription");

        //关于用户奖励的页面
        MyConfig.setAboutRewardsUrl("https://www.maker.example/feedback/index");
        // Replaces the address set on the line above, so only this per-app page takes effect.
        MyConfig.setAboutRewardsUrl(String.format("https://www.maker.example/app/%s/aboutrewards.html", appName));
        MyConfig.setAboutRewardsExchange("https://www.rewards.example/applandingpage");
        // Like the rewards page, this address depends on appName, so renaming the app changes
        // which file is fetched.
        MyConfig.setRequestEnableRewardsApiUrl(String.format("https://www.maker.example/app/%s/config.json", appName));

        //摄像机端连接上时，app端默认需要开启的摄像机功能。
        byte[] openFunction = new byte[6];
        openFunction[0] = (byte) 0x30;
        openFunction[1] = (byte) 0x30;
        openFunction[2] = (byte) 0x31;
        openFunction[3] = (byte) 0x30;
        openFunction[4] = (byte) 0x30;
        openFunction[5] = (byte) 0x31;
        MyConfig.setDefaultCameraFunction(openFunction);

        /**
         * Support for fcm firebase or not
         */
        MyConfig.setEnableFCM(true);

        /**
         * App id for Bugly crash reports
         */
        MyConfig.setBuglyAppId("YOUR_BUGLY_APP_ID");

        MyConfig.setIsServerCommonCamera(false);

        /**
         * Support for user account mode or not.
         */
        MyConfig.setEnableUserAccount(true);

        /**
         * The app-update JSON that the update check fetches at start.
         */
        MyConfig.setAppUpdateUrl("https://api.service.example/app/update");
    }
}
