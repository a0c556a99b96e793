/*
 * Plain data holder: each field has one getter and one setter, and nothing is checked or derived.
 */
package com.galvirix.littlebee.module.im.bean;

/**
 * 文件消息的内容（模式 2、52），以 JSON 放在 MessageProto.Message 的 content 里；文件本身在 url
 */
public class FileMessage {

    private String fileName;
    /**
     * Primitive int, so a missing value reads as 0.
     */
    private int fileType;
    /**
     * Boxed Long, so an absent size stays null rather than 0. Callers that unbox it must check for
     * null first.
     */
    private Long size;
    private String url;
    /**
     * 语音时长，其他文件为 null
     */
    private Long timeDuration;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getTimeDuration() {
        return timeDuration;
    }

    public void setTimeDuration(Long timeDuration) {
        this.timeDuration = timeDuration;
    }
}
