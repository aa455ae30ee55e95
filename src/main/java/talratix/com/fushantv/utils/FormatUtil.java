package talratix.com.fushantv.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time display and JSON helpers for the lists.
 */
public class FormatUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Formats a time the server sends, either "yyyy-MM-dd HH:mm:ss" or a unix time in seconds or
     * milliseconds. Style 3 is the short form of the lists: "刚刚", "N分钟前" and "N小时前" within
     * a day, "MM-dd HH:mm" within the year and "yyyy-MM-dd" before that; any other style gives
     * "yyyy-MM-dd HH:mm". A time that cannot be read is shown as it came, and null as "".
     */
    public static String timeFormat(String time, int style) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = parseTime(time.trim());
        if (date == null) {
            return time;
        }
        if (style != 3) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
        }
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff >= 0 && diff < MINUTE) {
            return "刚刚";
        }
        if (diff >= 0 && diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff >= 0 && diff < DAY) {
            return diff / HOUR + "小时前";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * Relative time of a moment in milliseconds: "刚刚", "N分钟前", "N小时前", "N天前" within a
     * week, then "yyyy-MM-dd". A moment in the future counts as "刚刚".
     */
    public static String getfriendlyTime(Long ms) {
        if (ms == null) {
            return "";
        }
        long diff = System.currentTimeMillis() - ms;
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        if (diff < 7 * DAY) {
            return diff / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(ms));
    }

    /**
     * Gson JSON of the object; new Gson().fromJson reads it back into the same class.
     */
    public static String tojson(Object object) {
        return new Gson().toJson(object);
    }

    /**
     * A number of up to 10 digits is taken as seconds, a longer one as milliseconds.
     */
    private static Date parseTime(String time) {
        if (TextUtils.isDigitsOnly(time)) {
            try {
                long value = Long.parseLong(time);
                return new Date(time.length() <= 10 ? value * 1000 : value);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
