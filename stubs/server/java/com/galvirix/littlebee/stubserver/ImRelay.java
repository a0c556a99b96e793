package com.galvirix.littlebee.stubserver;

/*
 * Stand-in for the IM server the app's IM client connects to: TCP on 127.0.0.1, each frame a 4-byte
 * big-endian length + a serialized MessageProto.Message. The handshake (cmd 0) names the user
 * (header userName); heartbeats (cmd -1) are answered in kind; cmd 4 from a client says it goes
 * offline. A content message (cmd 1) gets a server id and time, goes to its receiver (modes 1, 2, 44)
 * or to each other member of the group of the seed key "groups" (other modes), and its sender gets
 * the receipt (mode 555: messageId = the server id, ackTime = the id the client gave). A user not
 * connected gets the message in an offline store that ImRoutes serves and acknowledges.
 */

import com.belletor.im.protobuf.MessageProto;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImRelay {
    static final int HANDSHAKE = 0, HEARTBEAT = -1, SEND = 1, OFFLINE = 4, SENT_REPORT = 1010, RECEIPT_MODE = 555;

    private final StubServer s;
    private final ServerSocket serverSocket;
    /** Open connections by username; guarded by the StubServer (the lock its HTTP handlers run under). */
    private final Map<String, DataOutputStream> online = new HashMap<>();
    /** Messages kept for users who were not connected, by username; guarded the same way. */
    final Map<String, List<MessageProto.Message>> offline = new HashMap<>();
    private long lastId;

    private ImRelay(StubServer s) throws IOException {
        this.s = s;
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
    }

    static ImRelay start(StubServer s) throws IOException {
        ImRelay relay = new ImRelay(s);
        Thread accept = new Thread(relay::acceptLoop, "ImRelay-accept");
        accept.setDaemon(true);
        accept.start();
        return relay;
    }

    /** "127.0.0.1:PORT", as the address list gives it. */
    public String address() {
        return "127.0.0.1:" + serverSocket.getLocalPort();
    }

    public boolean isOnline(String username) {
        synchronized (s) {
            return online.containsKey(username);
        }
    }

    void stop() throws IOException {
        serverSocket.close();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread reader = new Thread(() -> serve(socket), "ImRelay-conn");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        String user = null;
        DataOutputStream out = null;
        try (Socket sk = socket) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(sk.getInputStream()));
            out = new DataOutputStream(sk.getOutputStream());
            while (true) {
                byte[] frame = new byte[in.readInt()];
                in.readFully(frame);
                MessageProto.Message msg = MessageProto.Message.parseFrom(frame);
                int cmd = msg.getHeader().getCmd();
                synchronized (s) {
                    if (cmd == HANDSHAKE) {
                        user = msg.getHeader().getUserName();
                        online.put(user, out);
                    } else if (cmd == HEARTBEAT) {
                        write(out, msg);
                    } else if (cmd == OFFLINE) {
                        return;
                    } else if (cmd == SEND && user != null) {
                        relay(out, msg);
                    }
                }
            }
        } catch (IOException e) {
            // closed by the client or broken: it is offline
        } finally {
            synchronized (s) {
                if (user != null && online.get(user) == out) online.remove(user);
            }
        }
    }

    /** Caller holds the lock. */
    private void relay(DataOutputStream sender, MessageProto.Message msg) {
        long now = System.currentTimeMillis();
        long id = lastId = Math.max(lastId + 1, now * 1000);
        List<String> to = new ArrayList<>();
        String groupName = "";
        int mode = msg.getMode();
        if (mode == 1 || mode == 2 || mode == 44) {
            to.add(msg.getReceiver());
        } else {
            JsonObject group = s.db.has("groups") ? s.find("groups", "id", msg.getReceiver()) : null;
            if (group == null) return;
            groupName = group.get("groupName").getAsString();
            for (JsonElement member : group.getAsJsonArray("members")) {
                if (!member.getAsString().equals(msg.getHeader().getUserName())) to.add(member.getAsString());
            }
        }
        MessageProto.Message delivered = msg.toBuilder().setMessageId(id).setServerTime(now).setGroupName(groupName).build();
        for (String username : to) {
            DataOutputStream out = online.get(username);
            if (out == null || !write(out, delivered)) {
                offline.computeIfAbsent(username, k -> new ArrayList<>()).add(delivered);
            }
        }
        MessageProto.Message.Header header = msg.getHeader().toBuilder().setCmd(SENT_REPORT).build();
        write(sender, MessageProto.Message.newBuilder().setHeader(header).setMode(RECEIPT_MODE)
                .setMessageId(id).setAckTime(msg.getMessageId()).setServerTime(now)
                .setReceiver(msg.getReceiver()).build());
    }

    private static boolean write(DataOutputStream out, MessageProto.Message msg) {
        try {
            byte[] bytes = msg.toByteArray();
            out.writeInt(bytes.length);
            out.write(bytes);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
