/*
 * Public-field holder for a card tip: a deletable flag, image resource, title, button text and
 * listener.
 */
package com.calvirio.commonlib.bean;

import com.calvirio.commonlib.listener.CardTipsListener;

public class CardTipBean {
    public boolean isCanDelete;
    public int imgSrc;
    public String title;
    public String btnText;
    public CardTipsListener listener;
}
