/*
 * Opens the task-center web app from the home tab and checks WebViewActivity end to end. It loads
 * an authorize URL with a Basic header, and the stub answers that URL with a redirect to the app
 * page. The test then makes each call the page can make on its "android" JS bridge: scan, camera
 * photo, album photo, download, mini-program and close. Results come back to the page as
 * javascript: URLs. A second test shows that a url extra is loaded unchanged, without headers or
 * title bar.
 */
package com.galvirix.littlebee.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.galvirix.littlebee.BuildConfig;
import com.galvirix.littlebee.R;
import com.galvirix.littlebee.ShadowDownloads;
import com.galvirix.littlebee.TestServer;
import com.galvirix.littlebee.module.login.MainActivity;
import com.galvirix.littlebee.module.scanner.ScannerActivity;
import com.galvirix.littlebee.module.scanner.WebViewActivity;
import com.galvirix.littlebee.util.SharedPreferencesHelper;

import cn.simonlee.xcodescanner.core.OldCameraScanner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Job 7: a web app, opened from the home tab, and the JS bridge its page calls. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp", shadows = ShadowDownloads.class)
public class WebViewTest {

    /** Calls a method of the page's "android" object as the page's script does. */
    private static void js(WebView web, String method, Object... args) throws Exception {
        // The object the page sees as "android"; the first public method with the given name is
        // invoked, so overloads are not told apart and wrong arguments fail inside invoke.
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                // Lets the call go through even when the bridge class itself is not public.
                m.setAccessible(true);
                m.invoke(bridge, args);
                return;
            }
        }
        throw new AssertionError("no bridge method " + method);
    }

    @Test
    public void webAppLoadsItsAuthorizePageAndTheBridgeWorks() throws Exception {
        TestServer.signIn("13800000001", "abc123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Steps.startMain();
        Steps.homeGroups(main);
        Steps.tapApp(main, 2, "任务中心");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        // The task-center start leaves the title bar visible.
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_title_bar).getVisibility());

        // the authorize URL with the client's Basic header; the backend sends the page on to the app
        String token = SharedPreferencesHelper.getUserTokenBean().getAccess_token();
        // The URL joins the base URL, the authorize path, the current access token and the menu
        // item's client_id and state.
        assertEquals(TestServer.get().getBaseUrl() + "oauth/oauth/authorize?response_type=code&grant_type=authorization_code"
                + "&access_token=" + token + "&client_id=task&state=rwzx", shadowOf(web).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        // The header is Basic with the client secret in base64 on one line, since NO_WRAP adds no
        // newline.
        assertEquals("Basic " + Base64.encodeToString(BuildConfig.Client_Secret.getBytes(), Base64.NO_WRAP), headers.get("Authorization"));
        HttpURLConnection authorize = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        // Redirects are not followed, so the 302 and its Location can be read, and the request
        // carries the same headers the web view sent.
        authorize.setInstanceFollowRedirects(false);
        headers.forEach(authorize::setRequestProperty);
        assertEquals(302, authorize.getResponseCode());
        // The Location passes a fresh code and the same state on to the web app's page.
        assertTrue(authorize.getHeaderField("Location").matches("https://task-app\\.example/index\\.html\\?code=\\w+&state=rwzx"));

        // scan: the scanner's result goes back to the page
        js(web, "scanQrCodeFunction");
        // scanQrCodeFunction starts ScannerActivity for a result, which is forwarded to the page
        // once the scanner finishes.
        ShadowActivity.IntentForResult scan = Steps.nextForResult(page, ScannerActivity.class);
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, scan.intent).setup().get();
        Steps.runUntil(() -> OldCameraScanner.showCode("6901234567892"));
        Steps.runUntil(scanner::isFinishing);
        shadowOf(page).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // The scanned value reaches the page as a call to its callback function.
        assertEquals("javascript:getResultAndroidScanQRCode('6901234567892')", shadowOf(web).getLastLoadedUrl());

        // photo: taken with the camera, which writes it to the app's FileProvider file; handed to the page as base64
        Field roots = FileProvider.class.getDeclaredField("sCache");// each test has its own storage dir, a phone keeps one
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        js(web, "getMediaFunction");
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);// 拍照
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // The provider's content URI ends in the file name, and the file sits in the littleBee
        // folder of external storage; the JPEG is written there before the result arrives, as a
        // camera would.
        File taken = new File(new File(Environment.getExternalStorageDirectory(), "littleBee"), output.getLastPathSegment());
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", taken);
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // Base64 of a JPEG's opening bytes begins with /9j/, so the page got the camera's file.
        assertTrue(shadowOf(web).getLastLoadedUrl().matches("javascript:getResultAndroidPicture\\('/9j/[A-Za-z0-9+/=]+'\\)"));

        // photo: picked from the album, handed to the page as base64
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shelf.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        js(web, "getMediaFunction");
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(chooser).clickOnItem(1);// 图库选取
        ShadowActivity.IntentForResult album = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, album.intent.getAction());
        // The album result is only a file URI as data; the file is a PNG, so only the base64 form
        // is checked.
        shadowOf(page).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(shadowOf(web).getLastLoadedUrl().matches("javascript:getResultAndroidPicture\\('[A-Za-z0-9+/=]+'\\)"));

        // download: the file goes to the download manager, with the progress dialog
        String file = TestServer.get().getBaseUrl() + "download/littlebee.apk";
        // The arguments are the URL and the file name to save as.
        js(web, "getFilesFunction", file, "littlebee.apk");
        DownloadManager downloads = (DownloadManager) page.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertEquals(file, shadowOf(request).getUri().toString());
        // The request saves to the public Downloads folder under the given name.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "littlebee.apk").getPath(),
                shadowOf(request).getDestination().getPath());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));// the progress, while the size is not known
        // No size is known yet, so the progress dialog reads 0%.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_download_info)).getText().toString().contains("下载进度：0%"));

        // mini program: WeChat is not on this phone, the page stays
        shadowOf(page).clearNextStartedActivities();
        // The arguments are a mini-program id and a page path; no activity start is recorded for
        // them.
        js(web, "openWXMiniProgramFunction", "gh_8f1c2a3b4d5e", "pages/task/index");
        assertNull(shadowOf(page).getNextStartedActivity());

        js(web, "close");
        // close finishes the page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void urlExtraIsLoadedAsItIs() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "https://news.example/spring.html").putExtra("titleDisplay", 1);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        assertEquals("https://news.example/spring.html", shadowOf(web).getLastLoadedUrl());
        // A plain url gets no additional headers, unlike the authorize load.
        assertNull(shadowOf(web).getLastAdditionalHttpHeaders());
        assertEquals(View.GONE, page.findViewById(R.id.rl_title_bar).getVisibility());
    }
}
