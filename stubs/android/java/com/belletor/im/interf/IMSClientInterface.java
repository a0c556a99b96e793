// Stand-in for the IM client library's client interface (com.belletor.im, not served): what the
// app's IMSClientBootstrap calls on its one client.
package com.belletor.im.interf;

import com.belletor.im.listener.IMSConnectStatusCallback;
import com.belletor.im.listener.OnEventListener;
import com.belletor.im.protobuf.MessageProto;

import java.util.List;

public interface IMSClientInterface {

    /** Starts connecting to the servers, each "host:port", tried in turn until one answers. */
    void init(List<String> serverUrlList, OnEventListener listener, IMSConnectStatusCallback callback);

    /** Sends now when connected, else as soon as the next connection's handshake has gone out. */
    void sendMsg(MessageProto.Message msg);

    /** The app's state, handed to OnEventListener.getHeartbeatInterval for the next heartbeats. */
    void setAppStatus(int appStatus);

    /** Sends what is still queued on the open connection, then closes it and stops reconnecting. */
    void close();
}
