package com.galvirix.littlebee.module.im.bean;

/**
 * 文本消息的内容（模式 1、51），以 JSON 放在 MessageProto.Message 的 content 里
 */
public class TextMessage {

    private String context;

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }
}
