/*
 * Holds the app-wide settings in static fields, so every screen reads the same values without
 * passing them around. The values live only in memory, because nothing here loads or saves them.
 * Each field starts as null, false or 0, and a getter called before its setter sees that default.
 * Only toApiServer does more than store a value: it moves a URL onto the configured API server.
 */
package com.calvirio.commonlib.base;

/**
 * App-wide settings, filled once at start by com.calvirio.ucam.InitConfig and read by the screens.
 */
public class MyConfig {

    /**
     * TwsTools builds the app's private file folder and the gallery subfolder from this name, and
     * each of them has its own fallback when it is null.
     */
    private static String folderName;
    private static String appName;
    private static boolean strictPwd;
    private static int appIconSource;
    private static String wirelessInstallHelpUrl;
    private static String userHelpUrl;
    private static String privacyUrl;
    private static String setupGuideAPUrl;
    private static String setupGuideFullUrl;
    private static String setupGuideWireUrl;
    private static String termsConditionsUrl;
    private static String serviceAgreementUrl;
    private static String ucamReferralUrl;
    private static String unRegisterUrl;
    private static String wirelessInstallGuideVideoUrl;
    private static String installGuideVideoPatternUrl;
    private static String resetGuideVideoPatternUrl;
    private static String feedbackUrl;
    private static String orderUrl;
    private static String cloudStoragePaymentUrl;
    private static String aboutRewardsUrl;
    private static String aboutRewardsExchange;
    private static String requestEnableRewardsApiUrl;
    /**
     * Kept as the caller's array. The getter returns that same array, so a change made through
     * either side is seen by both.
     */
    private static byte[] defaultCameraFunction;
    private static boolean enableFCM;
    private static String buglyAppId;
    private static boolean isServerCommonCamera;
    private static boolean enableUserAccount;
    private static String appUpdateUrl;
    // scheme://host[:port] of the API server that every cloud call goes to; null keeps each URL as written
    private static String apiServer;

    public static String getFolderName() { return folderName; }
    public static void setFolderName(String value) { folderName = value; }

    public static String getAppName() { return appName; }
    public static void setAppName(String value) { appName = value; }

    public static void setStrictPwd(boolean value) { strictPwd = value; }

    public static int getAppIconSource() { return appIconSource; }
    public static void setAppIconSource(int value) { appIconSource = value; }

    public static void setWirelessInstallHelpUrl(String value) { wirelessInstallHelpUrl = value; }

    public static String getUserHelpUrl() { return userHelpUrl; }
    public static void setUserHelpUrl(String value) { userHelpUrl = value; }

    public static String getPrivacyUrl() { return privacyUrl; }
    public static void setPrivacyUrl(String value) { privacyUrl = value; }

    public static String getSetupGuideAPUrl() { return setupGuideAPUrl; }
    public static void setSetupGuideAPUrl(String value) { setupGuideAPUrl = value; }

    public static String getSetupGuideFullUrl() { return setupGuideFullUrl; }
    public static void setSetupGuideFullUrl(String value) { setupGuideFullUrl = value; }

    public static String getSetupGuideWireUrl() { return setupGuideWireUrl; }
    public static void setSetupGuideWireUrl(String value) { setupGuideWireUrl = value; }

    public static String getTermsConditionsUrl() { return termsConditionsUrl; }
    public static void setTermsConditionsUrl(String value) { termsConditionsUrl = value; }

    public static String getServiceAgreementUrl() { return serviceAgreementUrl; }
    public static void setServiceAgreementUrl(String value) { serviceAgreementUrl = value; }

    public static String getUcamReferralUrl() { return ucamReferralUrl; }
    public static void setUcamReferralUrl(String value) { ucamReferralUrl = value; }

    public static String getUnRegisterUrl() { return unRegisterUrl; }
    public static void setUnRegisterUrl(String value) { unRegisterUrl = value; }

    public static void setWirelessInstallGuideVideoUrl(String value) { wirelessInstallGuideVideoUrl = value; }

    public static void setInstallGuideVideoPatternUrl(String value) { installGuideVideoPatternUrl = value; }

    public static void setResetGuideVideoPatternUrl(String value) { resetGuideVideoPatternUrl = value; }

    public static void setFeedbackUrl(String value) { feedbackUrl = value; }

    public static void setOrderUrl(String value) { orderUrl = value; }

    public static String getCloudStoragePaymentUrl() { return cloudStoragePaymentUrl; }
    public static void setCloudStoragePaymentUrl(String value) { cloudStoragePaymentUrl = value; }

    public static void setAboutRewardsUrl(String value) { aboutRewardsUrl = value; }

    public static void setAboutRewardsExchange(String value) { aboutRewardsExchange = value; }

    public static void setRequestEnableRewardsApiUrl(String value) { requestEnableRewardsApiUrl = value; }

    public static byte[] getDefaultCameraFunction() { return defaultCameraFunction; }
    public static void setDefaultCameraFunction(byte[] value) { defaultCameraFunction = value; }

    public static void setEnableFCM(boolean value) { enableFCM = value; }

    public static void setBuglyAppId(String value) { buglyAppId = value; }

    public static void setIsServerCommonCamera(boolean value) { isServerCommonCamera = value; }

    public static void setEnableUserAccount(boolean value) { enableUserAccount = value; }

    public static String getAppUpdateUrl() { return appUpdateUrl; }
    public static void setAppUpdateUrl(String value) { appUpdateUrl = value; }

    public static void setApiServer(String value) { apiServer = value; }

    /** Gives the URL the API server's scheme and host when one is set; the path and query stay. */
    public static String toApiServer(String url) {
        // Nothing is rewritten when no server is set or the URL is null. A URL without :// (a
        // relative path, for example) is also returned unchanged.
        if (apiServer == null || url == null) return url;
        int hostStart = url.indexOf("://");
        if (hostStart < 0) return url;
        int pathStart = url.indexOf('/', hostStart + 3);
        return apiServer + (pathStart < 0 ? "" : url.substring(pathStart));
    }
}
