/*
 * Response carrying the quick chat phrases as plain strings.
 */
package cn.ralvefen.cranemachine.home.bean;

import java.util.List;

import cn.ralvefen.cranemachine.base.BaseBean;

/**
 * 快捷聊天语
 */
public class GetQuickBean extends BaseBean {

    public List<String> data;
}
