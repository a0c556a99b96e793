/*
 * Shows the signed-in user's chat rooms in a pull-to-refresh list. The list is filled first from
 * rooms stored through IMRoomHelper. A refresh then fetches the server's group list, copies name,
 * do-not-disturb and top flags into matching stored rooms, and stores unknown groups as new rooms
 * before reloading from storage. A room-list-change EventBus event also reloads the list. Errors
 * pushed into nowError, the subject handed to NeverErrorTransformer by both network calls, are
 * shown by the host activity and also close the progress dialog and the refresh indicator.
 */
package com.galvirix.littlebee.module.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.base.BaseActivity;
import com.galvirix.littlebee.model.EventBusBean;
import com.galvirix.littlebee.model.IMRoomInfoBean;
import com.galvirix.littlebee.model.UserInfoBean;
import com.galvirix.littlebee.module.contact.IMContactActivity;
import com.galvirix.littlebee.module.im.adapter.RoomAdapter;
import com.galvirix.littlebee.service.ApiEmptyResponse;
import com.galvirix.littlebee.service.ApiResponse;
import com.galvirix.littlebee.service.Client;
import com.galvirix.littlebee.service.NeverErrorTransformer;
import com.galvirix.littlebee.service.RxjavaHelper;
import com.galvirix.littlebee.util.IMRoomHelper;
import com.galvirix.littlebee.util.LogUtil;
import com.galvirix.littlebee.util.SharedPreferencesHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息聊天列表
 */
public class MessageFragment extends Fragment {

    /**
     * Set when the views are bound in onCreateView and released in onDestroy.
     */
    Unbinder unbinder;
    @BindView(R.id.xrv_content)
    XRecyclerView xrvContent;
    //当前用户
    private UserInfoBean userInfo;
    /**
     * The one list instance given to RoomAdapter. It is changed in place with clear and addAll, so
     * the adapter keeps seeing it; assigning a new list here would leave the adapter on the old
     * one.
     */
    private List<IMRoomInfoBean> dataList;

    private RoomAdapter adapter;

    /**
     * Both subscriptions to this subject are made in onCreateView and end at the fragment's
     * ON_DESTROY.
     */
    public PublishSubject<Throwable> nowError = PublishSubject.create();
    @BindView(R.id.tv_user_title)
    TextView tvUserTitle;
    @BindView(R.id.btn_create_room)
    ImageView btnCreateRoom;

    public MessageFragment() {
        LogUtil.d("---MessageFragment---");
    }

    /**
     * Needs initView to have created dataList and adapter first. A null result from getIMRoom
     * leaves the list empty and still notifies the adapter, so stale rows disappear.
     */
    private void loadAllRoom() {
        dataList.clear();
        List<IMRoomInfoBean> roomList = IMRoomHelper.getIMRoom();
        if (roomList != null) {
            dataList.addAll(roomList);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_message, container, false);
        unbinder = ButterKnife.bind(this, root);
        // EventBus throws if the same subscriber registers twice, so the check guards a second
        // onCreateView on this instance.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        LogUtil.d("---MessageFragment onCreateView---");

        //错误提示
        nowError.compose(RxjavaHelper.observeOnMainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(((BaseActivity) getActivity()).error);
        //错误关闭
        nowError.compose(RxjavaHelper.observeOnMainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<Throwable>() {
                    // Runs for errors from both initData and exitGroup. It dismisses the dialog
                    // exitGroup shows and stops a pending refresh animation. It casts the host to
                    // BaseActivity, as the error subscription above does.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ((BaseActivity) getActivity()).progressDialog.dismiss();
                        xrvContent.refreshComplete();
                    }
                });

        // Must follow ButterKnife.bind, because initView uses the bound views.
        initView();
        return root;
    }

    @Override
    public void onDestroy() {
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so loadAllRoom may touch the adapter. Events with any other
     * key are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusBean message) {
        if (EventBusBean.ET_ROOM_LIST_CHANGE.equals(message.getEventBusKey())) {
            LogUtil.d("MessageFragment Event 聊天列表发生改变");
            loadAllRoom();
        }
    }

    @OnClick(R.id.btn_create_room)
    public void onViewClicked() {
        Intent intent = new Intent(getContext(), IMContactActivity.class);
        startActivity(intent);
    }

    private void initView() {
        // With no stored user the title stays empty.
        userInfo = SharedPreferencesHelper.getUserInfoBean();
        String title = "";
        if (userInfo != null)
            title = userInfo.getRealName() + "，欢迎您！";
        tvUserTitle.setText(title);

        dataList = new ArrayList<>();
        adapter = new RoomAdapter(getContext(), dataList);
        // Position i indexes dataList directly. Tapping a room opens IMActivity with roomId,
        // roomName and isGroup. Deleting a group room first leaves the group on the server, and
        // exitGroup removes it locally only after success. Any other room is deleted locally at
        // once.
        adapter.setOnItemClickListener((view, i) -> {
            switch (view.getId()) {
                case R.id.rl_room:
                    Intent intent = new Intent(getContext(), IMActivity.class);
                    intent.putExtra("roomId", dataList.get(i).getId());
                    intent.putExtra("roomName", dataList.get(i).getGroupName());
                    intent.putExtra("isGroup", dataList.get(i).isGroup());
                    startActivity(intent);
                    break;
                case R.id.ll_room_delete:
                    if (dataList.get(i).isGroup()) exitGroup(dataList.get(i).getId());
                    else IMRoomHelper.delete(dataList.get(i).getId());
                    break;
            }
        });
        xrvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        xrvContent.setAdapter(adapter);
        // Only pull-to-refresh is used; onLoadMore is left empty.
        xrvContent.setLoadingMoreEnabled(false);
        xrvContent.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // Posted so it runs once the list view is laid out. Stored rooms show at once, then
        // refresh starts the pull-to-refresh cycle, whose listener runs initData.
        xrvContent.post(() -> {
            loadAllRoom();
            xrvContent.refresh();
        });
    }

    private void initData() {
        Client.getInstance().getApiService().getGroupList()
                .compose(RxjavaHelper.observeOnMainThread())
                .compose(new NeverErrorTransformer<>(nowError))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<ApiResponse<List<IMRoomInfoBean>>>() {
                    @Override
                    public void accept(ApiResponse<List<IMRoomInfoBean>> response) throws Exception {
                        // Stopped before the checks, so an empty answer also ends the animation.
                        xrvContent.refreshComplete();
                        // An empty or missing list returns without a reload. Stored rooms that the
                        // server no longer lists are never removed here.
                        if (response == null || response.getData() == null || response.getData().size() == 0) {
                            return;
                        }
                        // Example: stored rooms A and B, server sends B and C. B's fields are
                        // copied onto the stored B and saved; C matches nothing and is collected.
                        // It is then created as a group owned by the current user, and the reload
                        // shows A, B and C in whatever order getIMRoom returns.
                        List<IMRoomInfoBean> tempNewRoom = new ArrayList<>();
                        for (int i = 0; i < response.getData().size(); i++) {
                            boolean roomExists = false;
                            for (int j = 0; j < dataList.size(); j++) {
                                if (response.getData().get(i).getId().equals(dataList.get(j).getId())) {
                                    roomExists = true;
                                    dataList.get(j).setGroupName(response.getData().get(i).getGroupName());
                                    dataList.get(j).setMessageDisturb(response.getData().get(i).getMessageDisturb());
                                    dataList.get(j).setIsTop(response.getData().get(i).getIsTop());
                                    // Saving is needed because loadAllRoom clears dataList, so a
                                    // change only in memory would be lost.
                                    IMRoomHelper.updateRoom(dataList.get(j));
                                    break;
                                }
                            }
                            if (!roomExists) tempNewRoom.add(response.getData().get(i));
                        }

                        if (tempNewRoom.size() > 0) {
                            for (int k = 0; k < tempNewRoom.size(); k++) {
                                // Everything returned by getGroupList is saved as a group room.
                                tempNewRoom.get(k).setGroup(true);
                                tempNewRoom.get(k).setRoomOwner(userInfo.getUsername());
                                IMRoomHelper.createIMRoom(tempNewRoom.get(k), false);
                            }
                        }
                        // Rebuilds dataList from storage, so the screen shows what was saved
                        // rather than the merged copies.
                        loadAllRoom();
                    }
                });
    }

    /**
     * Sends {"id": groupId}. On success it dismisses the dialog and deletes the stored room; on an
     * error pushed to nowError, the dialog is dismissed there and the room stays.
     */
    private void exitGroup(String groupId) {
        ((BaseActivity) getActivity()).progressDialog.showNow();
        HashMap<String, String> obj = new HashMap<>();
        obj.put("id", groupId);
        Client.getInstance().getApiService().exitGroup(obj)
                .compose(RxjavaHelper.observeOnMainThread())
                .compose(new NeverErrorTransformer<>(nowError))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<ApiEmptyResponse>() {
                    @Override
                    public void accept(ApiEmptyResponse response) throws Exception {
                        ((BaseActivity) getActivity()).progressDialog.dismiss();
                        IMRoomHelper.delete(groupId);
                    }
                });
    }

}
