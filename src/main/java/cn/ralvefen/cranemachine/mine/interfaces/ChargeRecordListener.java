/*
 * Callback for a tap on a recharge record row, receiving that row's entry.
 */
package cn.ralvefen.cranemachine.mine.interfaces;

import cn.ralvefen.cranemachine.mine.bean.ChargeRecordBean;

public interface ChargeRecordListener {
    void ChargeRecordItemClick(ChargeRecordBean.DataBean item);
}
