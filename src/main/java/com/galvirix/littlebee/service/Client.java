/*
 * Keeps one lazily created Client that holds two Retrofit instances, both built once in the
 * constructor against AppUtilHelper.getBaseUrl(). The API instance's OkHttp client logs each call,
 * lets HeaderInterceptor add auth and common headers, lets TokenAuthenticator refresh the token
 * after a 401, and waits up to 120 seconds to connect or read. The download instance only logs and
 * sets the connect timeout. Callers get interface proxies through getService or getDownApiService.
 * getAuthorizeWebUrl builds an OAuth authorize link from the stored token.
 */
package com.galvirix.littlebee.service;

import com.galvirix.littlebee.model.UserTokenBean;
import com.galvirix.littlebee.service.apiservice.adapter.CustomGsonConverterFactory;
import com.galvirix.littlebee.util.AppUtilHelper;
import com.galvirix.littlebee.util.SharedPreferencesHelper;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * RxJava + Retrofit 网络请求工具类
 */

public class Client {

    public final static String Base_Url = "http://172.30.37.37/";
    public final static String Client_Secret = "CLIENT_ID:CLIENT_SECRET";
    private Retrofit mRetrofit;
    private Retrofit mDownFileRetrofit;

    /**
     * Both Retrofit instances read the base URL here, once, so a later change to AppUtilHelper's
     * base URL has no effect on this singleton.
     */
    private Client() {
        mRetrofit = createRetrofit();
        mDownFileRetrofit = createDownFileRetrofit();
    }

    /**
     * volatile makes sure another thread never sees a reference to a Client whose Retrofit fields
     * are not yet assigned.
     */
    private static volatile Client mClient;

    /**
     * Double-checked locking: the second null check inside the lock stops two threads that both
     * passed the first check from each building a Client.
     */
    public static Client getInstance() {
        if (mClient == null) {
            synchronized (Client.class) {
                if (mClient == null) {
                    mClient = new Client();
                }
            }
        }
        return mClient;
    }

    /**
     * Returns its argument unchanged, so it can wrap a value inline; on null it throws with the
     * given message.
     */
    private <T> T checkNull(T t, String msg) {
        if (t == null) {
            throw new NullPointerException(msg);
        }
        return t;
    }

    public Service getApiService() {
        return getService(Service.class);
    }

    /**
     * The download client has no HeaderInterceptor or authenticator, so no Authorization header is
     * sent and a 401 is not retried.
     */
    public RetrofitDownApi getDownApiService() {
        return mDownFileRetrofit.create(RetrofitDownApi.class);
    }

    public interface RetrofitDownApi {

        // 文件下载
        @GET
        Call<ResponseBody> downFile(@Url String fileUrl);
    }

    /**
     * Each call asks Retrofit for a fresh proxy of the interface, and the proxy's requests use the
     * logging, header and token-refresh client built below.
     */
    public <T> T getService(Class<T> service) {
        checkNull(service, "service is null!");
        return mRetrofit.create(service);
    }

    /**
     * 数据请求Retrofit配置
     */
    private Retrofit createRetrofit() {
        // 设置日志Level
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BASIC logs only the request and response lines with size and timing, not headers or
        // bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // OkHttp配置
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .addInterceptor(new HeaderInterceptor())
                .authenticator(new TokenAuthenticator()) //token失效自动刷新token
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS);

        return new Retrofit.Builder()
                .baseUrl(AppUtilHelper.getBaseUrl())
                .client(builder.build())
                .addConverterFactory(CustomGsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * 文件下载Retrofit配置
     */
    private Retrofit createDownFileRetrofit() {
        // 设置日志Level
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Only a connect timeout is set here, so reads use OkHttp's default read timeout.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // OkHttp配置
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor).connectTimeout(120, TimeUnit.SECONDS);

        return new Retrofit.Builder()
                .baseUrl(AppUtilHelper.getBaseUrl())
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
    }


    /**
     * With a stored token bean this yields base +
     * "oauth/oauth/authorize?response_type=code&grant_type=authorization_code&access_token=T&client_id=C&state=R";
     * without one, the grant_type and access_token parts are dropped. The redirect_uri argument is
     * sent as the state parameter.
     */
    public String getAuthorizeWebUrl(String client_id, String redirect_uri) {
        String resultStr = AppUtilHelper.getBaseUrl() + "oauth/oauth/authorize?response_type=code";
        UserTokenBean bean = SharedPreferencesHelper.getUserTokenBean();
        if (bean != null) {
            resultStr += "&grant_type=authorization_code";
            resultStr += "&access_token=" + bean.getAccess_token();
        }
        resultStr += "&client_id=" + client_id;
        resultStr += "&state=" + redirect_uri;

        return resultStr;
    }
}
