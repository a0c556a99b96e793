/*
 * Carries one event-bus message as a string key paired with an untyped value, and the public
 * static string constants are the keys that the sending and receiving sides share to tell events
 * apart. Each constant's text is the same as its own name, so a key read back from a bean can be
 * matched against these constants directly.
 */
package com.galvirix.littlebee.model;

/**
 * EventBus通讯的实体类
 */

public class EventBusBean {
    //定义EventBus的通讯的Key值
    public static String ET_SMS_VALIDATION = "ET_SMS_VALIDATION";//监听短信验证码
    public static String ET_SMS_VALIDATION_LOGIN = "ET_SMS_VALIDATION_LOGIN";//监听短信验证码登录返回
    public static String ET_SMS_VALIDATION_SEND = "ET_SMS_VALIDATION_SEND";//发送短信验证码成功
    public static String ET_ROOM_LIST_CHANGE = "ET_ROOM_LIST_CHANGE";//通知房间列表需要刷新
    public static String ET_PRODUCT_CHANGE = "ET_PRODUCT_CHANGE";// 通知商品列表需要刷新
    public static String ET_IM_NOT_CONNECTED = "ET_IM_NOT_CONNECTED";//IM未连接上问题
    public static String ET_MESSAGE_STATUS_CHANGE = "ET_MESSAGE_STATUS_CHANGE";//消息状态通知
    public static String ET_RECEIVER_MESSAGE_SUCCESS = "ET_RECEIVER_MESSAGE_SUCCESS";//接收到BOT发来的消息
    public static String ET_GET_IM_ADDRESS_SUCCESS = "ET_GET_IM_ADDRESS_SUCCESS";// 获取IM地址成功，开始连接IM
    public static String ET_RECEIVER_MESSAGE_FEEDBACK_SUCCESS = "ET_RECEIVER_MESSAGE_FEEDBACK_SUCCESS";// 获取BOT最终回复结果成功
    public static String ET_PAY_SUCCESS = "ET_PAY_SUCCESS";// 支付成功
    public static String ET_CREATE_PAYMENT_SUCCESS = "ET_CREATE_PAYMENT_SUCCESS";// 下单成功
    public static String ET_BACK_MAIN_CASHIER = "ET_BACK_MAIN_CASHIER";// 返回主收银台
    public static String ET_CONFIG_GOODS_SUCCESS = "ET_CONFIG_GOODS_SUCCESS";// 配置商品成功
    public static String ET_MEMBER_SUCCESS = "ET_MEMBER_SUCCESS";// 登陆成功
    public static String ET_PRODUCT_ALERT_DISMISS = "ET_PRODUCT_ALERT_DISMISS";// 商详关闭消息
    public static String ET_MEMBER_ALERT_DISMISS = "ET_MEMBER_ALERT_DISMISS";// 登陆页面关闭消息
    /**
     * Any string can be stored here, not only one of the constants above, and null is kept as
     * given because the constructor and setter do no check.
     */
    private String EventBusKey;
    /**
     * Typed as Object so one bean can carry any payload. The receiver must know from the key which
     * type to cast it back to, or the cast fails at runtime.
     */
    private Object EventBusValue;

    public EventBusBean(String eventBusKey, Object eventBusValue) {
        EventBusKey = eventBusKey;
        EventBusValue = eventBusValue;
    }

    public String getEventBusKey() {
        return EventBusKey;
    }

    /**
     * Lets a bean built earlier be given a different key, so the key read later may not be the one
     * it was created with.
     */
    public void setEventBusKey(String eventBusKey) {
        EventBusKey = eventBusKey;
    }

    public Object getEventBusValue() {
        return EventBusValue;
    }

    public void setEventBusValue(Object eventBusValue) {
        EventBusValue = eventBusValue;
    }
}
