/*
 * Single no-argument callback to run after a successful coin exchange.
 */
package cn.ralvefen.cranemachine.mine.interfaces;

public interface ExchangeCoinSucessListener {
    void exchangeCoinSucess();
}
