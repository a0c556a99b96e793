/*
 * Builds protobuf MessageProto.Message objects for the IM connection. One builder makes
 * connection-level command messages from the stored user info, and two make outgoing chat content
 * from a CustomMessage. Every message gets a header with an identity derived from the device id, a
 * user name, a real name and a command code. Content messages copy the id, mode, serial, receiver
 * and ack time from the CustomMessage. Their body is a TextMessage or FileMessage serialized to
 * JSON with Gson and stored as raw bytes.
 */
package com.galvirix.littlebee.module.im;

import com.galvirix.littlebee.LittleBeeApplication;
import com.galvirix.littlebee.model.UserInfoBean;
import com.galvirix.littlebee.module.im.bean.CustomMessage;
import com.galvirix.littlebee.module.im.bean.FileMessage;
import com.galvirix.littlebee.module.im.bean.TextMessage;
import com.galvirix.littlebee.util.AesUtils;
import com.galvirix.littlebee.util.SharedPreferencesHelper;
import com.belletor.im.protobuf.MessageProto;
import com.google.gson.Gson;
import com.google.protobuf.ByteString;

public class MessageBuilder {
    /**
     * Returns null when no user info is stored, so callers must check for null before sending. cmd
     * goes straight into the header and isAck into the message.
     */
    public static MessageProto.Message buildConnectMsg(int cmd,boolean isAck)
    {

        UserInfoBean userInfoBean= SharedPreferencesHelper.getUserInfoBean();
        if(userInfoBean==null)
        {
            return null;
        }

        // The identity is AesUtils.MD5Decode32 applied to the device id, then upper-cased. Every
        // builder here uses the same expression, so all messages from one device carry the same
        // identity.
        String deviceID= AesUtils.MD5Decode32(LittleBeeApplication.getDeviceIdIMEI()).toUpperCase();
        MessageProto.Message.Builder builder= MessageProto.Message.newBuilder();
        MessageProto.Message.Header.Builder messageHeader= MessageProto.Message.Header.newBuilder();
        messageHeader.setIdentity(deviceID);
        messageHeader.setUserName(userInfoBean.getUsername());
        messageHeader.setRealName(userInfoBean.getRealName());
        messageHeader.setCmd(cmd);
        builder.setHeader(messageHeader);
        // serial and ackTime come from two separate clock reads, so they can differ by a
        // millisecond. These command messages get no message id and no content.
        builder.setSerial(System.currentTimeMillis());
        builder.setAckTime(System.currentTimeMillis());
        builder.setIsAck(isAck);
        return builder.build();

    }


    /**
     * The header's sender fields come from the message itself, not from stored user info, so this
     * builder does not depend on a stored user.
     */
    public static MessageProto.Message buildTextContentMsg(CustomMessage message)
    {


        String deviceID= AesUtils.MD5Decode32(LittleBeeApplication.getDeviceIdIMEI()).toUpperCase();
        MessageProto.Message.Builder builder= MessageProto.Message.newBuilder();
        MessageProto.Message.Header.Builder messageHeader= MessageProto.Message.Header.newBuilder();
        messageHeader.setIdentity(deviceID);
        messageHeader.setUserName(message.getSender());
        messageHeader.setRealName(message.getSenderName());
        // The command is always CLIENT_SEND_MSG, whatever the message's own type.
        messageHeader.setCmd(MessageType.CLIENT_SEND_MSG);
        builder.setHeader(messageHeader);
        builder.setMessageId(message.getMsgId());
        builder.setMode(message.getMode());
        builder.setSerial(message.getSerial());
        builder.setReceiver(message.getReceiver());
        builder.setAckTime(message.getAckTime());
        // Content messages always set isAck to true, unlike buildConnectMsg, where the caller
        // chooses.
        builder.setIsAck(true);
        TextMessage textMessage=new TextMessage();
        textMessage.setContext(message.getContext());
        // Only the context text is serialized. The body is the JSON bytes of that TextMessage,
        // encoded with the platform's default charset.
        String json = new Gson().toJson(textMessage);
        builder.setContent(ByteString.copyFrom(json.getBytes()));
        return builder.build();

    }

    /**
     * Uses the same header and routing fields as buildTextContentMsg; only the JSON body differs.
     */
    public static MessageProto.Message buildFileContentMsg(CustomMessage message)
    {

        String deviceID= AesUtils.MD5Decode32(LittleBeeApplication.getDeviceIdIMEI()).toUpperCase();
        MessageProto.Message.Builder builder= MessageProto.Message.newBuilder();
        MessageProto.Message.Header.Builder messageHeader= MessageProto.Message.Header.newBuilder();
        messageHeader.setIdentity(deviceID);
        messageHeader.setUserName(message.getSender());
        messageHeader.setRealName(message.getSenderName());
        messageHeader.setCmd(MessageType.CLIENT_SEND_MSG);
        builder.setHeader(messageHeader);
        builder.setMessageId(message.getMsgId());
        builder.setMode(message.getMode());
        builder.setSerial(message.getSerial());
        builder.setReceiver(message.getReceiver());
        builder.setAckTime(message.getAckTime());
        builder.setIsAck(true);
        // The body gives the file's remote URL and metadata, not the file bytes. The audio
        // duration is copied for every file type.
        FileMessage fileMessage=new FileMessage();
        fileMessage.setFileName(message.getFileName());
        fileMessage.setFileType(message.getFileType());
        fileMessage.setSize(message.getFileSize());
        fileMessage.setUrl(message.getFileRemoteUrl());
        fileMessage.setTimeDuration(message.getAudioTimeDuration());
        String json = new Gson().toJson(fileMessage);
        builder.setContent(ByteString.copyFrom(json.getBytes()));
        return builder.build();

    }
}
