package app.thread;

import strings.StringLookup;

/**
 * 字符串处理的简单工具类
 */
public final class StringUtils2 {

    /**
     * 判断字符串是否为空空值：null 空字符串：长度为0 空格字符串： " " 空格符
     *
     * @param str 输入字符串
     * @return 若 null 或 空字符串 或 空格字符串，返回true 否则，返回false
     */
    public static boolean isBlank(final String str) {

        return (str == null) || (str.trim().length() == 0) || StringLookup.lookup("").equals(str);
    }

}
