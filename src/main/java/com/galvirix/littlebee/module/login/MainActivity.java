/*
 * Hosts the four bottom-navigation tabs after login and starts background work for the signed-in
 * user. onCreate builds all tab fragments, restores the username, sends the user to store
 * selection if no store is saved, clears the cached IM server address and starts the IM
 * connection, uploads the push id and, at most once per seven days, asks for notification
 * permission. The IM connection completes through EventBus: connectIMServer fetches an address
 * when none is cached and is run again when an address event arrives. Back presses are intercepted
 * so that two presses within two seconds end the process.
 */
package com.galvirix.littlebee.module.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvirix.littlebee.LittleBeeApplication;
import com.galvirix.littlebee.R;
import com.galvirix.littlebee.base.BaseActivity;
import com.galvirix.littlebee.model.EventBusBean;
import com.galvirix.littlebee.model.IMServerAddressBean;
import com.galvirix.littlebee.model.UserInfoBean;
import com.galvirix.littlebee.module.contact.ContactFragment;
import com.galvirix.littlebee.module.home.NewHomeFragment;
import com.galvirix.littlebee.module.im.GetIMAddressAsyncTask;
import com.galvirix.littlebee.module.im.IMSClientBootstrap;
import com.galvirix.littlebee.module.im.MessageFragment;
import com.galvirix.littlebee.module.setting.ChangeStoreActivity;
import com.galvirix.littlebee.module.setting.SettingFragment;
import com.galvirix.littlebee.service.ApiResponse;
import com.galvirix.littlebee.service.Client;
import com.galvirix.littlebee.service.NeverErrorTransformer;
import com.galvirix.littlebee.service.RxjavaHelper;
import com.galvirix.littlebee.service.apiservice.requests.PushIdRequestBody;
import com.galvirix.littlebee.util.NotificationsUtils;
import com.galvirix.littlebee.util.SharedPreferencesHelper;
import com.galvirix.littlebee.util.ToastHelper;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener {
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.bottom_navigation_view)
    BottomNavigationView bottomNavigationView;

    /**
     * 记录需要展示的Fragment
     */
    private SparseArray<Fragment> fragments;
    /**
     * Passed to every NeverErrorTransformer in this class.
     */
    public PublishSubject<Throwable> error = PublishSubject.create();

    /**
     * Id of the tab now shown; switchFragment hides the fragment under this id before showing the
     * new one.
     */
    int lastMenuId = 0;

    /**
     * Kept so that a running fetch can be cancelled when a new one starts.
     */
    private GetIMAddressAsyncTask imAddressAsyncTask;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set true here and false in LoginActivity.onCreate.
        LittleBeeApplication.isMainRunning = true;
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        initView();

        UserInfoBean userInfoBean = SharedPreferencesHelper.getUserInfoBean();
        if (userInfoBean != null) {
            // Set before uploadPushId below, which sends this username.
            LittleBeeApplication.username = userInfoBean.getUsername();
        }
        // With no store saved, ChangeStoreActivity opens on top, and the FROM_TO_MAIN extra marks
        // the intent as coming from this screen.
        if (SharedPreferencesHelper.getUserStoreBean() == null) {
            Intent intent = new Intent(MainActivity.this, ChangeStoreActivity.class);
            intent.putExtra("FROM_TO_MAIN", true);
            startActivity(intent);
        }

        // 清除IM服务器地址缓存
        SharedPreferencesHelper.saveIMServerAddressBean(null);
        // 获取地址并连接IM，未发过消息的用户也能收到消息
        connectIMServer();

        uploadPushId();
        // A pending clientId is used once: after the web view opens, both it and state are reset
        // to empty so a later onCreate does not reopen it.
        if (!LittleBeeApplication.clientId.isEmpty()) {
            LittleBeeApplication.goToWebViewActivity(this, LittleBeeApplication.clientId, LittleBeeApplication.state);
            LittleBeeApplication.clientId = "";
            LittleBeeApplication.state = "";
        }

        boolean isEnable = NotificationsUtils.isNotificationEnabled(mContext);
        if (!isEnable) {
            long lastNotifyTime = SharedPreferencesHelper.getLongInShared(SharedPreferencesHelper.SP_LAST_NOTIFY_TIME);
            long curTime = System.currentTimeMillis();

            // 7 * 24 * 3600 * 1000 is 604,800,000 ms, which fits in an int. The time is saved
            // before the dialog appears, so it shows at most once per seven days even if
            // cancelled.
            if (curTime - lastNotifyTime > 7 * 24 * 3600 * 1000) { // 7天弹出
                SharedPreferencesHelper.saveLongInShared(SharedPreferencesHelper.SP_LAST_NOTIFY_TIME, curTime);
                showNotifyDialog();
            }
        }
    }

    private void showNotifyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("提示");
        // 设为不可用其他地方关闭
        builder.setCancelable(false);
        builder.setMessage("请打开示例助手的通知权限?");
        builder.setPositiveButton("去打开", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                NotificationsUtils.requestNotify(mContext);
            }
        });
        builder.setNegativeButton(
                "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.show();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusBean event) {
        // Both keys lead to connectIMServer, which starts the client when an address is cached and
        // otherwise starts another fetch.
        if (EventBusBean.ET_GET_IM_ADDRESS_SUCCESS.equals(event.getEventBusKey())) {
            Log.i("MyTest", "save im address success");
            connectIMServer();
        } else if (EventBusBean.ET_IM_NOT_CONNECTED.equals(event.getEventBusKey())) {
            Log.i("MyTest", "get im address success again");
            connectIMServer();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.home:
                // The lastMenuId check skips the transaction when the current tab is tapped again;
                // returning true keeps the item shown as selected.
                if (lastMenuId != R.id.home) {
                    switchFragment(R.id.home);
                    lastMenuId = R.id.home;
                }
                return true;
            case R.id.message:
                if (lastMenuId != R.id.message) {
                    switchFragment(R.id.message);
                    lastMenuId = R.id.message;
                }
                return true;
            case R.id.contact:
                if (lastMenuId != R.id.contact) {
                    switchFragment(R.id.contact);
                    lastMenuId = R.id.contact;
                }
                return true;
            case R.id.setting:
                if (lastMenuId != R.id.setting) {
                    switchFragment(R.id.setting);
                    lastMenuId = R.id.setting;
                }
                return true;
            default:
                break;
        }
        // Unknown items return false, leaving the selection unchanged.
        return false;
    }

    /**
     * 创建底部导航对应的页面并显示首页
     */
    private void initView() {
        fragments = new SparseArray<>(3);

        fragments.append(R.id.home, createPage(R.id.home));
        fragments.append(R.id.message, createPage(R.id.message));
        fragments.append(R.id.contact, createPage(R.id.contact));
        fragments.append(R.id.setting, createPage(R.id.setting));

        // replace puts the home fragment in the container; the other fragments are added by
        // switchFragment on their first visit.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragments.get(R.id.home))
                .show(fragments.get(R.id.home))
                .commit();
        // Matches the fragment just shown, so the first switch hides home.
        lastMenuId = R.id.home;
        bottomNavigationView.setOnNavigationItemSelectedListener(this);
    }

    //新增一个fragment
    private Fragment createPage(int id) {
        Fragment fragment = fragments.get(id, null);
        switch (id) {
            case R.id.home:
                fragment = new NewHomeFragment();
                break;
            case R.id.contact:
                fragment = new ContactFragment();
                break;
            case R.id.setting:
                fragment = new SettingFragment();
                break;
            case R.id.message:
                fragment = new MessageFragment();
                break;
            default:
                break;
        }
        return fragment;
    }

    //切换fragment
    private void switchFragment(int id) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The previous tab is hidden, not removed, so its fragment keeps its views and state.
        fragmentTransaction.hide(fragments.get(lastMenuId));
        // A fragment is added only on its first visit; later switches just show it.
        if (!fragments.get(id).isAdded()) {
            fragmentTransaction.add(R.id.container, fragments.get(id));
        }
        // commitAllowingStateLoss lets the switch go through even after state has been saved, at
        // the cost of the change being lost if the activity is restored.
        fragmentTransaction.show(fragments.get(id)).commitAllowingStateLoss();
    }

    /**
     * 获取IM服务器地址
     */
    private void getIMAddress() {
        // An AsyncTask instance can execute only once, so each fetch uses a new one after
        // cancelling any that is still running.
        if (imAddressAsyncTask != null && imAddressAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            imAddressAsyncTask.cancel(true);
        }
        imAddressAsyncTask = new GetIMAddressAsyncTask();
        imAddressAsyncTask.execute();
    }

    /**
     * 连接IM服务器
     */
    private void connectIMServer() {
        //连接im服务器前，先判断之前是否已经从服务器获取过im服务器地址IPBean
        IMServerAddressBean imServerAddressBean = SharedPreferencesHelper.getIMServerAddressBean();

        //如果之前没有获取过服务器地址，则先去获取
        if (imServerAddressBean == null) {
            getIMAddress();
        } else {
            // Starts the IM client with the data held in the cached address.
            IMSClientBootstrap.getInstance().init(imServerAddressBean.getData());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            // Returning false without calling super keeps the back key from closing the activity.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        // The first press sets the flag and posts a message that clears it after 2000 ms; a second
        // press within that window calls System.exit(0).
        if (!isExit) {
            isExit = true;
            ToastHelper.showToast(this, "再按一次退出程序", Toast.LENGTH_SHORT);
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            System.exit(0);
        }
    }

    /**
     * Static, so it is shared by every instance of this activity.
     */
    private static boolean isExit;    //是否已按过一次返回键，初始为false
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs 2000 ms after the first back press and clears the flag, so the next press only
            // warns again.
            isExit = false;
        }
    };

    public void uploadPushId() {
        // Sends the username set in onCreate together with the push id; the response body is not
        // used.
        Client.getInstance().getApiService().pushId(
                new PushIdRequestBody(LittleBeeApplication.username, LittleBeeApplication.PushID))
                .compose(RxjavaHelper.observeOnMainThread()).compose(new NeverErrorTransformer<>(error))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe((Consumer<ApiResponse<String>>) response -> {

                });
    }
}
