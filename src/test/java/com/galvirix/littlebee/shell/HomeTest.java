/*
 * Signs in through the stub server, starts the main screen and checks the home tab. The first test
 * covers the three menu groups, the two-image ad banner and its link, and what a tap on each kind
 * of app opens. It also checks how the first group reorders itself and keeps that order across a
 * restart. A second test removes a menu group from the server's data, pulls the list down and
 * checks the reloaded menu, then restores the data. Group and app lookups go through Steps, which
 * waits for the list to be laid out.
 */
package com.galvirix.littlebee.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.TestServer;
import com.galvirix.littlebee.module.appliances.ApplianceMainActivity;
import com.galvirix.littlebee.module.login.MainActivity;
import com.galvirix.littlebee.module.scanner.WebViewActivity;
import com.galvirix.littlebee.module.supermarket.SupermarketMainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.youth.banner.Banner;

import io.flutter.embedding.android.FlutterActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 5: the home tab, from the main screen after login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class HomeTest {

    /**
     * Class name of the next started activity; the call takes it off the shadow's queue, so each
     * tap is checked against its own start.
     */
    private static String next(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void menuWithRecentAppsBannerAndOpeningEachKindOfApp() throws Exception {
        TestServer.signIn("13800000001", "abc123");
        MainActivity main = Steps.startMain();
        assertEquals(Arrays.asList("常用工具: 超市收银, 电器收银, 任务中心", "门店收银: 超市收银, 电器收银",
                "办公应用: 任务中心, 门店巡检, 百货播报, 考勤打卡"), Steps.homeGroups(main));

        Banner banner = main.findViewById(R.id.banner);// the ads are a request of their own, their images more
        // The slides load their images asynchronously, so this waits until both children have a
        // drawable and the first one is visible.
        Steps.runUntil(() -> banner.getVisibility() == View.VISIBLE && banner.getChildCount() == 2
                && ((ImageView) banner.getChildAt(0)).getDrawable() != null && ((ImageView) banner.getChildAt(1)).getDrawable() != null
                && banner.getChildAt(0).getVisibility() == View.VISIBLE);
        // The pixel at (5, 5) of each slide tells the two ad images apart and shows they are in
        // the server's order.
        assertEquals(0xFF43A047, ((BitmapDrawable) ((ImageView) banner.getChildAt(0)).getDrawable()).getBitmap().getPixel(5, 5));
        assertEquals(0xFFFB8C00, ((BitmapDrawable) ((ImageView) banner.getChildAt(1)).getDrawable()).getBitmap().getPixel(5, 5));
        banner.getChildAt(0).performClick();
        Intent ad = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("https://news.example/spring.html", ad.getStringExtra("url"));

        Steps.tapApp(main, 0, "电器收银");
        assertEquals(ApplianceMainActivity.class.getName(), next(main));
        // Inspection is a web app: WebViewActivity gets its client_id and code, and titleDisplay
        // 1.
        Steps.tapApp(main, 2, "门店巡检");
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("inspect", web.getStringExtra("client_id"));
        assertEquals("mdxj", web.getStringExtra("code"));
        assertEquals(1, web.getIntExtra("titleDisplay", 0));
        Steps.tapApp(main, 1, "超市收银");
        assertEquals(SupermarketMainActivity.class.getName(), next(main));
        // The Flutter app reads its account from FlutterSharedPreferences, so the value must
        // already be written there when FlutterActivity is started.
        Steps.tapApp(main, 2, "百货播报");
        assertEquals(FlutterActivity.class.getName(), next(main));
        assertEquals("1", main.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
                .getString("flutter.account", null));
        // This app is not open yet, so the tap only shows a toast.
        Steps.tapApp(main, 2, "考勤打卡");
        assertEquals("该功能暂未开放", ShadowToast.getTextOfLatestToast());

        // The taps ran 电器收银, 门店巡检, 超市收银, 百货播报, 考勤打卡, and the first group now holds the last three
        // of them, newest first.
        assertEquals("常用工具: 考勤打卡, 百货播报, 超市收银", Steps.homeGroups(main).get(0));
        // the next start keeps the order
        MainActivity again = Steps.startMain();
        assertEquals("常用工具: 考勤打卡, 百货播报, 超市收银", Steps.homeGroups(again).get(0));
    }

    @Test
    public void pullToRefreshReloadsTheMenu() throws Exception {
        TestServer.signIn("13800000001", "abc123");
        MainActivity main = Steps.startMain();
        Steps.homeGroups(main);
        // This is the live menus array the stub serves, so a change here shows in the next fetch;
        // the finally block puts the group back for later tests.
        JsonArray menus = TestServer.get().db.getAsJsonArray("menus");
        JsonElement office = menus.remove(1);// the server drops a group
        try {
            XRecyclerView list = (XRecyclerView) Steps.homeList(main);// pulled down at its top
            // A press at y 10 and a release at y 400, 300 ms later, make a downward drag from the
            // top that triggers the list's refresh.
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_UP, 100, 400, 0));
            // Waits for the reload, which leaves two groups instead of three.
            Steps.runUntil(() -> Steps.homeList(main).getAdapter().getItemCount() == 2);
            assertTrue(Steps.homeGroups(main).contains("门店收银: 超市收银, 电器收银"));
            // The first group loses 任务中心, which only the dropped office group held.
            assertEquals("常用工具: 超市收银, 电器收银", Steps.homeGroups(main).get(0));
        } finally {
            menus.add(office);
        }
    }
}
