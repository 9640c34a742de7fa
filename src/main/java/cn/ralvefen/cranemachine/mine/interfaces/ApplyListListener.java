/*
 * Declares an empty interface with no methods to implement.
 */
package cn.ralvefen.cranemachine.mine.interfaces;

public interface ApplyListListener {
}
