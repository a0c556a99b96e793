// Stand-in for the IM client library's client (com.belletor.im, not served): a small TCP client.
// Framing, both ways: each message is a 4-byte big-endian length followed by that many bytes of
// a serialized MessageProto.Message. On each connection the listener's handshake message goes out
// first, then anything sendMsg queued while disconnected, then a heartbeat every interval the
// listener gives. Every message read is handed to the listener; a failed connect or a broken
// connection is reported and retried after RECONNECT_INTERVAL on the next server of the list.
// One reader thread blocks on the socket; one writer thread does all the writing and the beats.
package com.belletor.im;

import com.belletor.im.interf.IMSClientInterface;
import com.belletor.im.listener.IMSConnectStatusCallback;
import com.belletor.im.listener.OnEventListener;
import com.belletor.im.protobuf.MessageProto;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

class SocketIMSClient implements IMSClientInterface {

    private static final int CONNECT_TIMEOUT = 10000;
    private static final int RECONNECT_INTERVAL = 3000;
    private static final int MAX_FRAME = 16 * 1024 * 1024;

    private final ScheduledExecutorService writer = Executors.newSingleThreadScheduledExecutor();
    // Touched on the writer thread only.
    private final List<MessageProto.Message> pending = new ArrayList<>();
    private DataOutputStream out;
    private ScheduledFuture<?> heartbeat;

    private List<String> servers;
    private OnEventListener listener;
    private IMSConnectStatusCallback callback;
    private Thread reader;
    private volatile Socket socket;
    private volatile boolean closed;
    private volatile int appStatus;
    private volatile int heartbeatCmd = Integer.MIN_VALUE;

    @Override
    public void init(List<String> serverUrlList, OnEventListener listener, IMSConnectStatusCallback callback) {
        this.servers = new ArrayList<>(serverUrlList);
        this.listener = listener;
        this.callback = callback;
        reader = new Thread(new Runnable() {
            @Override
            public void run() {
                connectLoop();
            }
        }, "IMSClient-reader");
        reader.setDaemon(true);
        reader.start();
    }

    @Override
    public void sendMsg(final MessageProto.Message msg) {
        if (closed || msg == null) {
            return;
        }
        onWriter(new Runnable() {
            @Override
            public void run() {
                if (out == null) {
                    pending.add(msg);
                } else if (!write(msg)) {
                    pending.add(msg);
                }
            }
        });
    }

    @Override
    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
        onWriter(new Runnable() {
            @Override
            public void run() {
                scheduleHeartbeat();
            }
        });
    }

    @Override
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        // Runs after the writes already queued, so a last message still goes out.
        onWriter(new Runnable() {
            @Override
            public void run() {
                disconnected();
                closeSocket(socket);
            }
        });
        writer.shutdown();
        if (reader != null) {
            reader.interrupt();
        }
    }

    private void connectLoop() {
        int next = 0;
        while (!closed) {
            int index = next % servers.size();
            next = index + 1;
            Socket s = new Socket();
            socket = s;
            callback.onConnecting();
            try {
                s.connect(address(servers.get(index)), CONNECT_TIMEOUT);
                DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
                final DataOutputStream o = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
                writer.submit(new Runnable() {
                    @Override
                    public void run() {
                        connected(o);
                    }
                }).get();
                callback.onConnected();
                // A server that answered is tried first again after a break.
                next = index;
                while (!closed) {
                    int length = in.readInt();
                    if (length < 0 || length > MAX_FRAME) {
                        throw new IOException("bad frame length " + length);
                    }
                    byte[] frame = new byte[length];
                    in.readFully(frame);
                    MessageProto.Message msg = MessageProto.Message.parseFrom(frame);
                    if (msg.hasHeader() && msg.getHeader().getCmd() == heartbeatCmd) {
                        continue;
                    }
                    listener.dispatchMsg(msg);
                }
            } catch (Exception e) {
                if (!closed) {
                    callback.onConnectFailed();
                }
            }
            closeSocket(s);
            if (!closed) {
                onWriter(new Runnable() {
                    @Override
                    public void run() {
                        disconnected();
                    }
                });
                try {
                    Thread.sleep(RECONNECT_INTERVAL);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /** Queues a job for the writer thread; after close() it is dropped. */
    private void onWriter(Runnable job) {
        try {
            writer.execute(job);
        } catch (RejectedExecutionException ignored) {
        }
    }

    /** Writer thread: the handshake, then what was queued, then the beats. */
    private void connected(DataOutputStream o) {
        out = o;
        MessageProto.Message handshake = listener.getHandshakeMsg();
        if (handshake != null && !write(handshake)) {
            return;
        }
        List<MessageProto.Message> queued = new ArrayList<>(pending);
        pending.clear();
        for (int i = 0; i < queued.size(); i++) {
            if (out == null || !write(queued.get(i))) {
                pending.addAll(queued.subList(i, queued.size()));
                return;
            }
        }
        scheduleHeartbeat();
    }

    private void disconnected() {
        out = null;
        if (heartbeat != null) {
            heartbeat.cancel(false);
            heartbeat = null;
        }
    }

    /** Writer thread: (re)starts the beats at the interval for the current app status. */
    private void scheduleHeartbeat() {
        if (heartbeat != null) {
            heartbeat.cancel(false);
            heartbeat = null;
        }
        if (out == null || closed) {
            return;
        }
        int interval = listener.getHeartbeatInterval(appStatus);
        if (interval <= 0) {
            return;
        }
        heartbeat = writer.schedule(new Runnable() {
            @Override
            public void run() {
                MessageProto.Message beat = listener.getHeartbeatMsg();
                if (beat != null && out != null) {
                    if (beat.hasHeader()) {
                        heartbeatCmd = beat.getHeader().getCmd();
                    }
                    write(beat);
                }
                scheduleHeartbeat();
            }
        }, interval, TimeUnit.MILLISECONDS);
    }

    /** Writer thread: one frame; on failure the socket is closed so the reader reconnects. */
    private boolean write(MessageProto.Message msg) {
        try {
            byte[] bytes = msg.toByteArray();
            out.writeInt(bytes.length);
            out.write(bytes);
            out.flush();
            return true;
        } catch (IOException e) {
            disconnected();
            closeSocket(socket);
            return false;
        }
    }

    private static InetSocketAddress address(String server) {
        int colon = server.lastIndexOf(':');
        String host = server.substring(0, colon).trim();
        if (host.startsWith("[") && host.endsWith("]")) {
            host = host.substring(1, host.length() - 1);
        }
        return new InetSocketAddress(host, Integer.parseInt(server.substring(colon + 1).trim()));
    }

    private static void closeSocket(Socket s) {
        if (s == null) {
            return;
        }
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }
}
