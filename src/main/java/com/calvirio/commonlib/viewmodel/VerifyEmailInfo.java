/*
 * Has the same shape as the recovery-email status holder: a null email and false verified by
 * default, with accessors that store values unchanged.
 */
package com.calvirio.commonlib.viewmodel;

/**
 * The gateway's answer to confirming a recovery e-mail by code: the e-mail and whether it is now
 * verified.
 */
public class VerifyEmailInfo {
    private String email;
    private boolean verified;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }
}
