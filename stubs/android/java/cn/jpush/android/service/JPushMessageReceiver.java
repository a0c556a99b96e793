// Stand-in for the JPush client SDK's JPushMessageReceiver (cn.jpush.android, a push service, not
// rebuilt): the base of the app's receiver, told the registration id that JPushInterface.init hands on.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String registrationId = intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID);
        if (registrationId != null) {
            onRegister(context, registrationId);
        }
    }

    public void onRegister(Context context, String registrationId) {
    }
}
