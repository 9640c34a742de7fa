/*
 * Regex checks for a simple mobile number form and for a URL that starts with a scheme; both
 * return false for null.
 */
package cn.ralvefen.cranemachine.utils;

import java.util.regex.Pattern;

public class RegularUtils {

    private static final String REGEX_MOBILE_SIMPLE = "^1\\d{10}$";
    private static final String REGEX_URL = "^[a-zA-Z]+://[^\\s]*$";

    /**
     * 简单的手机号校验: 1 开头的 11 位数字
     */
    public static boolean isMobileSimple(CharSequence input) {
        return input != null && Pattern.matches(REGEX_MOBILE_SIMPLE, input);
    }

    public static boolean isURL(CharSequence input) {
        return input != null && Pattern.matches(REGEX_URL, input);
    }
}
