package cn.ralvefen.cranemachine.mine.bean;

import cn.ralvefen.cranemachine.base.BaseBean;

/**
 * 常见问题, data 为 html
 */
public class GetFaqBean extends BaseBean {

    public String data;
}
