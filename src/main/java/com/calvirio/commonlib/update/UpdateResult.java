/*
 * Gson target for the update-check response; the field names must match the JSON keys.
 */
package com.calvirio.commonlib.update;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：检查App新版本返回的结果
 */
public class UpdateResult implements Serializable {

    public String latestVersion;
    public String latestVersionCode;

    public List<String> releaseNotes;
    public boolean forcible;  //是否强制跟新
}
