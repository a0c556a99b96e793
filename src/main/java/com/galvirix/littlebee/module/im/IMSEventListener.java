package com.galvirix.littlebee.module.im;

import com.galvirix.littlebee.util.IMCustomMessageHelper;
import com.galvirix.littlebee.util.LogUtil;
import com.belletor.im.listener.OnEventListener;
import com.belletor.im.protobuf.MessageProto;

/**
 * Supplies the IM client with the handshake and heartbeat messages and hands every received chat
 * message and send receipt (mode 555) to IMCustomMessageHelper, which stores it and posts the
 * EventBus events the chat screens listen for.
 */
public class IMSEventListener implements OnEventListener {

    /**
     * 前台心跳间隔（毫秒）
     */
    private static final int FOREGROUND_HEARTBEAT_INTERVAL = 3 * 1000;
    /**
     * 后台心跳间隔（毫秒）
     */
    private static final int BACKGROUND_HEARTBEAT_INTERVAL = 30 * 1000;

    /**
     * 分发接收到的消息
     */
    @Override
    public void dispatchMsg(MessageProto.Message msg) {
        LogUtil.d("receive message, cmd:" + msg.getHeader().getCmd() + ";mode:" + msg.getMode());
        // Content messages (live or offline) and the server's receipt for a sent message are
        // stored; handshake answers and status reports carry nothing to keep.
        int cmd = msg.getHeader().getCmd();
        if (msg.getMode() == 555 || cmd == MessageType.CLIENT_SEND_MSG || cmd == MessageType.CLIENT_OFF_MSG) {
            IMCustomMessageHelper.insertReceiverMessage(msg);
        }
    }

    /**
     * 握手消息，未登录时为null
     */
    @Override
    public MessageProto.Message getHandshakeMsg() {
        return MessageBuilder.buildConnectMsg(MessageType.HANDSHAKE, false);
    }

    /**
     * 心跳消息
     */
    @Override
    public MessageProto.Message getHeartbeatMsg() {
        return MessageBuilder.buildConnectMsg(MessageType.HEARTBEAT, false);
    }

    /**
     * 心跳间隔，0为前台
     */
    @Override
    public int getHeartbeatInterval(int appStatus) {
        return appStatus == 0 ? FOREGROUND_HEARTBEAT_INTERVAL : BACKGROUND_HEARTBEAT_INTERVAL;
    }
}
