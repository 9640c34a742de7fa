/*
 * Single no-argument callback, exchangeFail(), for reporting a failed exchange.
 */
package cn.ralvefen.cranemachine.mine.interfaces;

public interface ExchangeFailListener {
    void exchangeFail();
}
