/*
 * Status code, message and a data object with content and pic strings.
 */
package cn.ralvefen.cranemachine.mine.bean;

public class GetKnowBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String content;
        public String pic;
    }
}
