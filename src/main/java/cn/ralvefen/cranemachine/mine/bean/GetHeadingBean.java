package cn.ralvefen.cranemachine.mine.bean;

import cn.ralvefen.cranemachine.base.BaseBean;

/**
 * 上传头像
 */
public class GetHeadingBean extends BaseBean {
}
