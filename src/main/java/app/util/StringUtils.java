/*
 * String helpers that shorten counts with K or M suffixes, check for empty or blank text and
 * detect characters between U+4E00 and U+9FA5.
 */
package app.util;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class StringUtils {
    static public String formatCount(long count) {
        if (count < 1000) return "" + count;
        double value = count;
        int exp = 0;
        String[] units = {"", "K", "M"};
        // For example, 1500 gives "1.5K" and 2500000 gives "2.5M". A billion or more keeps exp 0,
        // so 1000000000 prints as "1000000000.0" with no suffix.
        if (count < 1000000) {
            value = count / 1000.0;
            exp = 1;
        } else if (count < 1000000000) {
            value = count / 1000000.0;
            exp = 2;
        }
        DecimalFormat format = new DecimalFormat("#0.0");
        return format.format(value) + units[exp];
    }

    static public boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    static public boolean isBlank(String s) {
        // Blank also covers text made only of whitespace and the word null in any case, such as "
        // NULL ".
        return TextUtils.isEmpty(s) || s.trim().length() == 0 || s.trim().equalsIgnoreCase("null");
    }

    public static boolean containsChinese(String s) {
        if (s == null) {
            return false;
        }
        char[] ca = s.toCharArray();
        for (char c : ca) {
            if (isChineseChar(c)) {
                return true;
            }
        }
        return false;
    }

    static public boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    static public boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    static public boolean isChineseChar(char c) {
        return c >= 0x4E00 && c <= 0x9FA5;
    }
}
