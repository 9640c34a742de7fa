/*
 * Callback passing the id string of a chosen customer-service item.
 */
package cn.ralvefen.cranemachine.mine.interfaces;

public interface ServiceSendLinstener {
    void sendService(String id);
}
