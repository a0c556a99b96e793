/*
 * Shows a chat group's settings screen: onCreate reads the room id from the launching intent and
 * the stored user, then fetches the group info and fills in the name, owner, member list and the
 * two switches. Until that fetch succeeds, viewEnabled stays false, so every click except back and
 * every switch change is ignored. Owner-only actions also check hasPermissions, which is set when
 * the stored username matches the group owner's. Each server change (rename, mute, pin, leave,
 * dissolve) shows the progress dialog, sends the request with results delivered on the main thread
 * and errors routed through NeverErrorTransformer, and on success mirrors the change into
 * IMRoomHelper. Renames and exits reach the calling screen through setResult.
 */
package com.galvirix.littlebee.module.im;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.base.BaseActivity;
import com.galvirix.littlebee.model.IMGroupInfoBean;
import com.galvirix.littlebee.model.UserInfoBean;
import com.galvirix.littlebee.module.contact.IMContactActivity;
import com.galvirix.littlebee.service.ApiEmptyResponse;
import com.galvirix.littlebee.service.ApiResponse;
import com.galvirix.littlebee.service.Client;
import com.galvirix.littlebee.service.NeverErrorTransformer;
import com.galvirix.littlebee.service.RxjavaHelper;
import com.galvirix.littlebee.service.apiservice.requests.GroupRequestBody;
import com.galvirix.littlebee.util.IMRoomHelper;
import com.galvirix.littlebee.util.SharedPreferencesHelper;
import com.galvirix.littlebee.util.ToastHelper;
import com.google.gson.Gson;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class IMGroupActivity extends BaseActivity {

    @BindView(R.id.button_back)
    ImageView buttonBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.iv_to_info)
    ImageView ivToInfo;
    @BindView(R.id.ll_to_user_info)
    RelativeLayout llToUserInfo;
    @BindView(R.id.tv_group_owner)
    TextView tvGroupOwner;
    @BindView(R.id.rl_group_owner)
    RelativeLayout rlGroupOwner;
    @BindView(R.id.tv_group_member_name)
    TextView tvGroupMemberName;
    @BindView(R.id.tv_group_member_number)
    TextView tvGroupMemberNumber;
    @BindView(R.id.tv_add_member)
    TextView tvAddMember;
    @BindView(R.id.tv_delete_member)
    TextView tvDeleteMember;
    @BindView(R.id.ll_change_member)
    LinearLayout llChangeMember;
    @BindView(R.id.switch_disturb)
    Switch switchDisturb;
    @BindView(R.id.switch_top)
    Switch switchTop;
    @BindView(R.id.tv_search_im_log)
    TextView tvSearchImLog;
    @BindView(R.id.tv_clear_im_log)
    TextView tvClearImLog;

    /**
     * Sent as the id parameter of every request and used as the key for IMRoomHelper updates;
     * taken from the "roomId" intent extra and null if that extra is absent.
     */
    private String roomId;  //房间号
    /**
     * Read once in onCreate and may be null, in which case the title stays empty and owner rights
     * are never granted.
     */
    private UserInfoBean userInfoBean;
    /**
     * Becomes true once a fetched group names the stored user as owner. It gates renaming and
     * removing members, and makes the clear button dissolve the group instead of leaving it.
     */
    private boolean hasPermissions = false;

    /**
     * The rename dialog and its child views are built on first use in showChangeGroupNameAlert and
     * reused on later calls.
     */
    private AlertDialog changeNameAlertDialog;
    private View changeNameView;
    private EditText et_alert_input;
    private TextView tv_alert_title;
    private TextView tv_alert_cancel;
    private TextView tv_alert_commit;

    /**
     * Last fetched group info; null until the first successful fetch, which is why changeMember
     * checks it before serializing.
     */
    private IMGroupInfoBean imGroupInfoBean;
    /**
     * Set true only in the fetch callback; clicks other than back and both switch listeners return
     * early while it is false.
     */
    private boolean viewEnabled=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imgroup);
        ButterKnife.bind(this);

        // Must be read before initView runs, because initData sends it as the group id.
        roomId = getIntent().getStringExtra("roomId");
        userInfoBean = SharedPreferencesHelper.getUserInfoBean();
        initView();
    }

    /**
     * Set only after the server accepts a rename. It stays null if no rename succeeded, and
     * onBackPressed hands it back to the caller.
     */
    String newGroupName = null;

    @Override
    public void onBackPressed() {
        // A result is set only when a rename succeeded; otherwise the caller sees whatever result
        // was set earlier, by default RESULT_CANCELED.
        if (!TextUtils.isEmpty(newGroupName)) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("groupName", newGroupName);
            setResult(Activity.RESULT_OK, resultIntent);
        }
       // setResult has to come before this call so the result is attached when the activity
       // finishes.
       super.onBackPressed();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code changeMember uses for the contact screen; on RESULT_OK the
        // group is fetched again so the member names and count show the change.
        if (requestCode == 1001 && resultCode== Activity.RESULT_OK)
            initData();
    }

    @OnClick({R.id.button_back, R.id.ll_to_user_info, R.id.tv_add_member, R.id.tv_delete_member, R.id.tv_search_im_log, R.id.tv_clear_im_log})
    public void onViewClicked(View view) {
        // Back is checked before viewEnabled so the user can always leave, even if the group fetch
        // never succeeded.
        if (view.getId() == R.id.button_back) {
            onBackPressed();
            return;
        }

        if (!viewEnabled) return;

        switch (view.getId()) {
            // Renaming is limited to the owner; other members' taps do nothing.
            case R.id.ll_to_user_info:
                if (!hasPermissions) return;
                showChangeGroupNameAlert();
                break;
            // Any member may add people, while removing them requires ownership.
            case R.id.tv_add_member:
                changeMember(true);
                break;
            case R.id.tv_delete_member:
                if (!hasPermissions) return;
                changeMember(false);
                break;
            // Log search only needs the room id, passed under the same "roomId" key this screen
            // reads.
            case R.id.tv_search_im_log:
                Intent intent1 = new Intent(IMGroupActivity.this, IMSearchActivity.class);
                intent1.putExtra("roomId", roomId);
                startActivity(intent1);
                break;
            case R.id.tv_clear_im_log:
                // The same button dissolves the group for the owner and only leaves it for anyone
                // else, each after a confirmation dialog.
                if (hasPermissions)
                    showDeleteAlert();
                else
                    showExitAlert();
                break;
        }
    }

    private void initView() {
        String titleUserName = "";
        if (userInfoBean != null) {
            // Title shows the user's real name followed by a greeting; with no stored user it is
            // left empty.
            titleUserName = userInfoBean.getRealName() + "，欢迎您！";
        }
        tvTitle.setText(titleUserName);

        // Both switches send "1" when turned on and "0" when turned off, matching the flags
        // initData reads back, where 0 means off and any other value means on.
        switchDisturb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!viewEnabled) return;
                if (isChecked)
                    disturbGroup("1");
                else
                    disturbGroup("0");


            }
        });
        switchTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!viewEnabled) return;
                if (isChecked)
                    topGroup("1");
                else
                    topGroup("0");


            }
        });

        // Runs after both listeners are attached.
        initData();
    }

    private void initData() {
        progressDialog.showNow();
        HashMap<String, String> map = new HashMap<>();
        // The server looks the group up by the room id alone.
        map.put("id", roomId);
        Client.getInstance().getApiService()
                .getGroupInfo(map)
                .compose(RxjavaHelper.observeOnMainThread())
                .compose(new NeverErrorTransformer<ApiResponse<IMGroupInfoBean>>(error))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<ApiResponse<IMGroupInfoBean>>() {
                    @Override
                    public void accept(ApiResponse<IMGroupInfoBean> dataApiResponse) throws Exception {
                        progressDialog.dismiss();
                        // A null response or null data leaves the screen disabled and its fields
                        // unchanged.
                        if (dataApiResponse != null && dataApiResponse.getData() != null) {

                            viewEnabled = true;
                            imGroupInfoBean = dataApiResponse.getData();
                            // With no stored user, owner permissions are not granted.
                            if (userInfoBean != null && userInfoBean.getUsername().equals(imGroupInfoBean.getOwnerUserName()))
                            {
                                hasPermissions = true;
                            }

                            // Only the owner gets the dissolve label; other members keep the label
                            // from the layout.
                            if (hasPermissions)
                                tvClearImLog.setText("解散并退出");


                            tvGroupName.setText(imGroupInfoBean.getGroupName());
                            tvGroupOwner.setText(imGroupInfoBean.getOwnerRealName());
                            // The member count is the size of the user list; three members show 3
                            // inside the parentheses.
                            String groupMemberNumber = "聊天群成员  (" + imGroupInfoBean.getUserDTOs().size() + ")";
                            tvGroupMemberNumber.setText(groupMemberNumber);

                            StringBuilder sb = new StringBuilder();
                            // Joins member real names with an enumeration comma, skipping it after
                            // the last one, so A, B, C becomes A、B、C; an empty list gives an empty
                            // string.
                            for (int i = 0; i < imGroupInfoBean.getUserDTOs().size(); i++) {
                                sb.append(imGroupInfoBean.getUserDTOs().get(i).getRealName());
                                if (i != imGroupInfoBean.getUserDTOs().size() - 1)
                                    sb.append("、");
                            }

                            tvGroupMemberName.setText(sb.toString());

                            // Any nonzero flag turns the switch on.
                            if (imGroupInfoBean.getMessageDisturb() == 0)
                                switchDisturb.setChecked(false);
                            else
                                switchDisturb.setChecked(true);

                            if (imGroupInfoBean.getIsTop() == 0)
                                switchTop.setChecked(false);
                            else
                                switchTop.setChecked(true);

                        }
                    }
                });

    }


    private void changeMember(boolean isAdd) {
        // Does nothing until group info has loaded.
        if (imGroupInfoBean == null) return;
        // The whole group info goes to the contact screen as a JSON string, together with the room
        // id and the add or remove flag.
        String groupInfoStr = new Gson().toJson(imGroupInfoBean);
        Intent intent = new Intent(this, IMContactActivity.class);
        intent.putExtra("groupInfoStr", groupInfoStr);
        intent.putExtra("roomId", roomId);
        intent.putExtra("isAdd", isAdd);
        // The outcome comes back to onActivityResult under request code 1001.
        startActivityForResult(intent, 1001);

    }


    /**
     * Asks before leaving; the confirm button closes the dialog and then starts exitGroup.
     */
    private void showExitAlert() {

        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("删除并退出后将不在接收此群消息")
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    exitGroup();
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).show();
    }

    /**
     * Asks before dissolving; the confirm button closes the dialog and then starts
     * deleteGroupRoom.
     */
    private void showDeleteAlert() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("解散并退出后将不在接收此群消息")
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    deleteGroupRoom();
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).show();
    }


    private void showChangeGroupNameAlert() {

        // The view tree, listeners and dialog are created once; later calls skip this block and
        // only reset the input and title.
        if (changeNameView == null) {
            changeNameView = View.inflate(this, R.layout.view_alert_input_number, null);
            et_alert_input = changeNameView.findViewById(R.id.et_alert_input);
            tv_alert_title = changeNameView.findViewById(R.id.tv_alert_title);
            tv_alert_cancel = changeNameView.findViewById(R.id.tv_alert_cancel);
            tv_alert_commit = changeNameView.findViewById(R.id.tv_alert_commit);

            tv_alert_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeNameAlertDialog.dismiss();
                }
            });

            tv_alert_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String newName = et_alert_input.getText().toString().trim();

                    // The input is trimmed first, so a blank or whitespace-only name gets a toast
                    // and the dialog stays open.
                    if (newName.length() == 0) {
                        ToastHelper.showToast(IMGroupActivity.this, "聊天群名称不能为空", Toast.LENGTH_SHORT);
                        return;
                    }
                    // The dialog closes before the request is sent; the new name is applied on
                    // screen only once the server accepts it.
                    changeNameAlertDialog.dismiss();
                    changeGroupInfo(newName);
                }
            });

            // Not cancelable, so only the cancel and commit buttons close it.
            changeNameAlertDialog = new AlertDialog.Builder(this)
                    .setView(changeNameView)
                    .setCancelable(false)
                    .create();

            // getWindow returns the dialog's window once create has run, which lets it be centered
            // before the first show.
            changeNameAlertDialog.getWindow().setGravity(Gravity.CENTER);


        }

        // The field is cleared on every opening so an earlier entry is not shown again.
        et_alert_input.setInputType(InputType.TYPE_CLASS_TEXT);
        et_alert_input.setText("");
        tv_alert_title.setText("聊天群名称修改");

        changeNameAlertDialog.show();
    }

    /**
     * Sends the room id and the new name; on success it records the name for onBackPressed,
     * updates the label and renames the local room through IMRoomHelper.
     */
    private void changeGroupInfo(String changeName) {
        progressDialog.showNow();

        GroupRequestBody body = new GroupRequestBody(roomId, changeName);
        Client.getInstance().getApiService().updateGroup(body)
                .compose(RxjavaHelper.observeOnMainThread())
                .compose(new NeverErrorTransformer<ApiEmptyResponse>(error))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<ApiEmptyResponse>() {
                    @Override
                    public void accept(ApiEmptyResponse apiEmptyResponse) throws Exception {
                        progressDialog.dismiss();
                        newGroupName = changeName;
                        tvGroupName.setText(newGroupName);
                        IMRoomHelper.changeRoomName(roomId, newGroupName);


                    }
                });
    }


    /**
     * open is "1" or "0" from the mute switch; the local room flag is changed only after the
     * server accepts the request.
     */
    private void disturbGroup(String open) {
        progressDialog.showNow();

        HashMap<String, String> map = new HashMap<>();
        map.put("id", roomId);
        map.put("messageDisturb", open);
        Client.getInstance().getApiService()
                .disturbGroup(map)
                .compose(RxjavaHelper.observeOnMainThread())
                .compose(new NeverErrorTransformer<ApiEmptyResponse>(error))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<ApiEmptyResponse>() {
                    @Override
                    public void accept(ApiEmptyResponse apiEmptyResponse) throws Exception {
                        progressDialog.dismiss();
                        IMRoomHelper.changeRoomDisturb(roomId, open);
                    }
                });
    }

    /**
     * open is "1" or "0" from the pin switch; IMRoomHelper receives the same value once the server
     * accepts it.
     */
    private void topGroup(String open) {
        progressDialog.showNow();

        HashMap<String, String> map = new HashMap<>();
        map.put("id", roomId);
        map.put("isTop", open);
        Client.getInstance().getApiService()
                .topGroup(map)
                .compose(RxjavaHelper.observeOnMainThread())
                .compose(new NeverErrorTransformer<ApiEmptyResponse>(error))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<ApiEmptyResponse>() {
                    @Override
                    public void accept(ApiEmptyResponse apiEmptyResponse) throws Exception {
                        progressDialog.dismiss();
                        IMRoomHelper.changeRoomTop(roomId, open);
                    }
                });
    }


    /**
     * After the server accepts the leave request, it removes the local room, returns RESULT_OK
     * with exit set to true and closes the screen.
     */
    private void exitGroup() {
        progressDialog.showNow();

        HashMap<String, String> map = new HashMap<>();
        map.put("id", roomId);
        Client.getInstance().getApiService()
                .exitGroup(map)
                .compose(RxjavaHelper.observeOnMainThread())
                .compose(new NeverErrorTransformer<ApiEmptyResponse>(error))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<ApiEmptyResponse>() {
                    @Override
                    public void accept(ApiEmptyResponse apiEmptyResponse) throws Exception {
                        progressDialog.dismiss();
                        IMRoomHelper.delete(roomId);
                        Intent intent = new Intent();
                        intent.putExtra("exit", true);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                });
    }

    /**
     * Same sequence as exitGroup but calls deleteGroup, so the caller receives the same exit
     * result for a dissolved group as for a left one.
     */
    private void deleteGroupRoom() {
        progressDialog.showNow();

        HashMap<String, String> map = new HashMap<>();
        map.put("id", roomId);
        Client.getInstance().getApiService()
                .deleteGroup(map)
                .compose(RxjavaHelper.observeOnMainThread())
                .compose(new NeverErrorTransformer<ApiEmptyResponse>(error))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<ApiEmptyResponse>() {
                    @Override
                    public void accept(ApiEmptyResponse apiEmptyResponse) throws Exception {
                        progressDialog.dismiss();
                        IMRoomHelper.delete(roomId);
                        Intent intent = new Intent();
                        intent.putExtra("exit", true);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                });
    }

}
