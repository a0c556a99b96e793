/*
 * Read-only page of offline messages. Each entry carries an id, a mode, a server time, a sender
 * and a body.
 */
package com.galvirix.littlebee.model;

import java.util.List;

/**
 * 一页离线消息
 */
public class IMOffMessageBean {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * One message. sender and nicknameOfSender are separate fields, and the nickname is the one
     * meant for display.
     */
    public static class ContentBean {
        private long messageId;
        private int mode;
        private long serverTime;
        private String sender;
        private String nicknameOfSender;
        private String content;

        public long getMessageId() {
            return messageId;
        }

        public int getMode() {
            return mode;
        }

        public long getServerTime() {
            return serverTime;
        }

        public String getSender() {
            return sender;
        }

        public String getNicknameOfSender() {
            return nicknameOfSender;
        }

        public String getContent() {
            return content;
        }
    }
}
