/*
 * Turns the update-check JSON into an UpdateEntity by parsing it with Gson into UpdateResult. An
 * update exists only when the installed version code is lower than the server's.
 */
package com.calvirio.commonlib.update;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.utils.UpdateUtils;

/**
 * 描述：检查App更新结果解析类
 */
public class AppUpdateParser implements IUpdateParser {

    private Context mContext;

    public AppUpdateParser(Context context) {
        mContext = context;
    }

    @Override
    public UpdateEntity parseJson(String json) throws Exception {
        try {
            Gson gson = new Gson();
            UpdateResult res = gson.fromJson(json, UpdateResult.class);
            if (res != null) {
                String update_version = res.latestVersion;
                // Any build suffix in parentheses is dropped, e.g. "2.1.0(37)" becomes "2.1.0".
                if (res.latestVersion.contains("(")) {
                    update_version = res.latestVersion.substring(0, res.latestVersion.indexOf("("));
                }
                // With installed code 10 and latestVersionCode "12", hasUpdate is true. Only the
                // first release note is used.
                return new UpdateEntity()
                        .setHasUpdate(UpdateUtils.getVersionCode(mContext) < Integer.parseInt(res.latestVersionCode))
                        .setForce(res.forcible)
                        .setVersionCode(Integer.parseInt(res.latestVersionCode))
                        .setVersionName(update_version)
                        .setUpdateContent(res.releaseNotes != null && res.releaseNotes.size() > 0 ? res.releaseNotes.get(0) : "")
                        .setDownloadUrl(null);
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        // Reached on a null result or a caught JsonParseException; other exceptions, such as
        // NumberFormatException, propagate to the caller.
        return null;
    }
}
