/*
 * Holds the endpoint URLs the client calls for accounts, cameras, sharing, cloud events and
 * videos, push settings and firmware updates. Strings with %s or %d are String.format templates,
 * so callers must pass arguments in placeholder order and of a matching type. Strings without
 * placeholders are used as they stand. Every field except OTA_URI is a compile-time constant, so
 * only OTA_URI's initializer calls App.getContext().
 */
package com.calvirio.commonlib.util;

import com.calvirio.commonlib.App;

public class TenvisApiUri {
    public static final String WEB_UCAM_GATE_WAY = "https://embed.service.example/api-gateway/";

    public static final String REGISTE = "https://api.service.example/api/UserAccount/";

    /**
     * Takes four string arguments in order: email, password, pushToken, devIdentity. String.format
     * inserts them verbatim, so any URL encoding has to happen before formatting.
     */
    public static final String LOGIN = "https://api.service.example/api/UserAccount/token?email=%s&password=%s&pushToken=%s&devIdentity=%s";

    public static final String ADD_CAMERA = "https://api.service.example/api/Camera/";

    public static final String EDIT_CAMERA = "https://api.service.example/api/Camera/Edit";

    public static final String GET_CAMERA_INFO = "https://api.service.example/api/Camera?cid=%s";

    public static final String GET_USER_CAMERAS = "https://api.service.example/api/User/Cameras";

    public static final String GET_RESET_PWD_EMAIL = "https://api.service.example/api/UserPassword/ResetEmail?email=%s";

    /**
     * The type placeholder is %d, so it needs an integer argument; passing a String there throws
     * IllegalFormatConversionException. The three keys that follow are %s.
     */
    public static final String CHECK_CODE = "https://api.service.example/api/Code/Check?type=%d&key=%s&validKey=%s&code=%s";

    public static final String GET_CODE = "https://api.service.example/api/Code/?type=%d&key=%s&validKey=%s";

    public static final String CHANGE_PASSWORD = "https://api.service.example/api/UserPassword/Change";

    public static final String EDIT_USERINFO = "https://api.service.example/api/UserInfo/Edit";

    public static final String GET_USER_INFO = "https://api.service.example/api/UserInfo/";

    public static final String Edit_HEAD = "https://api.service.example/api/UserInfo/EditHead";

    /**
     * Takes cid, then cameraType, which must be an integer because of its %d.
     */
    public static final String GET_CAMERA_PWD = "https://api.service.example/api/Camera/CameraPwd?cid=%s&cameraType=%d";

    public static final String DELETE_CAMERA = "https://api.service.example/api/Camera/Delete";

    /**
     * start and end are %d, so they must be integral values such as int or long, not formatted
     * date strings.
     */
    public static final String GET_CAMERA_EVENT_RECORD = "https://api.service.example/api/Camera/CloudEventDateList?cid=%s&start=%d&end=%d";

    public static final String DELETE_EVENTS = "https://api.service.example/api/Camera/DeleteCloudEvents";

    public static final String GET_CLOUD_EVENT = "https://api.service.example/api/Camera/CloudEvent?cid=%s&start=%d&end=%d&max=%d&markerKey=%s";

    /**
     * Takes six arguments: cid, start, end, max, markerKey, recordType. Only cid and markerKey are
     * strings; the other four must be integers.
     */
    public static final String GET_CLOUD_VIDEOS = "https://api.service.example/api/Camera/CloudVideos?cid=%s&start=%d&end=%d&max=%d&markerKey=%s&recordType=%d";

    public static final String UPDATE_PUSH_TOKEN = "https://api.service.example/api/UserAccount/PushToken";

    public static final String ACCOUNT_EXSIT = "https://api.service.example/api/UserAccount/Exist?email=%s";

    public static final String GET_VIDEO_URL = "https://api.service.example/api/Camera/Video?key=%s";

    public static final String CLOUD_CAMERA_LIST = "https://api.service.example/api/CloudService/Cameras";

    public static final String OPEN_CLOUD_SERVICE = "https://api.service.example/api/CloudService/Buy?cid=%s&productId=%s";

    /**
     * Takes email then token; REFRESH_WEB_TOKEN below uses the same argument order on a different
     * path.
     */
    public static final String REFRESH_TOKEN = "https://api.service.example/api/UserAccount/RequestToken?email=%s&token=%s";

    public static final String REFRESH_WEB_TOKEN = "https://api.service.example/api/UserAccount/WebRequestToken?email=%s&token=%s";

    public static final String LOGOUT = "https://api.service.example/api/UserAccount/Logout";

    public static final String CAMERA_SHARE_USERS = "https://api.service.example/api/CameraShare/Users?cid=%s";

    public static final String ADD_CAMERA_SHARE = "https://api.service.example/api/CameraShare";

    /**
     * Only cid and name are supplied by the caller; type, to and timeout are fixed in the
     * template.
     */
    public static final String SHARES_ECRET = "https://api.service.example/api/CameraShare/ShareSecret?cid=%s&name=%s&type=1&to=&timeout=5";

    public static final String DELETE_CAMERA_SHARE = "https://api.service.example/api/CameraShare/Delete";

    public static final String EDIT_CAMERA_SHARE = "https://api.service.example/api/CameraShare/EditShareName";

    public static final String CLEAR_PUSH = "https://api.service.example//OpenApi/ClearPush";

    public static final String PUSH_CLOSE = "https://api.service.example/api/Camera/PushClose";

    public static final String PUSH_OPEN = "https://api.service.example/api/Camera/PushOpen";

    /**
     * The locale is read once, when the class is initialized, and built into the template, so
     * later locale changes are not reflected. A null locale leaves both locale and lang empty. For
     * a locale with country US and language en, the result ends in "&locale=us&lang=en&cid=%s".
     * The caller then fills six %s values: pid, swver, kelver, hwver, tutkver, cid.
     */
    public static final String OTA_URI = "https://api.service.example/openapi/ota?pid=%s&swver=%s&kelver=%s&hwver=%s&tutkver=%s&locale=" +
            ((App.getContext().getResources().getConfiguration().locale==null)?"":App.getContext().getResources().getConfiguration().locale.getCountry().toLowerCase())+
            "&lang="+((App.getContext().getResources().getConfiguration().locale==null)?"":App.getContext().getResources().getConfiguration().locale.getLanguage().toLowerCase())
            +"&cid=%s";

    public static final String EXCHANGE_IOPAY_TOKEN = "https://api.service.example/api/UserAccount/ExchangeDidToken";

}
