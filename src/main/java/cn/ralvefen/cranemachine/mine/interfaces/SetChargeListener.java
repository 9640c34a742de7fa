/*
 * Callback that hands one ChargeMoneyBean.DataBean.ChargeBean entry to its implementer.
 */
package cn.ralvefen.cranemachine.mine.interfaces;

import cn.ralvefen.cranemachine.mine.bean.ChargeMoneyBean;

public interface SetChargeListener {
    /**
     * @param charge 充值信息
     */
    void charge(ChargeMoneyBean.DataBean.ChargeBean charge);
}
