// Stand-in for the IM client library's event listener (com.belletor.im, not served): what the
// client asks the app for (handshake, heartbeat and its interval) and where it hands each message
// the server sends. The app's module/im/IMSEventListener implements it.
package com.belletor.im.listener;

import com.belletor.im.protobuf.MessageProto;

public interface OnEventListener {

    /**
     * Each message read from the server, in order, on the client's reader thread. Answers to the
     * heartbeat (a header cmd equal to the last heartbeat's) are not handed on.
     */
    void dispatchMsg(MessageProto.Message msg);

    /** Sent first on every new connection; null sends none. */
    MessageProto.Message getHandshakeMsg();

    /** Sent every getHeartbeatInterval milliseconds while connected; null skips that beat. */
    MessageProto.Message getHeartbeatMsg();

    /** Milliseconds between heartbeats for the status last given to setAppStatus (0 before any). */
    int getHeartbeatInterval(int appStatus);
}
