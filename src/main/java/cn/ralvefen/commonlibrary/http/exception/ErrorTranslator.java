/*
 * Maps an error code and raw message to user-facing text; ErrorMsgException.getMessage calls it.
 */
package cn.ralvefen.commonlibrary.http.exception;

/**
 * 把错误码和原始信息翻译成给用户看的文字
 */
public interface ErrorTranslator {
    String translate(int code, String msg);
}
