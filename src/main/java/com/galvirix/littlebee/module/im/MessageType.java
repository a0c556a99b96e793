/*
 * Integer codes for IM message types: heartbeat and handshake for the protocol, plus content and
 * delivery-status types.
 */
package com.galvirix.littlebee.module.im;

/**
 * The two status report codes evaluate to 1009 and 1010.
 */
public class MessageType {

    //协议内部使用
    /**
     * 客户端发送的心跳包
     */
    public static final int HEARTBEAT = -1;
    /**
     * 握手认证
     */
    public static final int HANDSHAKE = 0;

    //内容类型
    /**
     * 用户发送消息 客户端和服务端使用
     */
    public static final int CLIENT_SEND_MSG = 1;
    /**
     * 离线消息 客户端和服务端使用
     */
    public static final int CLIENT_OFF_MSG = 4;
    /**
     * 消息送达状态回传协议类型
     */
    public static final int CLIENT_MSG_RECEIVED_STATUS_REPORT = 1001 + 8;
    /**
     * 服务端消息送达状态确认协议类型
     */
    public static final int SERVER_MSG_SENT_STATUS_REPORT = 1002 + 8;
}
