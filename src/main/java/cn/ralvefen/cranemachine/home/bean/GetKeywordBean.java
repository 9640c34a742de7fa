/*
 * Response carrying the chat block-word list as plain strings.
 */
package cn.ralvefen.cranemachine.home.bean;

import java.util.List;

import cn.ralvefen.cranemachine.base.BaseBean;

/**
 * 聊天屏蔽词
 */
public class GetKeywordBean extends BaseBean {

    public List<String> data;
}
