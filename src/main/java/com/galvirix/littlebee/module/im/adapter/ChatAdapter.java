/*
 * Shows a chat conversation in a BaseQuickAdapter list, choosing one of nine registered row
 * layouts for each message from its sender, mode and file type. The constructor installs a
 * delegate that maps each message to a type code and links each code to a layout. The list library
 * then inflates that layout and calls convert for the row. convert fills the content, sets the
 * sending state and registers tappable child views. All three read the same CustomMessage fields
 * that chose the layout, so they must stay in step with getItemType.
 */
package com.galvirix.littlebee.module.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.module.im.bean.CustomMessage;
import com.galvirix.littlebee.util.chat_ui.GlideUtils;
import com.galvirix.littlebee.util.chat_ui.emoji.EmojiMaster;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

import java.io.File;
import java.util.List;

public class ChatAdapter extends BaseQuickAdapter<CustomMessage, BaseViewHolder> {

    //发送消息
    private static final int TYPE_SEND_TEXT = 1;
    private static final int TYPE_SEND_IMAGE = 3;
    private static final int TYPE_SEND_VIDEO = 5;
    private static final int TYPE_SEND_FILE = 7;
    private static final int TYPE_SEND_AUDIO = 9;

    //接收消息
    private static final int TYPE_RECEIVE_TEXT = 2;
    /**
     * Each received code is its sent counterpart plus one.
     */
    private static final int TYPE_RECEIVE_IMAGE = 4;
    private static final int TYPE_RECEIVE_VIDEO = 6;
    private static final int TYPE_RECEIVE_FILE = 8;
    private static final int TYPE_RECEIVE_AUDIO = 10;

    //系统消息
    private static final int TYPE_RECEIVE_SYSTEM = 11;

    //消息类型，文本，图片，视频，语音等
    private static final int SEND_TEXT = R.layout.item_text_send;
    private static final int RECEIVE_TEXT = R.layout.item_text_receive;
    private static final int SEND_IMAGE = R.layout.item_image_send;
    private static final int RECEIVE_IMAGE = R.layout.item_image_receive;
    private static final int SEND_VIDEO = R.layout.item_video_send;
    private static final int RECEIVE_VIDEO = R.layout.item_video_receive;
    private static final int SEND_AUDIO = R.layout.item_audio_send;
    private static final int RECEIVE_AUDIO = R.layout.item_audio_receive;
    private static final int SEND_FILE = R.layout.item_file_send;
    private static final int RECEIVE_FILE = R.layout.item_file_receive;
    private static final int RECEIVE_SYSTEM = R.layout.item_text_system;

    /**
     * The delegate must be set before registerItemType is called, because registration goes
     * through getMultiTypeDelegate.
     */
    public ChatAdapter(Context context, List<CustomMessage> messages) {
        super(messages);
        setMultiTypeDelegate(new MultiTypeDelegate<CustomMessage>() {
            @Override
            protected int getItemType(CustomMessage t) {
                // msgFrom 0 marks the user's own message; any other value is treated as received.
                boolean isMine = t.getMsgFrom() == 0;
                // Modes 1 and 51 are text. Modes 2 and 52 carry a file, and fileType picks image
                // (0), audio (2) or generic file (anything else). For example, mode 52 with
                // fileType 2 and msgFrom 1 gives TYPE_RECEIVE_AUDIO, which inflates
                // item_audio_receive.
                if (t.getMode() == 1 || t.getMode() == 51) {
                    return isMine ? TYPE_SEND_TEXT : TYPE_RECEIVE_TEXT;
                } else if (t.getMode() == 2 || t.getMode() == 52) {
                    if (t.getFileType() == 0) {
                        return isMine ? TYPE_SEND_IMAGE : TYPE_RECEIVE_IMAGE;
                    } else if (t.getFileType() == 2) {
                        return isMine ? TYPE_SEND_AUDIO : TYPE_RECEIVE_AUDIO;
                    } else {
                        return isMine ? TYPE_SEND_FILE : TYPE_RECEIVE_FILE;
                    }
                }
                // Every other mode, whoever sent it, becomes the system row, type 11.
                return TYPE_RECEIVE_SYSTEM;
            }
        });
        // Pairs each code that getItemType can return with its layout resource.
        getMultiTypeDelegate().registerItemType(TYPE_SEND_TEXT, SEND_TEXT)
                .registerItemType(TYPE_RECEIVE_TEXT, RECEIVE_TEXT)
                .registerItemType(TYPE_SEND_IMAGE, SEND_IMAGE)
                .registerItemType(TYPE_RECEIVE_IMAGE, RECEIVE_IMAGE)
                .registerItemType(TYPE_SEND_FILE, SEND_FILE)
                .registerItemType(TYPE_RECEIVE_FILE, RECEIVE_FILE)
                .registerItemType(TYPE_SEND_AUDIO, SEND_AUDIO)
                .registerItemType(TYPE_RECEIVE_AUDIO, RECEIVE_AUDIO)
                .registerItemType(TYPE_RECEIVE_SYSTEM, RECEIVE_SYSTEM);

    }

    /**
     * Runs for each bound row after its layout is inflated: content first, then the send state,
     * then the child click targets.
     */
    @Override
    protected void convert(BaseViewHolder holder, CustomMessage item) {
        setContent(holder, item);
        setStatus(holder, item);
        setOnClick(holder, item);
    }

    /**
     * Only own messages touch the progress and failure views. Status 0 shows progress, -1 shows
     * the failure mark, and 1 hides both. Other values and received rows leave both views as they
     * are.
     */
    private void setStatus(BaseViewHolder helper, CustomMessage item) {
        int msgStatus = item.getMsgStatus();
        boolean isSend = item.getMsgFrom() == 0;
        if (isSend) {
            if (msgStatus == 0) {
                helper
                        .setVisible(R.id.chat_item_progress, true)
                        .setVisible(R.id.chat_item_fail, false);
            } else if (msgStatus == -1) {
                helper
                        .setVisible(R.id.chat_item_progress, false)
                        .setVisible(R.id.chat_item_fail, true);
            } else if (msgStatus == 1) {
                helper
                        .setVisible(R.id.chat_item_progress, false)
                        .setVisible(R.id.chat_item_fail, false);
            }
        }
    }

    /**
     * The branches repeat the mode and file type tests in getItemType, so each branch writes into
     * the layout chosen for that message.
     */
    private void setContent(BaseViewHolder helper, CustomMessage item) {
        // The system layout has only item_tv_system. When the text is empty, the view is cleared.
        // Every mode that getItemType maps to the system layout is handled here.
        if (item.getMode() != 1 && item.getMode() != 2
                && item.getMode() != 51 && item.getMode() != 52) {
            if (!TextUtils.isEmpty(item.getContext())) {
                helper.setText(R.id.item_tv_system, item.getContext());
            } else {
                helper.setText(R.id.item_tv_system, "");
            }
        } else {
            // Modes 1 and 2 hide the sender name; modes 51 and 52 show getSenderName.
            if (item.getMode() == 1 || item.getMode() == 2) {
                helper.setVisible(R.id.chat_item_name, false);
            } else {
                helper.setText(R.id.chat_item_name, item.getSenderName());
                helper.setVisible(R.id.chat_item_name, true);
            }
            if (item.getMode() == 1 || item.getMode() == 51) {
                helper.setText(R.id.chat_item_content_text,
                        EmojiMaster.getInstance(mContext).matchEmojiToMessage(item.getContext()));
            } else if (item.getMode() == 2 || item.getMode() == 52) {
                if (item.getFileType() == 0) {
                    ImageView bivPic = helper.getView(R.id.bivPic);
                    // Prefers the local copy. An empty path, or a path whose file no longer
                    // exists, falls back to loading getFileRemoteUrl.
                    if (TextUtils.isEmpty(item.getFileLocalPath())) {
                        GlideUtils.loadUrlImage(mContext, item.getFileRemoteUrl(), bivPic);
                    } else {
                        File file = new File(item.getFileLocalPath());
                        if (file.exists()) {
                            GlideUtils.loadFileImage(mContext, file, bivPic);
                        } else {
                            GlideUtils.loadUrlImage(mContext, item.getFileRemoteUrl(), bivPic);
                        }
                    }

                } else if (item.getFileType() == 2) {
                    // The duration gets a trailing double quote, so a value of 5 shows as 5".
                    helper.setText(R.id.tvDuration, item.getAudioTimeDuration() + "\"");
                    // Only received audio uses the marker. It is shown when a local path is set
                    // and the message is unread, and hidden otherwise.
                    if (item.getMsgFrom() == 1) {
                        if (TextUtils.isEmpty(item.getFileLocalPath()) || item.isRead()) {
                            helper.setVisible(R.id.iv_audio_status, false);
                        } else {
                            helper.setVisible(R.id.iv_audio_status, true);
                        }
                    }
                } else {
                    helper.setText(R.id.msg_tv_file_name, item.getFileName());
                    // The size is printed as stored with a KB suffix, so 12 shows as 12KB; no unit
                    // conversion happens.
                    helper.setText(R.id.msg_tv_file_size, item.getFileSize() + "KB");
                    if (item.getMsgFrom() == 1) {
                        // For received files, a non-empty local path alone picks the downloaded
                        // label over the not-downloaded one.
                        if (TextUtils.isEmpty(item.getFileLocalPath())) {
                            helper.setText(R.id.msg_tv_file_status, "未下载");
                        } else {
                            helper.setText(R.id.msg_tv_file_status, "已下载");
                        }
                    }

                }
            }

        }
    }

    /**
     * Registers the audio block, image or file block as a child click target for the base
     * adapter's item-child listener. Text and system rows register none.
     */
    private void setOnClick(BaseViewHolder helper, CustomMessage item) {
        if (item.getMode() == 2 || item.getMode() == 52) {
            if (item.getFileType() == 2) {
                helper.addOnClickListener(R.id.rlAudio);
            } else if (item.getFileType() == 0) {
                helper.addOnClickListener(R.id.bivPic);
            } else {
                helper.addOnClickListener(R.id.llFile);
            }
        }
    }
}
