/*
 * Measures TCP connect time to a server on a background daemon thread every two seconds and posts
 * each result to the main thread. startPing runs at most one thread at a time. The thread loops
 * only while mThread still points to it, so stopPing ends the loop by clearing mThread and
 * interrupting, and results that are already posted are dropped. Each result is the connect time
 * in milliseconds, or 0 when the address is bad or the connection fails or takes longer than one
 * second.
 */
package cn.ralvefen.cranemachine.utils;

import android.os.Handler;
import android.os.Looper;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

/**
 * 周期性测量到服务器的连接耗时（毫秒），结果在主线程回调；失败时回调 0。
 * 设置了系统属性 crane.server 时测量到该地址的连接，否则测量到构造时给出的主机的 80 端口。
 */
public class NetPing {

    /**
     * This pause comes after each measurement, so one cycle lasts this long plus the connect time.
     */
    private static final long PERIOD_MS = 2000;
    private static final int TIMEOUT_MS = 1000;

    private final String mHost;
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    private PingListener mListener;
    private volatile Thread mThread;

    public NetPing(String host) {
        mHost = host;
    }

    public void setPingListener(PingListener listener) {
        mListener = listener;
    }

    public synchronized void startPing() {
        // A second start while a thread is running does nothing.
        if (mThread != null) {
            return;
        }
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Comparing with the current thread ends an old loop even when a new thread has
                // been started since stopPing.
                while (mThread == Thread.currentThread()) {
                    final float time = ping();
                    mUiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // mThread is checked on the main thread, so results posted just before
                            // stopPing are not delivered.
                            if (mListener != null && mThread != null) {
                                mListener.onReturnPing(time);
                            }
                        }
                    });
                    try {
                        Thread.sleep(PERIOD_MS);
                    } catch (InterruptedException e) {
                        // Interrupted by stopPing during the sleep, so the thread exits at once.
                        return;
                    }
                }
            }
        }, "NetPing");
        mThread.setDaemon(true);
        mThread.start();
    }

    public synchronized void stopPing() {
        Thread thread = mThread;
        mThread = null;
        if (thread != null) {
            thread.interrupt();
        }
    }

    private float ping() {
        String host = mHost;
        int port = 80;
        // When crane.server is set, it is read as a URL whose host and port replace the defaults.
        // A URL without a port uses its scheme's default, such as 80 for http or 443 for https.
        String server = System.getProperty("crane.server");
        try {
            if (server != null && !server.isEmpty()) {
                URL url = new URL(server);
                host = url.getHost();
                port = url.getPort() != -1 ? url.getPort() : url.getDefaultPort();
            }
            long start = System.nanoTime();
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(host, port), TIMEOUT_MS);
            }
            // Converts nanoseconds to milliseconds, so 23,500,000 ns gives 23.5. The 0.01 floor
            // keeps a successful connection from returning 0, which means failure.
            return Math.max((System.nanoTime() - start) / 1000000f, 0.01f);
        } catch (Exception e) {
            // Any failure reports 0, including a malformed crane.server URL.
            return 0;
        }
    }

    public interface PingListener {
        void onReturnPing(float time);
    }
}
