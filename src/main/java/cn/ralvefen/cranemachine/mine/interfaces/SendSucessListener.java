package cn.ralvefen.cranemachine.mine.interfaces;

/**
 * Held by CanSendDialog; no member is called.
 */
public interface SendSucessListener {
}
