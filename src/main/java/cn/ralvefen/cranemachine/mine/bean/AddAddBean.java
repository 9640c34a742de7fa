package cn.ralvefen.cranemachine.mine.bean;

import cn.ralvefen.cranemachine.base.BaseBean;

/**
 * 添加 / 修改地址
 */
public class AddAddBean extends BaseBean {
}
