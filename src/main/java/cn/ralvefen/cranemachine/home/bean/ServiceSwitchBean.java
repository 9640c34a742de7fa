package cn.ralvefen.cranemachine.home.bean;

import cn.ralvefen.cranemachine.base.BaseBean;

/**
 * 服务开关, data "1" 开 / "0" 关 (关闭时登录后不要求填写邀请码)
 */
public class ServiceSwitchBean extends BaseBean {

    public String data;
}
