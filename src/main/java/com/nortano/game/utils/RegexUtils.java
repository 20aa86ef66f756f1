package com.nortano.game.utils;

import java.util.regex.Pattern;

public class RegexUtils {


    /**
     * 正则验证
     *
     * @param expression 正则表达式
     * @param str        字符串
     */
    public static boolean matches(String expression, CharSequence str) {
        // Null or empty input gives false, even for a pattern that matches "". Otherwise the whole
        // input must match, not just a part.
        return str != null && str.length() > 0 && Pattern.matches(expression, str);
    }


}
