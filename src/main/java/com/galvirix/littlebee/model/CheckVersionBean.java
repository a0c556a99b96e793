/*
 * Carries a version-check reply: the offered version, its release notes, where to get it, and
 * whether the update is forced.
 */
package com.galvirix.littlebee.model;

/**
 * 版本检查结果（app/app/android/update，或 60000 强制更新时错误里的 data）
 */
public class CheckVersionBean {

    private String version;
    private String updateContent;
    private String downloadUrl;
    private boolean isForceUpdate;

    public String getVersion() {
        return version;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * The field is named isForceUpdate, so its boolean getter reads isIsForceUpdate.
     */
    public boolean isIsForceUpdate() {
        return isForceUpdate;
    }
}
