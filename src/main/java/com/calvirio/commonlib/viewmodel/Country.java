/*
 * Public fields only, with no accessors or logic, and every field starts null.
 */
package com.calvirio.commonlib.viewmodel;

/**
 * One entry of assets/country/*.json: ISO code, display name and the search key (pinyin for
 * Chinese names).
 */
public class Country {
    public String countryCode;
    public String countryName;
    public String countryPinyin;
}
