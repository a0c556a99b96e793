package com.belletor.im.protobuf;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class MessageProto {
    private static final Descriptors.Descriptor internal_static_Message_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_Message_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_Message_Header_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_Message_Header_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    private MessageProto() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * 消息类
     */
    public interface MessageOrBuilder extends com.google.protobuf.MessageOrBuilder {
        /**
         * <pre>
         * 头部
         * </pre>
         *
         * <code>.Message.Header header = 1;</code>
         *
         * @return Whether the header field is set.
         */
        boolean hasHeader();

        /**
         * <pre>
         * 头部
         * </pre>
         *
         * <code>.Message.Header header = 1;</code>
         *
         * @return The header.
         */
        Message.Header getHeader();

        /**
         * <pre>
         * 头部
         * </pre>
         *
         * <code>.Message.Header header = 1;</code>
         */
        Message.HeaderOrBuilder getHeaderOrBuilder();

        /**
         * <pre>
         * 模式
         * </pre>
         *
         * <code>int32 mode = 2;</code>
         *
         * @return The mode.
         */
        int getMode();

        /**
         * <pre>
         * 消息id
         * </pre>
         *
         * <code>int64 message_id = 3;</code>
         *
         * @return The messageId.
         */
        long getMessageId();

        /**
         * <pre>
         * 序列号
         * </pre>
         *
         * <code>int64 serial = 4;</code>
         *
         * @return The serial.
         */
        long getSerial();

        /**
         * <pre>
         * 消息内容是否加密
         * </pre>
         *
         * <code>bool is_encrypt = 5;</code>
         *
         * @return The isEncrypt.
         */
        boolean getIsEncrypt();

        /**
         * <pre>
         * 是否需要转发
         * </pre>
         *
         * <code>bool transpond = 6;</code>
         *
         * @return The transpond.
         */
        boolean getTranspond();

        /**
         * <pre>
         * 接收人
         * </pre>
         *
         * <code>string receiver = 7;</code>
         *
         * @return The receiver.
         */
        String getReceiver();

        /**
         * <pre>
         * 接收人
         * </pre>
         *
         * <code>string receiver = 7;</code>
         *
         * @return The bytes for receiver.
         */
        ByteString getReceiverBytes();

        /**
         * <pre>
         * 内容
         * </pre>
         *
         * <code>bytes content = 8;</code>
         *
         * @return The content.
         */
        ByteString getContent();

        /**
         * <pre>
         * 服务器时间
         * </pre>
         *
         * <code>int64 server_time = 9;</code>
         *
         * @return The serverTime.
         */
        long getServerTime();

        /**
         * <pre>
         * ack 时间
         * </pre>
         *
         * <code>int64 ack_time = 10;</code>
         *
         * @return The ackTime.
         */
        long getAckTime();

        /**
         * <pre>
         * 是否ack
         * </pre>
         *
         * <code>bool is_ack = 11;</code>
         *
         * @return The isAck.
         */
        boolean getIsAck();

        /**
         * <pre>
         * 群聊名称
         * </pre>
         *
         * <code>string group_name = 13;</code>
         *
         * @return The groupName.
         */
        String getGroupName();

        /**
         * <pre>
         * 群聊名称
         * </pre>
         *
         * <code>string group_name = 13;</code>
         *
         * @return The bytes for groupName.
         */
        ByteString getGroupNameBytes();
    }

    /**
     * <pre>
     * 消息类
     * </pre>
     * <p>
     * Protobuf type {@code Message}
     */
    public static final class Message extends GeneratedMessageV3
            implements MessageOrBuilder {
        public static final int HEADER_FIELD_NUMBER = 1;
        public static final int MODE_FIELD_NUMBER = 2;
        public static final int MESSAGE_ID_FIELD_NUMBER = 3;
        public static final int SERIAL_FIELD_NUMBER = 4;
        public static final int IS_ENCRYPT_FIELD_NUMBER = 5;
        public static final int TRANSPOND_FIELD_NUMBER = 6;
        public static final int RECEIVER_FIELD_NUMBER = 7;
        public static final int CONTENT_FIELD_NUMBER = 8;
        public static final int SERVER_TIME_FIELD_NUMBER = 9;
        public static final int ACK_TIME_FIELD_NUMBER = 10;
        public static final int IS_ACK_FIELD_NUMBER = 11;
        public static final int GROUP_NAME_FIELD_NUMBER = 13;
        private static final long serialVersionUID = 0L;
        private static final Message DEFAULT_INSTANCE = new Message();
        private static final Parser<Message>
                PARSER = new AbstractParser<Message>() {
            @Override
            public Message parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new Message(input, extensionRegistry);
            }
        };
        private byte memoizedIsInitialized = -1;
        private Header header_;
        private int mode_;
        private long messageId_;
        private long serial_;
        private boolean isEncrypt_;
        private boolean transpond_;
        private volatile Object receiver_;
        private ByteString content_;
        private long serverTime_;
        private long ackTime_;
        private boolean isAck_;
        private volatile Object groupName_;
        private Message(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private Message() {
            mode_ = 0;
            messageId_ = 0L;
            serial_ = 0L;
            isEncrypt_ = false;
            transpond_ = false;
            receiver_ = "";
            content_ = ByteString.EMPTY;
            serverTime_ = 0L;
            ackTime_ = 0L;
            isAck_ = false;
            groupName_ = "";
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return this.unknownFields;
        }

        private Message(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            Message.Header.Builder subBuilder = null;
                            if (header_ != null) {
                                subBuilder = header_.toBuilder();
                            }
                            header_ = input.readMessage(Message.Header.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(header_);
                                header_ = subBuilder.buildPartial();
                            }

                            break;
                        }
                        case 16: {

                            mode_ = input.readInt32();
                            break;
                        }
                        case 24: {

                            messageId_ = input.readInt64();
                            break;
                        }
                        case 32: {

                            serial_ = input.readInt64();
                            break;
                        }
                        case 40: {

                            isEncrypt_ = input.readBool();
                            break;
                        }
                        case 48: {

                            transpond_ = input.readBool();
                            break;
                        }
                        case 58: {
                            String s = input.readStringRequireUtf8();

                            receiver_ = s;
                            break;
                        }
                        case 66: {

                            content_ = input.readBytes();
                            break;
                        }
                        case 72: {

                            serverTime_ = input.readInt64();
                            break;
                        }
                        case 80: {

                            ackTime_ = input.readInt64();
                            break;
                        }
                        case 88: {

                            isAck_ = input.readBool();
                            break;
                        }
                        case 106: {
                            String s = input.readStringRequireUtf8();

                            groupName_ = s;
                            break;
                        }
                        default: {
                            if (!parseUnknownFieldProto3(
                                    input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw
                        e.setUnfinishedMessage(this);
            }
//                IO异常包装为protobuf异常
            catch (IOException e) {
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return MessageProto.internal_static_Message_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return MessageProto.internal_static_Message_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            Message.class, Message.Builder.class);
        }

        /**
         * <pre>
         * 头部
         * </pre>
         *
         * <code>.Message.Header header = 1;</code>
         *
         * @return Whether the header field is set.
         */
        @Override
        public boolean hasHeader() {
            return header_ != null;
        }

        /**
         * <pre>
         * 头部
         * </pre>
         *
         * <code>.Message.Header header = 1;</code>
         *
         * @return The header.
         */
        @Override
        public Message.Header getHeader() {
            return header_ == null ? Message.Header.getDefaultInstance() : header_;
        }

        /**
         * <pre>
         * 头部
         * </pre>
         *
         * <code>.Message.Header header = 1;</code>
         */
        @Override
        public Message.HeaderOrBuilder getHeaderOrBuilder() {
            return getHeader();
        }

        /**
         * <pre>
         * 模式
         * </pre>
         *
         * <code>int32 mode = 2;</code>
         *
         * @return The mode.
         */
        @Override
        public int getMode() {
            return mode_;
        }

        /**
         * <pre>
         * 消息id
         * </pre>
         *
         * <code>int64 message_id = 3;</code>
         *
         * @return The messageId.
         */
        @Override
        public long getMessageId() {
            return messageId_;
        }

        /**
         * <pre>
         * 序列号
         * </pre>
         *
         * <code>int64 serial = 4;</code>
         *
         * @return The serial.
         */
        @Override
        public long getSerial() {
            return serial_;
        }

        /**
         * <pre>
         * 消息内容是否加密
         * </pre>
         *
         * <code>bool is_encrypt = 5;</code>
         *
         * @return The isEncrypt.
         */
        @Override
        public boolean getIsEncrypt() {
            return isEncrypt_;
        }

        /**
         * <pre>
         * 是否需要转发
         * </pre>
         *
         * <code>bool transpond = 6;</code>
         *
         * @return The transpond.
         */
        @Override
        public boolean getTranspond() {
            return transpond_;
        }

        /**
         * <pre>
         * 接收人
         * </pre>
         *
         * <code>string receiver = 7;</code>
         *
         * @return The receiver.
         */
        @Override
        public String getReceiver() {
            Object ref = receiver_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                receiver_ = s;
                return s;
            }
        }

        /**
         * <pre>
         * 接收人
         * </pre>
         *
         * <code>string receiver = 7;</code>
         *
         * @return The bytes for receiver.
         */
        @Override
        public ByteString
        getReceiverBytes() {
            Object ref = receiver_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                receiver_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         * 内容
         * </pre>
         *
         * <code>bytes content = 8;</code>
         *
         * @return The content.
         */
        @Override
        public ByteString getContent() {
            return content_;
        }

        /**
         * <pre>
         * 服务器时间
         * </pre>
         *
         * <code>int64 server_time = 9;</code>
         *
         * @return The serverTime.
         */
        @Override
        public long getServerTime() {
            return serverTime_;
        }

        /**
         * <pre>
         * ack 时间
         * </pre>
         *
         * <code>int64 ack_time = 10;</code>
         *
         * @return The ackTime.
         */
        @Override
        public long getAckTime() {
            return ackTime_;
        }

        /**
         * <pre>
         * 是否ack
         * </pre>
         *
         * <code>bool is_ack = 11;</code>
         *
         * @return The isAck.
         */
        @Override
        public boolean getIsAck() {
            return isAck_;
        }

        /**
         * <pre>
         * 群聊名称
         * </pre>
         *
         * <code>string group_name = 13;</code>
         *
         * @return The groupName.
         */
        @Override
        public String getGroupName() {
            Object ref = groupName_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                groupName_ = s;
                return s;
            }
        }

        /**
         * <pre>
         * 群聊名称
         * </pre>
         *
         * <code>string group_name = 13;</code>
         *
         * @return The bytes for groupName.
         */
        @Override
        public ByteString
        getGroupNameBytes() {
            Object ref = groupName_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                groupName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (header_ != null) {
                output.writeMessage(1, getHeader());
            }
            if (mode_ != 0) {
                output.writeInt32(2, mode_);
            }
            if (messageId_ != 0L) {
                output.writeInt64(3, messageId_);
            }
            if (serial_ != 0L) {
                output.writeInt64(4, serial_);
            }
            if (isEncrypt_ != false) {
                output.writeBool(5, isEncrypt_);
            }
            if (transpond_ != false) {
                output.writeBool(6, transpond_);
            }
            if (!getReceiverBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 7, receiver_);
            }
            if (!content_.isEmpty()) {
                output.writeBytes(8, content_);
            }
            if (serverTime_ != 0L) {
                output.writeInt64(9, serverTime_);
            }
            if (ackTime_ != 0L) {
                output.writeInt64(10, ackTime_);
            }
            if (isAck_ != false) {
                output.writeBool(11, isAck_);
            }
            if (!getGroupNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 13, groupName_);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (header_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(1, getHeader());
            }
            if (mode_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(2, mode_);
            }
            if (messageId_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(3, messageId_);
            }
            if (serial_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(4, serial_);
            }
            if (isEncrypt_ != false) {
                size += CodedOutputStream
                        .computeBoolSize(5, isEncrypt_);
            }
            if (transpond_ != false) {
                size += CodedOutputStream
                        .computeBoolSize(6, transpond_);
            }
            if (!getReceiverBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(7, receiver_);
            }
            if (!content_.isEmpty()) {
                size += CodedOutputStream
                        .computeBytesSize(8, content_);
            }
            if (serverTime_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(9, serverTime_);
            }
            if (ackTime_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(10, ackTime_);
            }
            if (isAck_ != false) {
                size += CodedOutputStream
                        .computeBoolSize(11, isAck_);
            }
            if (!getGroupNameBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(13, groupName_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Message)) {
                return super.equals(obj);
            }
            Message other = (Message) obj;

            if (hasHeader() != other.hasHeader()) return false;
            if (hasHeader()) {
                if (!getHeader().equals(other.getHeader())) return false;
            }
            if (getMode()
                    != other.getMode()) return false;
            if (getMessageId()
                    != other.getMessageId()) return false;
            if (getSerial()
                    != other.getSerial()) return false;
            if (getIsEncrypt()
                    != other.getIsEncrypt()) return false;
            if (getTranspond()
                    != other.getTranspond()) return false;
            if (!getReceiver()
                    .equals(other.getReceiver())) return false;
            if (!getContent()
                    .equals(other.getContent())) return false;
            if (getServerTime()
                    != other.getServerTime()) return false;
            if (getAckTime()
                    != other.getAckTime()) return false;
            if (getIsAck()
                    != other.getIsAck()) return false;
            if (!getGroupName()
                    .equals(other.getGroupName())) return false;
            if (!unknownFields.equals(other.unknownFields)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            if (hasHeader()) {
                hash = (37 * hash) + HEADER_FIELD_NUMBER;
                hash = (53 * hash) + getHeader().hashCode();
            }
            hash = (37 * hash) + MODE_FIELD_NUMBER;
            hash = (53 * hash) + getMode();
            hash = (37 * hash) + MESSAGE_ID_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(
                    getMessageId());
            hash = (37 * hash) + SERIAL_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(
                    getSerial());
            hash = (37 * hash) + IS_ENCRYPT_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashBoolean(
                    getIsEncrypt());
            hash = (37 * hash) + TRANSPOND_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashBoolean(
                    getTranspond());
            hash = (37 * hash) + RECEIVER_FIELD_NUMBER;
            hash = (53 * hash) + getReceiver().hashCode();
            hash = (37 * hash) + CONTENT_FIELD_NUMBER;
            hash = (53 * hash) + getContent().hashCode();
            hash = (37 * hash) + SERVER_TIME_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(
                    getServerTime());
            hash = (37 * hash) + ACK_TIME_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(
                    getAckTime());
            hash = (37 * hash) + IS_ACK_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashBoolean(
                    getIsAck());
            hash = (37 * hash) + GROUP_NAME_FIELD_NUMBER;
            hash = (53 * hash) + getGroupName().hashCode();
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        public static Message parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Message parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Message parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Message parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Message parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Message parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Message parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static Message parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }


        public static Message parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static Message parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Message parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static Message parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Message.Builder newBuilderForType() {
            return newBuilder();
        }

        public static Message.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Message.Builder newBuilder(Message prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Message.Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Message.Builder() : new Message.Builder().mergeFrom(this);
        }

        @Override
        protected Message.Builder newBuilderForType(
                BuilderParent parent) {
            Message.Builder builder = new Message.Builder(parent);
            return builder;
        }

        public static Message getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Message> parser() {
            return PARSER;
        }

        @Override
        public Parser<Message> getParserForType() {
            return PARSER;
        }

        @Override
        public Message getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * <pre>
         * 头部
         * </pre>
         * <p>
         * Protobuf type {@code Message.Header}
         */
        public static final class Header extends GeneratedMessageV3
                implements HeaderOrBuilder {
            public static final int IDENTITY_FIELD_NUMBER = 1;
            public static final int USER_NAME_FIELD_NUMBER = 2;
            public static final int REAL_NAME_FIELD_NUMBER = 3;
            public static final int CMD_FIELD_NUMBER = 4;
            public static final int ROUTE_ADDRESS_FIELD_NUMBER = 5;
            private static final long serialVersionUID = 0L;
            private static final Header DEFAULT_INSTANCE = new Header();
            private static final Parser<Header>
                    PARSER = new AbstractParser<Header>() {
                @Override
                public Header parsePartialFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    return new Header(input, extensionRegistry);
                }
            };
            // 身份标识
            private volatile Object identity_;
            private volatile Object userName_;// 用户名称
            private volatile Object realName_;// 用户真实名称
            // 命令类型
            private int cmd_;
            private volatile Object routeAddress_;// 路由地址
            private byte memoizedIsInitialized = -1;

            private Header(GeneratedMessageV3.Builder<?> builder) {
                super(builder);
            }

            private Header() {
                identity_ = "";
                userName_ = "";
                realName_ = "";
                cmd_ = 0;
                routeAddress_ = "";
            }

            @Override
            public final UnknownFieldSet
            getUnknownFields() {
                return this.unknownFields;
            }

            private Header(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                this();
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }
                UnknownFieldSet.Builder unknownFields =
                        UnknownFieldSet.newBuilder();
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10: {
                                String s = input.readStringRequireUtf8();

                                identity_ = s;
                                break;
                            }
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                userName_ = s;
                                break;
                            }
                            case 26: {
                                String s = input.readStringRequireUtf8();

                                realName_ = s;
                                break;
                            }
                            case 32: {

                                cmd_ = input.readInt32();
                                break;
                            }
                            case 42: {
                                String s = input.readStringRequireUtf8();

                                routeAddress_ = s;
                                break;
                            }
                            default: {
                                if (!parseUnknownFieldProto3(
                                        input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw
                            e.setUnfinishedMessage(this);
                }
//                IO异常包装为protobuf异常
                catch (IOException e) {
                    throw new InvalidProtocolBufferException(e)
                            .setUnfinishedMessage(this);
                } finally {
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                }
            }

            public static final Descriptors.Descriptor
            getDescriptor() {
                return MessageProto.internal_static_Message_Header_descriptor;
            }

            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return MessageProto.internal_static_Message_Header_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                Message.Header.class, Message.Header.Builder.class);
            }

            /**
             * <pre>
             * 身份标识
             * </pre>
             *
             * <code>string identity = 1;</code>
             *
             * @return The identity.
             */
            @Override
            public String getIdentity() {
                Object ref = identity_;
                if (ref instanceof String) {
                    return (String) ref;
                } else {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    identity_ = s;
                    return s;
                }
            }

            /**
             * <pre>
             * 身份标识
             * </pre>
             *
             * <code>string identity = 1;</code>
             *
             * @return The bytes for identity.
             */
            @Override
            public ByteString
            getIdentityBytes() {
                Object ref = identity_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    identity_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <pre>
             * 用户名称
             * </pre>
             *
             * <code>string user_name = 2;</code>
             *
             * @return The userName.
             */
            @Override
            public String getUserName() {
                Object ref = userName_;
                if (ref instanceof String) {
                    return (String) ref;
                } else {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    userName_ = s;
                    return s;
                }
            }

            /**
             * <pre>
             * 用户名称
             * </pre>
             *
             * <code>string user_name = 2;</code>
             *
             * @return The bytes for userName.
             */
            @Override
            public ByteString
            getUserNameBytes() {
                Object ref = userName_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    userName_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <pre>
             * 用户真实名称
             * </pre>
             *
             * <code>string real_name = 3;</code>
             *
             * @return The realName.
             */
            @Override
            public String getRealName() {
                Object ref = realName_;
                if (ref instanceof String) {
                    return (String) ref;
                } else {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    realName_ = s;
                    return s;
                }
            }

            /**
             * <pre>
             * 用户真实名称
             * </pre>
             *
             * <code>string real_name = 3;</code>
             *
             * @return The bytes for realName.
             */
            @Override
            public ByteString
            getRealNameBytes() {
                Object ref = realName_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    realName_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <pre>
             * 命令类型
             * </pre>
             *
             * <code>int32 cmd = 4;</code>
             *
             * @return The cmd.
             */
            @Override
            public int getCmd() {
                return cmd_;
            }

            /**
             * <pre>
             * 路由地址
             * </pre>
             *
             * <code>string route_address = 5;</code>
             *
             * @return The routeAddress.
             */
            @Override
            public String getRouteAddress() {
                Object ref = routeAddress_;
                if (ref instanceof String) {
                    return (String) ref;
                } else {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    routeAddress_ = s;
                    return s;
                }
            }

            /**
             * <pre>
             * 路由地址
             * </pre>
             *
             * <code>string route_address = 5;</code>
             *
             * @return The bytes for routeAddress.
             */
            @Override
            public ByteString
            getRouteAddressBytes() {
                Object ref = routeAddress_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    routeAddress_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            @Override
            public final boolean isInitialized() {
                byte isInitialized = memoizedIsInitialized;
                if (isInitialized == 1) return true;
                if (isInitialized == 0) return false;

                memoizedIsInitialized = 1;
                return true;
            }

            @Override
            public void writeTo(CodedOutputStream output)
                    throws IOException {
                if (!getIdentityBytes().isEmpty()) {
                    GeneratedMessageV3.writeString(output, 1, identity_);
                }
                if (!getUserNameBytes().isEmpty()) {
                    GeneratedMessageV3.writeString(output, 2, userName_);
                }
                if (!getRealNameBytes().isEmpty()) {
                    GeneratedMessageV3.writeString(output, 3, realName_);
                }
                if (cmd_ != 0) {
                    output.writeInt32(4, cmd_);
                }
                if (!getRouteAddressBytes().isEmpty()) {
                    GeneratedMessageV3.writeString(output, 5, routeAddress_);
                }
                unknownFields.writeTo(output);
            }

            @Override
            public int getSerializedSize() {
                int size = memoizedSize;
                if (size != -1) return size;

                size = 0;
                if (!getIdentityBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(1, identity_);
                }
                if (!getUserNameBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(2, userName_);
                }
                if (!getRealNameBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(3, realName_);
                }
                if (cmd_ != 0) {
                    size += CodedOutputStream
                            .computeInt32Size(4, cmd_);
                }
                if (!getRouteAddressBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(5, routeAddress_);
                }
                size += unknownFields.getSerializedSize();
                memoizedSize = size;
                return size;
            }

            @Override
            public boolean equals(final Object obj) {
                if (obj == this) {
                    return true;
                }
                if (!(obj instanceof Message.Header)) {
                    return super.equals(obj);
                }
                Message.Header other = (Message.Header) obj;

                if (!getIdentity()
                        .equals(other.getIdentity())) return false;
                if (!getUserName()
                        .equals(other.getUserName())) return false;
                if (!getRealName()
                        .equals(other.getRealName())) return false;
                if (getCmd()
                        != other.getCmd()) return false;
                if (!getRouteAddress()
                        .equals(other.getRouteAddress())) return false;
                if (!unknownFields.equals(other.unknownFields)) return false;
                return true;
            }

            @Override
            public int hashCode() {
                if (memoizedHashCode != 0) {
                    return memoizedHashCode;
                }
                int hash = 41;
                hash = (19 * hash) + getDescriptor().hashCode();
                hash = (37 * hash) + IDENTITY_FIELD_NUMBER;
                hash = (53 * hash) + getIdentity().hashCode();
                hash = (37 * hash) + USER_NAME_FIELD_NUMBER;
                hash = (53 * hash) + getUserName().hashCode();
                hash = (37 * hash) + REAL_NAME_FIELD_NUMBER;
                hash = (53 * hash) + getRealName().hashCode();
                hash = (37 * hash) + CMD_FIELD_NUMBER;
                hash = (53 * hash) + getCmd();
                hash = (37 * hash) + ROUTE_ADDRESS_FIELD_NUMBER;
                hash = (53 * hash) + getRouteAddress().hashCode();
                hash = (29 * hash) + unknownFields.hashCode();
                memoizedHashCode = hash;
                return hash;
            }

            public static Message.Header parseFrom(
                    ByteBuffer data)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static Message.Header parseFrom(
                    ByteBuffer data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            public static Message.Header parseFrom(
                    ByteString data)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static Message.Header parseFrom(
                    ByteString data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            public static Message.Header parseFrom(byte[] data)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static Message.Header parseFrom(
                    byte[] data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            public static Message.Header parseFrom(InputStream input)
                    throws IOException {
                return GeneratedMessageV3
                        .parseWithIOException(PARSER, input);
            }

            public static Message.Header parseFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return GeneratedMessageV3
                        .parseWithIOException(PARSER, input, extensionRegistry);
            }

            public static Message.Header parseDelimitedFrom(InputStream input)
                    throws IOException {
                return GeneratedMessageV3
                        .parseDelimitedWithIOException(PARSER, input);
            }

            public static Message.Header parseDelimitedFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return GeneratedMessageV3
                        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
            }

            public static Message.Header parseFrom(
                    CodedInputStream input)
                    throws IOException {
                return GeneratedMessageV3
                        .parseWithIOException(PARSER, input);
            }

            public static Message.Header parseFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return GeneratedMessageV3
                        .parseWithIOException(PARSER, input, extensionRegistry);
            }

            @Override
            public Message.Header.Builder newBuilderForType() {
                return newBuilder();
            }

            public static Message.Header.Builder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            public static Message.Header.Builder newBuilder(Message.Header prototype) {
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }

            @Override
            public Message.Header.Builder toBuilder() {
                return this == DEFAULT_INSTANCE
                        ? new Message.Header.Builder() : new Message.Header.Builder().mergeFrom(this);
            }

            @Override
            protected Message.Header.Builder newBuilderForType(
                    BuilderParent parent) {
                Message.Header.Builder builder = new Message.Header.Builder(parent);
                return builder;
            }

            public static Message.Header getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Parser<Message.Header> parser() {
                return PARSER;
            }

            @Override
            public Parser<Message.Header> getParserForType() {
                return PARSER;
            }

            @Override
            public Message.Header getDefaultInstanceForType() {
                return DEFAULT_INSTANCE;
            }

            /**
             * <pre>
             * 头部
             * </pre>
             * <p>
             * Protobuf type {@code Message.Header}
             */
            public static final class Builder extends GeneratedMessageV3.Builder<Message.Header.Builder>
                    implements HeaderOrBuilder {
                private Object identity_ = "";// 身份标识
                private Object userName_ = "";// 用户名称
                private Object realName_ = "";// 用户真实名称
                // 命令类型
                private int cmd_;
                private Object routeAddress_ = "";// 路由地址

                public static final Descriptors.Descriptor
                getDescriptor() {
                    return MessageProto.internal_static_Message_Header_descriptor;
                }

                @Override
                protected FieldAccessorTable
                internalGetFieldAccessorTable() {
                    return MessageProto.internal_static_Message_Header_fieldAccessorTable
                            .ensureFieldAccessorsInitialized(
                                    Message.Header.class, Message.Header.Builder.class);
                }

                private Builder() {
                    maybeForceBuilderInitialization();
                }

                private Builder(
                        BuilderParent parent) {
                    super(parent);
                    maybeForceBuilderInitialization();
                }

                private void maybeForceBuilderInitialization() {
                    if (Message.Header.alwaysUseFieldBuilders) {
                    }
                }

                @Override
                public Message.Header.Builder clear() {
                    super.clear();
                    identity_ = "";

                    userName_ = "";

                    realName_ = "";

                    cmd_ = 0;

                    routeAddress_ = "";

                    return this;
                }

                @Override
                public Descriptors.Descriptor
                getDescriptorForType() {
                    return MessageProto.internal_static_Message_Header_descriptor;
                }

                @Override
                public Message.Header getDefaultInstanceForType() {
                    return Message.Header.getDefaultInstance();
                }

                @Override
                public Message.Header build() {
                    Message.Header result = buildPartial();
                    if (!result.isInitialized()) {
                        throw newUninitializedMessageException(result);
                    }
                    return result;
                }

                @Override
                public Message.Header buildPartial() {
                    Message.Header result = new Message.Header(this);
                    result.identity_ = identity_;
                    result.userName_ = userName_;
                    result.realName_ = realName_;
                    result.cmd_ = cmd_;
                    result.routeAddress_ = routeAddress_;
                    onBuilt();
                    return result;
                }

                @Override
                public Message.Header.Builder clone() {
                    return super.clone();
                }

                @Override
                public Message.Header.Builder setField(
                        Descriptors.FieldDescriptor field,
                        Object value) {
                    return super.setField(field, value);
                }

                @Override
                public Message.Header.Builder clearField(
                        Descriptors.FieldDescriptor field) {
                    return super.clearField(field);
                }

                @Override
                public Message.Header.Builder clearOneof(
                        Descriptors.OneofDescriptor oneof) {
                    return super.clearOneof(oneof);
                }

                @Override
                public Message.Header.Builder setRepeatedField(
                        Descriptors.FieldDescriptor field,
                        int index, Object value) {
                    return super.setRepeatedField(field, index, value);
                }

                @Override
                public Message.Header.Builder addRepeatedField(
                        Descriptors.FieldDescriptor field,
                        Object value) {
                    return super.addRepeatedField(field, value);
                }

                @Override
                public Message.Header.Builder mergeFrom(com.google.protobuf.Message other) {
                    if (other instanceof Message.Header) {
                        return mergeFrom((Message.Header) other);
                    } else {
                        super.mergeFrom(other);
                        return this;
                    }
                }

                public Message.Header.Builder mergeFrom(Message.Header other) {
                    if (other == Message.Header.getDefaultInstance()) return this;
                    if (!other.getIdentity().isEmpty()) {
                        identity_ = other.identity_;
                        onChanged();
                    }
                    if (!other.getUserName().isEmpty()) {
                        userName_ = other.userName_;
                        onChanged();
                    }
                    if (!other.getRealName().isEmpty()) {
                        realName_ = other.realName_;
                        onChanged();
                    }
                    if (other.getCmd() != 0) {
                        setCmd(other.getCmd());
                    }
                    if (!other.getRouteAddress().isEmpty()) {
                        routeAddress_ = other.routeAddress_;
                        onChanged();
                    }
                    this.mergeUnknownFields(other.unknownFields);
                    onChanged();
                    return this;
                }

                @Override
                public final boolean isInitialized() {
                    return true;
                }

                @Override
                public Message.Header.Builder mergeFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws IOException {
                    Message.Header parsedMessage = null;
                    try {
                        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (Message.Header) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    } finally {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                    }
                    return this;
                }

                /**
                 * <pre>
                 * 身份标识
                 * </pre>
                 *
                 * <code>string identity = 1;</code>
                 *
                 * @return The identity.
                 */
                public String getIdentity() {
                    Object ref = identity_;
                    if (!(ref instanceof String)) {
                        ByteString bs =
                                (ByteString) ref;
                        String s = bs.toStringUtf8();
                        identity_ = s;
                        return s;
                    } else {
                        return (String) ref;
                    }
                }

                /**
                 * <pre>
                 * 身份标识
                 * </pre>
                 *
                 * <code>string identity = 1;</code>
                 *
                 * @return The bytes for identity.
                 */
                public ByteString
                getIdentityBytes() {
                    Object ref = identity_;
                    if (ref instanceof String) {
                        ByteString b =
                                ByteString.copyFromUtf8(
                                        (String) ref);
                        identity_ = b;
                        return b;
                    } else {
                        return (ByteString) ref;
                    }
                }

                /**
                 * <pre>
                 * 身份标识
                 * </pre>
                 *
                 * <code>string identity = 1;</code>
                 *
                 * @param value The identity to set.
                 * @return This builder for chaining.
                 */
                public Message.Header.Builder setIdentity(
                        String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    identity_ = value;
                    onChanged();
                    return this;
                }

                /**
                 * <pre>
                 * 身份标识
                 * </pre>
                 *
                 * <code>string identity = 1;</code>
                 *
                 * @return This builder for chaining.
                 */
                public Message.Header.Builder clearIdentity() {

                    identity_ = getDefaultInstance().getIdentity();
                    onChanged();
                    return this;
                }

                /**
                 * <pre>
                 * 身份标识
                 * </pre>
                 *
                 * <code>string identity = 1;</code>
                 *
                 * @param value The bytes for identity to set.
                 * @return This builder for chaining.
                 */
                public Message.Header.Builder setIdentityBytes(
                        ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    checkByteStringIsUtf8(value);

                    identity_ = value;
                    onChanged();
                    return this;
                }

                /**
                 * <pre>
                 * 用户名称
                 * </pre>
                 *
                 * <code>string user_name = 2;</code>
                 *
                 * @return The userName.
                 */
                public String getUserName() {
                    Object ref = userName_;
                    if (!(ref instanceof String)) {
                        ByteString bs =
                                (ByteString) ref;
                        String s = bs.toStringUtf8();
                        userName_ = s;
                        return s;
                    } else {
                        return (String) ref;
                    }
                }

                /**
                 * <pre>
                 * 用户名称
                 * </pre>
                 *
                 * <code>string user_name = 2;</code>
                 *
                 * @return The bytes for userName.
                 */
                public ByteString
                getUserNameBytes() {
                    Object ref = userName_;
                    if (ref instanceof String) {
                        ByteString b =
                                ByteString.copyFromUtf8(
                                        (String) ref);
                        userName_ = b;
                        return b;
                    } else {
                        return (ByteString) ref;
                    }
                }

                /**
                 * <pre>
                 * 用户名称
                 * </pre>
                 *
                 * <code>string user_name = 2;</code>
                 *
                 * @param value The userName to set.
                 * @return This builder for chaining.
                 */
                public Message.Header.Builder setUserName(
                        String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    userName_ = value;
                    onChanged();
                    return this;
                }

                /**
                 * <pre>
                 * 用户名称
                 * </pre>
                 *
                 * <code>string user_name = 2;</code>
                 *
                 * @return This builder for chaining.
                 */
                public Message.Header.Builder clearUserName() {

                    userName_ = getDefaultInstance().getUserName();
                    onChanged();
                    return this;
                }

                /**
                 * <pre>
                 * 用户名称
                 * </pre>
                 *
                 * <code>string user_name = 2;</code>
                 *
                 * @param value The bytes for userName to set.
                 * @return This builder for chaining.
                 */
                public Message.Header.Builder setUserNameBytes(
                        ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    checkByteStringIsUtf8(value);

                    userName_ = value;
                    onChanged();
                    return this;
                }

                /**
                 * <pre>
                 * 用户真实名称
                 * </pre>
                 *
                 * <code>string real_name = 3;</code>
                 *
                 * @return The realName.
                 */
                public String getRealName() {
                    Object ref = realName_;
                    if (!(ref instanceof String)) {
                        ByteString bs =
                                (ByteString) ref;
                        String s = bs.toStringUtf8();
                        realName_ = s;
                        return s;
                    } else {
                        return (String) ref;
                    }
                }

                /**
                 * <pre>
                 * 用户真实名称
                 * </pre>
                 *
                 * <code>string real_name = 3;</code>
                 *
                 * @return The bytes for realName.
                 */
                public ByteString
                getRealNameBytes() {
                    Object ref = realName_;
                    if (ref instanceof String) {
                        ByteString b =
                                ByteString.copyFromUtf8(
                                        (String) ref);
                        realName_ = b;
                        return b;
                    } else {
                        return (ByteString) ref;
                    }
                }

                /**
                 * <pre>
                 * 用户真实名称
                 * </pre>
                 *
                 * <code>string real_name = 3;</code>
                 *
                 * @param value The realName to set.
                 * @return This builder for chaining.
                 */
                public Message.Header.Builder setRealName(
                        String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    realName_ = value;
                    onChanged();
                    return this;
                }

                /**
                 * <pre>
                 * 用户真实名称
                 * </pre>
                 *
                 * <code>string real_name = 3;</code>
                 *
                 * @return This builder for chaining.
                 */
                public Message.Header.Builder clearRealName() {

                    realName_ = getDefaultInstance().getRealName();
                    onChanged();
                    return this;
                }

                /**
                 * <pre>
                 * 用户真实名称
                 * </pre>
                 *
                 * <code>string real_name = 3;</code>
                 *
                 * @param value The bytes for realName to set.
                 * @return This builder for chaining.
                 */
                public Message.Header.Builder setRealNameBytes(
                        ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    checkByteStringIsUtf8(value);

                    realName_ = value;
                    onChanged();
                    return this;
                }

                /**
                 * <pre>
                 * 命令类型
                 * </pre>
                 *
                 * <code>int32 cmd = 4;</code>
                 *
                 * @return The cmd.
                 */
                public int getCmd() {
                    return cmd_;
                }

                /**
                 * <pre>
                 * 命令类型
                 * </pre>
                 *
                 * <code>int32 cmd = 4;</code>
                 *
                 * @param value The cmd to set.
                 * @return This builder for chaining.
                 */
                public Message.Header.Builder setCmd(int value) {

                    cmd_ = value;
                    onChanged();
                    return this;
                }

                /**
                 * <pre>
                 * 命令类型
                 * </pre>
                 *
                 * <code>int32 cmd = 4;</code>
                 *
                 * @return This builder for chaining.
                 */
                public Message.Header.Builder clearCmd() {

                    cmd_ = 0;
                    onChanged();
                    return this;
                }

                /**
                 * <pre>
                 * 路由地址
                 * </pre>
                 *
                 * <code>string route_address = 5;</code>
                 *
                 * @return The routeAddress.
                 */
                public String getRouteAddress() {
                    Object ref = routeAddress_;
                    if (!(ref instanceof String)) {
                        ByteString bs =
                                (ByteString) ref;
                        String s = bs.toStringUtf8();
                        routeAddress_ = s;
                        return s;
                    } else {
                        return (String) ref;
                    }
                }

                /**
                 * <pre>
                 * 路由地址
                 * </pre>
                 *
                 * <code>string route_address = 5;</code>
                 *
                 * @return The bytes for routeAddress.
                 */
                public ByteString
                getRouteAddressBytes() {
                    Object ref = routeAddress_;
                    if (ref instanceof String) {
                        ByteString b =
                                ByteString.copyFromUtf8(
                                        (String) ref);
                        routeAddress_ = b;
                        return b;
                    } else {
                        return (ByteString) ref;
                    }
                }

                /**
                 * <pre>
                 * 路由地址
                 * </pre>
                 *
                 * <code>string route_address = 5;</code>
                 *
                 * @param value The routeAddress to set.
                 * @return This builder for chaining.
                 */
                public Message.Header.Builder setRouteAddress(
                        String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    routeAddress_ = value;
                    onChanged();
                    return this;
                }

                /**
                 * <pre>
                 * 路由地址
                 * </pre>
                 *
                 * <code>string route_address = 5;</code>
                 *
                 * @return This builder for chaining.
                 */
                public Message.Header.Builder clearRouteAddress() {

                    routeAddress_ = getDefaultInstance().getRouteAddress();
                    onChanged();
                    return this;
                }

                /**
                 * <pre>
                 * 路由地址
                 * </pre>
                 *
                 * <code>string route_address = 5;</code>
                 *
                 * @param value The bytes for routeAddress to set.
                 * @return This builder for chaining.
                 */
                public Message.Header.Builder setRouteAddressBytes(
                        ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    checkByteStringIsUtf8(value);

                    routeAddress_ = value;
                    onChanged();
                    return this;
                }

                @Override
                public final Message.Header.Builder setUnknownFields(
                        final UnknownFieldSet unknownFields) {
                    return super.setUnknownFieldsProto3(unknownFields);
                }

                @Override
                public final Message.Header.Builder mergeUnknownFields(
                        final UnknownFieldSet unknownFields) {
                    return super.mergeUnknownFields(unknownFields);
                }
            }
        }

        public interface HeaderOrBuilder extends com.google.protobuf.MessageOrBuilder {
            /**
             * <pre>
             * 身份标识
             * </pre>
             *
             * <code>string identity = 1;</code>
             *
             * @return The identity.
             */
            String getIdentity();

            /**
             * <pre>
             * 身份标识
             * </pre>
             *
             * <code>string identity = 1;</code>
             *
             * @return The bytes for identity.
             */
            ByteString
            getIdentityBytes();

            /**
             * <pre>
             * 用户名称
             * </pre>
             *
             * <code>string user_name = 2;</code>
             *
             * @return The userName.
             */
            String getUserName();

            /**
             * <pre>
             * 用户名称
             * </pre>
             *
             * <code>string user_name = 2;</code>
             *
             * @return The bytes for userName.
             */
            ByteString
            getUserNameBytes();

            /**
             * <pre>
             * 用户真实名称
             * </pre>
             *
             * <code>string real_name = 3;</code>
             *
             * @return The realName.
             */
            String getRealName();

            /**
             * <pre>
             * 用户真实名称
             * </pre>
             *
             * <code>string real_name = 3;</code>
             *
             * @return The bytes for realName.
             */
            ByteString
            getRealNameBytes();

            /**
             * <pre>
             * 命令类型
             * </pre>
             *
             * <code>int32 cmd = 4;</code>
             *
             * @return The cmd.
             */
            int getCmd();

            /**
             * <pre>
             * 路由地址
             * </pre>
             *
             * <code>string route_address = 5;</code>
             *
             * @return The routeAddress.
             */
            String getRouteAddress();

            /**
             * <pre>
             * 路由地址
             * </pre>
             *
             * <code>string route_address = 5;</code>
             *
             * @return The bytes for routeAddress.
             */
            ByteString
            getRouteAddressBytes();
        }

        /**
         * <pre>
         * 消息类
         * </pre>
         * <p>
         * Protobuf type {@code Message}
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Message.Builder>
                implements MessageOrBuilder {
            private Message.Header header_ = null;// 头部
            private SingleFieldBuilderV3<
                    Message.Header, Message.Header.Builder, Message.HeaderOrBuilder> headerBuilder_;
            private int mode_;
            private long messageId_;
            private long serial_;
            private boolean isEncrypt_;
            private boolean transpond_;
            private Object receiver_ = "";
            private ByteString content_ = ByteString.EMPTY;
            private long serverTime_;
            private long ackTime_;
            private boolean isAck_;
            private Object groupName_ = "";// 群聊名称

            public static final Descriptors.Descriptor
            getDescriptor() {
                return MessageProto.internal_static_Message_descriptor;
            }

            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return MessageProto.internal_static_Message_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                Message.class, Message.Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (Message.alwaysUseFieldBuilders) {
                }
            }

            @Override
            public Message.Builder clear() {
                super.clear();
                if (headerBuilder_ == null) {
                    header_ = null;
                } else {
                    header_ = null;
                    headerBuilder_ = null;
                }
                mode_ = 0;

                messageId_ = 0L;

                serial_ = 0L;

                isEncrypt_ = false;

                transpond_ = false;

                receiver_ = "";

                content_ = ByteString.EMPTY;

                serverTime_ = 0L;

                ackTime_ = 0L;

                isAck_ = false;

                groupName_ = "";

                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return MessageProto.internal_static_Message_descriptor;
            }

            @Override
            public Message getDefaultInstanceForType() {
                return Message.getDefaultInstance();
            }

            @Override
            public Message build() {
                Message result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public Message buildPartial() {
                Message result = new Message(this);
                if (headerBuilder_ == null) {
                    result.header_ = header_;
                } else {
                    result.header_ = headerBuilder_.build();
                }
                result.mode_ = mode_;
                result.messageId_ = messageId_;
                result.serial_ = serial_;
                result.isEncrypt_ = isEncrypt_;
                result.transpond_ = transpond_;
                result.receiver_ = receiver_;
                result.content_ = content_;
                result.serverTime_ = serverTime_;
                result.ackTime_ = ackTime_;
                result.isAck_ = isAck_;
                result.groupName_ = groupName_;
                onBuilt();
                return result;
            }

            @Override
            public Message.Builder clone() {
                return super.clone();
            }

            @Override
            public Message.Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }

            @Override
            public Message.Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public Message.Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public Message.Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public Message.Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }

            @Override
            public Message.Builder mergeFrom(com.google.protobuf.Message other) {
                if (other instanceof Message) {
                    return mergeFrom((Message) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Message.Builder mergeFrom(Message other) {
                if (other == Message.getDefaultInstance()) return this;
                if (other.hasHeader()) {
                    mergeHeader(other.getHeader());
                }
                if (other.getMode() != 0) {
                    setMode(other.getMode());
                }
                if (other.getMessageId() != 0L) {
                    setMessageId(other.getMessageId());
                }
                if (other.getSerial() != 0L) {
                    setSerial(other.getSerial());
                }
                if (other.getIsEncrypt() != false) {
                    setIsEncrypt(other.getIsEncrypt());
                }
                if (other.getTranspond() != false) {
                    setTranspond(other.getTranspond());
                }
                if (!other.getReceiver().isEmpty()) {
                    receiver_ = other.receiver_;
                    onChanged();
                }
                if (other.getContent() != ByteString.EMPTY) {
                    setContent(other.getContent());
                }
                if (other.getServerTime() != 0L) {
                    setServerTime(other.getServerTime());
                }
                if (other.getAckTime() != 0L) {
                    setAckTime(other.getAckTime());
                }
                if (other.getIsAck() != false) {
                    setIsAck(other.getIsAck());
                }
                if (!other.getGroupName().isEmpty()) {
                    groupName_ = other.groupName_;
                    onChanged();
                }
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Message.Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                Message parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Message) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * <pre>
             * 头部
             * </pre>
             *
             * <code>.Message.Header header = 1;</code>
             *
             * @return Whether the header field is set.
             */
            public boolean hasHeader() {
                return headerBuilder_ != null || header_ != null;
            }

            /**
             * <pre>
             * 头部
             * </pre>
             *
             * <code>.Message.Header header = 1;</code>
             *
             * @return The header.
             */
            public Message.Header getHeader() {
                if (headerBuilder_ == null) {
                    return header_ == null ? Message.Header.getDefaultInstance() : header_;
                } else {
                    return headerBuilder_.getMessage();
                }
            }

            /**
             * <pre>
             * 头部
             * </pre>
             *
             * <code>.Message.Header header = 1;</code>
             */
            public Message.Builder setHeader(Message.Header value) {
                if (headerBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    header_ = value;
                    onChanged();
                } else {
                    headerBuilder_.setMessage(value);
                }

                return this;
            }

            /**
             * <pre>
             * 头部
             * </pre>
             *
             * <code>.Message.Header header = 1;</code>
             */
            public Message.Builder setHeader(
                    Message.Header.Builder builderForValue) {
                if (headerBuilder_ == null) {
                    header_ = builderForValue.build();
                    onChanged();
                } else {
                    headerBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }

            /**
             * <pre>
             * 头部
             * </pre>
             *
             * <code>.Message.Header header = 1;</code>
             */
            public Message.Builder mergeHeader(Message.Header value) {
                if (headerBuilder_ == null) {
                    if (header_ != null) {
                        header_ =
                                Message.Header.newBuilder(header_).mergeFrom(value).buildPartial();
                    } else {
                        header_ = value;
                    }
                    onChanged();
                } else {
                    headerBuilder_.mergeFrom(value);
                }

                return this;
            }

            /**
             * <pre>
             * 头部
             * </pre>
             *
             * <code>.Message.Header header = 1;</code>
             */
            public Message.Builder clearHeader() {
                if (headerBuilder_ == null) {
                    header_ = null;
                    onChanged();
                } else {
                    header_ = null;
                    headerBuilder_ = null;
                }

                return this;
            }

            /**
             * <pre>
             * 头部
             * </pre>
             *
             * <code>.Message.Header header = 1;</code>
             */
            public Message.Header.Builder getHeaderBuilder() {

                onChanged();
                return getHeaderFieldBuilder().getBuilder();
            }

            /**
             * <pre>
             * 头部
             * </pre>
             *
             * <code>.Message.Header header = 1;</code>
             */
            public Message.HeaderOrBuilder getHeaderOrBuilder() {
                if (headerBuilder_ != null) {
                    return headerBuilder_.getMessageOrBuilder();
                } else {
                    return header_ == null ?
                            Message.Header.getDefaultInstance() : header_;
                }
            }

            /**
             * <pre>
             * 头部
             * </pre>
             *
             * <code>.Message.Header header = 1;</code>
             */
            private SingleFieldBuilderV3<
                    Message.Header, Message.Header.Builder, Message.HeaderOrBuilder>
            getHeaderFieldBuilder() {
                if (headerBuilder_ == null) {
                    headerBuilder_ = new SingleFieldBuilderV3<
                            Message.Header, Message.Header.Builder, Message.HeaderOrBuilder>(
                            getHeader(),
                            getParentForChildren(),
                            isClean());
                    header_ = null;
                }
                return headerBuilder_;
            }

            /**
             * <pre>
             * 模式
             * </pre>
             *
             * <code>int32 mode = 2;</code>
             *
             * @return The mode.
             */
            public int getMode() {
                return mode_;
            }

            /**
             * <pre>
             * 模式
             * </pre>
             *
             * <code>int32 mode = 2;</code>
             *
             * @param value The mode to set.
             * @return This builder for chaining.
             */
            public Message.Builder setMode(int value) {

                mode_ = value;
                onChanged();
                return this;
            }

            /**
             * <pre>
             * 模式
             * </pre>
             *
             * <code>int32 mode = 2;</code>
             *
             * @return This builder for chaining.
             */
            public Message.Builder clearMode() {

                mode_ = 0;
                onChanged();
                return this;
            }

            /**
             * <pre>
             * 消息id
             * </pre>
             *
             * <code>int64 message_id = 3;</code>
             *
             * @return The messageId.
             */
            @Override
            public long getMessageId() {
                return messageId_;
            }

            /**
             * <pre>
             * 消息id
             * </pre>
             *
             * <code>int64 message_id = 3;</code>
             *
             * @param value The messageId to set.
             * @return This builder for chaining.
             */
            public Message.Builder setMessageId(long value) {

                messageId_ = value;
                onChanged();
                return this;
            }

            /**
             * <pre>
             * 消息id
             * </pre>
             *
             * <code>int64 message_id = 3;</code>
             *
             * @return This builder for chaining.
             */
            public Message.Builder clearMessageId() {

                messageId_ = 0L;
                onChanged();
                return this;
            }

            /**
             * <pre>
             * 序列号
             * </pre>
             *
             * <code>int64 serial = 4;</code>
             *
             * @return The serial.
             */
            @Override
            public long getSerial() {
                return serial_;
            }

            /**
             * <pre>
             * 序列号
             * </pre>
             *
             * <code>int64 serial = 4;</code>
             *
             * @param value The serial to set.
             * @return This builder for chaining.
             */
            public Message.Builder setSerial(long value) {

                serial_ = value;
                onChanged();
                return this;
            }

            /**
             * <pre>
             * 序列号
             * </pre>
             *
             * <code>int64 serial = 4;</code>
             *
             * @return This builder for chaining.
             */
            public Message.Builder clearSerial() {

                serial_ = 0L;
                onChanged();
                return this;
            }

            /**
             * <pre>
             * 消息内容是否加密
             * </pre>
             *
             * <code>bool is_encrypt = 5;</code>
             *
             * @return The isEncrypt.
             */
            @Override
            public boolean getIsEncrypt() {
                return isEncrypt_;
            }

            /**
             * <pre>
             * 消息内容是否加密
             * </pre>
             *
             * <code>bool is_encrypt = 5;</code>
             *
             * @param value The isEncrypt to set.
             * @return This builder for chaining.
             */
            public Message.Builder setIsEncrypt(boolean value) {

                isEncrypt_ = value;
                onChanged();
                return this;
            }

            /**
             * <pre>
             * 消息内容是否加密
             * </pre>
             *
             * <code>bool is_encrypt = 5;</code>
             *
             * @return This builder for chaining.
             */
            public Message.Builder clearIsEncrypt() {

                isEncrypt_ = false;
                onChanged();
                return this;
            }

            /**
             * <pre>
             * 是否需要转发
             * </pre>
             *
             * <code>bool transpond = 6;</code>
             *
             * @return The transpond.
             */
            @Override
            public boolean getTranspond() {
                return transpond_;
            }

            /**
             * <pre>
             * 是否需要转发
             * </pre>
             *
             * <code>bool transpond = 6;</code>
             *
             * @param value The transpond to set.
             * @return This builder for chaining.
             */
            public Message.Builder setTranspond(boolean value) {

                transpond_ = value;
                onChanged();
                return this;
            }

            /**
             * <pre>
             * 是否需要转发
             * </pre>
             *
             * <code>bool transpond = 6;</code>
             *
             * @return This builder for chaining.
             */
            public Message.Builder clearTranspond() {

                transpond_ = false;
                onChanged();
                return this;
            }

            /**
             * <pre>
             * 接收人
             * </pre>
             *
             * <code>string receiver = 7;</code>
             *
             * @return The receiver.
             */
            @Override
            public String getReceiver() {
                Object ref = receiver_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    receiver_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <pre>
             * 接收人
             * </pre>
             *
             * <code>string receiver = 7;</code>
             *
             * @return The bytes for receiver.
             */
            @Override
            public ByteString
            getReceiverBytes() {
                Object ref = receiver_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    receiver_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <pre>
             * 接收人
             * </pre>
             *
             * <code>string receiver = 7;</code>
             *
             * @param value The receiver to set.
             * @return This builder for chaining.
             */
            public Message.Builder setReceiver(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                receiver_ = value;
                onChanged();
                return this;
            }

            /**
             * <pre>
             * 接收人
             * </pre>
             *
             * <code>string receiver = 7;</code>
             *
             * @return This builder for chaining.
             */
            public Message.Builder clearReceiver() {

                receiver_ = getDefaultInstance().getReceiver();
                onChanged();
                return this;
            }

            /**
             * <pre>
             * 接收人
             * </pre>
             *
             * <code>string receiver = 7;</code>
             *
             * @param value The bytes for receiver to set.
             * @return This builder for chaining.
             */
            public Message.Builder setReceiverBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                receiver_ = value;
                onChanged();
                return this;
            }

            /**
             * <pre>
             * 内容
             * </pre>
             *
             * <code>bytes content = 8;</code>
             *
             * @return The content.
             */
            @Override
            public ByteString getContent() {
                return content_;
            }

            /**
             * <pre>
             * 内容
             * </pre>
             *
             * <code>bytes content = 8;</code>
             *
             * @param value The content to set.
             * @return This builder for chaining.
             */
            public Message.Builder setContent(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                content_ = value;
                onChanged();
                return this;
            }

            /**
             * <pre>
             * 内容
             * </pre>
             *
             * <code>bytes content = 8;</code>
             *
             * @return This builder for chaining.
             */
            public Message.Builder clearContent() {

                content_ = getDefaultInstance().getContent();
                onChanged();
                return this;
            }

            /**
             * <pre>
             * 服务器时间
             * </pre>
             *
             * <code>int64 server_time = 9;</code>
             *
             * @return The serverTime.
             */
            @Override
            public long getServerTime() {
                return serverTime_;
            }

            /**
             * <pre>
             * 服务器时间
             * </pre>
             *
             * <code>int64 server_time = 9;</code>
             *
             * @param value The serverTime to set.
             * @return This builder for chaining.
             */
            public Message.Builder setServerTime(long value) {

                serverTime_ = value;
                onChanged();
                return this;
            }

            /**
             * <pre>
             * 服务器时间
             * </pre>
             *
             * <code>int64 server_time = 9;</code>
             *
             * @return This builder for chaining.
             */
            public Message.Builder clearServerTime() {

                serverTime_ = 0L;
                onChanged();
                return this;
            }

            /**
             * <pre>
             * ack 时间
             * </pre>
             *
             * <code>int64 ack_time = 10;</code>
             *
             * @return The ackTime.
             */
            @Override
            public long getAckTime() {
                return ackTime_;
            }

            /**
             * <pre>
             * ack 时间
             * </pre>
             *
             * <code>int64 ack_time = 10;</code>
             *
             * @param value The ackTime to set.
             * @return This builder for chaining.
             */
            public Message.Builder setAckTime(long value) {

                ackTime_ = value;
                onChanged();
                return this;
            }

            /**
             * <pre>
             * ack 时间
             * </pre>
             *
             * <code>int64 ack_time = 10;</code>
             *
             * @return This builder for chaining.
             */
            public Message.Builder clearAckTime() {

                ackTime_ = 0L;
                onChanged();
                return this;
            }

            /**
             * <pre>
             * 是否ack
             * </pre>
             *
             * <code>bool is_ack = 11;</code>
             *
             * @return The isAck.
             */
            @Override
            public boolean getIsAck() {
                return isAck_;
            }

            /**
             * <pre>
             * 是否ack
             * </pre>
             *
             * <code>bool is_ack = 11;</code>
             *
             * @param value The isAck to set.
             * @return This builder for chaining.
             */
            public Message.Builder setIsAck(boolean value) {

                isAck_ = value;
                onChanged();
                return this;
            }

            /**
             * <pre>
             * 是否ack
             * </pre>
             *
             * <code>bool is_ack = 11;</code>
             *
             * @return This builder for chaining.
             */
            public Message.Builder clearIsAck() {

                isAck_ = false;
                onChanged();
                return this;
            }

            /**
             * <pre>
             * 群聊名称
             * </pre>
             *
             * <code>string group_name = 13;</code>
             *
             * @return The groupName.
             */
            @Override
            public String getGroupName() {
                Object ref = groupName_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    groupName_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <pre>
             * 群聊名称
             * </pre>
             *
             * <code>string group_name = 13;</code>
             *
             * @return The bytes for groupName.
             */
            @Override
            public ByteString
            getGroupNameBytes() {
                Object ref = groupName_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    groupName_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <pre>
             * 群聊名称
             * </pre>
             *
             * <code>string group_name = 13;</code>
             *
             * @param value The groupName to set.
             * @return This builder for chaining.
             */
            public Message.Builder setGroupName(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                groupName_ = value;
                onChanged();
                return this;
            }

            /**
             * <pre>
             * 群聊名称
             * </pre>
             *
             * <code>string group_name = 13;</code>
             *
             * @return This builder for chaining.
             */
            public Message.Builder clearGroupName() {

                groupName_ = getDefaultInstance().getGroupName();
                onChanged();
                return this;
            }

            /**
             * <pre>
             * 群聊名称
             * </pre>
             *
             * <code>string group_name = 13;</code>
             *
             * @param value The bytes for groupName to set.
             * @return This builder for chaining.
             */
            public Message.Builder setGroupNameBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                groupName_ = value;
                onChanged();
                return this;
            }

            @Override
            public final Message.Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.setUnknownFieldsProto3(unknownFields);
            }

            @Override
            public final Message.Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
    }

    static {
        String[] descriptorData = {
                "\n" + "\r" + "message.proto\"\u00D7\u0002\n" + "\u0007Message\u0012\u001F\n" + "\u0006header\u0018\u0001 \u0001(\u000B2\u000F.Message.Header\u0012\f" + "\n" + "\u0004mode\u0018\u0002 \u0001(\u0005\u0012\u0012\n" + "\n" + "message_id\u0018\u0003 \u0001(\u0003\u0012\u000E\n" + "\u0006serial\u0018\u0004 \u0001(\u0003\u0012\u0012\n" + "\n" + "is_encrypt\u0018\u0005 \u0001(\b\u0012\u0011\n" + "\ttranspond\u0018\u0006 \u0001(\b\u0012\u0010\n" + "\breceiver\u0018\u0007 \u0001(\t\u0012\u000F\n" + "\u0007content\u0018\b \u0001(\f\u0012\u0013\n" + "\u000Bserver_time\u0018\t \u0001(\u0003\u0012\u0010\n" + "\back_time\u0018\n" + " \u0001(\u0003\u0012\u000E\n" + "\u0006is_ack\u0018\u000B \u0001(\b\u0012\u0012\n" + "\n" + "group_name\u0018\r \u0001(\t\u001Ad\n" + "\u0006Header\u0012\u0010\n" + "\bidentity\u0018\u0001 \u0001(\t\u0012\u0011\n" + "\tuser_name\u0018\u0002 \u0001(\t\u0012\u0011\n" + "\treal_name\u0018\u0003 \u0001(\t\u0012\u000B\n" + "\u0003cmd\u0018\u0004 \u0001(\u0005\u0012\u0015\n" + "\rroute_address\u0018\u0005 \u0001(\tB&\n" + "\u0016com.freddy.im.protobufB\fMessageProtob\u0006proto3"
        };
        // the assigner stores the built file descriptor
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
                descriptorData,
                new Descriptors.FileDescriptor[]{
                },
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    @Override
                    public ExtensionRegistry assignDescriptors(
                            Descriptors.FileDescriptor root) {
                        descriptor = root;
                        return null;
                    }
                });
        internal_static_Message_descriptor =
                getDescriptor().getMessageTypes().get(0);
        internal_static_Message_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_Message_descriptor,
                new String[]{"Header", "Mode", "MessageId", "Serial", "IsEncrypt", "Transpond", "Receiver", "Content", "ServerTime", "AckTime", "IsAck", "GroupName",});
        internal_static_Message_Header_descriptor =
                internal_static_Message_descriptor.getNestedTypes().get(0);
        internal_static_Message_Header_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_Message_Header_descriptor,
                new String[]{"Identity", "UserName", "RealName", "Cmd", "RouteAddress",});
    }
}
