/*
 * Formats a decimal string of epoch seconds in the default time zone; "60" becomes 60000 ms after
 * the epoch, and non-numbers throw NumberFormatException.
 */
package cn.ralvefen.commonlibrary.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * 把秒级时间戳字符串转成 yyyy-MM-dd HH:mm:ss
     */
    public static String getUnixToTime(String unixSeconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(Long.parseLong(unixSeconds) * 1000L));
    }
}
