package talratix.com.fushantv.utils;

import java.util.regex.Pattern;

/**
 * 手机号格式校验
 */
public class PhoneFormatCheckUtil {

    /**
     * Mainland mobile numbers: 11 digits, a leading 1 and a second digit from 3 to 9, e.g.
     * 13812345678.
     */
    public static boolean isChinaPhoneLegal(String str) {
        return Pattern.matches("^1[3-9]\\d{9}$", str);
    }
}
