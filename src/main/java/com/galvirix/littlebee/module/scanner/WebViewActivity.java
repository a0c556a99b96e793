/*
 * Hosts a web page in a WebView and gives it a JavaScript bridge named android for native
 * features: QR scanning, picking images, downloading files, closing the screen and launching a
 * WeChat mini program. The page loads either from the url intent extra or, when that is blank,
 * from an authorization URL built from client_id and code and sent with a Basic Authorization
 * header. Native results come back through onActivityResult and are pushed into the page by
 * loading javascript: URLs that call page functions such as getResultAndroidScanQRCode and
 * getResultAndroidPicture. The titleDisplay extra decides whether the title bar shows.
 */
package com.galvirix.littlebee.module.scanner;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amazonaws.util.StringUtils;
import com.galvirix.littlebee.R;
import com.galvirix.littlebee.model.UserInfoBean;
import com.galvirix.littlebee.service.Client;
import com.galvirix.littlebee.util.AppUtilHelper;
import com.galvirix.littlebee.util.DownloadFileUtil;
import com.galvirix.littlebee.util.GetPhotoFromPhotoAlbum;
import com.galvirix.littlebee.util.LogUtil;
import com.galvirix.littlebee.util.LollipopFixedWebView;
import com.galvirix.littlebee.util.MyWebChromeClient;
import com.galvirix.littlebee.util.PicturesChooseUtil;
import com.galvirix.littlebee.util.SharedPreferencesHelper;
import com.galvirix.littlebee.util.ToastHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.button_back)
    ImageView buttonBack;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.web_view)
    LollipopFixedWebView webView;
    /**
     * Read from the intent; initData uses them only when no url extra was given.
     */
    private String client_id;
    private String code;
    private PicturesChooseUtil picturesChooseUtil;
    private DownloadFileUtil downloadFileUtil;
    /**
     * Starts as the intent's url extra and is overwritten with each http or https address the page
     * navigates to.
     */
    private String url;
    /**
     * Request codes that onActivityResult uses to tell which native screen returned.
     */
    public final int REQUEST_SCAN_CODE = 10001;
    public final int REQUEST_TAKE_PICTURE_CODE = 10002;
    public final int REQUEST_PHOTO_ALBUM_CODE = 10003;

    private MyWebChromeClient mMyWebChromeClient;
    /**
     * A value of 0 (also the default when the extra is missing) shows the title bar; any other
     * value hides it.
     */
    private int titleDisplay;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);

        url = getIntent().getStringExtra("url");
        client_id = getIntent().getStringExtra("client_id");
        code = getIntent().getStringExtra("code");
        titleDisplay = getIntent().getIntExtra("titleDisplay",0);
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are turned into page callbacks; a cancelled scan or photo sends
        // nothing to the page.
        if (resultCode == RESULT_OK) {
            Bitmap bitmap;
            switch (requestCode) {
                case REQUEST_SCAN_CODE:
                    // Shadows the code field; this is the scan result, escaped before it is placed
                    // inside the single-quoted JavaScript argument.
                    String code = data.getStringExtra(ScannerActivity.SCAN_RESULT);
                    loadJsFunction("javascript:getResultAndroidScanQRCode('" + escapeJsString(code) + "')");
                    break;
                case REQUEST_TAKE_PICTURE_CODE:
                    bitmap = null;
                    try {
                        // Reads the photo from the Uri that picturesChooseUtil holds; an
                        // IOException leaves bitmap null, which leads to the error toast below.
                        bitmap = AppUtilHelper.getBitmapFormUri(this, picturesChooseUtil.getPhotoUri());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (bitmap != null) {
                        String base64 = AppUtilHelper.bitMapToBase64(bitmap);

                        Log.i("MyTest", ("bitmap base64 to js"));
                        loadJsFunction("javascript:getResultAndroidPicture('" + base64 + "')");
                    } else {
                        ToastHelper.showToast(this, "相机拍照出错", Toast.LENGTH_SHORT);
                    }
                    break;
                case REQUEST_PHOTO_ALBUM_CODE:
                    // The picked image's Uri is turned into a file path and then back into a file
                    // Uri before it is decoded.
                    String realPathFromUri = GetPhotoFromPhotoAlbum.getRealPathFromUri(this, data.getData());
                    Log.i("MyTest", ("imageUrl:" + realPathFromUri));
                    File file = new File(realPathFromUri);
                    Uri uri = Uri.fromFile(file);
                    bitmap = null;
                    try {
                        bitmap = AppUtilHelper.getBitmapFormUri(this, uri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (bitmap != null) {
                        String base64 = AppUtilHelper.bitMapToBase64(bitmap);
                        Log.i("MyTest", ("bitmap base64 to js"));

                        loadJsFunction("javascript:getResultAndroidPicture('" + base64 + "')");
                    } else {
                        ToastHelper.showToast(this, "图片选择出错", Toast.LENGTH_SHORT);
                    }
                    break;
            }
        }

        // Runs for every request and result code, including failures, so the chrome client also
        // gets the results it is waiting for.
        mMyWebChromeClient.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets up the title, the helper objects and the WebView settings, installs the clients and the
     * bridge, and then loads the page. The helpers must exist before the page loads, because
     * bridge calls use them.
     */
    public void initView() {
        UserInfoBean userInfoBean = SharedPreferencesHelper.getUserInfoBean();
        String title = "";
        if (userInfoBean != null) {
            // With no stored user the title stays empty.
            title = userInfoBean.getRealName() + "，欢迎您！";
        }
        tvTitle.setText(title);

        if(titleDisplay != 0){
            rlTitleBar.setVisibility(View.GONE);
        }else{
            rlTitleBar.setVisibility(View.VISIBLE);
        }

        picturesChooseUtil = new PicturesChooseUtil(this);
        downloadFileUtil = new DownloadFileUtil(this);
        WebSettings webSettings = webView.getSettings();
        //让WebView能够响应移动端的meta标签
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote inspection of web content is turned on only when the app is built as
            // debuggable.
            LollipopFixedWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        // Bridge methods become callable from page script as window.android followed by the method
        // name.
        webView.addJavascriptInterface(new MyJavascriptInterface(), "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only http and https stay inside the WebView. For example, an https link is
                // recorded in url and loaded here (return false), while a tel: link is handed to
                // the system when an activity can handle it (return true). A scheme that no app
                // handles returns false and is left to the WebView.
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    WebViewActivity.this.url = url;
                    return false;
                }else{
                    Intent intent = new Intent (Intent.ACTION_VIEW, uri);
                    List<ResolveInfo> resolveInfoList = view.getContext().getApplicationContext().getPackageManager().queryIntentActivities(intent, 0);
                    if(null != resolveInfoList && !resolveInfoList.isEmpty()) {
                        try {
                            view.getContext().startActivity(intent);
                        } catch (Exception ex) {
                            LogUtil.e(ex.getMessage());
                        }
                        return true;
                    }
                    return false;
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                try {
                    progressBar.setProgress(newProgress);
                    if (newProgress == 100 && progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                } catch (NullPointerException exception) {
                    exception.printStackTrace();
                }
            }
        });
        // Receives the forwarded activity results at the end of onActivityResult.
        mMyWebChromeClient = new MyWebChromeClient(this);
        webView.setWebChromeClient(mMyWebChromeClient);
        //加载需要显示的内容
        initData();
    }

    private void initData() {
        // A blank url means the screen was opened for authorization. The client secret is
        // Base64-encoded with NO_WRAP so that no line break ends up inside the header value.
        if (StringUtils.isBlank(url)) {
            String urlString = Client.getInstance().getAuthorizeWebUrl(client_id, code);
            String clientSecret = AppUtilHelper.getClientSecret();
            String tempString = "Basic " + Base64.encodeToString(clientSecret.getBytes(), Base64.NO_WRAP);
            String authString = tempString.trim();
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Authorization", authString);
            Log.i("MyTest", ("---loadUrl---" + urlString));
            webView.loadUrl(urlString, extraHeaders);
        } else {
            webView.loadUrl(url);
        }
    }


    //加载js方法
    private void loadJsFunction(String function) {
        // Does nothing once the view bindings have been cleared, so late results cannot touch a
        // released WebView.
        if (webView == null) {
            return;
        }
        webView.loadUrl(function);
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n")
                .replace("\r", "\\r").replace("%", "\\x25");
    }

    @OnClick(R.id.button_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * The WebView calls these methods on a thread other than the main thread, so each one posts
     * its work to the UI thread before it touches views or starts activities.
     */
    class MyJavascriptInterface {
        @JavascriptInterface
        public void scanQrCodeFunction() {
            // The result comes back through onActivityResult under REQUEST_SCAN_CODE.
            runOnUiThread(() -> {
                Intent intent = new Intent(WebViewActivity.this, ScannerActivity.class);
                startActivityForResult(intent, REQUEST_SCAN_CODE);
            });
        }

        @JavascriptInterface
        public void close() {
            runOnUiThread(() -> {
                finish();
            });
        }

        @JavascriptInterface
        public void getMediaFunction() {
            runOnUiThread(() -> {
                picturesChooseUtil.openImageChooser();
            });
        }

        @JavascriptInterface
        public void getFilesFunction(String params, String callback) {
            // The page passes both the download parameters and the name of its callback through to
            // DownloadFileUtil unchanged.
            runOnUiThread(() -> {
                downloadFileUtil.downloadFile(params, callback);
            });
        }

        @JavascriptInterface
        public void openWXMiniProgramFunction(String originId, String path) {
            runOnUiThread(() -> {
                openWXMiniProgram(originId, path);
            });
        }

    }

    /**
     * Builds a mini-program launch request from the page's original id and path and sends it
     * through the WeChat SDK; the value that sendReq returns is ignored.
     */
    private void openWXMiniProgram(String actualId, String url) {
        String passport_appid = "YOUR_WECHAT_APP_ID";
        IWXAPI api = WXAPIFactory.createWXAPI(this, passport_appid);
        WXLaunchMiniProgram.Req app = new WXLaunchMiniProgram.Req();
        app.userName = actualId;  // 小程序原始id
        app.path = url;            //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        app.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        api.sendReq(app);
    }

}
