/*
 * Sets the outgoing headers on each request of the main API client, choosing by a substring match
 * on the URL path. The logout, update and newPassword paths get no added headers at all. The
 * oauth, verify and sms paths get a Basic header built from the client secret. Every other path
 * gets a Bearer header when an access token is stored. All paths except the three excluded ones
 * also get the Source and ver headers.
 */
package com.galvirix.littlebee.service;

import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.galvirix.littlebee.LittleBeeApplication;
import com.galvirix.littlebee.model.UserTokenBean;
import com.galvirix.littlebee.util.AppUtilHelper;
import com.galvirix.littlebee.util.SharedPreferencesHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String HEADER_SOURCE = "Source";
    private static final String HEADER_VER = "ver";

    /**
     * header() replaces any existing value of the same name, so an Authorization header set here
     * overrides one already on the request.
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return chain.proceed(authorization(chain.request()).build());
    }

    // 需要token字段  返回401时，执行TokenAuthenticator 刷新token
    private Request.Builder authorization(Request request) {

        // encodedPath holds only the path, without host or query, and contains() matches anywhere
        // in it. The excluded paths are checked first, so they never reach the Basic or Bearer
        // branches.
        String urlStr = request.url().encodedPath();// 获取请求的接口

        Request.Builder builder = request.newBuilder();
        if (urlStr.contains("app/app/user/logout")// 用户退出
                || urlStr.contains("app/app/android/update")// 版本更新
                ||urlStr.contains("app/app/user/newPassword")//忘记密码
                ) {//不携带认证header
            Log.i("MyTest", "---不需要携带认证header---");
        } else if (urlStr.contains("oauth/oauth")//获取 token
                || urlStr.contains("oauth/oauth/token")//获取 token
                || urlStr.contains("oauth/oauth/qr/code")//校验二维码
                || urlStr.contains("oauth/qr/confirm")//二维码确定
                || urlStr.contains("oauth/verify")//图形验证码
                || urlStr.contains("oauth/sms/")//忘记密码短信验证码
                ) {
            Log.i("MyTest", "---秘钥生成认证header---");
            // NO_WRAP leaves out the trailing newline that default Base64 output adds, which would
            // make the header value invalid.
            String encode = Base64.encodeToString(AppUtilHelper.getClientSecret().getBytes(), Base64.NO_WRAP);

            builder.header(HEADER_AUTHORIZATION,
                    ("Basic " + encode).trim());// 使用Basic验证头
        } else {
            Log.i("MyTest", "---token生成认证header---");
            // When no token is stored, the request goes out with no Authorization header, and a
            // resulting 401 hands control to TokenAuthenticator.
            String token = getToken();
            if (token != null) {
                builder.header(HEADER_AUTHORIZATION,
                        ("Bearer " + token).trim());
            }
        }
        // Repeats the first branch's three paths, so those requests also go out without Source or
        // ver. Because newPassword is one of them, the Authorization value that forgetPassword
        // passes in is kept.
        if (!urlStr.contains("app/app/user/logout")
                && !urlStr.contains("app/app/android/update")
                && !urlStr.contains("app/app/user/newPassword")) {//添加通用header
            String versionName = AppUtilHelper.getVersionName(LittleBeeApplication.getContext());
            String systemVersion = Build.VERSION.SDK_INT + "";//android SDK 版本号
            // Example: with version name 1.2.0 on SDK 28, Source is "LittleBee,V1.2.0,android,28".
            builder.header(HEADER_SOURCE, ("LittleBee,V" + versionName + ",android," + systemVersion).trim());
            builder.header(HEADER_VER, versionName);
        }
        return builder;
    }

    /**
     * Returns null when no token bean is saved or when the bean's access token is null.
     */
    private String getToken() {
        String token = null;
        UserTokenBean bean = SharedPreferencesHelper.getUserTokenBean();
        if (bean != null) {
            token = bean.getAccess_token();
        }
        return token;
    }

}
