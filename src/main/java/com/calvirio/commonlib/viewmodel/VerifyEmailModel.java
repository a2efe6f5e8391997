/*
 * Wrapper whose one VerifyEmailInfo, reached through getSetDisclaimEmailValidByCode and
 * setSetDisclaimEmailValidByCode, stays null until set.
 */
package com.calvirio.commonlib.viewmodel;

public class VerifyEmailModel {
    private VerifyEmailInfo setDisclaimEmailValidByCode;

    public VerifyEmailInfo getSetDisclaimEmailValidByCode() {
        return setDisclaimEmailValidByCode;
    }

    public void setSetDisclaimEmailValidByCode(VerifyEmailInfo setDisclaimEmailValidByCode) {
        this.setDisclaimEmailValidByCode = setDisclaimEmailValidByCode;
    }
}
