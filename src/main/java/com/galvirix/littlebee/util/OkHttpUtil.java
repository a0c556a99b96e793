/*
 * Sends the app's HTTP calls over OkHttp and turns each reply into a RequestStatusBean holding a
 * local status code and a response text. GET and JSON POST calls carry a bearer token and an app
 * source header. When the reply maps to 1005, they refresh the token through the form-encoded
 * token endpoint and retry once, or call userOut if the refresh fails. Form posts use basic client
 * credentials and are never retried. Tokens are read from and saved to SharedPreferencesHelper,
 * and callers can only reach the instance through getInstance, which builds the shared client
 * first.
 */
package com.galvirix.littlebee.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.galvirix.littlebee.model.MessageBean;
import com.galvirix.littlebee.model.RequestStatusBean;
import com.galvirix.littlebee.model.UserTokenBean;
import com.galvirix.littlebee.service.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class OkHttpUtil {
	public final static String Base_Url = "https://api.example:4430/";
	public final static String Client_Secret = "CLIENT_ID:CLIENT_SECRET";
	/**
	 * Shared by all calls; replaced by a new client with a 30-second read timeout on every
	 * getInstance call.
	 */
	private static OkHttpClient client;
	private static OkHttpUtil OkHttpUtil = new OkHttpUtil();
	public static OkHttpUtil getInstance(){
		client = new OkHttpClient.Builder()
				.readTimeout(30, TimeUnit.SECONDS)
				.build();
		return OkHttpUtil;
	}

	/**
	 * Returns 1001 without sending anything when offline, and 1003 on I/O failure; other codes
	 * come from checkResponse. On 1005 the token is refreshed and a fresh request for the same URL
	 * is built, so the new token goes into its header. If the refresh does not reach 1000, userOut
	 * runs and the refresh result is returned.
	 */
	public RequestStatusBean runGet(final Context context, final String url){
		RequestStatusBean item =new RequestStatusBean();
		if (!NetworkHelper.isNetworkConnected(context)) {
			item.setStatusCode(1001);
			item.setResponse("网络已断开，请检查网络设置");
			return item;
		}
		Log.i("---okHttp---","url:"+url);
		Request request = getUrlRequest(context,url);
		try {
			String tempResponse = client.newCall(request).execute().body().string();
			Log.i("---okHttp---","response:"+tempResponse);
			item = checkResponse(item,tempResponse);
			if(item.getStatusCode() == 1005){ //重新登录
				item = refreshToken(context);
				if(item.getStatusCode() == 1000){ //登录成功
					Log.i("---okHttp---","url:"+url);
					request = getUrlRequest(context,url);
					tempResponse = client.newCall(request).execute().body().string();
					Log.i("---okHttp---","response:"+tempResponse);
					item = checkResponse(item,tempResponse);
				}else{
					userOut(context);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			item.setStatusCode(1003);
			item.setResponse("服务器连接出错");
		}
		return item;
	}


	/**
	 * 上传Json数据
	 */
	public RequestStatusBean runJsonPost(final Context context,String url,JSONObject data){
		// Follows runGet's flow: an offline check, then one refresh-and-retry on 1005 that resends
		// the same JSON body, with userOut when the refresh fails.
		RequestStatusBean item =new RequestStatusBean();
		if (!NetworkHelper.isNetworkConnected(context)) {
			item.setStatusCode(1001);
			item.setResponse("网络已断开，请检查网络设置");
			return item;
		}
		Log.i("---okHttp---","url:"+url);
		Request request = getJsonPostRequest(context,url,data);
		try {
			String tempResponse = client.newCall(request).execute().body().string();
			Log.i("---okHttp---","response:"+tempResponse);
			item = checkResponse(item,tempResponse);
			if(item.getStatusCode() == 1005){ //重新登录
				item = refreshToken(context);
				if(item.getStatusCode() == 1000){ //登录成功
					Log.i("---okHttp---","url:"+url);
					request = getJsonPostRequest(context,url,data);
					tempResponse = client.newCall(request).execute().body().string();
					Log.i("---okHttp---","response:"+tempResponse);
					item = checkResponse(item,tempResponse);
				}else{
					userOut(context);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			item.setStatusCode(1003);
			item.setResponse("服务器连接出错");
		}
		return item;
	}


	private Request getUrlRequest(Context context,String url){
		String versionName = AppUtilHelper.getVersionName(context);//版本
		String apiLevel = ""+ Build.VERSION.SDK_INT; //安卓版本
		// The update check sends only the source header, with no Authorization. For example,
		// version name 1.2 on API 30 gives the source "LittleBee,V1.2,android,30".
		if((Base_Url+"app/app/android/update").equals(url)){
			String source = ("LittleBee,"+"V"+versionName+","+"android"+","+apiLevel).trim();
			return new Request.Builder()
					.addHeader("Source",source)
					.url(url)
					.build();
		}
		String source = ("LittleBee,"+"V"+versionName+","+"android"+","+apiLevel).trim();
		String authorization = ("Bearer "+getToken()).trim();
		return new Request.Builder()
				.addHeader("Authorization",authorization)
				.addHeader("Source",source)
				.url(url)
				.build();
	}

	private Request getJsonPostRequest(Context context,String url,JSONObject data){
		final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
		RequestBody body = RequestBody.create(JSON, data.toString());
		String versionName = AppUtilHelper.getVersionName(context);
		//版本
		String apiLevel = ""+ Build.VERSION.SDK_INT; //安卓版本
		String source = ("LittleBee,"+"V"+versionName+","+"android"+","+apiLevel).trim();
		String authorization = ("Bearer "+getToken()).trim();
		// The logout call omits the Authorization header and carries only the source header and
		// the JSON body.
		if((Base_Url+"app/app/user/logout").equals(url)){
			return new Request.Builder()
					.url(url)
					.addHeader("Source",source)
					.post(body)
					.build();
		}
		return new Request.Builder()
				.url(url)
				.addHeader("Authorization",authorization)
				.addHeader("Source",source)
				.post(body)
				.build();
	}


	/**
	 * 使用RequestPostBean传输数据
	 */
	public RequestStatusBean runEncodedPost(final Context context, final String url,
											List<RequestPostBean> list){
		RequestStatusBean item =new RequestStatusBean();
		if (!NetworkHelper.isNetworkConnected(context)) {
			item.setStatusCode(1001);
			item.setResponse("网络已断开，请检查网络设置");
			return item;
		}
		Log.i("---okHttp---","url:"+url);
		// NO_WRAP keeps the Base64 text free of line breaks, which would otherwise end up inside
		// the header value.
		String strBase64 = Base64.encodeToString(Client_Secret.getBytes(),Base64.NO_WRAP);
		String authorization = ("Basic "+strBase64).trim();
		FormBody.Builder builder = new FormBody.Builder();
		// addEncoded sends keys and values as given, so callers percent-encode values themselves,
		// as userLogin does through formEncode.
		for (int i = 0; i < list.size(); i++) {
			builder.addEncoded(list.get(i).getKey(),list.get(i).getValue());
		}
		RequestBody body = builder.build();
		Request request = new Request.Builder()
				.url(url)
				.addHeader("Authorization",authorization)
				.post(body)
				.build();
		// Unlike runGet and runJsonPost, there is no refresh-and-retry here, so a 1005 result goes
		// back to the caller as is. This also keeps a token refresh from triggering another
		// refresh.
		try {
			String tempResponse = client.newCall(request).execute().body().string();
			item = checkResponse(item,tempResponse);
		} catch (IOException e) {
			e.printStackTrace();
			item.setStatusCode(1003);
			item.setResponse("服务器连接出错");
		}
		return item;
	}

	/**
	 * 检查response
	 */
	private RequestStatusBean checkResponse(RequestStatusBean item,String tempResponse){
		// An empty body is reported the same way as an I/O failure, with 1003.
		if(TextUtils.isEmpty(tempResponse)){
			item.setStatusCode(1003);
			item.setResponse("服务器连接出错");
			return item;
		}
		Gson gson = new Gson();
		MessageBean messageBean = null;
		// A body that is not valid JSON leaves messageBean null and ends in 1004 with a generic
		// message.
		try {
			messageBean = gson.fromJson(tempResponse,MessageBean.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		if(messageBean != null){
			// Server code 0 maps to 1000, 44444 maps to 1005 (which makes callers refresh the
			// token) and 60000 maps to 1006, each keeping the full body. Any other code maps to
			// 1004 and keeps only the server's message.
			if(messageBean.getCode() == 0){ //成功
				item.setStatusCode(1000);
				item.setResponse(tempResponse);
			}else if(messageBean.getCode() == 44444){
				item.setStatusCode(1005);
				item.setResponse(tempResponse);
			}else if(messageBean.getCode() == 60000){
				item.setStatusCode(1006);
				item.setResponse(tempResponse);
			}else{
				item.setStatusCode(1004);
				item.setResponse(messageBean.getMessage());
			}
		}else{
			item.setStatusCode(1004);
			item.setResponse("数据请求出错");
		}
		return item;
	}


	/**
	 * 获取Token
	 */
	private String getToken(){
		UserTokenBean tokenBean = SharedPreferencesHelper.getUserTokenBean();
		if(tokenBean != null)
			return tokenBean.getAccess_token();
		return null;
	}


	/**
	 * 刷新token
	 */
	private RequestStatusBean refreshToken(final Context context){
		// A successful refresh stores the new token, so the retry's getToken() reads it.
		UserTokenBean tokenBean = SharedPreferencesHelper.getUserTokenBean();
		// With no stored token there is nothing to refresh, so a bare 1005 is returned and the
		// calling request then runs userOut.
		if(tokenBean == null){
			RequestStatusBean failed = new RequestStatusBean();
			failed.setStatusCode(1005);
			return failed;
		}
		String refreshToken = tokenBean.getRefresh_token();
		RequestStatusBean item = userRefreshToken(context,refreshToken);
		// Only a 1000 reply is parsed, and its data field replaces the stored token bean.
		if(item.getStatusCode() == 1000){
			ApiResponse<UserTokenBean> response = new Gson().fromJson(item.getResponse(),
					new TypeToken<ApiResponse<UserTokenBean>>(){}.getType());
			SharedPreferencesHelper.saveUserTokenBean(response.getData());
		}
		return item;
	}


	/**
	 * 用户登录
	 */
	public RequestStatusBean userLogin(Context context,String userName,String pwd){
		List<RequestPostBean> list = new ArrayList<>();
		// The mobile number and password are percent-encoded because runEncodedPost adds values
		// with addEncoded; the device IMEI is sent alongside them.
		list.add(new RequestPostBean("grant_type","mobile"));
		list.add(new RequestPostBean("mobile",formEncode(userName)));
		list.add(new RequestPostBean("password",formEncode(pwd)));
		list.add(new RequestPostBean("scope",""));
		String deviceIdIMEI = AppUtilHelper.getDeviceIdIMEI(context);
		Log.i("MyTest", "---deviceIdIMEI---" + deviceIdIMEI);
		list.add(new RequestPostBean("imei",deviceIdIMEI));

		return runEncodedPost(context, Base_Url + "oauth/oauth/token", list);
	}


	/**
	 * Percent-encodes a value for form bodies; for example, "a b+c" becomes "a+b%2Bc". If UTF-8
	 * were reported unsupported, the raw value is returned instead.
	 */
	private static String formEncode(String value){
		try {
			return URLEncoder.encode(value,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * 刷新用户
	 */
	public RequestStatusBean userRefreshToken(Context context,String refreshToken){
		List<RequestPostBean> list = new ArrayList<>();
		list.add(new RequestPostBean("grant_type","refresh_token"));
		list.add(new RequestPostBean("refresh_token",refreshToken));
		return runEncodedPost(context,Base_Url+"oauth/oauth/token",list);
	}

	/**
	 * 获取用户信息
	 */
	public RequestStatusBean getUserInfo(Context context){
		return runGet(context,Base_Url+"app/app/user/info");
	}


	public RequestStatusBean getUserMenu(Context context){
		return runGet(context,Base_Url+"app/app/menu");
	}

	public RequestStatusBean getUserApplication(Context context,String parentId){
		// For example, parentId "7" requests app/app/menu/7/application relative to Base_Url.
		return runGet(context,Base_Url+"app/app/menu"+"/"+parentId+"/application");
	}

	//用户更改密码
	public RequestStatusBean changeUserPassword(Context context,String oldPsw,String newPsw){
		JSONObject jsonObject = new JSONObject();
		// A JSONException is only printed, and the request is still sent with whatever fields were
		// added.
		try {
			jsonObject.put("password",oldPsw);
			jsonObject.put("newPassword",newPsw);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return runJsonPost(context,Base_Url+"app/app/user/password",jsonObject);
	}

	public RequestStatusBean getUserOrganization(Context context){
		return runGet(context,Base_Url+"app/app/organization/job");
	}

	public RequestStatusBean checkVersion(Context context){
		return runGet(context,Base_Url+"app/app/android/update");
	}


	/**
	 * 注销用户
	 */
	public RequestStatusBean userOut(Context context){
		// Posts the last stored mobile number to the logout endpoint, which getJsonPostRequest
		// sends without a bearer token.
		String mobile = SharedPreferencesHelper.getUserHistoryMobile();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("mobile",mobile);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return runJsonPost(context,Base_Url+"app/app/user/logout",jsonObject);
	}


	/**
	 * 获取操作web界面的链接
	 */
	public String getAuthorizeWebUrl(String clientId) {
		UserTokenBean tokenBean = SharedPreferencesHelper.getUserTokenBean();
		// With a stored token and client id "x", the result is Base_Url +
		// "oauth/oauth/authorize?response_type=code&grant_type=authorization_code&access_token=<token>&client_id=x".
		// Without a token, only response_type and client_id are present.
		String url = Base_Url + "oauth/oauth/authorize?response_type=code";
		if (tokenBean != null) {
			url += "&grant_type=authorization_code";
			url += "&access_token=" + tokenBean.getAccess_token();
		}
		url += "&client_id=" + clientId;
		return url;
	}

}
