/*
 * Turns an error code and a message into one string for display. Codes -237 to -233 each select a
 * prompt from string resources and any other code selects none; the prompt and the message are
 * joined by a comma when both are non-empty.
 */
package cn.ralvefen.cranemachine.base.http;

import android.content.Context;
import android.text.TextUtils;

import cn.ralvefen.commonlibrary.http.exception.ErrorTranslator;
import cn.ralvefen.commonlibrary.utils.ResUtil;
import cn.ralvefen.cranemachine.R;

public class DefaultErrorTranslator implements ErrorTranslator {

    private final Context mContext;

    public DefaultErrorTranslator(Context context) {
        this.mContext = context;
    }

    @Override
    public String translate(int code, String msg) {
        StringBuilder stringBuilder = new StringBuilder();

        String prompt = null;

        // Codes outside -237 to -233 leave prompt null, so only the message can reach the result.
        switch (code) {
            case -237:
                prompt = ResUtil.getString(mContext, R.string.wangluolianjieshibai);
                break;
            case -236:
                prompt = ResUtil.getString(mContext, R.string.jianchawangluo);
                break;
            case -235:
                prompt = ResUtil.getString(mContext, R.string.wangluochaoshi);
                break;
            case -234:
                prompt = ResUtil.getString(mContext, R.string.jiekouyichang);
                break;
            case -233:
                prompt = ResUtil.getString(mContext, R.string.yunxingshiyichang);
                break;
        }

        if (!TextUtils.isEmpty(prompt)) {
            stringBuilder.append(prompt);
        }

        // With code -235 and message "x", the result is the -235 prompt, a comma, then "x". With
        // code 0 and message "busy" it is just "busy". With neither a prompt nor a message it is
        // an empty string, never null.
        if (!TextUtils.isEmpty(msg)) {
            if (!TextUtils.isEmpty(prompt)) {
                stringBuilder.append(",");
            }
            stringBuilder.append(msg);
        }

        return stringBuilder.toString();
    }
}
