// Stand-in for com.netease.httpdns.score.speedtest.SpeedTestManager (NetEase HTTP DNS SDK; the maker's package, never fetched): measures how fast an
// address answers: the time in milliseconds to open a TCP connection to its port 80, or -1 when it
// does not answer within the timeout.
package com.netease.httpdns.score.speedtest;

import java.net.InetSocketAddress;
import java.net.Socket;

public class SpeedTestManager {
    private static final int PORT = 80;
    private static final int TIMEOUT_MS = 2000;

    public void init() {
    }

    public int speedTest(String ip) {
        long start = System.nanoTime();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(ip, PORT), TIMEOUT_MS);
            return (int) ((System.nanoTime() - start) / 1_000_000L);
        } catch (Exception e) {
            return -1;
        }
    }
}
