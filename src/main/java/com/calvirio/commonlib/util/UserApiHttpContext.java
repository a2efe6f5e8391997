/*
 * An immutable holder for the email fixed at construction.
 */
package com.calvirio.commonlib.util;

/**
 * The account a user request was sent for; its result is only handed back while that account is
 * still the stored one.
 */
public class UserApiHttpContext {
    private final String email;

    public UserApiHttpContext(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
