/*
 * Callback for a tap on an owned-doll row, with its entry and list position.
 */
package cn.ralvefen.cranemachine.mine.interfaces;

import cn.ralvefen.cranemachine.mine.bean.MyChildItemBean;

public interface MyChildListener {
    void MyChildItemClick(MyChildItemBean.DataBean data, int position);
}
