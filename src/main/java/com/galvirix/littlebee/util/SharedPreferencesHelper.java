/*
 * Persists app state in one private SharedPreferences file, either as plain values or as Gson JSON
 * strings stored under the fixed key constants below. Every method reads the static sp and gson
 * fields, so initSharedPreferences must run once before any other call. Bean savers write "" for
 * null, and the matching getters treat an empty string as absent and return null. The goods-config
 * and menu getters are the exception and build an empty bean instead. clearUser and userOut sign
 * the user out: they send the IM client an off message, close it, and blank the session-related
 * entries.
 */
package com.galvirix.littlebee.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galvirix.littlebee.model.IMServerAddressBean;
import com.galvirix.littlebee.model.SupermarketConfigGoodsDataBean;
import com.galvirix.littlebee.model.SupermarketInitDataBean;
import com.galvirix.littlebee.model.UserApplicationBean;
import com.galvirix.littlebee.model.UserInfoBean;
import com.galvirix.littlebee.model.UserMenuBean;
import com.galvirix.littlebee.model.UserTokenBean;
import com.galvirix.littlebee.module.im.IMSClientBootstrap;
import com.galvirix.littlebee.module.im.MessageBuilder;
import com.galvirix.littlebee.module.im.MessageType;
import com.galvirix.littlebee.module.im.bean.IMSearchHistoryBean;
import com.galvirix.littlebee.module.login.LoginActivity;
import com.belletor.im.protobuf.MessageProto;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * SharedPreferences工具类
 */
public class SharedPreferencesHelper {

    /**
     * Key names under which values are stored in the shared file; changing a string leaves
     * whatever was saved under the old name unreachable on installed devices.
     */
    public static final String SP_PUSH_ID = "SP_PUSH_ID";
    public static final String SP_USER_TOKEN_BEAN = "SP_USER_TOKEN_BEAN";
    public static final String SP_USER_INFO_BEAN = "SP_USER_INFO_BEAN";
    public static final String SP_USER_STORE_BEAN = "SP_USER_STORE_BEAN";
    public static final String SP_USER_HISTORY_MOBILE = "SP_USER_HISTORY_MOBILE";
    public static final String SP_SMS_SEND_TIME = "SP_SMS_SEND_TIME";
    public static final String SP_FORGET_SMS_SEND_TIME = "SP_FORGET_SMS_SEND_TIME";
    public static final String SP_UUID_ID = "SP_UUID_ID";
    public static final String SP_NOT_FIRST_START = "SP_NOT_FIRST_START";
    /* 超市初始化 */
    public static final String SP_SUPERMARKET_INIT_BEAN = "SP_SUPERMARKET_INIT_BEAN";
    /* 购物车快捷购物 */
    public static final String SP_SUPERMARKET_CONFIG_GOODS_BEAN = "SP_SUPERMARKET_CONFIG_GOODS_BEAN";
    /* 用户菜单 */
    public static final String SP_USER_HISTORY_MENU = "SP_USER_HISTORY_MENU";
    /* IM */
    public static final String SP_IM_ADDRESS_HOST = "SP_IM_ADDRESS_HOST"; // IM服务器地址
    public static final String SP_IM_SEARCH_HISTORY = "SP_IM_SEARCH_HISTORY"; // IM搜素历史记录
    public static final String SP_LAST_NOTIFY_TIME = "SP_LAST_NOTIFY_TIME"; //最近一次进入LittleBee消息通知时间

    /**
     * Shared by every method; both stay null until initSharedPreferences runs, and any read or
     * write before then throws a NullPointerException.
     */
    private static SharedPreferences sp;
    private static Gson gson;

    /**
     * 初始化sp
     *
     * @param c
     */
    public static void initSharedPreferences(Context c) {
        // Uses the application context so the helper keeps no reference to an activity; a repeated
        // call just replaces both fields with a handle to the same file and a fresh Gson.
        sp = c.getApplicationContext().getSharedPreferences("littlebee", Context.MODE_PRIVATE);
        gson = new Gson();
    }

    /**
     * 保存字符串数据
     *
     * @param key   键
     * @param value 值
     */
    public static void saveStringInShared(String key, String value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // apply() updates the in-memory map at once, so a following get sees the new value, while
        // the disk write happens in the background without reporting failure.
        editor.apply();
    }

    /**
     * 取出字符串数据
     *
     * @param key 键
     * @return
     */
    public static String getStringFromShared(String key) {
        // A missing key yields "", which the bean getters rely on to mean nothing was saved.
        return sp.getString(key, "");
    }

    /**
     * 保存Int数据
     *
     * @param key   键
     * @param value 值
     */
    public static void saveIntInShared(String key, int value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * 取出Int数据
     *
     * @param key 键
     * @return
     */
    public static int getIntFromShared(String key) {
        // Missing keys give 0 here, 0L in getLongInShared and false in getBooleanFromShared, so a
        // stored zero or false can't be told apart from no value at all.
        return sp.getInt(key, 0);
    }


    /**
     * 保存long数据
     *
     * @param key   键
     * @param value 值
     */
    public static void saveLongInShared(String key, long value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * 取出long数据
     *
     * @param key 键
     * @return
     */
    public static long getLongInShared(String key) {
        return sp.getLong(key, 0);
    }

    /**
     * 保存boolean数据
     *
     * @param key   键
     * @param value 值
     */
    public static void saveBooleanInShared(String key, boolean value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * 取出boolean数据
     *
     * @param key 键
     * @return
     */
    public static boolean getBooleanFromShared(String key) {
        return sp.getBoolean(key, false);
    }

    /**
     * 保存UserTokenBean
     */
    public static void saveUserTokenBean(UserTokenBean userTokenBean) {
        // Null is stored as "" rather than removing the key, and getUserTokenBean reads that back
        // as null; the other bean savers follow the same pattern.
        String json = "";
        if (userTokenBean != null) {
            json = gson.toJson(userTokenBean);
        }
        SharedPreferencesHelper.saveStringInShared(SharedPreferencesHelper.SP_USER_TOKEN_BEAN, json);
    }

    /**
     * 取出UserTokenBean
     */
    public static UserTokenBean getUserTokenBean() {
        UserTokenBean userTokenBean = null;
        String json = SharedPreferencesHelper.getStringFromShared(SharedPreferencesHelper.SP_USER_TOKEN_BEAN);
        // TextUtils.isEmpty covers both the "" default and a cleared entry, so fromJson is never
        // handed an empty string.
        if (!TextUtils.isEmpty(json)) {
            userTokenBean = gson.fromJson(json, UserTokenBean.class);
        }
        return userTokenBean;
    }

    /**
     * 保存UserInfoBean
     */
    public static void saveUserInfoBean(UserInfoBean userInfoBean) {
        String json = "";
        if (userInfoBean != null) {
            json = gson.toJson(userInfoBean);
        }
        SharedPreferencesHelper.saveStringInShared(SharedPreferencesHelper.SP_USER_INFO_BEAN, json);
    }

    /**
     * 取出UserInfoBean
     */
    public static UserInfoBean getUserInfoBean() {
        UserInfoBean userInfoBean = null;
        String json = SharedPreferencesHelper.getStringFromShared(SharedPreferencesHelper.SP_USER_INFO_BEAN);
        if (!TextUtils.isEmpty(json)) {
            userInfoBean = gson.fromJson(json, UserInfoBean.class);
        }
        return userInfoBean;
    }

    /**
     * 保存StoreBean
     */
    public static void saveUserStoreBean(UserInfoBean.StoresBean storesBean) {
        String json = "";
        if (storesBean != null) {
            json = gson.toJson(storesBean);
        }
        SharedPreferencesHelper.saveStringInShared(SharedPreferencesHelper.SP_USER_STORE_BEAN, json);
    }

    /**
     * 取出StoreBean
     */
    public static UserInfoBean.StoresBean getUserStoreBean() {
        UserInfoBean.StoresBean storesBean = null;
        String json = SharedPreferencesHelper.getStringFromShared(SharedPreferencesHelper.SP_USER_STORE_BEAN);
        if (!TextUtils.isEmpty(json)) {
            storesBean = gson.fromJson(json, UserInfoBean.StoresBean.class);
        }
        return storesBean;
    }

    /**
     * 退出登录：断开IM，清除用户数据并跳转登录页
     */
    public static void userOut(Context context) {
        // Session data is cleared before the login screen starts, so that screen cannot see the
        // old token.
        clearUser();
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets a non-activity context start the screen. CLEAR_TASK removes every activity
        // already in the task, leaving login as its only screen so back cannot return to signed-in
        // pages.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * 清除登录用户（两个版本共用的会话）并断开IM
     */
    public static void clearUser() {
        // The off message is sent only over an active connection, and before closeIM, since after
        // closing there is no channel left to carry it.
        if (IMSClientBootstrap.getInstance().isActive()) {
            MessageProto.Message message = MessageBuilder.buildConnectMsg(MessageType.CLIENT_OFF_MSG, false);
            IMSClientBootstrap.getInstance().sendMessage(message);
            IMSClientBootstrap.getInstance().closeIM();
        }
        // Only token, user info, store, IM address and menu history are blanked; the saved mobile
        // number, SMS send times, supermarket data and IM search history remain for the next
        // login.
        SharedPreferencesHelper.saveUserTokenBean(null);
        SharedPreferencesHelper.saveUserInfoBean(null);
        SharedPreferencesHelper.saveUserStoreBean(null);
        SharedPreferencesHelper.saveIMServerAddressBean(null);
        SharedPreferencesHelper.saveUserMenuBean(null);
    }

    /**
     * 保存history mobile
     */
    public static void saveUserHistoryMobile(String mobile) {
        // Android's putString treats a null value as a remove, after which getUserHistoryMobile
        // returns "".
        SharedPreferencesHelper.saveStringInShared(SharedPreferencesHelper.SP_USER_HISTORY_MOBILE, mobile);
    }

    /**
     * 取出history mobile
     */
    public static String getUserHistoryMobile() {
        return SharedPreferencesHelper.getStringFromShared(SharedPreferencesHelper.SP_USER_HISTORY_MOBILE);
    }

    /**
     * 保存SupermarketInitBean
     */
    public static void saveSupermarketInitBean(SupermarketInitDataBean initDataBean) {
        String json = "";
        if (initDataBean != null) {
            json = gson.toJson(initDataBean);
        }
        SharedPreferencesHelper.saveStringInShared(SharedPreferencesHelper.SP_SUPERMARKET_INIT_BEAN, json);
    }

    /**
     * 取出SupermarketInitBean
     */
    public static SupermarketInitDataBean getSupermarketInitBean() {
        SupermarketInitDataBean initDataBean = null;
        String json = SharedPreferencesHelper.getStringFromShared(SharedPreferencesHelper.SP_SUPERMARKET_INIT_BEAN);
        if (!TextUtils.isEmpty(json)) {
            initDataBean = gson.fromJson(json, SupermarketInitDataBean.class);
        }
        return initDataBean;
    }

    /**
     * 保存 Config goods bean
     */
    public static void saveConfigGoodsBean(SupermarketConfigGoodsDataBean configGoodsDataBean) {
        String json = "";
        if (configGoodsDataBean != null) {
            json = gson.toJson(configGoodsDataBean);
        }
        SharedPreferencesHelper.saveStringInShared(SharedPreferencesHelper.SP_SUPERMARKET_CONFIG_GOODS_BEAN, json);
    }

    /**
     * 取出 config goods bean
     */
    public static SupermarketConfigGoodsDataBean getConfigGoodsBean() {
        SupermarketConfigGoodsDataBean configGoodsDataBean = null;
        String json = SharedPreferencesHelper.getStringFromShared(SharedPreferencesHelper.SP_SUPERMARKET_CONFIG_GOODS_BEAN);
        if (!TextUtils.isEmpty(json)) {
            configGoodsDataBean = gson.fromJson(json, SupermarketConfigGoodsDataBean.class);
        }
        // The method itself never returns null: when nothing is saved, callers get a new bean
        // whose product list is an empty ArrayList.
        if (configGoodsDataBean == null) {
            configGoodsDataBean = new SupermarketConfigGoodsDataBean();
            configGoodsDataBean.setProducts(new ArrayList<>());
        }
        return configGoodsDataBean;
    }

    /**
     * 保存用户历史访问菜单
     */
    public static void saveUserMenuBean(List<UserApplicationBean> applicationBeanList) {
        String json = "";
        if (applicationBeanList != null) {
            // The list is wrapped in a UserMenuBean under newChildren so the stored JSON has the
            // shape getUserMenuBean parses.
            UserMenuBean menuBean = new UserMenuBean();
            menuBean.setNewChildren(applicationBeanList);
            json = gson.toJson(menuBean);
        }
        SharedPreferencesHelper.saveStringInShared(SharedPreferencesHelper.SP_USER_HISTORY_MENU, json);
    }


    /**
     * 取出UserMenuBean
     */
    public static UserMenuBean getUserMenuBean() {
        UserMenuBean userMenuBean = null;
        String json = SharedPreferencesHelper.getStringFromShared(SharedPreferencesHelper.SP_USER_HISTORY_MENU);
        if (!TextUtils.isEmpty(json)) {
            userMenuBean = gson.fromJson(json, UserMenuBean.class);
        }
        // Also rebuilds the bean when the parsed JSON lacks newChildren, so callers can iterate
        // getNewChildren() without a null check.
        if (userMenuBean == null || userMenuBean.getNewChildren() == null) {
            userMenuBean = new UserMenuBean();
            userMenuBean.setNewChildren(new ArrayList<UserApplicationBean>());
        }
        return userMenuBean;
    }

    /**
     * 保存上一次短信发送时间
     */
    public static void saveSMSSendTime(Date date) {
        // Stored as epoch milliseconds; a null date throws here, and getSMSSendTime returns 0
        // until the first save.
        saveLongInShared(SP_SMS_SEND_TIME, date.getTime());
    }

    /**
     * 获取上一次短信發送時間
     */
    public static long getSMSSendTime() {
        return getLongInShared(SP_SMS_SEND_TIME);
    }

    /**
     * 保存上一次忘記密碼短信發送時間
     */
    public static void saveForgetSMSSendTime(Date date) {
        // Kept under its own key, so the forgot-password send time is tracked apart from the main
        // SMS send time.
        saveLongInShared(SP_FORGET_SMS_SEND_TIME, date.getTime());
    }

    /**
     * 獲取上一次忘記密碼短信發送時間
     */
    public static long getForgetSMSSendTime() {
        return getLongInShared(SP_FORGET_SMS_SEND_TIME);
    }

    /**
     * 保存IMServerAddressBean
     */
    public static void saveIMServerAddressBean(IMServerAddressBean imServerAddressBean) {
        String json = "";
        if (imServerAddressBean != null) {
            json = gson.toJson(imServerAddressBean);
        }
        SharedPreferencesHelper.saveStringInShared(SharedPreferencesHelper.SP_IM_ADDRESS_HOST, json);
    }

    /**
     * 取出ServerAddressBean
     */
    public static IMServerAddressBean getIMServerAddressBean() {
        IMServerAddressBean imServerAddressBean = null;
        String json = SharedPreferencesHelper.getStringFromShared(SharedPreferencesHelper.SP_IM_ADDRESS_HOST);
        // clearUser blanks this entry, so after sign-out this returns null until a new address is
        // saved.
        if (!TextUtils.isEmpty(json)) {
            imServerAddressBean = gson.fromJson(json, IMServerAddressBean.class);
        }
        return imServerAddressBean;
    }

    /**
     * 保存IMSearchHistoryBean
     */
    public static void saveIMSearchHistoryBean(IMSearchHistoryBean imSearchHistoryBean) {
        String json = "";
        if (imSearchHistoryBean != null) {
            json = gson.toJson(imSearchHistoryBean);
        }
        SharedPreferencesHelper.saveStringInShared(SharedPreferencesHelper.SP_IM_SEARCH_HISTORY, json);
    }

    /**
     * 取出IMSearchHistoryBean
     */
    public static IMSearchHistoryBean getIMSearchHistoryBean() {
        IMSearchHistoryBean imSearchHistoryBean = null;
        String json = SharedPreferencesHelper.getStringFromShared(SharedPreferencesHelper.SP_IM_SEARCH_HISTORY);
        if (!TextUtils.isEmpty(json)) {
            imSearchHistoryBean = gson.fromJson(json, IMSearchHistoryBean.class);
        }
        return imSearchHistoryBean;
    }

}
