/*
 * Date helpers built on SimpleDateFormat and Calendar. They format a Date or a seconds timestamp,
 * parse strings in a given pattern, name the weekday of a yyyy-MM-dd date in Chinese, and count
 * calendar days between two times. Each call makes its own SimpleDateFormat in the default time
 * zone and locale, and a parse failure is printed and shows up as null. getDaysBetween cuts both
 * times down to their dates and passes them to differentDays.
 */
package com.utility.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeToDate {

    //获取字符串转为标准日期格式 "yyyy-MM-dd"
    public static String getStringDate(Date currentTime, String dateFormatType) {
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormatType);
        return formatter.format(currentTime);
    }

    //转换时间格式
    public static String timeToDate(String time, String dateFormat) {
        // time is seconds since the epoch as decimal text, and appending "000" makes it
        // milliseconds. Example: "1700000000" becomes 1700000000000. Non-numeric text throws
        // NumberFormatException.
        if (time == null || time.isEmpty() || time.equals("null")) return "";
        String format = dateFormat == null || dateFormat.isEmpty() ? "yyyy-MM-dd HH:mm:ss" : dateFormat;
        return new SimpleDateFormat(format).format(new Date(Long.valueOf(time + "000")));
    }

    /**
     * 获取日期是星期几，true,指红色字体显示的时间
     * @param dt(需要格式化的日期，格式为："yyyy-MM-dd "），为“”时默认当天
     */

    public static String getDayofweek(String dt, boolean isRed) {

        String Week = null;
        Calendar c = Calendar.getInstance();
        Date date = null;
        // "" means today. Otherwise dt must parse as yyyy-MM-dd, or getDateByStr returns null and
        // getTime throws.
        if (dt.equals("")) {
            date = new Date(System.currentTimeMillis());
        } else {
            date = new Date(getDateByStr(dt).getTime());
        }
        c.setTime(date);
        int dayForWeek = 0;
        // Calendar numbers Sunday 1 through Saturday 7. Exactly one check below matches, so Week
        // is always set.
        dayForWeek = c.get(Calendar.DAY_OF_WEEK);
        if (dayForWeek == 2) {
            Week = "周一";
        }
        if (dayForWeek == 3) {
            Week = "周二";
        }
        if (dayForWeek == 4) {
            Week = "周三";
        }
        if (dayForWeek == 5) {
            Week = "周四";
        }
        if (dayForWeek == 6) {
            Week = "周五";
        }
        if (dayForWeek == 7) {
            Week = "周六";
        }
        if (dayForWeek == 1) {
            Week = "周日";
        }


        //需要红色标记
        if (isRed) {
            // dt is compared as text with today's and tomorrow's yyyy-MM-dd strings, so only that
            // exact zero-padded form gets 今天 or 明天. An empty dt never matches and keeps its
            // weekday name.
            Date dateRed = new Date();
            Calendar calendarRed = Calendar.getInstance();
            calendarRed.setTime(dateRed);
            //日期计算
            calendarRed.add(Calendar.DATE, 1);
            Date dateRedNew = calendarRed.getTime();
            // 实时时间
            String redToday = new SimpleDateFormat("yyyy-MM-dd").format(dateRed);
            // 明天时间
            String redTomorrow = new SimpleDateFormat("yyyy-MM-dd").format(dateRedNew);
            if (dt.equals(redToday)) {
                Week = "今天";
            } else if (dt.equals(redTomorrow)) {
                Week = "明天";
            }


        }

        return Week;
    }

    /**
     * 将日期字符串从一种格式转换为另一种格式
     *
     * @param sdate
     * @param inFormat  yyyy-MM-dd HH:mm:ss
     * @param outFormat HH:mm:ss
     * @return 转换后的字符串，解析失败返回null
     */

    public static String getDateStrToDateStr(String sdate, String inFormat, String outFormat) {

        Date date = null;
        String outDate = null;
        Calendar c = Calendar.getInstance();
        // Example: "12:34:56" with in "HH:mm:ss" and out "HH:mm" gives "12:34". A null sdate or
        // pattern throws instead of returning null.
        SimpleDateFormat dateFormat = new SimpleDateFormat(inFormat);
        try {
            date = dateFormat.parse(sdate);
            c.setTime(date);
            outDate = new SimpleDateFormat(outFormat).format(c.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return outDate;
    }

    /**
     * str类型转换为date类型
     *
     * @param strDate
     * @return 解析失败返回null
     */

    public static Date getDateByStr(String strDate) {
        Date date = null;
        SimpleDateFormat dateformat = new SimpleDateFormat(
                "yyyy-MM-dd");
        try {
            // parse reads from the start and may stop early, so text with a time after the date
            // still gives that date's midnight. Text that does not start with a date gives null.
            date = dateformat.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    private static int daySub;

    /**
     * 返回两个时间之间的天数
     *
     * @param invoicingTime 起始时间
     * @param receTime      结束时间
     */
    public static int getDaysBetween(Long invoicingTime, Long receTime) {

        Date date1 = null;
        Date date2 = null;
        SimpleDateFormat dateformat = new SimpleDateFormat(
                "yyyy-MM-dd");
        Long time1 = new Long(invoicingTime);
        Long time2 = new Long(receTime);
        // Formatting to yyyy-MM-dd and parsing back drops the time of day, so only calendar dates
        // are compared. DateFormat.format accepts the Long as milliseconds. Both arguments must be
        // non-null.
        String startDay = dateformat.format(time1);
        String endDay = dateformat.format(time2);

        try {
            date1 = dateformat.parse(startDay);
            date2 = dateformat.parse(endDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        daySub = differentDays(date1, date2);


        return daySub;
    }

    // 将字符串转为日期
    public static Date getStringToDate(String time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static int differentDays(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        // Only year and day of year are read, so the time of day is ignored. The result is
        // positive when date2 falls on a later day and negative when it falls on an earlier one.
        int day1 = cal1.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);

        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        if (year1 != year2)   //不同年
        {
            int timeDistance = 0;
            for (
                    int i = Math.min(year1, year2); i < Math.max(year1, year2); i++) {
                // Adds the days of each whole year from the earlier year up to, but not including,
                // the later one, using the Gregorian rule: 2000 counts 366 and 1900 counts 365.
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0)    //闰年
                {
                    timeDistance += 366;
                } else    //不是闰年
                {
                    timeDistance += 365;
                }
            }

            // Days in the whole years between year1 and year2 (negative when date1 is the later),
            // plus the day-of-year difference.
            // Example: from 2023-12-31 (day 365) to 2024-01-01 (day 1), 365 + (1 - 365) = 1.
            return (year1 < year2 ? timeDistance : -timeDistance) + (day2 - day1);
        } else    //同一年
        {
            System.out.println("判断day2 - day1 : " + (day2 - day1));
            return day2 - day1;
        }

    }


}
