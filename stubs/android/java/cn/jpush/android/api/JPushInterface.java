// Stand-in for the JPush client SDK's JPushInterface (cn.jpush.android, a push service, not
// rebuilt; the served io.github.jpush artifact is the server SDK): no push server to register
// with, so init gives this install a registration id of its own once, keeps it across starts as
// the push service does, and hands it to the app's declared JPushMessageReceiver.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

    /** The receiver's action (its intent-filter, with the app's package as category). */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";

    public static void setDebugMode(boolean debugMode) {
    }

    public static void init(Context context) {
        SharedPreferences store = context.getSharedPreferences("cn.jpush.android", Context.MODE_PRIVATE);
        String registrationId = store.getString("registration_id", null);
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            store.edit().putString("registration_id", registrationId).apply();
        }
        context.sendBroadcast(new Intent(ACTION_RECEIVE_MESSAGE).addCategory(context.getPackageName())
                .setPackage(context.getPackageName()).putExtra(EXTRA_REGISTRATION_ID, registrationId));
    }
}
