/*
 * Wraps one DatagramSocket bound to an ephemeral local port for sending and receiving text over
 * UDP. receive blocks until a datagram arrives or the timeout given to setSoTimeout expires. close
 * releases the socket; after that, send only prints errors and receive throws.
 */
package com.galvirix.littlebee.util;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * UDP传输工具
 */
public class UDPXUtil {

    // UDP套接字
    private DatagramSocket ds = null;

    public UDPXUtil() throws Exception {
        ds = new DatagramSocket();
    }

    /**
     * 设置超时时间
     *
     * @param time
     * @throws Exception
     */
    public final void setSoTimeout(int time) throws Exception {
        ds.setSoTimeout(time);
    }

    /**
     * 获取超时时间
     *
     * @return
     * @throws Exception
     */
    public final int getSoTimeout() throws Exception {
        return ds.getSoTimeout();
    }

    /**
     * 获取DatagramSocket
     *
     * @return
     */
    public final DatagramSocket getSocket() {
        return ds;
    }

    /**
     * 发送数据
     *
     * @param address
     * @param port
     * @param sendData
     */
    public final void send(String address, int port, byte[] sendData) {
        InetAddress ia;
        DatagramPacket dp;
        try {
            // Host-lookup and send failures are printed, not thrown, and the method returns
            // normally either way; a null sendData still throws.
            ia = InetAddress.getByName(address);
            dp = new DatagramPacket(sendData, sendData.length, ia, port);
            ds.send(dp);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 接受数据
     *
     * @return
     * @throws IOException
     */
    public final String receive() throws IOException {
        // Datagrams longer than 1024 bytes are cut to 1024; getLength limits the string to the
        // bytes received, which are decoded with the platform default charset.
        byte[] buf = new byte[1024];
        DatagramPacket dp = new DatagramPacket(buf, buf.length);
        ds.receive(dp);
        return new String(dp.getData(), 0, dp.getLength());
    }

    /**
     * 关闭
     */
    public final void close() {
        try {
            ds.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
