package cn.ralvefen.cranemachine.mine.bean;

import cn.ralvefen.cranemachine.base.BaseBean;

/**
 * 版本检查
 */
public class VersionBean extends BaseBean {
}
