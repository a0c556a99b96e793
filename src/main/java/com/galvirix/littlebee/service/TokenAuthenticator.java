/*
 * OkHttp calls authenticate after a 401 from the main API client. It synchronously posts the
 * refresh_token grant through that same client, where the oauth path gets a Basic header, and
 * saves the returned token bean. It then retries the original request with the new Bearer token.
 * Returning null stops the retry and passes the 401 to the caller.
 */
package com.galvirix.littlebee.service;

import android.util.Log;

import com.galvirix.littlebee.model.UserTokenBean;
import com.galvirix.littlebee.util.SharedPreferencesHelper;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import retrofit2.Call;

/**
 * <pre>
 *     desc   : token失效 刷新token 业务重写
 * </pre>
 */
public class TokenAuthenticator implements Authenticator {
    @Override
    public Request authenticate(Route route, Response response)
            throws IOException {
        Log.i("MyTest", "---authenticate---");

        // 通过refresh token获取新的token
        /**
         * 同步请求方式，获取最新的Access_Token
         */
        Request request = response.request();
        Service apiService = Client.getInstance().getApiService();
        Call<ApiResponse<UserTokenBean>> call = apiService.refreshToken("refresh_token", getRefreshToken());
        // execute() blocks the current OkHttp thread. body() is null for a non-2xx response, which
        // leads to the null return below.
        ApiResponse<UserTokenBean> diyBaseResponse = call.execute().body();// 同步请求，返回结果

        if (diyBaseResponse != null && diyBaseResponse.isSuccess()) {
            UserTokenBean bean = diyBaseResponse.getData();
            SharedPreferencesHelper.saveUserTokenBean(bean);
        } else {
            return null;
        }

        // 使用新的Access_Token，重新构建请求
        return request.newBuilder()
                .header("Authorization",
                        ("Bearer " + getToken()).trim())
                .build();
    }

    /**
     * Returns null when no token bean is saved, and that null is sent as the refresh_token form
     * value.
     */
    private String getRefreshToken() {
        String token = null;

        UserTokenBean bean = SharedPreferencesHelper.getUserTokenBean();
        if (bean != null) {
            token = bean.getRefresh_token();
        }
        return token;
    }

    private String getToken() {
        String token = null;
        UserTokenBean bean = SharedPreferencesHelper.getUserTokenBean();
        if (bean != null) {
            token = bean.getAccess_token();
        }
        return token;
    }
}
