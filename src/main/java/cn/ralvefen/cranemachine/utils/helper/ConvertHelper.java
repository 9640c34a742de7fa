/*
 * Reads a doll's exchange flags from a numeric string and tests them bit by bit.
 */
package cn.ralvefen.cranemachine.utils.helper;

/**
 * 娃娃的兑换方式 convert: 位 1 可兑换娃娃币, 位 2 可兑换礼品 (如 "3" 两者皆可)
 */
public class ConvertHelper {

    private static final int TO_COIN = 1;
    private static final int TO_GIFT = 2;

    /**
     * Surrounding spaces are trimmed. Null or non-numeric text gives 0, which allows neither
     * exchange.
     */
    public static int str2value(String convert) {
        try {
            return Integer.parseInt(convert.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static boolean canToCoin(int value) {
        return (value & TO_COIN) != 0;
    }

    public static boolean canToGift(int value) {
        return (value & TO_GIFT) != 0;
    }
}
