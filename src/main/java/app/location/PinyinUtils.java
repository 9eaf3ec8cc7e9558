/*
 * Turns Chinese text into pinyin with pinyin4j, lowercase and without tone marks, then capitalises
 * the first letter; characters with no pinyin reading pass through unchanged.
 */
package app.location;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

import strings.StringLookup;

/**
 * 拼音工具类
 * 
 */
public class PinyinUtils {
    public static final String FIRST_VALUE = StringLookup.lookup("");
    public  static final String SECOND_VALUE = StringLookup.lookup("");
    public  static final String THIRD_VALUE = StringLookup.lookup("");

    /**
     * Null and a string of no characters both count as empty; whitespace does not.
     */
    public static boolean isEmpty(String s) {
        return s == null || "".equals(s);
    }

    /**
     * 将字符串转换为拼音
     *
     * @param s 原字符串
     * @return 拼音字符串，首字母大写；转换出错时返回原字符串
     */
    public static String toPinyin(String s) {
        // Null or empty input is returned as it was given.
        if (!isEmpty(s)) {
            char[] charArray = s.toCharArray();
            StringBuffer buffer = new StringBuffer();
            HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            for (char c : charArray) {
                try {
                    // For a character with several readings only the first is taken; a null array
                    // means the character has no reading, so it is copied as is, giving for
                    // example "北京" the result "beijing".
                    String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
                    if (pinyins != null) {
                        buffer.append(pinyins[0]);
                    } else {
                        buffer.append(c);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    // Any failure returns the whole original string, not the part converted so
                    // far.
                    return s;
                }
            }
            s = capitalize(buffer.toString());
        }
        return s;
    }

    public static String capitalize(String s) {
        if (isEmpty(s)) {
            return s;
        }
        // Only the first character is upper-cased and the rest is kept, so "beijing" becomes
        // "Beijing".
        return Character.toUpperCase(s.charAt(0)) + s.substring(1, s.length());
    }
}
