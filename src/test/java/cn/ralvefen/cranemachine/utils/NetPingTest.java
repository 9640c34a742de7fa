package cn.ralvefen.cranemachine.utils;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetPingTest {

    @Test
    public void pingsTheConfiguredServer() throws Exception {
        final float[] time = {-1};
        try (ServerSocket server = new ServerSocket(0)) {
            System.setProperty("crane.server", "http://127.0.0.1:" + server.getLocalPort());
            NetPing ping = new NetPing("host.invalid");
            ping.setPingListener(new NetPing.PingListener() {
                @Override
                public void onReturnPing(float t) {
                    time[0] = t;
                }
            });
            ping.startPing();
            for (int i = 0; i < 50 && time[0] < 0; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            ping.stopPing();
        } finally {
            System.clearProperty("crane.server");
        }
        assertTrue(time[0] > 0);
    }
}
