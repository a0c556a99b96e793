/*
 * Holds one emoji entry: the name that bracketed message tokens are matched against, the bitmap
 * drawn for it, and a flag marking the entry as the delete key rather than an emoji.
 */
package com.galvirix.littlebee.util.chat_ui.emoji;

import android.graphics.Bitmap;

/**
 * 功能：
 * 单个表情的bean类
 * <p>
 */
public class EmojiInfoBean {

    /**
     * Kept exactly as read from the list file; lookup compares it with the whole bracketed token,
     * brackets included.
     */
    String emojiName;
    Bitmap emojiResource;
    boolean isDelete;

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public String getEmojiName() {
        return emojiName;
    }

    public void setEmojiName(String emojiName) {
        this.emojiName = emojiName;
    }

    public Bitmap getEmojiResource() {
        return emojiResource;
    }

    public void setEmojiResource(Bitmap emojiResource) {
        this.emojiResource = emojiResource;
    }

    @Override
    public String toString() {
        return "EmojiInfoBean{" +
                "emojiName='" + emojiName + '\'' +
                ", emojiResource=" + emojiResource +
                ", isDelete=" + isDelete +
                '}';
    }
}
