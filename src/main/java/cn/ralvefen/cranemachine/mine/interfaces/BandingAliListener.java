/*
 * Single no-argument callback, finish(), for notifying a listener of completion.
 */
package cn.ralvefen.cranemachine.mine.interfaces;

public interface BandingAliListener {
    void finish();
}
