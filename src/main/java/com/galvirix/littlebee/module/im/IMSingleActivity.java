/*
 * Shows settings for a one-to-one chat whose roomId extra also serves as the peer's username. On
 * create it restores the do-not-disturb and pin switches from the locally stored room and requests
 * the peer's profile from the server. Toggling a switch passes the change to IMRoomHelper, with 1
 * for on and 0 for off. Until the profile arrives, every click except back is ignored. From here
 * the user can search the room's messages, clear them, open the peer's contact page, or start a
 * group chat with the peer's names passed to IMContactActivity.
 */
package com.galvirix.littlebee.module.im;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.base.BaseActivity;
import com.galvirix.littlebee.model.IMContactListInfoBean;
import com.galvirix.littlebee.model.IMRoomInfoBean;
import com.galvirix.littlebee.model.UserInfoBean;
import com.galvirix.littlebee.module.contact.ContactUserActivity;
import com.galvirix.littlebee.module.contact.IMContactActivity;
import com.galvirix.littlebee.service.ApiResponse;
import com.galvirix.littlebee.service.Client;
import com.galvirix.littlebee.service.NeverErrorTransformer;
import com.galvirix.littlebee.service.RxjavaHelper;
import com.galvirix.littlebee.util.IMRoomHelper;
import com.galvirix.littlebee.util.SharedPreferencesHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * 单聊展示信息界面
 */
public class IMSingleActivity extends BaseActivity {


    @BindView(R.id.button_back)
    ImageView buttonBack;
    @BindView(R.id.iv_to_info)
    ImageView ivToInfo;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_organization_name)
    TextView tvOrganizationName;
    @BindView(R.id.tv_search_im_log)
    TextView tvSearchImLog;
    @BindView(R.id.tv_clear_im_log)
    TextView tvClearImLog;
    @BindView(R.id.switch_disturb)
    Switch switchDisturb;
    @BindView(R.id.switch_top)
    Switch switchTop;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.ll_to_user_info)
    RelativeLayout llToUserInfo;
    @BindView(R.id.ll_create_group_im)
    LinearLayout llCreateGroupIm;

    /**
     * Stays false until the peer's profile loads. Until then it blocks every click except back and
     * both switches.
     */
    private boolean viewEnabled = false;

    /**
     * True while initData restores the stored switch state, so the listeners do not write it back.
     */
    private boolean restoringSwitches = false;


    private String roomId;
    private UserInfoBean userInfoBean;
    private IMRoomInfoBean localImRoomBean;
    private IMContactListInfoBean imContactListInfoBean;//对方用户信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imsingle);
        ButterKnife.bind(this);

        // The same roomId is sent as the username in the profile request in initData.
        roomId = getIntent().getStringExtra("roomId");
        userInfoBean = SharedPreferencesHelper.getUserInfoBean();

        initView();
    }

    @OnClick({R.id.button_back, R.id.ll_to_user_info, R.id.tv_search_im_log, R.id.tv_clear_im_log, R.id.ll_create_group_im})
    public void onViewClicked(View view) {
        // Back is checked before the viewEnabled gate, so the screen can be left even if the
        // profile never loads.
        if (view.getId() == R.id.button_back) {
            finish();
            return;
        }
        if (!viewEnabled) {
            return;
        }
        switch (view.getId()) {
            //按钮事件
            case R.id.tv_search_im_log:
                //搜索聊天记录
                Intent searchIntent = new Intent(IMSingleActivity.this, IMSearchActivity.class);
                searchIntent.putExtra("roomId", roomId);
                startActivity(searchIntent);
                break;
            case R.id.tv_clear_im_log:
                //清空聊天记录
                showClearAlert();
                break;
            case R.id.ll_create_group_im:
                //创建群聊
                Intent intent = new Intent(this, IMContactActivity.class);
                // imContactListInfoBean is non-null here, because viewEnabled is only set after a
                // non-null profile is stored.
                intent.putExtra("addRealName", imContactListInfoBean.getRealName());
                intent.putExtra("addUserName", imContactListInfoBean.getUsername());
                startActivity(intent);
                break;
            //跳转
            case R.id.ll_to_user_info:
                if (imContactListInfoBean == null) {
                    return;
                }
                Intent intentInfo = new Intent(this, ContactUserActivity.class);
                intentInfo.putExtra("Mobile", imContactListInfoBean.getMobile());
                intentInfo.putExtra("RealName", imContactListInfoBean.getRealName());
                intentInfo.putExtra("UserName", imContactListInfoBean.getUsername());
                intentInfo.putExtra("OrganizationName", imContactListInfoBean.getOrganizationName());
                startActivity(intentInfo);
                break;
        }
    }

    private void initView() {
        // The title greets the signed-in user, not the peer, and is blank when no user is stored.
        String title = userInfoBean != null ? userInfoBean.getRealName() + "，欢迎您！" : "";
        tvTitle.setText(title);
        //免打扰设置
        switchDisturb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (restoringSwitches) {
                    return;
                }
                if (isChecked) {
                    //免打扰
                    disturbGroup("1");
                } else {
                    //不是免打扰
                    disturbGroup("0");
                }
            }
        });
        //置顶设置
        switchTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (restoringSwitches) {
                    return;
                }
                if (isChecked) {
                    //置顶操作
                    topGroup("1");
                } else {
                    //取消置顶
                    topGroup("0");
                }
            }
        });

        initData();
    }


    //聊天置顶修改
    private void topGroup(String top) {
        IMRoomHelper.changeRoomTop(roomId, top);
    }

    //聊天免打扰修改
    private void disturbGroup(String disturb) {
        IMRoomHelper.changeRoomDisturb(roomId, disturb);
    }

    private void initData() {
        // The progress dialog is shown while the profile request runs.
        progressDialog.showNow();
        localImRoomBean = IMRoomHelper.getIMRoom(roomId);
        if (localImRoomBean != null) {
            restoringSwitches = true;
            // Only a stored value of 1 checks a switch; any other value leaves the switch as the
            // layout set it.
            if (localImRoomBean.getMessageDisturb() == 1) {
                switchDisturb.setChecked(true);
            }
            if (localImRoomBean.getIsTop() == 1) {
                switchTop.setChecked(true);
            }
            // setChecked calls the listener synchronously, so clearing the flag right after is
            // enough to skip those calls.
            restoringSwitches = false;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("username", roomId);
        // AutoDispose ends the subscription at ON_DESTROY, so the callback does not touch views of
        // a destroyed activity.
        Client.getInstance().getApiService().getUserInfoByUserName(map)
                .compose(RxjavaHelper.observeOnMainThread())
                .compose(new NeverErrorTransformer<>(error))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<ApiResponse<IMContactListInfoBean>>() {
                    @Override
                    public void accept(ApiResponse<IMContactListInfoBean> response) throws Exception {
                        // The dialog is dismissed before any checks, so it also closes when the
                        // response has no data.
                        progressDialog.dismiss();
                        if (response != null) {
                            imContactListInfoBean = response.getData();
                            if (imContactListInfoBean != null) {
                                // Only a response with profile data enables the other clicks; a
                                // null response or null data leaves them blocked.
                                viewEnabled = true;
                                tvUserName.setText(imContactListInfoBean.getRealName());
                                tvOrganizationName.setText(imContactListInfoBean.getOrganizationName());
                            }
                        }
                    }
                });
    }


    /**
     * 显示提示弹出框
     */
    private void showClearAlert() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("清空聊天记录")
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    clearImLog();
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * 清空记录
     */
    private void clearImLog() {
        // The room is deleted through IMRoomHelper. The result then carries exit=true with
        // RESULT_OK for the calling screen to read, and this screen closes.
        IMRoomHelper.delete(roomId);
        Intent intent = new Intent();
        intent.putExtra("exit", true);
        setResult(RESULT_OK, intent);
        finish();
    }

}
