/*
 * A two-field holder with plain accessors. A new instance has a null email and verified false, so
 * an unfilled object reads as a missing, unverified address.
 */
package com.calvirio.commonlib.viewmodel;

/**
 * The recovery e-mail the gateway holds for a DID, and whether it was verified.
 */
public class DisclaimEmailInfo {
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
