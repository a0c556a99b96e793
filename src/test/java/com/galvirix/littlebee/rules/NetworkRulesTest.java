/*
 * Checks the network layer below the screens. The Service from Client is called against TestServer
 * and must raise ApiException with the code, message and raw body whenever code is not 0.
 * ApiClientImpl is wired from ApplicationModule over an OkHttpClient whose interceptor answers
 * every call from two mutable arrays, so one client can return different replies in turn.
 * HeaderInterceptor runs in front of a capturing interceptor to show which Authorization and ver
 * headers each path gets.
 */
package com.galvirix.littlebee.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.Base64;

import com.galvirix.littlebee.BuildConfig;
import com.galvirix.littlebee.LittleBeeApplication;
import com.galvirix.littlebee.TestServer;
import com.galvirix.littlebee.core.dagger.ApplicationModule;
import com.galvirix.littlebee.model.UserTokenBean;
import com.galvirix.littlebee.service.ApiException;
import com.galvirix.littlebee.service.Client;
import com.galvirix.littlebee.service.HeaderInterceptor;
import com.galvirix.littlebee.service.Service;
import com.galvirix.littlebee.service.apiservice.ApiClientImpl;
import com.galvirix.littlebee.service.apiservice.ApiService;
import com.galvirix.littlebee.util.AesUtils;
import com.galvirix.littlebee.util.SharedPreferencesHelper;
import com.google.gson.Gson;
import com.squareup.moshi.Moshi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The network rules jobs rest on: error codes become exceptions (both versions), and the Authorization header choice. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {

    @Test
    public void javaClientTurnsErrorCodeIntoApiExceptionAndCodeZeroIntoBean() throws Exception {
        // Makes sure the server exists before the first call.
        TestServer.get();
        Service service = Client.getInstance().getApiService();
        String mobile = "13800000001";
        try {
            // The password is sent AES-encoded under a key built from the mobile; blockingFirst
            // rethrows the error the stream ends with.
            service.login("mobile", mobile, AesUtils.encode("wrong", AesUtils.getMiddleKey(mobile)),
                    "", LittleBeeApplication.getDeviceIdIMEI(), "", 1).blockingFirst();
            fail("a wrong password must fail");
        } catch (ApiException e) {
            assertEquals(1, e.getCode());
            assertEquals("手机号或密码错误", e.getMsg());
            // The raw body is kept on the exception, and the assert's message prints it if the
            // check fails.
            assertTrue(e.getErrorData(), e.getErrorData().contains("\"code\":1"));
        }
        UserTokenBean token = service.login("mobile", mobile, AesUtils.encode("abc123", AesUtils.getMiddleKey(mobile)),
                "", LittleBeeApplication.getDeviceIdIMEI(), "", 1).blockingFirst().getData();
        // Code 0 yields the data bean, here a non-empty access token.
        assertFalse(token.getAccess_token().isEmpty());
    }

    /** The other version's rule (ApiResponseCallAdapterFactory + ApiClientImpl): code != 0 keeps the server's code, a non-2xx reply gets -1. */
    @Test
    public void kotlinClientTurnsErrorCodeAndHttpErrorIntoItsApiException() {
        // One-element arrays let the interceptor lambda see the changes made between calls below.
        int[] status = {200};
        String[] body = {"{\"code\":30001,\"message\":\"发送过于频繁\"}"};
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> answer(chain.request(), status[0], body[0])).build();
        ApplicationModule module = new ApplicationModule();
        Moshi moshi = module.moshi();
        // Built from the module's own providers, so Moshi, Retrofit and the current-user wiring
        // match what the module supplies.
        ApiClientImpl api = new ApiClientImpl(module.retrofit(client, moshi).create(ApiService.class),
                module.currentUser(module.sharedPreferences(RuntimeEnvironment.getApplication()), module.json(moshi)));

        // A 200 reply carrying code 30001 keeps the server's code and message.
        assertEquals(30001, smsError(api).getErrorMessage().getCode());
        assertEquals("发送过于频繁", smsError(api).getMessage());
        status[0] = 500;
        body[0] = "{\"code\":500,\"message\":\"boom\"}";
        // A 500 reply gets -1 whatever code its body holds.
        assertEquals(-1, smsError(api).getErrorMessage().getCode());
        status[0] = 200;
        body[0] = "{\"code\":0,\"message\":\"success\"}";
        // A success reply ends without error, so blockingGet returns null.
        assertNull(api.smsCode("13800000001").blockingGet());
    }

    private static com.galvirix.littlebee.service.apiservice.exceptions.ApiException smsError(ApiClientImpl api) {
        // smsCode completes without a value: blockingGet returns the Throwable it ended with, or
        // null.
        Throwable error = api.smsCode("13800000001").blockingGet();
        // The message shows the actual error when it has another type.
        assertTrue(String.valueOf(error), error instanceof com.galvirix.littlebee.service.apiservice.exceptions.ApiException);
        return (com.galvirix.littlebee.service.apiservice.exceptions.ApiException) error;
    }

    @Test
    public void headerInterceptorSendsBasicForTokenBearerOtherwiseNoneForUpdate() throws Exception {
        SharedPreferencesHelper.saveUserTokenBean(new Gson().fromJson("{\"access_token\":\"tok-1\"}", UserTokenBean.class));
        // The token and SMS paths expect HTTP Basic with the client secret, Base64-encoded without
        // line breaks.
        String basic = "Basic " + Base64.encodeToString(BuildConfig.Client_Secret.getBytes(), Base64.NO_WRAP);

        Request token = sent("oauth/oauth/token");
        assertEquals(basic, token.header("Authorization"));
        assertEquals(BuildConfig.VERSION_NAME, token.header("ver"));
        assertEquals(basic, sent("oauth/sms/13800000001").header("Authorization"));
        // Any other path uses the saved access token as a Bearer value.
        assertEquals("Bearer tok-1", sent("app/app/user/info").header("Authorization"));
        Request update = sent("app/app/android/update");
        // The update check carries neither header.
        assertNull(update.header("Authorization"));
        assertNull(update.header("ver"));
    }

    /** The request as it leaves HeaderInterceptor, answered without a network. */
    private static Request sent(String path) throws Exception {
        // Holds the request as it reached the second interceptor, after HeaderInterceptor changed
        // it.
        Request[] seen = new Request[1];
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(chain -> answer(seen[0] = chain.request(), 200, "{}"))
                .build();
        // The last interceptor answers, so the local address is never contacted; close releases
        // the response body.
        client.newCall(new Request.Builder().url("http://127.0.0.1/" + path).build()).execute().close();
        return seen[0];
    }

    /**
     * Builds a reply with the given status and JSON body; Response.Builder needs a message, so one
     * is made from the code.
     */
    private static Response answer(Request request, int code, String json) {
        return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message("status " + code)
                .body(ResponseBody.create(MediaType.parse("application/json"), json)).build();
    }
}
