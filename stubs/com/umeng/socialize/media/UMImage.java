// Stand-in for the Umeng social SDK (com.umeng.socialize, not served by any registry): a share image.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, int resId) {
    }
}
