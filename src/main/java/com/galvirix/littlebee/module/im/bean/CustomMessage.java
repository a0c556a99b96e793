/*
 * Holds one chat message's state as plain mutable fields, each read and written through a getter
 * and setter pair with no checks, so any value, null strings included, is accepted. Nothing sets
 * fields at creation: numbers start at 0, booleans at false and references at null until a caller
 * fills them. toString joins every field into one text line.
 */
package com.galvirix.littlebee.module.im.bean;

/**
 * Each setter only stores its argument and each getter only returns the field, so callers must
 * keep related fields consistent themselves, such as fileLocalPath and fileRemoteUrl, or fileType
 * and fileName.
 */
public class CustomMessage {
    /**
     * msgId, serial, serverTime and ackTime are primitive long, so an unset one reads as 0 and
     * cannot be told apart from a real 0.
     */
    private long msgId;                             //消息ID
    private String messageOwner;                    //谁的消息
    private String roomId;
    private String roomName;
    private int chatType;                         //房间类型
    private int msgFrom;                          //消息来源
    private int msgStatus;                        //消息状态;
    private long serial;               //序号
    private long serverTime;             //服务时间
    private long ackTime;                 //确认时间
    /**
     * The boolean fields isEncrypt and isRead use the bean form isX()/setX(), so each getter
     * shares its field's name while the setter drops the is prefix.
     */
    private boolean isEncrypt; //是否加密
    private String sender;                 //发送者id
    private String senderName;                  //发送者姓名
    private String senderHeadUrl;                 //发送者头像
    private String receiver;               //接收者
    /**
     * Plain int with no range check; an unset value reads 0.
     */
    private int mode;
    private String context;           //文本内容
    private int fileType;                         //文件类型
    private String fileName;           //上传的文件名
    private String fileLocalPath;           //文件路径
    private String fileRemoteUrl;           //远程文件地址
    /**
     * fileSize and audioTimeDuration are boxed Long, so an unset value stays null rather than 0;
     * unboxing it, as in long n = getFileSize(), throws NullPointerException.
     */
    private Long fileSize;                      //文件大小
    private Long audioTimeDuration;           //音频的时长
    private boolean isRead;                 //是否已读

    /**
     * False for a new instance until setRead(true) is called.
     */
    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getMessageOwner() {
        return messageOwner;
    }

    public void setMessageOwner(String messageOwner) {
        this.messageOwner = messageOwner;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public int getMsgFrom() {
        return msgFrom;
    }

    public void setMsgFrom(int msgFrom) {
        this.msgFrom = msgFrom;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public long getSerial() {
        return serial;
    }

    public void setSerial(long serial) {
        this.serial = serial;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public long getAckTime() {
        return ackTime;
    }

    public void setAckTime(long ackTime) {
        this.ackTime = ackTime;
    }

    public boolean isEncrypt() {
        return isEncrypt;
    }

    public void setEncrypt(boolean encrypt) {
        isEncrypt = encrypt;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderHeadUrl() {
        return senderHeadUrl;
    }

    public void setSenderHeadUrl(String senderHeadUrl) {
        this.senderHeadUrl = senderHeadUrl;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileLocalPath() {
        return fileLocalPath;
    }

    public void setFileLocalPath(String fileLocalPath) {
        this.fileLocalPath = fileLocalPath;
    }

    public String getFileRemoteUrl() {
        return fileRemoteUrl;
    }

    public void setFileRemoteUrl(String fileRemoteUrl) {
        this.fileRemoteUrl = fileRemoteUrl;
    }

    /**
     * Returns null when setFileSize was never called or was given null.
     */
    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public Long getAudioTimeDuration() {
        return audioTimeDuration;
    }

    public void setAudioTimeDuration(Long audioTimeDuration) {
        this.audioTimeDuration = audioTimeDuration;
    }

    /**
     * Built by plain concatenation: String fields are wrapped in single quotes, so a null one
     * prints as 'null', while the boxed Long fields print a bare null. A fresh instance gives
     * CustomMessage{msgId=0, messageOwner='null', ... fileSize=null, audioTimeDuration=null,
     * isRead=false}.
     */
    @Override
    public String toString() {
        return "CustomMessage{" +
                "msgId=" + msgId +
                ", messageOwner='" + messageOwner + '\'' +
                ", roomId='" + roomId + '\'' +
                ", roomName='" + roomName + '\'' +
                ", chatType=" + chatType +
                ", msgFrom=" + msgFrom +
                ", msgStatus=" + msgStatus +
                ", serial=" + serial +
                ", serverTime=" + serverTime +
                ", ackTime=" + ackTime +
                ", isEncrypt=" + isEncrypt +
                ", sender='" + sender + '\'' +
                ", senderName='" + senderName + '\'' +
                ", senderHeadUrl='" + senderHeadUrl + '\'' +
                ", receiver='" + receiver + '\'' +
                ", mode=" + mode +
                ", context='" + context + '\'' +
                ", fileType=" + fileType +
                ", fileName='" + fileName + '\'' +
                ", fileLocalPath='" + fileLocalPath + '\'' +
                ", fileRemoteUrl='" + fileRemoteUrl + '\'' +
                ", fileSize=" + fileSize +
                ", audioTimeDuration=" + audioTimeDuration +
                ", isRead=" + isRead +
                '}';
    }
}
