/*
 * Lets the user pick contacts to start a group chat, or to add members to or remove members from
 * an existing group, depending on the intent extras. onCreate reads the extras and picks the mode.
 * initView then either fills the list at once from the group's own members (removal mode) or
 * starts a paged load. Pages come from initData (all contacts for the stored store code) or
 * searchData (by keyword), and both pass their result to dealData, which merges grouped contacts
 * into mMap and flattens them into mData, the list the adapter shows. onViewClicked collects the
 * checked rows of mData and sends the create, add or delete request; add and delete close the
 * screen on success, and create first opens the new chat.
 */
package com.galvirix.littlebee.module.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.base.BaseActivity;
import com.galvirix.littlebee.model.IMContactListBean;
import com.galvirix.littlebee.model.IMContactListInfoBean;
import com.galvirix.littlebee.model.IMGroupInfoBean;
import com.galvirix.littlebee.model.IMRoomInfoBean;
import com.galvirix.littlebee.model.UserInfoBean;
import com.galvirix.littlebee.module.contact.adapter.ContactAdapter;
import com.galvirix.littlebee.module.im.IMActivity;
import com.galvirix.littlebee.service.ApiEmptyResponse;
import com.galvirix.littlebee.service.ApiResponse;
import com.galvirix.littlebee.service.Client;
import com.galvirix.littlebee.service.NeverErrorTransformer;
import com.galvirix.littlebee.service.RxjavaHelper;
import com.galvirix.littlebee.service.apiservice.requests.GroupRequestBody;
import com.galvirix.littlebee.util.AppUtilHelper;
import com.galvirix.littlebee.util.IMRoomHelper;
import com.galvirix.littlebee.util.SharedPreferencesHelper;
import com.galvirix.littlebee.util.ToastHelper;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Description 企信联系人
 */
public class IMContactActivity extends BaseActivity {
    /**
     * Failure channel for the contact list load: initData's NeverErrorTransformer pushes errors
     * here instead of ending the stream. Within this class only initData routes failures here, so
     * the second consumer in onCreate only resets the list after a failed unfiltered load.
     */
    public PublishSubject<Throwable> nowError = PublishSubject.create();


    @BindView(R.id.button_back)
    ImageView buttonBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.btn_create_room)
    TextView btnCreateRoom;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.xrv_content)
    XRecyclerView xrvContent;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    /**
     * The next page to request, 1-based. Every new query resets it to 1, and dealData advances it
     * only after a non-null result. size is the page length sent with every list request.
     */
    private int page = 1;
    private int size = 10;

    /**
     * Set once the rows shown reach the total the server reports; onLoadMore then only shows a
     * toast instead of requesting more.
     */
    private boolean isLoadAll = false;
    /**
     * True when a group's JSON arrives in the intent. Together with isAdd it selects the mode:
     * removal when isAdd is false, addition when isAdd is true; creation when this flag is false.
     */
    private boolean isChangeMember = false;

    private UserInfoBean.StoresBean userStoreBean;
    private UserInfoBean userInfoBean;

    private ContactAdapter mAdapter;
    private List<IMContactListInfoBean> mData;
    /**
     * Rows grouped by the server's map key. LinkedHashMap keeps groups in the order their keys
     * first arrived, so later pages extend existing groups without reordering them.
     */
    private Map<String, List<IMContactListInfoBean>> mMap;

    private String groupInfoStr;
    private String roomId;

    private IMGroupInfoBean imGroupInfoBean;

    private String searchContent;

    /**
     * Addition flag from the intent. addUserName and addRealName name one extra user who is always
     * included in the request, even when nothing is checked.
     */
    private boolean isAdd;
    private String addRealName, addUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imcontact);
        ButterKnife.bind(this);
        userStoreBean = SharedPreferencesHelper.getUserStoreBean();
        userInfoBean = SharedPreferencesHelper.getUserInfoBean();
        // Forwards list-load failures to the inherited error consumer on the main thread.
        // AutoDispose ends the subscription at ON_DESTROY.
        nowError.compose(RxjavaHelper.observeOnMainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(error);

        // Second consumer on the same subject: it stops the refresh spinner, turns off load-more
        // and hides the dialog, so a failed page doesn't leave the list stuck loading.
        nowError.compose(RxjavaHelper.observeOnMainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        xrvContent.refreshComplete();
                        xrvContent.setLoadingMoreEnabled(false);
                        progressDialog.dismiss();
                    }
                });
        Intent intent = getIntent();
        groupInfoStr = intent.getStringExtra("groupInfoStr");
        isAdd = intent.getBooleanExtra("isAdd", false);
        roomId = intent.getStringExtra("roomId");
        addRealName = intent.getStringExtra("addRealName");
        addUserName = intent.getStringExtra("addUserName");
        // An empty or missing groupInfoStr means creation mode, and imGroupInfoBean then stays
        // null. The removal branch in initView depends on it being set.
        if (!TextUtils.isEmpty(groupInfoStr)) {
            isChangeMember = true;
            imGroupInfoBean = new Gson().fromJson(groupInfoStr, IMGroupInfoBean.class);
        }
        initView();
    }

    private void initView() {
        String contactPrompt = "";
        if (userInfoBean != null) {
            contactPrompt = userInfoBean.getRealName() + "，欢迎您！";
        }
        tvTitle.setText(contactPrompt);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // In removal mode the list holds only the group's members, so search is
                    // disabled. Returning false leaves the key event to the default handling.
                    if (isChangeMember && !isAdd) {
                        return false;
                    }
                    searchContent = etSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(searchContent)) {
                        ToastHelper.showToast(IMContactActivity.this, "搜索内容不能为空", Toast.LENGTH_SHORT);
                        return false;
                    }
                    AppUtilHelper.hideKeyboard(etSearch);
                    progressDialog.showNow();
                    // A new keyword starts from page 1. dealData then clears mMap, so results from
                    // the old query don't mix in.
                    page = 1;
                    isLoadAll = false;
                    searchData(searchContent);
                    return true;
                }
                return false;
            }
        });

        mData = new ArrayList<>();
        mMap = new LinkedHashMap<>();
        mAdapter = new ContactAdapter(IMContactActivity.this, mData);
        xrvContent.setLayoutManager(new LinearLayoutManager(IMContactActivity.this));
        xrvContent.setAdapter(mAdapter);
        xrvContent.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Removal mode has nothing to fetch, so the pull gesture is closed at once.
                if (isChangeMember && !isAdd) {
                    xrvContent.refreshComplete();
                    return;
                }
                // Clearing the keyword makes later onLoadMore calls page through initData, not the
                // last search.
                searchContent = null;
                page = 1;
                isLoadAll = false;
                initData();
            }

            @Override
            public void onLoadMore() {
                // Same guard as onRefresh: in removal mode, load-more is switched off instead of
                // paging.
                if (isChangeMember && !isAdd) {
                    xrvContent.setLoadingMoreEnabled(false);
                    return;
                }
                if (isLoadAll) {
                    ToastHelper.showToast(IMContactActivity.this, "没有更多内容", Toast.LENGTH_SHORT);
                    xrvContent.refreshComplete();
                } else {
                    // Follows whichever query last reset the page: a keyword set by the search box
                    // continues the search, otherwise the full list.
                    if (TextUtils.isEmpty(searchContent)) {
                        initData();
                    } else {
                        searchData(searchContent);
                    }
                }
            }
        });

        // Removal mode lists the group's members directly from the intent's JSON, with the owner
        // skipped so they can't be picked for removal. No server request is made.
        if (isChangeMember && !isAdd) {
            for (int i = 0; i < imGroupInfoBean.getUserDTOs().size(); i++) {
                if (imGroupInfoBean.getOwnerUserName().equals(imGroupInfoBean.getUserDTOs().get(i).getUsername())) {
                    //过滤群主
                } else {
                    mData.add(imGroupInfoBean.getUserDTOs().get(i));
                }
            }
            mAdapter.notifyDataSetChanged();
        } else {
            // Posting defers the refresh until the view has been laid out. The refresh then runs
            // onRefresh, which resets paging and loads page 1 through initData.
            xrvContent.post(() -> xrvContent.refresh());
        }
    }

    private void initData() {
        HashMap<String, String> options = new HashMap<>();
        options.put("page", page + "");
        options.put("size", size + "");

        // Lists contacts for the store code saved in preferences. Failures go to nowError, so the
        // list's loading state is also reset.
        Client.getInstance().getApiService()
                .getIMContactListByCode(userStoreBean.getCode(), options)
                .compose(RxjavaHelper.observeOnMainThread())
                .compose(new NeverErrorTransformer<>(nowError))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<ApiResponse<IMContactListBean>>() {
                    @Override
                    public void accept(ApiResponse<IMContactListBean> response) throws Exception {
                        IMContactListBean data = response.getData();
                        dealData(data);
                    }
                });

    }

    /**
     * Shows the dialog itself, since onLoadMore calls it without the editor path's showNow.
     */
    private void searchData(String keyword) {
        progressDialog.showNow();
        HashMap<String, String> options = new HashMap<>();
        options.put("page", page + "");
        options.put("size", size + "");
        // Failures go straight to the inherited error consumer, not nowError. The reset consumer
        // from onCreate therefore doesn't run for a failed search.
        options.put("keyword", keyword);

        Client.getInstance().getApiService()
                .getIMContactListByKey(options)
                .compose(RxjavaHelper.observeOnMainThread())
                .compose(new NeverErrorTransformer<>(error))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<ApiResponse<IMContactListBean>>() {
                    @Override
                    public void accept(ApiResponse<IMContactListBean> response) throws Exception {
                        progressDialog.dismiss();
                        IMContactListBean data = response.getData();
                        dealData(data);
                    }
                });
    }

    /**
     * A null response or null map only ends the loading state, and page is not advanced. The map
     * groups contacts by key.
     */
    private void dealData(IMContactListBean data) {
        if (data == null || data.getMap() == null) {
            xrvContent.refreshComplete();
            tvPrompt.setVisibility(mData.size() == 0 ? View.VISIBLE : View.GONE);
            progressDialog.dismiss();
            return;
        }
        // The first page replaces everything shown. Later pages merge into the existing groups,
        // from which the rows are listed again.
        mData.clear();
        if (page == 1) {
            mMap.clear();
        }

        for (String key : data.getMap().keySet()) {
            List<IMContactListInfoBean> tempList = data.getMap().get(key);
            if (tempList == null || tempList.size() <= 0) {
                continue;
            }
            // A key seen for the first time flags its first row so the adapter can mark the start
            // of a group. A known key is extended in place. Example: page 1 {A:[a1,a2], B:[b1]}
            // gives mData [a1,a2,b1], with a1 and b1 flagged; page 2 {B:[b2], C:[c1]} gives
            // [a1,a2,b1,b2,c1], with c1 also flagged.
            if (!mMap.containsKey(key)) {
                tempList.get(0).setFirst(true);
                mMap.put(key, tempList);
            } else {
                mMap.get(key).addAll(tempList);
            }
        }

        for (String key : mMap.keySet()) {
            mData.addAll(mMap.get(key));
        }

        // Compares all rows held so far, not just this page. With total 5, the two pages in the
        // example above set isLoadAll.
        if (mData.size() >= data.getTotal()) {
            isLoadAll = true;
        }
        if (mData.size() == 0) {
            tvPrompt.setVisibility(View.VISIBLE);
        } else {
            tvPrompt.setVisibility(View.GONE);
        }
        // Advanced only here, after a usable result, so a failed or empty response retries the
        // same page.
        page++;
        mAdapter.notifyDataSetChanged();
        xrvContent.refreshComplete();
        // Re-enabled because the nowError consumer may have switched load-more off after an
        // earlier failure.
        xrvContent.setLoadingMoreEnabled(true);
        progressDialog.dismiss();
    }

    @OnClick({R.id.button_back, R.id.btn_create_room})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.btn_create_room:
                // 创建群（追加成员）

                List<IMContactListInfoBean> selectDatas = new ArrayList<>();
                // Selection lives on the row objects, so only rows currently in mData count. In
                // removal mode that is the group's members without the owner.
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).isCheck()) {
                        selectDatas.add(mData.get(i));
                    }
                }

                // An extra user from the intent is enough to proceed even with no row checked.
                if (selectDatas.size() == 0 && TextUtils.isEmpty(addUserName)) {
                    ToastHelper.showToast(this, "请选择联系人", Toast.LENGTH_SHORT);
                    return;
                }
                List<String> usernameList = new ArrayList<>();
                StringBuilder roomName = new StringBuilder();
                for (int i = 0; i < selectDatas.size(); i++) {
                    usernameList.add(selectDatas.get(i).getUsername());
                    removingDuplication(roomName, selectDatas.get(i).getRealName());
                }

                // The intent's extra user is added after the checked rows. The name check keeps
                // the room name free of repeats, but usernameList isn't checked for duplicates.
                if (!TextUtils.isEmpty(addUserName)) {
                    usernameList.add(addUserName);
                    removingDuplication(roomName, addRealName);
                }

                // Add and remove requests send only the usernames. The room name built above is
                // used only for creation.
                if (isChangeMember) {
                    if (isAdd) {
                        addMemberGroupRoom(usernameList, roomId);
                        return;
                    }
                    deleteMemberGroupRoom(usernameList, roomId);
                    return;
                }
                //创建企信
                usernameList.add(userInfoBean.getUsername());
                // Only when creating does the current user join the member list and the room name,
                // last, after the chosen contacts.
                removingDuplication(roomName, userInfoBean.getRealName());
                createGroupRoom(usernameList, roomName.toString());
                break;
        }
    }

    /**
     * Appends the name after a "、", unless it is already one of the names in the text.
     */
    private void removingDuplication(StringBuilder stringBuilder, String name) {
        // Splits the current text on "、" and compares whole names. Example: "" plus A gives "A",
        // plus B gives "A、B", and A again is skipped because ["A","B"] contains it.
        if (!Arrays.asList(stringBuilder.toString().split("、")).contains(name)) {
            stringBuilder.append(stringBuilder.length() > 0 ? "、" : "").append(name);
        }
    }

    private void createGroupRoom(List<String> usernameList, String roomName) {
        progressDialog.showNow();
        GroupRequestBody body = new GroupRequestBody(roomName, usernameList);
        Client.getInstance().getApiService()
                .createGroupRoom(body)
                .compose(RxjavaHelper.observeOnMainThread())
                .compose(new NeverErrorTransformer<>(error))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<ApiResponse<IMRoomInfoBean>>() {
                    @Override
                    public void accept(ApiResponse<IMRoomInfoBean> response) throws Exception {
                        progressDialog.dismiss();
                        // A null payload leaves the screen open with the dialog hidden and nothing
                        // else done.
                        if (response.getData() != null) {
                            response.getData().setGroup(true);
                            response.getData().setRoomOwner(userInfoBean.getUsername());
                            // The room is marked as a group and owned by the current user before
                            // it is stored through IMRoomHelper, so it has these values when
                            // IMActivity opens it.
                            IMRoomHelper.createIMRoom(response.getData(), true);

                            Intent intent = new Intent(IMContactActivity.this, IMActivity.class);
                            intent.putExtra("roomId", response.getData().getId());
                            intent.putExtra("roomName", response.getData().getGroupName());
                            intent.putExtra("isGroup", true);
                            startActivity(intent);
                            // Finishing removes the picker from the back stack, so leaving the
                            // chat doesn't return here.
                            finish();
                        }
                    }
                });
    }

    /**
     * This request body puts the user list first, unlike createGroupRoom.
     */
    private void deleteMemberGroupRoom(List<String> usernameList, String roomId) {
        progressDialog.showNow();
        GroupRequestBody body = new GroupRequestBody(usernameList, roomId);
        Client.getInstance().getApiService()
                .deleteGroupUser(body)
                .compose(RxjavaHelper.observeOnMainThread())
                .compose(new NeverErrorTransformer<>(error))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<ApiEmptyResponse>() {
                    @Override
                    public void accept(ApiEmptyResponse response) throws Exception {
                        progressDialog.dismiss();
                        ToastHelper.showToast(IMContactActivity.this, "删除成员成功", Toast.LENGTH_SHORT);
                        // RESULT_OK tells the caller the member list changed. The add request
                        // below does the same.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * Same flow as deleteMemberGroupRoom, but the usernames are sent to the add endpoint. In
     * addition mode they come from the server's contact list, not from the group's members.
     */
    private void addMemberGroupRoom(List<String> usernameList, String roomId) {
        progressDialog.showNow();
        GroupRequestBody body = new GroupRequestBody(usernameList, roomId);
        Client.getInstance().getApiService()
                .addGroupUser(body)
                .compose(RxjavaHelper.observeOnMainThread())
                .compose(new NeverErrorTransformer<>(error))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<ApiEmptyResponse>() {
                    @Override
                    public void accept(ApiEmptyResponse response) throws Exception {
                        progressDialog.dismiss();
                        ToastHelper.showToast(IMContactActivity.this, "添加成员成功", Toast.LENGTH_SHORT);
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
