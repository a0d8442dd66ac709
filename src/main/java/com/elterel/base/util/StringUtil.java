/*
 * Static string helpers for input checks: null-or-empty tests, an 11-digit mobile pattern, and
 * whitespace and all-digit detection, plus UTF-8 encoding. The pattern checks return false for
 * null rather than throwing, while isEmpty treats null as empty.
 */
package com.elterel.base.util;

import java.nio.charset.Charset;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 手机号码：1 开头，第二位 3-9，共 11 位数字
     */
    public static boolean isMobileNO(String mobile) {
        // Pattern.matches needs the whole string to match. For example, "13812345678" passes,
        // "12812345678" fails because its second digit is outside 3-9, and a 12-digit string
        // fails.
        return mobile != null && Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }

    /**
     * 是否含有空白字符
     */
    public static boolean hasBlank(String str) {
        return str != null && Pattern.compile("\\s").matcher(str).find();
    }

    /**
     * 是否全部为数字(至少一位)
     */
    public static boolean isDigit(String str) {
        return str != null && Pattern.matches("^\\d+$", str);
    }

    public static byte[] toBytes(String str) {
        // str must not be null, since calling getBytes on null throws NullPointerException.
        return str.getBytes(Charset.forName("UTF-8"));
    }
}
