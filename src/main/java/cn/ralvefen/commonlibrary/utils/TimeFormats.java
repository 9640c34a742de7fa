/*
 * Holds one shared minute-precision pattern in the China locale; format also accepts a Long of
 * epoch milliseconds.
 */
package cn.ralvefen.commonlibrary.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 常用时间格式，format 可直接传毫秒数
 */
public class TimeFormats {

    public static final SimpleDateFormat FORMAT_5 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
}
