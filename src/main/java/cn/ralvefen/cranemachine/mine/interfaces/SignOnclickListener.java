/*
 * Two-method callback letting an implementer react separately to sign() and close().
 */
package cn.ralvefen.cranemachine.mine.interfaces;

public interface SignOnclickListener {
    void sign();

    void close();
}
