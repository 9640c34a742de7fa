/*
 * Masks blocked words in chat text. updateWords replaces the volatile word list as a whole with
 * the server's list when the request succeeds, and keeps the old list on a null list or a failure.
 * filtString replaces every occurrence of each listed word with as many asterisks as the word has
 * characters.
 */
package cn.ralvefen.cranemachine.utils.helper;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.cranemachine.home.CommonProto;
import cn.ralvefen.cranemachine.home.bean.GetKeywordBean;

/**
 * 聊天屏蔽词过滤, 词表由 updateWords() 从服务器取得, 命中的词替换为同样长度的 *
 */
public class WordFilter {

    private static final WordFilter sInstance = new WordFilter();

    private volatile List<String> mWords = new ArrayList<>();

    public static WordFilter get() {
        return sInstance;
    }

    public void updateWords() {
        CommonProto.get().get_keyword(new HttpProtocol.Callback<GetKeywordBean>() {
            @Override
            public void onSuccess(GetKeywordBean bean) {
                if (bean.data != null) {
                    mWords = bean.data;
                }
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
            }
        });
    }

    public String filtString(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        String result = text;
        // Words apply in list order to text that may already be masked. With the words "ab" then
        // "abc", the text "abc" first becomes "**c", and "abc" no longer matches.
        for (String word : mWords) {
            // Empty entries are skipped, and the match is case-sensitive.
            if (!TextUtils.isEmpty(word) && result.contains(word)) {
                StringBuilder stars = new StringBuilder();
                for (int i = 0; i < word.length(); i++) {
                    stars.append('*');
                }
                // replace changes every occurrence of the word, not just the first.
                result = result.replace(word, stars);
            }
        }
        return result;
    }
}
