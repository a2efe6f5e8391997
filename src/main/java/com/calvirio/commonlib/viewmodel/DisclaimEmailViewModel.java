/*
 * Wrapper holding one DisclaimEmailInfo, null until setDisclaimEmail is called.
 */
package com.calvirio.commonlib.viewmodel;

public class DisclaimEmailViewModel {
    private DisclaimEmailInfo disclaimEmail;

    public DisclaimEmailInfo getDisclaimEmail() {
        return disclaimEmail;
    }

    public void setDisclaimEmail(DisclaimEmailInfo disclaimEmail) {
        this.disclaimEmail = disclaimEmail;
    }
}
