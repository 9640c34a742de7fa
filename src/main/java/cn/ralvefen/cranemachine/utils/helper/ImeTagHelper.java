/*
 * Holds the chat box's quick phrases in a process-wide singleton. getTags returns the current
 * list, which stays empty until a successful update() replaces it with the server's list.
 */
package cn.ralvefen.cranemachine.utils.helper;

import java.util.ArrayList;
import java.util.List;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.cranemachine.home.CommonProto;
import cn.ralvefen.cranemachine.home.bean.GetQuickBean;

/**
 * 房间聊天输入框的快捷语, 由 update() 从服务器取得
 */
public class ImeTagHelper {

    private static final ImeTagHelper sInstance = new ImeTagHelper();

    private volatile List<String> mTags = new ArrayList<>();

    public static ImeTagHelper get() {
        return sInstance;
    }

    public List<String> getTags() {
        return mTags;
    }

    public void update() {
        CommonProto.get().get_quick(new HttpProtocol.Callback<GetQuickBean>() {
            @Override
            public void onSuccess(GetQuickBean bean) {
                if (bean.data != null) {
                    // The volatile field is replaced as a whole, so readers see either the old
                    // list or the new one. A null list or a failed request keeps the old tags.
                    mTags = bean.data;
                }
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
            }
        });
    }
}
