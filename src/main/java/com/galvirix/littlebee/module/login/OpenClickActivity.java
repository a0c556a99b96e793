package com.galvirix.littlebee.module.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.galvirix.littlebee.LittleBeeApplication;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

public class OpenClickActivity extends Activity {
	private static final String TAG = "OpenClickActivity";
	private static final String KEY_MSGID = "msg_id";
	private static final String KEY_WHICH_PUSH_SDK = "rom_type";
	private static final String KEY_TITLE = "n_title";
	private static final String KEY_CONTENT = "n_content";
	private static final String KEY_EXTRAS = "n_extras";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The translucent status flag is added before super.onCreate, so the window has it before
		// any content is attached.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		super.onCreate(savedInstanceState);
		handleOpenClick();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new intent replaces the stored one so handleOpenClick reads the tapped
		// notification's extras, not those of the intent that first started this activity.
		setIntent(intent);
		handleOpenClick();
	}

	/**
	 * Extras are looked up in this order: the "cn.jpush.android.EXTRA" bundle string, then the
	 * intent data URI, then "JMessageExtra", then the string extra. Only in the fallback path is
	 * the content parsed as JSON, taking its "n_extras" field. When nothing is found, or anything
	 * throws, the welcome screen opens and the activity finishes.
	 */
	private void handleOpenClick() {
		try {
			Log.d(TAG, "用户点击打开了通知");

			// 获取自定义的Extra内容
			String extra = "";
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				extra = bundle.getString("cn.jpush.android.EXTRA");// 获取自定义的内容
			}

			// 没有自定义内容时，从通知消息本身取出 n_extras
			if (TextUtils.isEmpty(extra)) {
				String content = null;
				if (this.getIntent().getData() != null) {
					content = this.getIntent().getData().toString();
				}

				if (TextUtils.isEmpty(content)
						&& this.getIntent().getExtras() != null) {
					content = this.getIntent().getExtras().getString("JMessageExtra");
				}

				if (TextUtils.isEmpty(content)) {
					content = this.getIntent().getStringExtra("cn.jpush.android.EXTRA");
				}

				Log.w(TAG, "msg content is " + content);

				if (TextUtils.isEmpty(content)) {
					LittleBeeApplication.goToWelcomeActivity(OpenClickActivity.this);
					finish();
					return;
				}

				JSONObject extraJson = new JSONObject(content);
				extra = extraJson.optString("n_extras");
			}

			if (!TextUtils.isEmpty(extra)) {
				// Gson yields untyped values. A non-string "state" or "client_id" fails the String
				// cast, and the outer catch then opens the welcome screen and finishes.
				HashMap<String, Object> nExtras = new Gson().fromJson(extra, HashMap.class);

				if (nExtras.containsKey("state")) {
					LittleBeeApplication.state = (String) nExtras.get("state");
				}

				if (nExtras.containsKey("client_id")) {
					LittleBeeApplication.clientId = (String) nExtras.get("client_id");
				}

				// LittleBeeApplication.clientId must be non-null here. Otherwise, including when
				// the main screen is not running, the welcome screen opens and the stored clientId
				// and state stay set.
				if (!LittleBeeApplication.clientId.isEmpty() && LittleBeeApplication.isMainRunning) {
					LittleBeeApplication.goToWebViewActivity(OpenClickActivity.this, LittleBeeApplication.clientId, LittleBeeApplication.state);
					// These are cleared after use, so a later notification without them does not
					// reuse old values.
					LittleBeeApplication.clientId = "";
					LittleBeeApplication.state = "";
				}
				else {
					LittleBeeApplication.goToWelcomeActivity(OpenClickActivity.this);
				}
			}
			else {
				LittleBeeApplication.goToWelcomeActivity(OpenClickActivity.this);
			}
			finish();
		} catch (Exception e) {
			Log.w(TAG, "parse notification error");
			LittleBeeApplication.goToWelcomeActivity(OpenClickActivity.this);
			finish();
		}
	}

	/**
	 * 根据 rom 类型返回推送通道名称
	 *
	 * @param rom Byte
	 * @return String
	 */
	private String getPushSDKName(byte rom) {
		String name;
		// Values 6, 7 and any value not listed fall back to "jpush".
		switch (rom) {
			case 1:
				name = "xiaomi";
				break;
			case 2:
				name = "huawei";
				break;
			case 3:
				name = "meizu";
				break;
			case 4:
				name = "oppo";
				break;
			case 5:
				name = "vivo";
				break;
			case 8:
				name = "fcm";
				break;
			default:
				name = "jpush";
		}
		return name;
	}
}
