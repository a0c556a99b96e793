/*
 * When the push SDK reports a registration ID, it is stored in two places: in shared preferences,
 * which outlive the process, and in a static field on the application for the current run.
 */
package com.galvirix.littlebee.service;

import android.content.Context;

import cn.jpush.android.service.JPushMessageReceiver;

import com.galvirix.littlebee.LittleBeeApplication;
import com.galvirix.littlebee.util.SharedPreferencesHelper;

/**
 * desc   : 极光推送回调：保存注册ID，主页上传
 */
public class JPushReceiver extends JPushMessageReceiver {

    @Override
    public void onRegister(Context context, String registrationId) {
        SharedPreferencesHelper.saveStringInShared(SharedPreferencesHelper.SP_PUSH_ID, registrationId);
        LittleBeeApplication.PushID = registrationId;
    }
}
