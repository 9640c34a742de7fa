// Stand-in for the Umeng social SDK (com.umeng.socialize, not served by any registry). Sign-in is not
// rebuilt: authorisation and the profile request complete on the main looper with a local test identity.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI sInstance = new UMShareAPI();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static UMShareAPI get(Context context) {
        return sInstance;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        complete(platform, 0, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        complete(platform, 2, listener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void complete(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Map<String, String> data = new HashMap<>();
                data.put("openid", "standin_openid");
                data.put("screen_name", "测试用户");
                data.put("gender", "男");
                data.put("profile_image_url", "");
                listener.onStart(platform);
                listener.onComplete(platform, action, data);
            }
        });
    }
}
