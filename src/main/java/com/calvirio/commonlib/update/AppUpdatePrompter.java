/*
 * Answers the updater's prompt callback by showing an AppUpdateDialog built from the UpdateEntity.
 */
package com.calvirio.commonlib.update;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.base.BaseAppCompatActivity;
import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;
import com.xuexiang.xupdate.proxy.IUpdateProxy;

/**
 * 描述：App版本更新提示器实现类
 */
public class AppUpdatePrompter implements IUpdatePrompter {

    private BaseAppCompatActivity mContext;

    public AppUpdatePrompter(BaseAppCompatActivity context) {
        mContext = context;
    }

    /**
     * 显示版本有更新提示
     *
     * @param updateEntity the update entity
     * @param updateProxy  the update proxy
     */
    private void showUpdatePrompt(final UpdateEntity updateEntity, final IUpdateProxy updateProxy) {
        AppUpdateDialog dialog = new AppUpdateDialog();
        // The keys "content" and "isForce" must match the ones AppUpdateDialog.initView reads; the
        // content string embeds the version name.
        dialog.addValues("content", mContext.getString(R.string.app_update_content, updateEntity.getVersionName()));
        dialog.addValues("isForce", updateEntity.isForce());
        dialog.commitAddValues();
        dialog.showAllowingStateLoss(mContext);
    }

    @Override
    public void showPrompt(UpdateEntity updateEntity, IUpdateProxy updateProxy, PromptEntity promptEntity) {
        // Only the UpdateEntity shapes the dialog; updateProxy and promptEntity are not passed on.
        showUpdatePrompt(updateEntity, updateProxy);
    }
}
