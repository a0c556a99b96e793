// Stand-in for the IM client library's factory (com.belletor.im, not served): each call gives a
// new SocketIMSClient.
package com.belletor.im;

import com.belletor.im.interf.IMSClientInterface;

public class IMSClientFactory {

    public static IMSClientInterface getIMSClient() {
        return new SocketIMSClient();
    }
}
