/*
 * Keeps one shared IM client for the whole process and guards it with an active flag. init gets a
 * client from the factory and registers the event and connection listeners on it. sendMessage,
 * updateAppStatus and closeIM then go through that client. When the flag is off or no client
 * exists, sendMessage posts a not-connected event and marks the message failed instead of sending
 * it.
 */
package com.galvirix.littlebee.module.im;

import com.galvirix.littlebee.model.EventBusBean;
import com.galvirix.littlebee.util.IMCustomMessageHelper;
import com.galvirix.littlebee.util.LogUtil;
import com.belletor.im.IMSClientFactory;
import com.belletor.im.interf.IMSClientInterface;
import com.belletor.im.protobuf.MessageProto;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IMSClientBootstrap {

    /**
     * Set by init once the server list passes its check, and cleared by closeIM. init returns
     * early while it is true, so a new init needs closeIM first.
     */
    private boolean isActive;
    private IMSClientInterface imsClient;
    private static final IMSClientBootstrap INSTANCE = new IMSClientBootstrap();

    private IMSClientBootstrap() {
    }

    public static IMSClientBootstrap getInstance() {
        return INSTANCE;
    }

    public synchronized void init(List<String> servers) {
        if (isActive()) {
            return;
        }
        if (servers == null || servers.size() == 0) {
            LogUtil.d("init IMLibClientBootstrap error,ims hosts is null");
            return;
        }

        isActive = true;
        LogUtil.d("init IMLibClientBootstrap, servers=" + servers);
        // A client left from an earlier init is closed before the factory's new client replaces
        // it.
        if (imsClient != null) {
            imsClient.close();
        }
        imsClient = IMSClientFactory.getIMSClient();
        imsClient.init(servers, new IMSEventListener(), new IMSConnectStatusListener());
    }

    public boolean isActive() {
        return isActive;
    }

    /**
     * 发送消息的核心方法
     */
    public void sendMessage(MessageProto.Message message) {
        if (isActive && imsClient != null) {
            imsClient.sendMsg(message);
        } else {
            EventBus.getDefault().post(new EventBusBean(EventBusBean.ET_IM_NOT_CONNECTED, null));
            IMCustomMessageHelper.sendMessageFail(message.getMessageId());
        }
    }

    /**
     * 更新APP运行状态
     */
    public void updateAppStatus(int status) {
        if (imsClient == null) {
            return;
        }
        imsClient.setAppStatus(status);
    }

    /**
     * 关闭IM
     */
    public void closeIM() {
        isActive = false;
        if (imsClient == null) {
            return;
        }
        imsClient.close();
    }
}
