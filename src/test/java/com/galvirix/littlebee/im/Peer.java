/*
 * Acts as a second IM client on a plain socket. Frames in both directions are a 4-byte big-endian
 * length followed by a serialized Message. A daemon thread reads frames into a queue, and writes
 * are made under the object's lock. The constructor connects and sends a header-only cmd 0 frame,
 * then waits up to 5 s for the relay to list the user online. send uses cmd 1, and next takes one
 * queued frame with a 10 s limit.
 */
package com.galvirix.littlebee.im;

import com.belletor.im.protobuf.MessageProto;
import com.galvirix.littlebee.stubserver.StubServer;
import com.google.protobuf.ByteString;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The other side of a chat: a raw IM connection to the relay, as another user's phone would hold. */
final class Peer implements AutoCloseable {
    final String username;
    final String realName;
    private final Socket socket;
    private final DataOutputStream out;
    /**
     * Filled by the reader thread and drained by next() in arrival order.
     */
    private final BlockingQueue<MessageProto.Message> received = new LinkedBlockingQueue<>();

    Peer(StubServer server, String username, String realName) throws IOException {
        this.username = username;
        this.realName = realName;
        String[] address = server.imRelay.address().split(":");
        socket = new Socket(address[0], Integer.parseInt(address[1]));
        out = new DataOutputStream(socket.getOutputStream());
        // Loops until a read fails; the IOException from a closed socket ends the thread silently.
        Thread reader = new Thread(() -> {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    byte[] frame = new byte[in.readInt()];
                    in.readFully(frame);
                    received.add(MessageProto.Message.parseFrom(frame));
                }
            } catch (IOException closed) {
            }
        });
        // Daemon, so a peer that is never closed does not keep the JVM alive.
        reader.setDaemon(true);
        reader.start();
        write(message(0).build());
        // Busy-waits with yield; fails after 5000 ms if the relay never registers the user.
        long end = System.currentTimeMillis() + 5000;
        while (!server.imRelay.isOnline(username)) {
            if (System.currentTimeMillis() > end) throw new AssertionError(username + " not connected");
            Thread.yield();
        }
    }

    private MessageProto.Message.Builder message(int cmd) {
        return MessageProto.Message.newBuilder().setHeader(MessageProto.Message.Header.newBuilder()
                .setUserName(username).setRealName(realName).setCmd(cmd));
    }

    /** Sends a content message (mode 1: text JSON, mode 2: file JSON) and returns the id it gave. */
    long send(int mode, String receiver, String json) throws IOException {
        // One nano-time value is the id, serial and ack time, so the receipt's ackTime can be
        // matched to the returned id.
        long id = System.nanoTime();
        write(message(1).setMode(mode).setMessageId(id).setSerial(id).setAckTime(id).setReceiver(receiver)
                .setIsAck(true).setContent(ByteString.copyFrom(json, StandardCharsets.UTF_8)).build());
        return id;
    }

    /** The next message from the relay (content or receipt), within 10 s. */
    MessageProto.Message next() throws InterruptedException {
        MessageProto.Message msg = received.poll(10, TimeUnit.SECONDS);
        if (msg == null) throw new AssertionError(username + " received nothing");
        return msg;
    }

    /**
     * Synchronized so that the length and body of two frames from different threads can't
     * interleave.
     */
    private synchronized void write(MessageProto.Message msg) throws IOException {
        byte[] bytes = msg.toByteArray();
        out.writeInt(bytes.length);
        out.write(bytes);
        out.flush();
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
