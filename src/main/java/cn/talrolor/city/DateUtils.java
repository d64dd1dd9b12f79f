/*
 * Static helpers that convert between date-time strings, epoch milliseconds, Timestamp and Date
 * values, and that build short display labels, mostly in Chinese. Most methods create a new
 * SimpleDateFormat on each call, parse the input with one pattern and format it with another, so
 * calls share no formatter state. The relative labels (formatRelativeTime, formatDateAgo,
 * formatTimeAgo, formatRelativeDate, formatFutureDate) measure a millisecond gap and pick a unit
 * by comparing it against thresholds. Some of these read localized strings through
 * ReaderApplication. Parse failures are mostly caught and turned into null, an empty string, 0 or
 * the current time, while a few methods declare ParseException instead.
 */
package cn.talrolor.city;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    /**
     * Fallback pattern used by parseDateOrNull, formatDateWithPattern and formatDate when the
     * caller gives no pattern.
     */
    private final static String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";

    /**
     * Millisecond unit chain. ONE_DAY_MILLIS is 86,400,000 and is the bound for the same-day
     * checks and the divisor in getDayNumber and daysBetween.
     */
    private static final long ONE_MINUTE_MILLIS = 60 * 1000;
    private static final long ONE_HOUR_MILLIS = 60 * ONE_MINUTE_MILLIS;
    private static final long ONE_DAY_MILLIS = 24 * ONE_HOUR_MILLIS;
    private static final long ONE_WEEK_MILLIS = 7 * ONE_DAY_MILLIS;

    /**
     * Returns the date that lies day days from now, as yyyy-MM-dd in the default time zone. A
     * negative day moves backwards.
     */
    public static String dateAfterDays(int day) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar is lenient by default, so a day-of-month past the end of the month rolls into
        // the next month. For example, the 30th plus 5 in a 31-day month gives the 4th of the
        // following month.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH)
                + day);
        try {
            // The format-then-parse round trip drops the time of day, so only the calendar date
            // survives into the returned string.
            date = format.parse(format.format(calendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        return format.format(date);
    }

    /**
     * Produces "MM月dd日~周X" for the date day days from today.
     */
    public static String formatDateRange(int day) {
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH)
                + day);
        try {
            date = format.parse(format.format(calendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        String result = format.format(date);

        // A date parsed from MM月dd日 alone gets the default year 1970, so the weekday is taken from
        // the full yyyy-MM-dd string produced by dateAfterDays instead.
        result = result + "~"
                + getWeekdayName(parseDateOrNull(dateAfterDays(day), "yyyy-MM-dd"));
        return result;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone into epoch milliseconds. Blank input
     * returns 0.
     */
    public static long toMillis(String str) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Because date starts as the current time, input that fails to parse returns the current
        // time instead of throwing.
        Date date = new Date();
        try {
            if (StringUtils.isBlank(str)) {
                return 0;
            }
            date = format.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * Starts from the "MM-dd HH:mm" form of an ISO string. When the gap to now falls strictly
     * between 0 and 60 seconds, 0 and 60 minutes, or 0 and 24 hours, it replaces that form with a
     * relative label, checking the units in that order. For example, 90 seconds ago is not under
     * 60 seconds, gives 1 minute, and becomes "1分钟前". A gap of exactly zero, a future time, or a
     * gap of 24 hours or more keeps the MM-dd HH:mm text.
     */
    public static String formatRelativeTime(String isoTime) {
        String formatValue = formatIsoShort(isoTime);
        Timestamp nowT = new Timestamp(System.currentTimeMillis());

        // parseTimestamp returns null for text it cannot parse, in which case the formatIsoShort
        // value is returned unchanged.
        Timestamp timestamp = parseTimestamp(isoTime);
        if (timestamp != null) {
            long tempM = secondsBetween(timestamp, nowT);
            if (tempM < 60 && tempM > 0) {
                formatValue = tempM
                        + ReaderApplication.getInstace().getString(R.string.miaoqian);
            } else {
                tempM = minutesBetween(timestamp, nowT);
                if (tempM < 60 && tempM > 0) {
                    formatValue = tempM + "分钟前";
                } else {
                    tempM = hoursBetween(timestamp, nowT);
                    if (tempM < 24 && tempM > 0) {
                        formatValue = tempM + "小时前";
                    }
                }
            }
        }
        return formatValue;
    }

    /**
     * 计算两个时间差值中不足一分钟的秒数
     */
    public static int diffSecondsOfDay(long beginTime, long endTime) {
        // Both instants go through format and parse at second precision, which truncates their
        // milliseconds. The day, hour and minute parts are then subtracted to leave only the
        // seconds below one minute. For example, 0 and 125,900 ms become 0 and 125,000, giving min
        // 2 and sec 5, so the result is 5. A reversed order yields -5, which Math.abs turns into
        // 5. Any exception returns 0.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String endTimeStr = sdf.format(endTime);
            String beginTimeStr = sdf.format(beginTime);
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date endDate = df.parse(endTimeStr);
            Date beginDate = df.parse(beginTimeStr);
            Long diff = endDate.getTime() - beginDate.getTime();
            Long day = diff / (1000 * 60 * 60 * 24);
            Long hour = diff / (1000 * 60 * 60) - day * 24;
            Long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
            Long sec = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
            return (int) Math.abs(sec);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Calendar numbers the week from Sunday = 1 to Saturday = 7. Subtracting one indexes WEEK so
     * that 0 maps to 周日.
     */
    public static String getWeekdayName(Date date) {
        final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六",};

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        return WEEK[w];
    }

    /**
     * Rejects gaps of a full day or more before doing anything else. Only gaps under 24 hours go
     * on to compare local day numbers in the given zone.
     */
    public static boolean isSameDay(long time1, long time2, TimeZone timezone) {
        final long diff = time1 - time2;
        if (!(diff < DateUtils.ONE_DAY_MILLIS && diff > -DateUtils.ONE_DAY_MILLIS)) {
            return false;
        }
        return getDayNumber(time1, timezone) == getDayNumber(time2, timezone);
    }

    /**
     * 判断是否为当天
     */
    public static boolean isToday(String time) {
        // Compares the input against the current time, first truncated to whole seconds by the
        // format and toMillis round trip, using the same day-window test as isSameDay in the
        // default time zone.
        TimeZone timezone = TimeZone.getDefault();
        long time1 = toMillis(time);
        long time2 = toMillis(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date()));

        final long diff = time1 - time2;
        if (!(diff < DateUtils.ONE_DAY_MILLIS && diff > -DateUtils.ONE_DAY_MILLIS)) {
            return false;
        }
        return getDayNumber(time1, timezone) == getDayNumber(time2, timezone);
    }

    /**
     * Adds the zone offset in force at that instant, including daylight saving, so the integer
     * division counts local calendar days since the epoch. For example, 72,000,000 ms (20:00 UTC
     * on day 0) plus an 8-hour offset is 100,800,000, which gives local day 1.
     */
    private static long getDayNumber(final long time, final TimeZone zone) {

        final long offset = zone.getOffset(time);
        return (time + offset) / DateUtils.ONE_DAY_MILLIS;
    }

    /**
     * Falls back to yyyy-MM-dd HH:mm:ss when no pattern is given. It always reads the text as
     * GMT+8, whatever the device zone is. Any exception during parsing yields null.
     */
    public static Date parseDate(String dataStr, String formatStr) {

        String formatString = formatStr;
        if (formatStr == null || formatStr.isEmpty())
            formatString = "yyyy-MM-dd HH:mm:ss";
        DateFormat df = new SimpleDateFormat(formatString, Locale.CHINESE);
        Date date;

        df.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        try {
            date = df.parse(dataStr);
        } catch (Exception e) {
            e.printStackTrace();
            date = null;
        }
        return date;
    }

    /**
     * 将秒数转换成时分秒格式，如 "00:45"、"45:34"、"02:45:34"
     */
    public static String formatDuration(long seconds) {
        // Splits seconds into hours, minutes and seconds. For example, 9,934 gives hour 2 with
        // 2,734 left, then minute 45 and second 34, so the result is "02:45:34". An input of 45
        // has no hours and gives "00:45". Hours are not wrapped at 24.
        long secondsPerHour = 60 * 60;
        long hour = seconds / secondsPerHour;  // 小时
        long left1 = seconds % secondsPerHour;
        long minute = left1 / 60;  // 分钟
        long left2 = left1 % 60;
        long second = left2; // 秒


        if (hour > 0) {
            return padTwoDigits(hour) + ":" + padTwoDigits(minute) + ":" + padTwoDigits(second);
        } else {
            return padTwoDigits(minute) + ":" + padTwoDigits(second);
        }
    }

    /**
     * Pads only the values 0–9 with a leading zero. Values of 10 and above, and negative values,
     * are printed as they are.
     */
    private static String padTwoDigits(long v) {
        return (v >= 0 && v < 10) ? "0" + v : "" + v;
    }


    /**
     * The string must be a decimal long, or new Long throws NumberFormatException. The result is
     * formatted in the default time zone.
     */
    public static String formatMillisAsDateTime(String millis) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date(new Long(millis)));
    }

    /**
     * Behaves exactly like formatMillisAsDateTime, including throwing on non-numeric input.
     */
    public static String formatMillisAsDateTimeSafe(String millis) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date(new Long(millis)));
    }

    /**
     * Formats the milliseconds with seconds, then formatTimeString reads back only the yyyy-MM-dd
     * HH:mm prefix. DateFormat.parse(String) does not need to consume the whole text, so the
     * trailing ":ss" is ignored and the result is HH:mm.
     */
    public static String formatMillisWithSeconds(String millis) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String formatString = simpleDateFormat.format(new Date(new Long(millis)));
        return formatTimeString(formatString);
    }

    /**
     * Same as formatMillisWithSeconds, but the intermediate string already stops at minutes, and
     * the result is HH:mm.
     */
    public static String formatMillisToMinute(String millis) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm");
        String formatString = simpleDateFormat.format(new Date(new Long(millis)));
        return formatTimeString(formatString);
    }

    /**
     * Returns null when StringUtils.isEmpty accepts dateStr or when parsing fails. A null or empty
     * pattern falls back to DATE_TIME_PATTERN. Parsing uses the default time zone.
     */
    public static Date parseDateOrNull(String dateStr, String format) {
        if (!StringUtils.isEmpty(dateStr)) {
            String formatString = format;
            if (format == null || "".equals(formatString)) {
                formatString = DATE_TIME_PATTERN;
            }
            SimpleDateFormat sf = new SimpleDateFormat(formatString);
            try {
                return sf.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Precondition: dateStr must parse under format, because the parseDateOrNull result is
     * dereferenced directly.
     */
    public static Timestamp toTimestamp(String dateStr, String format) {
        Date date = parseDateOrNull(dateStr, format);
        return new Timestamp(date.getTime());
    }

    /**
     * Reads a yyyy-MM-dd string and re-renders it with pattern. Text that does not parse gives an
     * empty string.
     */
    public static String reformatDate(String input, String pattern) {
        String formattedDate = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = sdf.parse(input);
            sdf = new SimpleDateFormat(pattern);
            formattedDate = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    /**
     * Reads a yyyy-MM string, so the day defaults to the 1st before formatting with pattern. A
     * parse failure gives an empty string.
     */
    public static String reformatMonth(String input, String pattern) {
        String formattedDate = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            Date date = sdf.parse(input);
            sdf = new SimpleDateFormat(pattern);
            formattedDate = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    /**
     * Parses and formats with the same pattern, which normalizes the text through lenient parsing.
     * If parsing fails, the null Date makes format throw, and the catch turns that into an empty
     * string.
     */
    public static String formatDateWithPattern(String datestring, String pattern) {
        String output = "";
        if (pattern == null || "".equals(pattern)) {
            pattern = DATE_TIME_PATTERN;
        }
        SimpleDateFormat simpleDateFormat = null;
        try {
            simpleDateFormat = new SimpleDateFormat(pattern);
            Date dateTime = null;
            dateTime = parseDateOrNull(datestring, pattern);
            output = simpleDateFormat.format(dateTime);
        } catch (Exception e) {
            e.getMessage();
        }
        return output;
    }


    /**
     * Removes every 'Z', so the time is read in the device's default zone rather than as UTC. It
     * is then rendered at second precision and rebuilt with Timestamp.valueOf, so the result has
     * zero nanoseconds. A parse failure returns null.
     */
    public static Timestamp parseTimestamp(String isoDateString) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(isoDateString.replace("Z", ""));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String formatString = simpleDateFormat.format(date);
            return Timestamp.valueOf(formatString);
        }
        return null;
    }

    /**
     * Rounds the Date down to whole seconds by formatting it and passing the text to
     * Timestamp.valueOf. A null date returns null.
     */
    public static Timestamp formatDateToTimestamp(Date date) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");

        if (date != null) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String formatString = simpleDateFormat.format(date);
            return Timestamp.valueOf(formatString);
        }
        return null;
    }

    /**
     * Derives hours from whole minutes. Integer division truncates toward zero, so 119 minutes
     * give 1 and −30 minutes give 0. The result is positive when end is later than start.
     */
    public static long hoursBetween(Timestamp start, Timestamp end) {
        return minutesBetween(start, end) / 60;
    }

    /**
     * Counts whole minutes from start to end, truncated toward zero.
     */
    public static long minutesBetween(Timestamp start, Timestamp end) {
        return (end.getTime() - start.getTime()) / ONE_MINUTE_MILLIS;
    }

    /**
     * Counts whole seconds from start to end, truncated toward zero.
     */
    public static long secondsBetween(Timestamp start, Timestamp end) {
        return (end.getTime() - start.getTime()) / 1000;
    }

    /**
     * Unlike most helpers here, it lets ParseException reach the caller.
     */
    public static String convertDateFormat(String date, String inFormat,
                                           String outFormat) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat(inFormat);
        Date old = formatter.parse(date);

        SimpleDateFormat formatterNew = new SimpleDateFormat(outFormat);
        return formatterNew.format(old);
    }

    /**
     * Returns 1 if endTime is before now, 2 if it equals now to the millisecond, and 3 if it is
     * after now. A parse failure or null input returns 0.
     */
    public static int compareWithNow(String endTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int result = 0;
        try {
            Date now = new Date();
            Date endDate = format.parse(endTime);
            result = endDate.getTime() < now.getTime() ? 1 : endDate.getTime() == now
                    .getTime() ? 2 : endDate.getTime() > now.getTime() ? 3 : 0;
        } catch (Exception e) {
            // 解析失败时返回0
        }
        return result;
    }

    /**
     * Uses the same codes as compareWithNow, but measured against startTime: 1 if endTime is
     * earlier, 2 if equal, 3 if later, and 0 on failure.
     */
    public static int compareTimes(String startTime, String endTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int result = 0;
        try {
            Date startDate = format.parse(startTime);
            Date endDate = format.parse(endTime);
            result = endDate.getTime() < startDate.getTime() ? 1 : endDate.getTime() == startDate
                    .getTime() ? 2 : endDate.getTime() > startDate.getTime() ? 3 : 0;
        } catch (Exception e) {
            // 解析失败时返回0
        }
        return result;
    }

    /**
     * Appends the two-digit minutes from min and the seconds taken as seconds % 3600 % 60, which
     * is the same as seconds % 60.
     */
    private static void appendMinutesSeconds(long seconds, int min,
                                             StringBuffer str) {
        str.append(min < 10 ? "0" + min + ":" : "" + min + ":");
        int sec = (int) (seconds % 3600 % 60);
        str.append(sec < 10 ? "0" + sec : "" + sec);
    }


    /**
     * 格式化时间格式
     */
    public static String formatSecondsAsClock(long seconds) {
        // For example, 3,725 seconds gives hours 1 ("01:"), min 2 and sec 5, so the result is
        // "01:02:05". Below 3,600 only "MM:SS" is produced. Hours of 100 or more are printed in
        // full.
        StringBuffer str = new StringBuffer();
        if (seconds >= 3600) {
            int hours = (int) (seconds / 3600);
            str.append(hours < 10 ? "0" + hours + ":" : "" + hours + ":");
            int min = (int) (seconds % 3600 / 60);
            appendMinutesSeconds(seconds, min, str);
        } else {
            int min = (int) (seconds % 3600 / 60);
            appendMinutesSeconds(seconds, min, str);
        }
        return str.toString();
    }

    /**
     * Current time as yyyy-MM-dd HH:mm:ss in the default zone.
     */
    public static final String now() {
        Date date = new Date();
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /**
     * Current time rendered with the caller's pattern in the default zone.
     */
    public static final String formatNow(String pattern) {
        Date date = new Date();
        return new SimpleDateFormat(pattern).format(date);
    }

    public static final String today() {
        Date date = new Date();
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * 两个时间相差的秒数，保留三位小数
     */
    public static double diffInSeconds(long time1, long time2) {
        // Divides the absolute gap by 1000 to three decimal places. For example, 1,234,567 ms
        // gives 1234.567. Milliseconds divided by 1000 never have more than three decimals, so
        // HALF_UP never actually rounds.
        long abs = Math.abs(time1 - time2);
        return new BigDecimal(abs).divide(new BigDecimal(1000), 3, RoundingMode.HALF_UP).doubleValue();
    }

    public static String formatMillis(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    public static String formatDate(Date date, String pattern) {
        // Uses DATE_TIME_PATTERN when StringUtils.isEmpty accepts the pattern.
        String formatString = StringUtils.isEmpty(pattern) ? DATE_TIME_PATTERN : pattern;
        return new SimpleDateFormat(formatString).format(date);
    }

    /**
     * DateFormat.format(Object) accepts a Number as epoch milliseconds, so this gives the same
     * text as formatMillis.
     */
    public static String formatTimestamp(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(Long.valueOf(millis));
    }

    /**
     * Returns the epoch milliseconds as a decimal string, with the zone as the default.
     * ParseException is propagated.
     */
    public static String toMillisString(String date) throws ParseException {
        return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime());
    }

    public static long parseToMillis(String date, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern).parse(date).getTime();
    }

    /**
     * 两天内显示相对时间，今年内显示MM-dd，往年显示yyyy-MM-dd
     */
    public static String formatRelativeDate(String time) {
        // Text that contains 'T' and ends in 'Z' is parsed with the T pattern, and its trailing
        // 'Z' is left unread. Everything else must match yyyy-MM-dd HH:mm:ss. formatTimeAgo, with
        // now passed first, gives "N天前" only for gaps of 24 hours or more. Other results are
        // returned as they are.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String result = "";
        try {
            boolean isIso = time.contains("T") && time.endsWith("Z");
            Date date = isIso ? format.parse(time) : format1.parse(time);
            result = formatTimeAgo(new Date().getTime(), date.getTime());
            if (result == null || !result.contains(DAY_AGO)) {
                return result;
            }
            // Reads the day count back from the digits before "天". For example, "10天前" gives 10.
            int days = Integer.parseInt(String.valueOf(result.substring(0, result.indexOf("天"))).trim());
            // formatIsoWithPattern returns null for text it cannot parse. The equals call below
            // then throws, the catch absorbs it, and otherYear stays false.
            String year = isIso ? formatIsoWithPattern(time, "yyyy") : formatDateWith(time, "yyyy");
            String thisYear = new SimpleDateFormat("yyyy").format(new Date(System.currentTimeMillis()));
            boolean otherYear = false;
            try {
                otherYear = !year.equals(thisYear);
            } catch (Exception e) {
                // 年份格式化失败时为null
            }
            // A day count of 3 or more within the current year shows MM-dd. A day count of 1–2
            // keeps the "N天前" label. A different year falls through to yyyy-MM-dd.
            if (days > 2 && days < 365 && !otherYear) {
                if (isIso) {
                    return formatIsoWithPattern(time, "MM-dd");
                }
                return formatDateWith(time, "MM-dd");
            }
            if (otherYear) {
                if (isIso) {
                    return formatIsoWithPattern(time, "yyyy-MM-dd");
                }
                result = formatDateWith(time, "yyyy-MM-dd");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the yyyy-MM-dd part through formatDateWith. Input that does not parse as yyyy-MM-dd
     * HH:mm:ss takes the ParseException path and returns an empty string.
     */
    public static String formatDayOnly(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String result = "";
        try {
            Date date = time.contains("T") && time.endsWith("Z") ? format.parse(time) : format1.parse(time);
            result = formatTimeAgo(new Date().getTime(), date.getTime());
            result = formatDateWith(time, "yyyy-MM-dd");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the HH:mm part through formatDateWith. Unparseable input returns an empty string.
     */
    public static String toTimeOfDay(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String result = "";
        try {
            Date date = time.contains("T") && time.endsWith("Z") ? format.parse(time) : format1.parse(time);
            result = formatTimeAgo(new Date().getTime(), date.getTime());
            result = formatDateWith(time, "HH:mm");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The input must include seconds, because formatDateWith re-parses it as yyyy-MM-dd HH:mm:ss
     * and returns an empty string otherwise.
     */
    public static String formatMonthDayTime(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String result = "";
        try {
            Date date = time.contains("T") && time.endsWith("Z") ? format.parse(time) : format1.parse(time);
            result = formatTimeAgo(new Date().getTime(), date.getTime());
            result = formatDateWith(time, "MM-dd HH:mm");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Removes 'Z' and reads the rest as local yyyy-MM-dd'T'HH:mm:ss, then returns MM-dd HH:mm. A
     * parse failure returns null.
     */
    public static String formatIsoShort(String isoDateString) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss");
        Date date = null;
        String formatString = null;
        try {
            date = simpleDateFormat.parse(isoDateString.replace("Z", ""));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
            formatString = simpleDateFormat.format(date);
        }
        return formatString;
    }

    /**
     * Same parsing as formatIsoShort, but the output uses the caller's pattern. A parse failure
     * returns null.
     */
    public static String formatIsoWithPattern(String isoDateString,
                                              String outPutPattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss");
        Date date = null;
        String formatString = null;
        try {
            date = simpleDateFormat.parse(isoDateString.replace("Z", ""));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            simpleDateFormat = new SimpleDateFormat(outPutPattern);
            formatString = simpleDateFormat.format(date);
        }
        return formatString;
    }

    /**
     * Returns HH:mm from yyyy-MM-dd HH:mm:ss, or null when the text does not parse.
     */
    public static String formatTimeOnly(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date mDate = null;
        String dateString = null;
        try {
            mDate = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (mDate != null) {
            simpleDateFormat = new SimpleDateFormat("HH:mm");
            dateString = simpleDateFormat.format(mDate);
        }
        return dateString;
    }

    /**
     * Reads yyyy-MM-dd HH:mm:ss and returns its HH:mm. ParseException is propagated.
     */
    public static String toHourMinute(String isoDateString)
            throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat simpleDateFormatOut = new SimpleDateFormat("HH:mm");
        Date date = simpleDateFormat.parse(isoDateString);
        String formatString = simpleDateFormatOut.format(date);
        date = simpleDateFormatOut.parse(formatString);
        formatString = simpleDateFormatOut.format(date);
        return formatString;
    }

    /**
     * Only the yyyy-MM-dd HH:mm prefix is read, so any trailing seconds are ignored. The result is
     * HH:mm in the default zone.
     */
    public static String formatTimeString(String isoDateString)
            throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        Date date = simpleDateFormat.parse(isoDateString);

        return formatMillis(date.getTime(), "HH:mm");
    }

    /**
     * Returns an empty string for null, blank or unparseable input. Otherwise it re-renders a
     * yyyy-MM-dd HH:mm:ss string with formatString.
     */
    public static String formatDateWith(String date, String formatString) {
        if (date == null || StringUtils.isBlank(date))
            return "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");

        Date mDate = null;
        String dateString = null;
        try {
            mDate = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        if (mDate == null) {
            return null;
        }
        simpleDateFormat = new SimpleDateFormat(formatString);
        dateString = simpleDateFormat.format(mDate);
        return dateString;
    }

    /**
     * Unlike the rest of the class, this is an instance method. For example, 59 gives "00:59", 600
     * gives "10:00", and 3,725 gives "01:02:05".
     */
    public String formatSecondsToClock(int seconds) {
        if (seconds < 60) {
            return String.format("00:%02d", seconds % 60);
        } else if (seconds < 3600) {
            return String.format("%02d:%02d", seconds / 60, seconds % 60);
        } else {
            return String.format("%02d:%02d:%02d", seconds / 3600,
                    seconds % 3600 / 60, seconds % 60);
        }
    }

    /**
     * Lenient parsing rolls overflowing fields forward. For example, an hour of 25 becomes
     * 01:00:00 of the next day. Re-formatting then yields the canonical text, or null when parsing
     * fails.
     */
    public static String normalizeDateTime(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date mDate = null;
        String dateString = null;
        try {
            mDate = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (mDate != null) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateString = simpleDateFormat.format(mDate);
        }
        return dateString;
    }

    /**
     * Returns an empty string when date does not parse with patternIn.
     */
    public static String convertPattern(String date, String patternIn,
                                        String patternOut) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(patternIn);

        Date mDate = null;
        String dateString = null;
        try {
            mDate = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        if (mDate == null) {
            return null;
        }
        simpleDateFormat = new SimpleDateFormat(patternOut);
        dateString = simpleDateFormat.format(mDate);
        return dateString;
    }


    //计算两天日期相差天数
    public static int daysBetween(Date nowDate, Date curDate) {

        // Both dates are moved to local midnight, so the result counts calendar-day boundaries
        // rather than elapsed 24-hour spans. It is positive when curDate is later. For example,
        // 23:00 and 01:00 on the next day give 1, although they are only 2 hours apart.
        Calendar calNow = Calendar.getInstance();

        calNow.setTime(nowDate);

        calNow.set(Calendar.HOUR_OF_DAY, 0);

        calNow.set(Calendar.MINUTE, 0);

        calNow.set(Calendar.SECOND, 0);

        calNow.set(Calendar.MILLISECOND, 0);


        Calendar calCur = Calendar.getInstance();

        calCur.setTime(curDate);

        calCur.set(Calendar.HOUR_OF_DAY, 0);

        calCur.set(Calendar.MINUTE, 0);

        calCur.set(Calendar.SECOND, 0);

        calCur.set(Calendar.MILLISECOND, 0);


        return (int) ((calCur.getTime().getTime() - calNow.getTime().getTime()) / ONE_DAY_MILLIS);

    }


    /**
     * Unit suffixes for the relative labels. formatRelativeDate also looks for DAY_AGO to detect a
     * day-level result.
     */
    private static final String MINUTE_AGO = "分钟前";
    private static final String HOUR_AGO = "小时前";
    private static final String DAY_AGO = "天前";
    private static final String MONTH_AGO = "月前";
    private static final String YEAR_AGO = "年前";

    /**
     * 把毫秒数换算成秒、分、时、天、月、年
     */
    private static long toSeconds(long timestamp) {
        // Each unit divides the previous one, so every step truncates toward zero.
        return timestamp / 1000;
    }

    private static long toMinutes(long timestamp) {
        return toSeconds(timestamp) / 60;
    }

    private static long toHours(long timestamp) {
        return toMinutes(timestamp) / 60;
    }

    private static long toDays(long timestamp) {
        return toHours(timestamp) / 24;
    }

    /**
     * A month is counted as exactly 30 days.
     */
    private static long toMonths(long timestamp) {
        return toDays(timestamp) / 30;
    }

    /**
     * A year is counted as 12 thirty-day months, which is 360 days.
     */
    private static long toYears(long timestamp) {
        return toMonths(timestamp) / 12;
    }

    /**
     * 日期格式转成1分钟前
     */
    public static String formatDateAgo(Date sourceDate) {
        // Picks the unit by the gap: under 1 minute gives seconds, under 45 minutes gives minutes,
        // under 24 hours gives hours, under 48 hours gives "昨天", under 30 days gives days, under
        // 336 days gives months, and anything longer gives years. For example, 50 minutes yields
        // toHours = 0, which is clamped to 1, so the label is "1小时前".
        long delta = new Date().getTime() - sourceDate.getTime();
        String result = "";
        // A sourceDate in the future gives a negative delta that also lands in this branch. The
        // clamp then turns it into 1 second.
        if (delta < 1 * ONE_MINUTE_MILLIS) {
            long seconds = toSeconds(delta);
            result = (seconds <= 0 ? 1 : seconds)
                    + ReaderApplication.getInstace().getString(R.string.miaoqian);
        } else if (delta < 45 * ONE_MINUTE_MILLIS) {
            long minutes = toMinutes(delta);
            result = (minutes <= 0 ? 1 : minutes) + MINUTE_AGO;
        } else if (delta < 24 * ONE_HOUR_MILLIS) {
            long hours = toHours(delta);
            result = (hours <= 0 ? 1 : hours) + HOUR_AGO;
        } else if (delta < 48 * ONE_HOUR_MILLIS) {
            result = "昨天";
        } else if (delta < 30 * ONE_DAY_MILLIS) {
            long days = toDays(delta);
            result = (days <= 0 ? 1 : days) + DAY_AGO;
        } else if (delta < 336 * ONE_DAY_MILLIS) {
            long months = toMonths(delta);
            result = (months <= 0 ? 1 : months) + MONTH_AGO;
        } else {
            long years = toYears(delta);
            result = (years <= 0 ? 1 : years) + YEAR_AGO;
        }
        if (result.startsWith("-")) {
            return ReaderApplication.getInstace().getString(R.string.gangang);
        }
        return result;
    }

    /**
     * 两个时间之间的距离
     *
     * @param endDate 结束时间
     * @param nowDate 开始时间
     */
    public static String formatTimeAgo(final long endDate, final long nowDate) {
        // endDate is the later instant, and callers pass the current time first. If either value
        // is 0, the label is "正在". Gaps under 60 seconds, including negative gaps, use the
        // resource string. For example, 7,200 seconds gives 120 minutes and then 2 hours, so the
        // label is "2小时前". 90,000 seconds gives 25 hours, so the label is "1天前".
        String result;
        if (endDate == 0 || nowDate == 0) {
            result = "正在";
        } else {
            long delta = (endDate - nowDate) / 1000;
            if (delta >= 60) {
                long minutes = delta / 60;
                if (minutes >= 60) {
                    long hours = minutes / 60;
                    if (hours >= 24) {
                        long days = hours / 24;
                        result = (days != 0 ? days : 1) + DAY_AGO;
                    } else {
                        result = (hours != 0 ? hours : 1) + HOUR_AGO;
                    }
                } else {
                    result = (minutes == 0 ? 1 : minutes) + MINUTE_AGO;
                }
            } else {
                result = ReaderApplication.getInstace().getString(R.string.gangang);
            }
        }
        if (result.startsWith("-")) {
            return ReaderApplication.getInstace().getString(R.string.gangang);
        }
        return result;
    }


    /**
     * 按nowDate与oldDate相差的天数显示nowDate：今天/明天/后天HH:mm，其余显示为yy-MM-dd
     *
     * @param oldDate 参考时间
     * @param nowDate 要显示的时间
     */
    public static String compressDataTime(String formatPattern, final Date oldDate,
                                          final Date nowDate) {
        // Counts calendar days from oldDate to nowDate with daysBetween. A count of 0 gives
        // "今天HH:mm", 1 gives "明天HH:mm", and 2 gives "后天HH:mm". Any other count, including negative
        // ones, gives yy-MM-dd. The formatPattern argument is not read.
        int date = oldDate.getDate();
        int cmDate = nowDate.getDate();
        String strDate = "";

        //时间没有设置
        if (date == 0 && cmDate == 0) {
            Logger.e("compressData", "-compressData-strDate- : " + strDate + ",,,,,strMonth:");
            return strDate;
        }
        // f_days is the fractional day gap, and it only goes into the log line.
        float f_days = (new Float(nowDate.getTime() - oldDate.getTime())
                / new Float(1000 * 60 * 60 * 24));

        int cmdays = daysBetween(oldDate, nowDate);
        Logger.e("compressDataTime", "compressDataTime-days-1:"
                + f_days + ",cmDate：" + cmdays);
        if (cmdays <= 2) {
            if (cmdays == 0) { // 相等，为同一天
                StringBuffer time = new StringBuffer("今天");
                String strHour = "";
                String strMin = "";
                // Hour and minute are zero-padded by prefixing "0" below 10. For example, 9:05
                // becomes "今天09:05".
                int hour = nowDate.getHours();
                int min = nowDate.getMinutes();
                if (hour < 10) {
                    strHour = "0";
                }
                if (min < 10) {
                    strMin = "0";
                }

                time.append(strHour).append(nowDate.getHours()).append(":").
                        append(strMin).append(min);

                strDate = time.toString();

            } else if (cmdays == 1) {

                StringBuffer time = new StringBuffer("明天");
                String strHour = "";
                String strMin = "";
                int hour = nowDate.getHours();
                int min = nowDate.getMinutes();
                if (hour < 10) {
                    strHour = "0";
                }
                if (min < 10) {
                    strMin = "0";
                }

                time.append(strHour).append(nowDate.getHours()).append(":").
                        append(strMin).append(min);

                strDate = time.toString();

            } else if (cmdays == 2) {

                StringBuffer time = new StringBuffer("后天");
                String strHour = "";
                String strMin = "";
                int hour = nowDate.getHours();
                int min = nowDate.getMinutes();
                if (hour < 10) {
                    strHour = "0";
                }
                if (min < 10) {
                    strMin = "0";
                }
                time.append(strHour).append(nowDate.getHours()).append(":").
                        append(strMin).append(min);

                strDate = time.toString();

            } else {
                String strDay = (nowDate.getDate() < 10 ? "0" + nowDate.getDate() : "" + nowDate.getDate());
                String strMonth = (nowDate.getMonth() + 1 < 10 ? "0" + (nowDate.getMonth() + 1) : (nowDate.getMonth() + 1) + "");
                Logger.e("compressData", "-compressData-strMonth- : " + strMonth);

                StringBuffer sb = new StringBuffer();
                int year = nowDate.getYear() + 1900;
                sb.append(year).append("-")
                        .append(strMonth).append("-").append(strDay);
                String format1 = sb.toString();
                // Dropping the first two characters of a four-digit year turns yyyy-MM-dd into
                // yy-MM-dd.
                strDate = format1.substring(2, format1.length());//17-09-21
            }
        } else {
            String strDay = (nowDate.getDate() < 10 ? "0" + nowDate.getDate() : "" + nowDate.getDate());
            String strMonth = (nowDate.getMonth() + 1 < 10 ? "0" + (nowDate.getMonth() + 1) : (nowDate.getMonth() + 1) + "");
            Logger.e("compressData", "-compressData-strMonth- : " + strMonth);

            StringBuffer sb = new StringBuffer();
            int year = nowDate.getYear() + 1900;
            sb.append(year).append("-")
                    .append(strMonth).append("-").append(strDay);
            String format1 = sb.toString();
            strDate = format1.substring(2, format1.length());//17-09-21
        }

        Logger.e("compressData", "-compressData-strDate- : " + strDate + ",,,,,strMonth:");
        return strDate;
    }

    public static String formatDisplayDate(Date oldDate) {
        // The current time is reloaded from now() with a minute-level pattern, so its seconds are
        // ignored because parse stops at the end of the pattern.
        Date nowDate = DateUtils.parseDateOrNull(DateUtils.now(),
                "yyyy-MM-dd HH:mm");

        int date = nowDate.getDate();
        int date2 = oldDate.getDate();
        String strDate = "";
        if (date == 0 && date2 == 0) {
            return strDate;
        }
        // Same day gives "今天H:mm" and the next calendar day gives "明天H:mm", with an unpadded hour.
        // For example, 9:05 becomes "今天9:05". Any other day, past or future, becomes "M月d日".
        if (daysBetween(nowDate, oldDate) == 0) {
            if (oldDate.getMinutes() < 10) {
                strDate = "今天" + oldDate.getHours() + ":0" + oldDate.getMinutes();
            } else
                strDate = "今天" + oldDate.getHours() + ":" + oldDate.getMinutes();
        } else if (daysBetween(nowDate, oldDate) == 1) {
            if (oldDate.getMinutes() < 10) {
                strDate = "明天" + oldDate.getHours() + ":0" + oldDate.getMinutes();
            } else
                strDate = "明天" + oldDate.getHours() + ":" + oldDate.getMinutes();
        } else {
            strDate = oldDate.getMonth() + 1 + "月" + oldDate.getDate() + "日";
        }
        return strDate;
    }

    /**
     * Returns "H:mm" from oldDate, with the hour unpadded and the minutes padded to two digits.
     * For example, 7:03 gives "7:03" and 14:00 gives "14:00".
     */
    public static String formatHourMinute(Date oldDate) {
        Date nowDate = DateUtils.parseDateOrNull(DateUtils.now(),
                "yyyy-MM-dd HH:mm");

        int date = nowDate.getDate();
        int date2 = oldDate.getDate();
        int month = oldDate.getMonth();
        int day = oldDate.getDay();

        int hour = oldDate.getHours();
        String min = oldDate.getMinutes() + "";
        if ("0".equals(min)) {
            min = "00";
        } else if (StringUtils.isNumeric(min) && Integer.valueOf(min) < 10) {
            min = "0" + min;
        }

        return hour + ":" + min;
    }

    /**
     * 当天（且todayTimeOnly为true）只显示时间，否则按style显示MM-dd HH:mm或MM月dd日 HH:mm
     */
    public static String formatDateTimeLabel(Date date, String pattern, boolean todayTimeOnly, int style) {
        // today comes from formatting now with pattern and parsing it back, so it has only the
        // precision of pattern. sameDay compares only the month and the day of the month, not the
        // year.
        Date today = parseDateOrNull(formatNow(pattern), pattern);
        int todayDay = today.getDate();
        int day = date.getDate();
        int todayMonth = today.getMonth();
        int month = date.getMonth();
        int hours = date.getHours();
        int minutes = date.getMinutes();
        boolean sameDay = todayTimeOnly && todayMonth == month && todayDay == day;

        // Date.getMonth is zero-based, so values below 9 (January to September) are padded after
        // adding one. For example, 8 becomes "09" and 9 becomes "10".
        String strMonth = month < 9 ? "0" + (month + 1) : String.valueOf(month + 1);
        String strDay = day < 10 ? "0" + day : String.valueOf(day);
        String strHour = hours < 10 ? "0" + hours : String.valueOf(hours);
        String strMin = minutes < 10 ? "0" + minutes : String.valueOf(minutes);

        // For example, month 2, day 7 and 9:05 give " 09:05" when sameDay is true (note the
        // leading space). With style 0 they give "03-07 09:05", and with any other style "03月07日
        // 09:05".
        if (sameDay) {
            return " " + strHour + ":" + strMin;
        }
        if (style == 0) {
            return strMonth + "-" + strDay + " " + strHour + ":" + strMin;
        }
        return strMonth + "月" + strDay + "日 " + strHour + ":" + strMin;
    }

    /**
     * nowDate晚于oldDate多久，显示为“N 分钟后/小时后/天后”，超过3天显示为MM.dd
     *
     * @param oldDate 参考时间
     * @param nowDate 目标时间
     */
    public static String formatFutureDate(final Date oldDate, final Date nowDate) {
        // Measures how far nowDate lies after oldDate in whole seconds. Gaps under 60 seconds,
        // including negative ones, give an empty string. Larger gaps give "N 分钟后", then "N 小时后"
        // from 60 minutes, then "N 天后" from 24 hours. For example, 77 hours gives "3 天后".
        int date = oldDate.getDate();
        int date2 = nowDate.getDate();

        String strDate = "";
        if (date != 0 || date2 != 0) {
            long delta = (nowDate.getTime() - oldDate.getTime()) / 1000;

            if (delta >= 60) {
                long minute = delta / 60;
                if (minute >= 60) {
                    long hour = minute / 60;
                    if (hour >= 24) {
                        long day = hour / 24;
                        strDate = (day != 0 ? day : 1) + " 天后";
                    } else {
                        strDate = (hour != 0 ? hour : 1) + " 小时后";
                    }
                } else {
                    strDate = (minute == 0 ? 1 : minute) + " 分钟后";
                }
            } else {
                strDate = "";
            }
            // The day count is read back from the digits before "天". Above 3 days, the label
            // becomes nowDate as MM.dd, for example "03.07" for month index 2, day 7.
            if (strDate.contains("天后")) {
                String strDateNum = strDate.substring(0, strDate.indexOf("天"));
                int intDate = Integer.parseInt(String.valueOf(strDateNum).trim());
                if (intDate > 3) {
                    String strDay = (nowDate.getDate() < 10 ? "0" + nowDate.getDate()
                            : "" + nowDate.getDate());

                    if (nowDate.getMonth() + 1 < 10) {
                        strDate = "0" + (nowDate.getMonth() + 1) + "." + strDay;
                    } else {
                        strDate = (nowDate.getMonth() + 1) + "." + strDay;
                    }
                }
            }
        }

        Logger.e("compressData", "-compressData-strDate- : " + strDate);
        return strDate;
    }

    /**
     * nowDate晚于oldDate多久，显示为“N 分钟后/小时后/天后”，超过3天返回空字符串
     *
     * @param oldDate 参考时间
     * @param nowDate 目标时间
     */
    public static String formatFutureDateLimited(final Date oldDate, final Date nowDate) {
        // Uses the same unit selection as formatFutureDate, but a day count above 3 returns an
        // empty string instead of a date.
        int date = oldDate.getDate();
        int date2 = nowDate.getDate();

        String strDate = "";
        if (date != 0 || date2 != 0) {
            long delta = (nowDate.getTime() - oldDate.getTime()) / 1000;

            if (delta >= 60) {
                long minute = delta / 60;
                if (minute >= 60) {
                    long hour = minute / 60;
                    if (hour >= 24) {
                        long day = hour / 24;
                        strDate = (day != 0 ? day : 1) + " 天后";
                    } else {
                        strDate = (hour != 0 ? hour : 1) + " 小时后";
                    }
                } else {
                    strDate = (minute == 0 ? 1 : minute) + " 分钟后";
                }
            } else {
                strDate = "";
            }
            if (strDate.contains("天后")) {
                String strDateNum = strDate.substring(0, strDate.indexOf("天"));
                int intDate = Integer.parseInt(String.valueOf(strDateNum).trim());
                if (intDate > 3) {
                    strDate = "";
                }
            }
        }

        Logger.e("compressData", "-compressData-strDate- : " + strDate);
        return strDate;
    }

}
