package cn.ralvefen.cranemachine;

import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * The host's telephony, as a phone delivers it: the current state reaches a new listener through the
 * main looper, not inside listen() (Robolectric calls it at once). Registered in robolectric.properties.
 */
@Implements(TelephonyManager.class)
public class AsyncTelephonyManagerShadow extends ShadowTelephonyManager {

    @Override
    protected void initListener(final PhoneStateListener listener, final int flags) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AsyncTelephonyManagerShadow.super.initListener(listener, flags);
            }
        });
    }
}
