/*
 * Defines the integer result codes that API results carry and that callers switch on, as
 * toast_handle in ActivityApiRequestUtil does.
 */
package com.calvirio.commonlib.util;

/**
 * 客户端请求状态码
 */

public class ClientCodeStatus {
    /**
     * These are compile-time constants used as switch case labels, so each value must stay
     * distinct from the others used in the same switch.
     */
    public final static int OK = 0;
    public final static int UnKnow = 9999;
    public final static  int RequestP2PServerFailed=9990;
    public final static  int RequestCloudServerFailed=9991;
    public final static  int ServerRequestSuccessBllLFailied=9992;
    public final static int ClientCancle = 10000;
    /**
     * Negative values mark request, network, auth and data failures; the values from 9990 upward
     * hold general failure and cancel outcomes.
     */
    public final static int RequestFailed = -100;
    public final static  int RequestTimeOut=-102;
    public final static int NetWorkError= -101;
    public final static int AuthFailed= -103;
    public final static int AuthError= -104;
    public final static int RespDataError = -501;
    public final static int NeedLoginContext = -504;

    /**
     * Positive codes are grouped by area: 1xx camera, 2xx account, 3xx cloud service, 400 and 500
     * validation and server errors, 6xx verification codes.
     */
    public final static  int CameraDisConnect=101;
    public final static  int CameraPasswordError=102;
    public final static int CameraNoFound = 103;

    public final static int CameraReAdd = 104;
    public final static int CameraBindByOther = 105 ;
    public final static int ChangePasswordFailed = 106;
    public final static int CameraNoShareThisUser = 107;
    public final static int ShareSelf = 108;

    public final static int EmailOrPasswordError = 201;
    public final static int EmailExist = 202;
    public final static int PasswordError = 203;
    public final static int EmailNotExist = 204;
    public final static  int TokenError=205;
    public final static int AccountLocked = 206;
    public final static int SendEmailTooOften = 207;

    public final static int CodeExpired = 600;
    public final static int CodeError = 601;

    public final static  int CloudNotExpire=301;
    public final static int ServiceNotExist =302 ;
    public final static int CloudOpenFailed =303 ;

    public final static int ValidationErrors = 400;
    public final static int ServerErrors = 500;



}
