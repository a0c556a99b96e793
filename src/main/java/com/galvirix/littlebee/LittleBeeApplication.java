/*
 * Sets up process-wide services when the app starts and keeps a few values in static fields for
 * the rest of the app to read. attachBaseContext installs MultiDex before onCreate runs. onCreate
 * then stores the application context, prepares the preferences helper, and caches the device id
 * and the saved push id. After that it starts Bugly crash reporting, Flutter and JPush. Static
 * getters return null until onCreate has run, and the two navigation helpers start screens from a
 * caller's Activity.
 */
package com.galvirix.littlebee;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.galvirix.littlebee.core.BeeApplication;
import com.galvirix.littlebee.module.login.WelcomeActivity;
import com.galvirix.littlebee.module.scanner.WebViewActivity;
import com.galvirix.littlebee.util.AppUtilHelper;
import com.galvirix.littlebee.util.LogUtil;
import com.galvirix.littlebee.util.SharedPreferencesHelper;
import com.tencent.bugly.crashreport.CrashReport;

import io.flutter.view.FlutterMain;

public class LittleBeeApplication extends BeeApplication {

    public static String PushID = "";
    public static String clientId = "";
    public static String state = "";
    public static String username="";
    private static Context context;
    private static String deviceIdIMEI;
    public static boolean isMainRunning = false;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can load
        // before any code uses them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();

        // This has to come first, because the push id read below goes through this helper.
        SharedPreferencesHelper.initSharedPreferences(getApplicationContext());
        deviceIdIMEI = AppUtilHelper.getDeviceIdIMEI(getApplicationContext());

        initBugly();

        // Restores the push id saved in an earlier run, so PushID is filled before JPush starts.
        PushID = SharedPreferencesHelper.getStringFromShared(SharedPreferencesHelper.SP_PUSH_ID);
        LogUtil.d("pushId:" + PushID);

        FlutterMain.startInitialization(getApplicationContext());// flutter初始化

        // JPush debug logging follows the build's DEBUG flag, which is false in this release
        // configuration.
        JPushInterface.setDebugMode(BuildConfig.DEBUG);
        JPushInterface.init(this);
    }

    private void initBugly() {
        // 获取当前包名
        Context context = getApplicationContext();
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = AppUtilHelper.getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Reports upload only from the process whose name equals the package name, or when the
        // name can't be found (null). A process named like "package:remote" does not upload.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", BuildConfig.DEBUG, strategy);
    }

    /**
     * Holds the application context captured in onCreate, so this returns null if it is called
     * earlier.
     */
    public static Context getContext() {
        return context;
    }

    /**
     * 取得设备的IMEI等信息作为设备标志码
     */
    public static String getDeviceIdIMEI() {
        // Computed once in onCreate and cached, so it returns null before then.
        return deviceIdIMEI;
    }

    /**
     * Whatever WebViewActivity reads must use the same extra keys, "client_id" and "code".
     */
    public static void goToWebViewActivity(Activity activity, String client_id, String code) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("client_id",client_id);
        intent.putExtra("code",code);
        activity.startActivity(intent);
    }


    public static void goToWelcomeActivity(Activity activity) {
        Intent intent = new Intent(activity, WelcomeActivity.class);
        // With NEW_TASK and CLEAR_TOP, an existing WelcomeActivity in the task has every activity
        // above it finished and is brought to the front. Otherwise a new one starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

}
