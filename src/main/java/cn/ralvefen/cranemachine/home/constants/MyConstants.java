/*
 * Holds shared constants: a string key for gift details, and the int 1 under GETUSER_INFO.
 */
package cn.ralvefen.cranemachine.home.constants;

public class MyConstants {

    //礼物详情
    public static final String GIFT_DEATILE = "gift_deatile";
    public static final int GETUSER_INFO = 1;

}
