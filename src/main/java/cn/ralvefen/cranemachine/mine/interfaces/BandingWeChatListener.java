/*
 * Completion callback whose finish() both binding dialogs call after a successful bind.
 */
package cn.ralvefen.cranemachine.mine.interfaces;

public interface BandingWeChatListener {
    void finish();
}
