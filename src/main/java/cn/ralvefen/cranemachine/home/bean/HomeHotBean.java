/*
 * Home banner response whose data holds a list of slides, each with a picture and HTML content.
 * Only SlideBean implements Serializable, so a single slide, unlike the outer beans, can go
 * through Java serialization.
 */
package cn.ralvefen.cranemachine.home.bean;

import java.io.Serializable;
import java.util.List;

import cn.ralvefen.cranemachine.base.BaseBean;

/**
 * 首页轮播图
 */
public class HomeHotBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public List<SlideBean> slide;

        public static class SlideBean implements Serializable {
            public String slide_pic;
            /**
             * html
             */
            public String slide_content;
        }
    }
}
