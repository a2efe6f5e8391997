// Stand-in for the update checker's prompt settings: the update URL the prompt is for.
package com.xuexiang.xupdate.entity;

public class PromptEntity {

    /**
     * This stub's PromptEntity holds only the URL; XUpdate's holds the prompt's look instead.
     */
    private final String updateUrl;

    public PromptEntity(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }
}
