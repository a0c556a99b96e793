/*
 * Shows one chat room, either one-to-one or group, and lets the user send text, files, photos and
 * recorded audio into it. A group room loads history at once. A one-to-one room first posts a
 * friendship request and loads history only after it succeeds. History comes from the local store
 * in pages of five, newest page first, and pull-to-refresh prepends older pages; offline messages
 * are then fetched from the server, stored locally and appended. Outgoing messages are stored and
 * shown at once, and EventBus events later add incoming messages or update sent rows, matched by
 * ackTime.
 */
package com.galvirix.littlebee.module.im;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.base.BaseActivity;
import com.galvirix.littlebee.model.EventBusBean;
import com.galvirix.littlebee.model.IMOffMessageBean;
import com.galvirix.littlebee.model.UserInfoBean;
import com.galvirix.littlebee.module.im.adapter.ChatAdapter;
import com.galvirix.littlebee.module.im.bean.CustomMessage;
import com.galvirix.littlebee.module.im.bean.FileMessage;
import com.galvirix.littlebee.module.im.bean.TextMessage;
import com.galvirix.littlebee.service.ApiEmptyResponse;
import com.galvirix.littlebee.service.ApiResponse;
import com.galvirix.littlebee.service.Client;
import com.galvirix.littlebee.service.NeverErrorTransformer;
import com.galvirix.littlebee.service.RxjavaHelper;
import com.galvirix.littlebee.service.apiservice.requests.MessageACKRequestBody;
import com.galvirix.littlebee.util.AppUtilHelper;
import com.galvirix.littlebee.util.FileUtil;
import com.galvirix.littlebee.util.GetPhotoFromPhotoAlbum;
import com.galvirix.littlebee.util.IMCustomMessageHelper;
import com.galvirix.littlebee.util.LogUtil;
import com.galvirix.littlebee.util.MIMETypeUtil;
import com.galvirix.littlebee.util.PicturesChooseUtil;
import com.galvirix.littlebee.util.SharedPreferencesHelper;
import com.galvirix.littlebee.util.ToastHelper;
import com.galvirix.littlebee.util.chat_ui.ChatUiHelper;
import com.galvirix.littlebee.util.chat_ui.MediaManager;
import com.galvirix.littlebee.util.chat_ui.RecordButton;
import com.galvirix.littlebee.util.chat_ui.StateButton;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belletor.im.protobuf.MessageProto;
import com.google.gson.Gson;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the refresh listener itself so that pulling the swipe layout loads the next older
 * page of local history through onRefresh.
 */
public class IMActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.button_back)
    ImageView buttonBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.rv_chat_list)
    RecyclerView mRvChat;
    @BindView(R.id.swipe_chat)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.btn_send)
    StateButton mBtnSend;
    @BindView(R.id.ivAudio)
    ImageView mIvAudio;
    @BindView(R.id.btnAudio)
    RecordButton mBtnAudio;
    @BindView(R.id.ivEmo)
    ImageView mIvEmo;
    @BindView(R.id.ivAdd)
    ImageView mIvAdd;
    @BindView(R.id.rlEmotion)
    LinearLayout mLlEmotion;
    @BindView(R.id.llAdd)
    LinearLayout mLlAdd;
    @BindView(R.id.bottom_layout)
    RelativeLayout mRlBottomLayout;
    @BindView(R.id.view_empty)
    View viewEmpty;
    @BindView(R.id.llContent)
    LinearLayout mLlContent;
    /**
     * Request codes that onActivityResult matches to tell which picker or screen returned;
     * REQUEST_GROUP_CODE is the one used for the room-info screen.
     */
    public final int REQUEST_TAKE_PICTURE_CODE = 10002;
    public final int REQUEST_PHOTO_ALBUM_CODE = 10003;
    public final int REQUEST_FILE_CODE = 10004;
    public final int REQUEST_GROUP_CODE = 1;
    /**
     * Besides opening the album and camera, it supplies the camera output path that
     * onActivityResult reads back after a photo is taken.
     */
    private PicturesChooseUtil picturesChooseUtil;

    private ChatAdapter mAdapter;
    /**
     * Image view and animation of the audio row now playing, kept so that a tap on another audio
     * row, or the end of playback, can stop it and rewind it to frame 0.
     */
    private ImageView ivAudio;
    private AnimationDrawable audioDrawable;
    /**
     * Whole local history of this room, loaded once by the first loadOffData call; null means not
     * loaded yet, and each page is a slice of this list.
     */
    private List<CustomMessage> mMessageList;
    private String roomId;
    private String roomName;
    private int limit = 5; //设置读取数据监听数量
    /**
     * Counts the pages still to show and reaches 0 once all local history is on screen.
     */
    private int messagePage = 0; //聊天记录分页的页数
    /**
     * Exclusive end index in mMessageList of the next page to show; it moves down by limit for
     * each page taken.
     */
    private int lastMessageIndex = 0; //最新一条聊天记录的角标
    //当前用户基本信息
    private UserInfoBean userInfoBean;
    /**
     * Chooses the message modes (51/52 instead of 1/2), the offline endpoint, the info screen, and
     * whether the friendship request runs first.
     */
    private boolean isGroup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy, so Event is called only while this screen
        // exists.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        roomId = intent.getStringExtra("roomId");
        roomName = intent.getStringExtra("roomName");
        isGroup = intent.getBooleanExtra("isGroup", false);
        tvTitle.setText(roomName);
        // Read before any message is built, because createBaseMessage and saveOffMessage take the
        // sender and owner from it.
        userInfoBean = SharedPreferencesHelper.getUserInfoBean();
        picturesChooseUtil = new PicturesChooseUtil(this);
        initView();
        // Groups load at once; a one-to-one chat reaches initData only from the success callback
        // of the friendship request.
        if (isGroup) {
            initData();
        } else {
            imApplyFriendship(roomId, roomName); //先添加好友再初始化消息列表
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Stops and frees any audio still playing from a tapped row.
        MediaManager.release();
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so the adapter can be changed directly; every branch first
     * checks roomId because the events carry messages for all rooms.
     */
    @Subscribe(threadMode =
            ThreadMode.MAIN
    )
    public void Event(EventBusBean eventBusBean) {
        if (EventBusBean.ET_RECEIVER_MESSAGE_SUCCESS.equals(eventBusBean.getEventBusKey())) {
            /**
             * 通过EventBus接收到消息并添加到列表中
             */
            LogUtil.d("IMActivity Event 接收到新消息");
            CustomMessage msg = (CustomMessage) eventBusBean.getEventBusValue();
            //判断该消息是否为本房间发送消息
            if (roomId.equals(msg.getRoomId())) {
                mAdapter.addData(msg);
                mRvChat.scrollToPosition(mAdapter.getItemCount() - 1);
            }
        } else if (EventBusBean.ET_RECEIVER_MESSAGE_FEEDBACK_SUCCESS.equals(eventBusBean.getEventBusKey())) {
            /**
             * 接收到发送消息的反馈
             */
            LogUtil.d("IMActivity Event 接收到发送消息反馈");
            CustomMessage msg = (CustomMessage) eventBusBean.getEventBusValue();
            //判断该消息是否为本房间发送消息
            if (roomId.equals(msg.getRoomId())) {
                int position = selectPosition(msg);
                if (position == -1) return;
                // The local row is kept but takes the server's msgId and serverTime and status 1;
                // its ackTime is left alone, so later status events still find it.
                mAdapter.getData().get(position).setMsgId(msg.getMsgId());
                mAdapter.getData().get(position).setServerTime(msg.getServerTime());
                mAdapter.getData().get(position).setMsgStatus(1);
                mAdapter.notifyItemChanged(position);
            }
        } else if (EventBusBean.ET_MESSAGE_STATUS_CHANGE.equals(eventBusBean.getEventBusKey())) {
            /**
             * 聊天消息状态改变
             */
            LogUtil.d("IMActivity Event 接收到消息状态改变");
            CustomMessage msg = (CustomMessage) eventBusBean.getEventBusValue();
            //判断该消息是否为本房间发送消息
            if (roomId.equals(msg.getRoomId())) {
                int position = selectPosition(msg);
                if (position == -1) return;
                // A status change replaces the whole row with the message carried by the event.
                mAdapter.getData().set(position, msg);
                mAdapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Matches on ackTime rather than msgId because the send feedback replaces the locally
     * generated msgId with the server's. The first match wins, and -1 is returned when nothing
     * matches.
     */
    private int selectPosition(CustomMessage msg) {
        int position = -1;
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            CustomMessage arraysMsg = mAdapter.getData().get(i);
            if (msg.getAckTime() == arraysMsg.getAckTime()) {
                position = i;
                break;
            }
        }
        return position;
    }

    @OnClick({R.id.btn_send, R.id.rlPhoto, R.id.rlVideo, R.id.view_empty,
            R.id.btn_im_info, R.id.rlFile, R.id.button_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.btn_send:
                // Input is trimmed, and blank input leaves the field untouched and sends nothing.
                String msg = mEtContent.getText().toString().trim();
                if (TextUtils.isEmpty(msg)) {
                    return;
                }
                mEtContent.setText("");
                sendTextMsg(msg);
                break;
            case R.id.rlFile:
                pickFile();
                break;
            case R.id.rlPhoto:
                picturesChooseUtil.openPhotoAlbum();
                break;
            case R.id.rlVideo:
                picturesChooseUtil.openCamera();
                break;
            case R.id.view_empty:
                // The empty view stays visible while the friendship request has not succeeded, so
                // tapping it retries the request.
                imApplyFriendship(roomId, roomName);
                break;
            case R.id.btn_im_info:
                // The info screen's result comes back under REQUEST_GROUP_CODE and can close this
                // chat or rename it.
                Intent intent2;
                if (isGroup) {
                    intent2 = new Intent(this, IMGroupActivity.class);
                } else {
                    intent2 = new Intent(this, IMSingleActivity.class);
                }
                intent2.putExtra("roomId", roomId);
                startActivityForResult(intent2, REQUEST_GROUP_CODE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored in every case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_GROUP_CODE:
                    // An "exit" flag from the info screen closes the chat; otherwise the returned
                    // groupName becomes the new title.
                    if (data.getBooleanExtra("exit", false)) {
                        //离开群聊
                        finish();
                        return;
                    }
                    String groupName = data.getStringExtra("groupName");
                    tvTitle.setText(groupName);
                    break;
                case REQUEST_FILE_CODE:
                    if (data == null) {
                        return;
                    }
                    String path = null;
                    try {
                        // Resolving the content Uri to a path can throw or return nothing, and
                        // both cases end in the same toast.
                        path = FileUtil.getFilePathByUri(this, data.getData());
                        Log.i("MyTest", "filePath:" + path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(path)) {
                        ToastHelper.showToast(this, "文件选择出错", Toast.LENGTH_SHORT);
                        return;
                    }
                    File fileFile = new File(path);
                    if (fileFile.exists()) {
                        sendFileMsg(fileFile);
                    } else {
                        ToastHelper.showToast(this, "文件选择出错", Toast.LENGTH_SHORT);
                    }
                    break;
                case REQUEST_TAKE_PICTURE_CODE:
                    // The path is the file the camera was told to write; if nothing was written,
                    // the file does not exist and a toast is shown instead.
                    String filePath = picturesChooseUtil.getmCameraFilePath();
                    File cameraFile = new File(filePath);
                    if (cameraFile.exists()) {
                        sendFileMsg(cameraFile);
                    } else {
                        ToastHelper.showToast(this, "相机拍照出错", Toast.LENGTH_SHORT);
                    }
                    break;
                case REQUEST_PHOTO_ALBUM_CODE:
                    String realPath = GetPhotoFromPhotoAlbum.getRealPathFromUri(this, data.getData());
                    File chooseFile = new File(realPath);
                    if (chooseFile.exists()) {
                        sendFileMsg(chooseFile);
                    } else {
                        ToastHelper.showToast(this, "图片选择出错", Toast.LENGTH_SHORT);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void pickFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(intent, REQUEST_FILE_CODE);
    }

    private void sendTextMsg(String msg) {
        CustomMessage message = createBaseMessage();
        // Mode 1 for one-to-one text, replaced by 51 in a group.
        message.setMode(1);
        if (isGroup) {
            message.setMode(51);
        }
        message.setContext(msg);
        // The message is stored and shown before it is sent, so it appears at once; its status is
        // updated later when the feedback event matches its ackTime.
        IMCustomMessageHelper.insertSendMessage(message);
        mAdapter.addData(message);
        mRvChat.scrollToPosition(mAdapter.getItemCount() - 1);
        sendMsg(message);
    }

    private void sendFileMsg(File fileFile) {
        CustomMessage message = createBaseMessage();
        // Mode 2 for a one-to-one file, replaced by 52 in a group.
        message.setMode(2);
        if (isGroup) {
            message.setMode(52);
        }
        String mimeType = MIMETypeUtil.getMIMEType(fileFile);
        Log.i("MyTest", "MimeType:" + mimeType);
        // The file type comes from a substring of the MIME type, and the first match wins:
        // "image/png" gives 0, "text/plain" 1, "video/mp4" 3, "audio/mpeg" 4, "application/pdf" 5,
        // anything else 6; type 2 is used for recorded audio in sendAudioMsg.
        if (mimeType.contains("image")) {
            message.setFileType(0);
        } else if (mimeType.contains("text")) {
            message.setFileType(1);
        } else if (mimeType.contains("video")) {
            message.setFileType(3);
        } else if (mimeType.contains("audio")) {
            message.setFileType(4);
        } else if (mimeType.contains("application")) {
            message.setFileType(5);
        } else {
            message.setFileType(6);
        }
        String name = fileFile.getAbsolutePath();
        // The file name is the part after the last slash, e.g. "/sdcard/a/report.pdf" gives
        // "report.pdf".
        message.setFileName(name.substring(name.lastIndexOf("/") + 1));
        // Size is in whole kilobytes rounded down, with 1 as the smallest value: 500 bytes gives 0
        // and is stored as 1, while 3000 bytes gives 2.
        long size = fileFile.length() / 1024;
        message.setFileSize(size > 0 ? size : 1);
        message.setFileLocalPath(fileFile.getAbsolutePath());
        Log.i("MyTest", "message:" + message.toString());
        mAdapter.addData(message);
        mRvChat.scrollToPosition(mAdapter.getItemCount() - 1);
        IMCustomMessageHelper.insertSendMessage(message);
        // Files are not sent through sendMsg here; they are queued for upload under the message's
        // msgId, name and local path.
        MessageAsyncTaskManager.getInstance().addTaskToUploadList(message.getMsgId(), message.getFileName(), message.getFileLocalPath());
    }

    /**
     * Builds a file message of type 2 from a finished recording; time is the duration passed by
     * the RecordButton callback.
     */
    private void sendAudioMsg(File fileFile, long time) {
        CustomMessage message = createBaseMessage();
        message.setMode(2);
        if (isGroup) {
            message.setMode(52);
        }
        message.setFileType(2);
        message.setAudioTimeDuration(time);
        String name = fileFile.getAbsolutePath();
        message.setFileName(name.substring(name.lastIndexOf("/") + 1));
        long size = fileFile.length() / 1024;
        message.setFileSize(size > 0 ? size : 1);
        message.setFileLocalPath(fileFile.getAbsolutePath());
        Log.i("MyTest", "message:" + message.toString());
        mAdapter.addData(message);
        mRvChat.scrollToPosition(mAdapter.getItemCount() - 1);
        IMCustomMessageHelper.insertSendMessage(message);
        MessageAsyncTaskManager.getInstance().addTaskToUploadList(message.getMsgId(), message.getFileName(), message.getFileLocalPath());
    }

    private CustomMessage createBaseMessage() {
        // One timestamp fills msgId, serial, ackTime and serverTime; ackTime is the key
        // selectPosition uses to find this row when feedback arrives, while msgId is later
        // replaced by the server's.
        long currTime = System.currentTimeMillis();
        CustomMessage message = new CustomMessage();
        message.setMsgId(currTime);
        message.setMessageOwner(userInfoBean.getUsername());
        message.setRoomId(roomId);
        message.setRoomName(roomName);
        message.setSerial(currTime);
        message.setAckTime(currTime);
        message.setServerTime(currTime);
        message.setSender(userInfoBean.getUsername());
        message.setSenderName(userInfoBean.getRealName());
        // The receiver is the room id, which is the peer user name in a one-to-one chat and the
        // group id in a group.
        message.setReceiver(roomId);
        return message;
    }

    private void sendMsg(CustomMessage customMessage) {
        // The row is turned into a protobuf message by MessageBuilder and handed to the IM client
        // singleton; only sendTextMsg calls this in this class.
        MessageProto.Message message = MessageBuilder.buildTextContentMsg(customMessage);
        IMSClientBootstrap.getInstance().sendMessage(message);
    }

    /**
     * Returns the next older page, or an empty list once all pages are shown. Example with 12
     * stored messages and limit 5: messagePage starts at 3 and the end index at 12; calls return
     * [7,12), then [2,7), then page 1 takes the remainder [0,2), then empty lists.
     */
    private List<CustomMessage> loadOffData() {
        if (mMessageList == null) {
            //查询本地所有聊天记录，便于逐条暂时一定数量的聊天记录
            mMessageList = IMCustomMessageHelper.getMessageList(roomId);
            if (mMessageList != null && mMessageList.size() > 0) {
                // Pages are rounded up, so a partial page at the start of history still counts,
                // e.g. 12 / 5 gives 3.
                messagePage = (int) Math.ceil((double) mMessageList.size() * 1.0 / limit);
                lastMessageIndex = mMessageList.size();
            }
        }
        List<CustomMessage> items = new ArrayList<>();
        LogUtil.d("messagePage:" + messagePage);
        LogUtil.d("lastMessageIndex:" + lastMessageIndex);
        // With no local history messagePage stays 0 and an empty page is returned.
        if (messagePage != 0) {
            if (messagePage == 1) {
                // The last page runs from the start of the list to the current end, so it can hold
                // fewer than limit items.
                items = mMessageList.subList(0, lastMessageIndex);
            } else {
                items = mMessageList.subList(lastMessageIndex - limit, lastMessageIndex);
                lastMessageIndex = lastMessageIndex - limit;
            }
            messagePage--;
        }
        return items;
    }

    private void initData() {
        // Shows the newest local page first, then asks the server for offline messages, which are
        // appended after it.
        List<CustomMessage> items = loadOffData();
        mAdapter.addData(items);
        if (isGroup) {
            // A group passes the ackTime of its newest local message as the start time, and a
            // group with no local history skips the server fetch.
            if (mMessageList != null && mMessageList.size() > 0) {
                groupOffMessage(mMessageList.get(mMessageList.size() - 1).getAckTime());
            }
        } else {
            singleOffMessage();
        }
    }

    /**
     * Nothing here changes offMessagePage or offMessageSize, so every fetch asks for the first
     * page of 20; offMessageList keeps every offline message saved since the screen opened.
     */
    int offMessagePage = 1;
    int offMessageSize = 20;
    List<CustomMessage> offMessageList = new ArrayList<>();

    protected void initView() {
        // The adapter starts empty; rows come from initData, onRefresh, the send methods and
        // Event.
        mAdapter = new ChatAdapter(this, new ArrayList<CustomMessage>());
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.bivPic:
                        LogUtil.d("open picture click");
                        Intent intent = new Intent(IMActivity.this, ShowImageActivity.class);
                        // Both the local path and the remote URL are passed, so the viewer gets
                        // both for a sent or a received picture.
                        intent.putExtra("localImagePath", mAdapter.getItem(position).getFileLocalPath());
                        intent.putExtra("imageUrl", mAdapter.getItem(position).getFileRemoteUrl());
                        startActivity(intent);
                        break;
                    case R.id.llFile:
                        CustomMessage item = mAdapter.getData().get(position);
                        // An empty local path means the file was never downloaded, so a tap queues
                        // a download keyed by msgId; otherwise the local file is opened.
                        if (TextUtils.isEmpty(item.getFileLocalPath())) {
                            MessageAsyncTaskManager.getInstance().addTaskToDownloadList(item.getMsgId(), item.getFileName(), item.getFileRemoteUrl());
                        } else {
                            LogUtil.d("open file click");
                            AppUtilHelper.openFile(IMActivity.this, item.getFileLocalPath());
                        }
                        break;
                    case R.id.rlAudio:
                        CustomMessage audioItem = mAdapter.getData().get(position);
                        if (TextUtils.isEmpty(audioItem.getFileLocalPath())) {
                            MessageAsyncTaskManager.getInstance().addTaskToDownloadList(
                                    audioItem.getMsgId(), audioItem.getFileName(),
                                    audioItem.getFileRemoteUrl());
                        } else {
                            LogUtil.d("---open audio click---");
                            // The first play marks the row as read, stores that, and redraws the
                            // row.
                            if (!audioItem.isRead()) {
                                audioItem.setRead(true);
                                IMCustomMessageHelper.updateNoNotice(audioItem);
                                mAdapter.notifyItemChanged(position);
                            }
                            //重置动画状态
                            if (ivAudio != null) {
                                LogUtil.d("---audio ivAudio reset---");
                                ivAudio = null;
                            }
                            if (audioDrawable != null) {
                                LogUtil.d("---audio audioDrawable reset---");
                                audioDrawable.stop();
                                audioDrawable.selectDrawable(0);
                            }
                            // The player is reset before playSound so that a sound already playing
                            // stops.
                            MediaManager.reset();
                            ivAudio = view.findViewById(R.id.ivAudio);
                            // The cast requires the row's audio icon background to be an
                            // AnimationDrawable.
                            audioDrawable = (AnimationDrawable) ivAudio.getBackground();
                            audioDrawable.start();
                            LogUtil.d("---audio start---");

                            MediaManager.playSound(IMActivity.this, mAdapter.getData().get(
                                    position).getFileLocalPath(), new MediaPlayer.OnCompletionListener() {
                                // When playback ends, the animation is stopped and rewound, and
                                // the player is released.
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    LogUtil.d("---audio onCompletion---");
                                    if (audioDrawable != null) {
                                        audioDrawable.stop();
                                        audioDrawable.selectDrawable(0);
                                    }
                                    MediaManager.release();
                                }
                            });
                        }
                        break;
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRvChat.setLayoutManager(manager);
        mRvChat.setAdapter(mAdapter);
        mSwipeRefresh.setOnRefreshListener(this);

        initChatUi();
        // Groups have no friendship step, so the empty view is hidden at once.
        if (isGroup) {
            viewEmpty.setVisibility(View.GONE);
        }
    }

    private void initChatUi() {
        // ChatUiHelper wires the input box, send button, emoji and add panels, and the record
        // button into one bottom bar.
        final ChatUiHelper mUiHelper = ChatUiHelper.with(this);
        mUiHelper.bindContentLayout(mLlContent)
                .bindToSendButton(mBtnSend)
                .bindEditText(mEtContent)
                .bindBottomLayout(mRlBottomLayout)
                .bindEmojiLayout(mLlEmotion)
                .bindAddLayout(mLlAdd)
                .bindToAddButton(mIvAdd)
                .bindToEmojiButton(mIvEmo)
                .bindAudioBtn(mBtnAudio)
                .bindAudioIv(mIvAudio)
                .bindEmojiData();
        //底部布局弹出,聊天列表上滑
        mRvChat.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A smaller bottom edge means the list got shorter, as when the keyboard or a
                // panel opens; the scroll is posted so that it runs after this layout pass.
                if (bottom < oldBottom) {
                    mRvChat.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mAdapter.getItemCount() > 0) {
                                mRvChat.smoothScrollToPosition(mAdapter.getItemCount() - 1);
                            }
                        }
                    });
                }
            }
        });

        mRvChat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the list closes the panels and the keyboard and resets the emoji icon;
                // returning false still lets the list scroll.
                mUiHelper.hideBottomLayout(false);
                mUiHelper.hideSoftInput();
                mEtContent.clearFocus();
                mIvEmo.setImageResource(R.mipmap.ic_emoji);
                return false;
            }
        });

        mBtnAudio.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {

            @Override
            public void onFinishedRecord(String audioPath, int time) {
                LogUtil.d("录音结束回调");
                File file = new File(audioPath);
                // A recording whose file does not exist is dropped without notice.
                if (file.exists()) {
                    LogUtil.d("audioPath:" + audioPath);
                    sendAudioMsg(file, time);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        List<CustomMessage> items = loadOffData();
        // The older page is inserted at index 0, above what is shown; once history is exhausted an
        // empty list is added and the spinner is still stopped.
        mAdapter.addData(0, items);
        mSwipeRefresh.setRefreshing(false);
    }

    /**
     * 添加好友请求
     *
     * @param followUserName 待添加好友的用户名
     * @param alias          备注别名
     */
    private void imApplyFriendship(String followUserName, String alias) {
        // On success the empty view is hidden and history loads; the progress dialog is dismissed
        // in that success consumer.
        progressDialog.showNow();
        HashMap<String, String> map = new HashMap<>();
        map.put("followUserName", followUserName);
        map.put("alias", alias);
        Client.getInstance()
                .getApiService()
                .imApplyFriendship(map)
                .compose(RxjavaHelper.<ApiEmptyResponse>observeOnMainThread())
                .compose(new NeverErrorTransformer<ApiEmptyResponse>(error))
                .as(AutoDispose.<ApiEmptyResponse>autoDisposable(AndroidLifecycleScopeProvider.from(this
                        , Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<ApiEmptyResponse>() {
                    @Override
                    public void accept(ApiEmptyResponse apiEmptyResponse) throws Exception {
                        progressDialog.dismiss();
                        viewEmpty.setVisibility(View.GONE);
                        initData();
                    }
                });
    }

    /**
     * 单聊离线消息
     */
    private void singleOffMessage() {
        // Fetches offline messages sent by the peer (roomId), stores them, acknowledges them to
        // the server, then shows them.
        progressDialog.showNow();
        HashMap<String, String> map = new HashMap<>();
        map.put("sender", roomId);
        map.put("page", "" + offMessagePage);
        map.put("size", "" + offMessageSize);
        Client.getInstance()
                .getApiService()
                .singleOfflineMessage(map)
                .compose(RxjavaHelper.<ApiResponse<IMOffMessageBean>>observeOnMainThread())
                .compose(new NeverErrorTransformer<ApiResponse<IMOffMessageBean>>(error))
                .flatMap(new Function<ApiResponse<IMOffMessageBean>, ObservableSource<ApiEmptyResponse>>() {
                    @Override
                    public ObservableSource<ApiEmptyResponse> apply(ApiResponse<IMOffMessageBean> response) throws Exception {
                        // Saving appends the converted messages to offMessageList, which the
                        // acknowledgement and display below read.
                        saveOffMessage(response);
                        // The acknowledgement lists the msgId of every message in offMessageList.
                        List<String> list = new ArrayList<>();
                        for (CustomMessage offMessage : offMessageList) {
                            list.add(String.valueOf(offMessage.getMsgId()));
                        }
                        MessageACKRequestBody body = new MessageACKRequestBody(list);
                        return Client.getInstance().getApiService().messageACK(body)
                                .compose(RxjavaHelper.<ApiEmptyResponse>observeOnMainThread());
                    }
                })
                .as(AutoDispose.<ApiEmptyResponse>autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<ApiEmptyResponse>() {
                    @Override
                    public void accept(ApiEmptyResponse response) throws Exception {
                        progressDialog.dismiss();
                        if (offMessageList.size() > 0) {
                            //去加载列表
                            mAdapter.addData(offMessageList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // If the acknowledgement fails, the fetched messages are still shown.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.d("messageACK error:" + throwable.getMessage());
                        progressDialog.dismiss();
                        if (offMessageList.size() > 0) {
                            mAdapter.addData(offMessageList);
                        }
                    }
                });
    }

    /**
     * 群组离线消息
     *
     * @param startTime 最后一条消息的发送时间戳
     */
    private void groupOffMessage(long startTime) {
        // Fetches group messages from startTime onward; unlike the one-to-one path, no
        // acknowledgement is sent.
        progressDialog.showNow();
        HashMap<String, String> map = new HashMap<>();
        map.put("groupId", roomId);
        map.put("startTime", "" + startTime);
        map.put("page", "" + offMessagePage);
        map.put("size", "" + offMessageSize);
        Client.getInstance()
                .getApiService()
                .groupOfflineMessage(map)
                .compose(RxjavaHelper.<ApiResponse<IMOffMessageBean>>observeOnMainThread())
                .compose(new NeverErrorTransformer<ApiResponse<IMOffMessageBean>>(error))
                .as(AutoDispose.<ApiResponse<IMOffMessageBean>>autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<ApiResponse<IMOffMessageBean>>() {
                    @Override
                    public void accept(ApiResponse<IMOffMessageBean> response) throws Exception {
                        progressDialog.dismiss();
                        saveOffMessage(response);
                        if (offMessageList.size() > 0) {
                            //去加载列表
                            mAdapter.addData(offMessageList);
                        }
                    }
                });
    }

    private void saveOffMessage(ApiResponse<IMOffMessageBean> response) {
        // A null response, null data, null content or an empty page adds nothing.
        if (response != null && response.getData() != null && response.getData().getContent() != null && response.getData().getContent().size() > 0) {
                for (int i = 0; i < response.getData().getContent().size(); i++) {
                    IMOffMessageBean.ContentBean mt = response.getData().getContent().get(i);
                    CustomMessage message = new CustomMessage();
                    // The server's messageId and serverTime are used, and ackTime equals
                    // serverTime, so these rows can be matched later by selectPosition.
                    message.setMsgId(mt.getMessageId());
                    message.setMessageOwner(userInfoBean.getUsername());
                    message.setMode(mt.getMode());
                    message.setSerial(mt.getServerTime());
                    message.setAckTime(mt.getServerTime());
                    message.setServerTime(mt.getServerTime());
                    message.setSender(mt.getSender());
                    message.setSenderName(mt.getNicknameOfSender());
                    message.setReceiver(userInfoBean.getUsername());
                    message.setRoomId(roomId);
                    message.setRoomName(roomName);
                    // The content is the body the sender sent: TextMessage or FileMessage JSON.
                    message.setContext(new Gson().fromJson(mt.getContent(), TextMessage.class).getContext());
                    // Every message gets both text and file fields copied, whichever kind it is;
                    // Gson leaves fields missing from the JSON at their default values.
                    FileMessage fileMessage = new Gson().fromJson(mt.getContent(), FileMessage.class);
                    message.setFileName(fileMessage.getFileName());
                    message.setFileType(fileMessage.getFileType());
                    message.setFileRemoteUrl(fileMessage.getUrl());
                    message.setFileSize(fileMessage.getSize());
                    message.setAudioTimeDuration(fileMessage.getTimeDuration());
                    message.setMsgStatus(1);
                    // msgFrom is 0 for the user's own messages and 1 for messages from others.
                    if (mt.getSender().equals(userInfoBean.getUsername())) {
                        message.setMsgFrom(0);
                    } else {
                        message.setMsgFrom(1);
                    }
                    // Each message is stored locally before it is added to offMessageList.
                    IMCustomMessageHelper.insertSendMessage(message);
                    offMessageList.add(message);
                }
        }
    }
}
