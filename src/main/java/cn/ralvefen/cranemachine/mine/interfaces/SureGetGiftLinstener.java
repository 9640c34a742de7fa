/*
 * Callback to confirm receipt of a waybill, with its entry and list position.
 */
package cn.ralvefen.cranemachine.mine.interfaces;

import cn.ralvefen.cranemachine.mine.bean.AllWayBillBean;

public interface SureGetGiftLinstener {
    void sureGet(AllWayBillBean.DataBean data, int position);
}
