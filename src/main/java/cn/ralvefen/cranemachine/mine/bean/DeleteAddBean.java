package cn.ralvefen.cranemachine.mine.bean;

import cn.ralvefen.cranemachine.base.BaseBean;

/**
 * 删除地址
 */
public class DeleteAddBean extends BaseBean {
}
