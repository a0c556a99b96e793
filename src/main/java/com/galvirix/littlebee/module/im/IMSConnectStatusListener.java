/*
 * Receives the connection-state callbacks that IMSClientBootstrap.init registers, and only writes
 * each state to the debug log.
 */
package com.galvirix.littlebee.module.im;

import com.galvirix.littlebee.util.LogUtil;
import com.belletor.im.listener.IMSConnectStatusCallback;

public class IMSConnectStatusListener implements IMSConnectStatusCallback {
    @Override
    public void onConnecting() {
        LogUtil.d("连接中...");
    }

    @Override
    public void onConnected() {
        LogUtil.d("连接成功...");
    }

    @Override
    public void onConnectFailed() {
        LogUtil.d("连接失败...");
    }
}
