/*
 * Plain mutable holder pairing a uid and a nonce with an encrypted key string and AES key and IV
 * strings; it has no logic or checks, so each field stays null or zero until its setter runs.
 */
package com.calvirio.commonlib.viewmodel;

public class CameraEncrypedKeyViewModel {
    private int nonce;

    public int getNonce() {
        return nonce;
    }

    public void setNonce(int nonce) {
        this.nonce = nonce;
    }

    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    private String encrypedKey;

    public String getEncrypedKey() {
        return encrypedKey;
    }

    public void setEncrypedKey(String encrypedKey) {
        this.encrypedKey = encrypedKey;
    }

    private String aesKey;

    public String getAesKey() {
        return aesKey;
    }

    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    private String aesIv;

    public String getAesIv() {
        return aesIv;
    }

    public void setAesIv(String aesIv) {
        this.aesIv = aesIv;
    }
}
