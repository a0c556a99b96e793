// Stand-in for the IM client library's connect status callback (com.belletor.im, not served):
// called on the client's own thread.
package com.belletor.im.listener;

public interface IMSConnectStatusCallback {

    void onConnecting();

    /** The socket is open and the handshake has been sent. */
    void onConnected();

    /** A connect attempt failed or an open connection broke; the client tries again. */
    void onConnectFailed();
}
