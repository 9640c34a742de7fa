/*
 * An exception carrying an integer code; when a translator is set, getMessage returns the
 * translator's text for the code and original message, otherwise the message as given.
 */
package cn.ralvefen.commonlibrary.http.exception;

/**
 * 带错误码的异常，getMessage() 经 ErrorTranslator 翻译（如果设置了）
 */
public class ErrorMsgException extends Exception {

    private final int mCode;
    private ErrorTranslator mTranslator;

    public ErrorMsgException(String msg, int code) {
        // The argument order differs from the other constructor: message first, then code, and no
        // cause.
        this(code, msg, null);
    }

    public ErrorMsgException(int code, String msg, Throwable cause) {
        super(msg, cause);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    public void setTranslator(ErrorTranslator translator) {
        mTranslator = translator;
    }

    @Override
    public String getMessage() {
        // Throwable's getLocalizedMessage and toString go through getMessage, so they show the
        // translated text too.
        return mTranslator == null ? super.getMessage() : mTranslator.translate(mCode, super.getMessage());
    }
}
