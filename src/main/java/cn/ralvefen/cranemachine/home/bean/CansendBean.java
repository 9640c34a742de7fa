/*
 * Response listing dolls the user can give away. Its items subclass
 * DialogExchangeGiftBean.DataBean without adding fields, so they carry the same fields.
 */
package cn.ralvefen.cranemachine.home.bean;

import java.util.List;

import cn.ralvefen.cranemachine.base.BaseBean;
import cn.ralvefen.cranemachine.mine.bean.DialogExchangeGiftBean;

/**
 * 可以赠送的娃娃, 字段与我的娃娃相同
 */
public class CansendBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean extends DialogExchangeGiftBean.DataBean {
    }
}
