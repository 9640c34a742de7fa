/*
 * Response carrying two company name strings, company_name and company_name_en.
 */
package cn.ralvefen.cranemachine.mine.bean;

import cn.ralvefen.cranemachine.base.BaseBean;

/**
 * 公司信息
 */
public class CompanyInfoBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public String company_name;
        public String company_name_en;
    }
}
