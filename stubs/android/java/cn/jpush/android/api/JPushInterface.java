// Stand-in for the JPush client SDK's JPushInterface (cn.jpush.android, a push service, not
// rebuilt; the served io.github.jpush artifact is the server SDK): nothing to register with, so
// its calls do nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debugMode) {
    }

    public static void init(Context context) {
    }
}
