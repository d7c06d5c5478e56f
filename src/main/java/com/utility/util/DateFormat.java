/*
 * Turns timestamps into display strings and parses strings back. The relative formatters take the
 * gap between now and a millisecond time and pick a bucket: seconds under one minute, minutes
 * under 45 minutes, hours under 24 hours, a fixed word under 48 hours, and otherwise a MM月dd日 date
 * via format. Unit conversions truncate, and a count of zero is raised to 1. The Unix variants
 * work in seconds and convert at the boundary, and remainTimeFormat spells out a duration using
 * only its nonzero units.
 */
package com.utility.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DateFormat
{
	private static final String ONE_SECOND_AGO = "%d秒前";
	private static final String ONE_MINUTE_AGO = "%d分钟前";
	private static final String ONE_HOUR_AGO = "%d小时前";
	private static final String ONE_DAY_AGO = "天前";
	private static final String ONE_MONTH_AGO = "月前";
	private static final String ONE_YEAR_AGO = "年前";

	private static final String ONE_SECOND_AFTER = "%d秒后";
	private static final String ONE_MINUTE_AFTER = "%d分钟后";
	private static final String ONE_HOUR_AFTER = "%d小时后";

	private static final String ONE_SECOND_PASSED = "已过%d秒";
	private static final String ONE_MINUTE_PASSED = "已过%d分钟";
	private static final String ONE_HOUR_PASSED = "已过%d小时";

	private static final long ONE_SECOND = 1000;
	private static final long ONE_MINUTE = 60 * ONE_SECOND;
	private static final long ONE_HOUR = 60 * ONE_MINUTE;
	private static final long ONE_DAY = 24 * ONE_HOUR;
	private static final long ONE_WEEK = 7 * ONE_DAY;

	/**
	 * 格式化时间,返回距离当前的时间格式,如x秒前,x分钟前...
	 *
	 * @param date Date
	 * @return 距离当前的时间格式字符串
	 */
	public static String formatRelativeDate(Date date) {
		return formatRelativeDate(date.getTime());
	}

	/**
	 * 格式化时间,返回距离当前的时间格式,如x秒前,x分钟前...
	 *
	 * @param millis 毫秒
	 * @return 距离当前的时间格式字符串
	 */
	public static String formatRelativeDate(long millis) {
		// A positive diff means millis is in the past. A future time gives a negative diff, which
		// falls into the first branch, truncates to a count of zero or less and is printed as 1
		// second ago.
		long diff = new Date().getTime() - millis;
		long r;
		if (diff < 1 * ONE_MINUTE) {
			r = toSeconds(diff);
			return String.format(ONE_SECOND_AGO, r <= 0 ? 1 : r);
		}
		// Between 45 and 60 minutes toHours yields 0, which is raised to 1, so a 50-minute gap
		// prints as 1 hour ago.
		if (diff < 45 * ONE_MINUTE) {
			r = toMinutes(diff);
			return String.format(ONE_MINUTE_AGO, r <= 0 ? 1 : r);
		}
		if (diff < 24 * ONE_HOUR) {
			r = toHours(diff);
			return String.format(ONE_HOUR_AGO, r <= 0 ? 1 : r);
		}
		if (diff < 48 * ONE_HOUR) {
			return "昨天";
		}

		return formatDate(millis, "MM月dd日");
	}

	/**
	 * 格式化时间，返回目标时间距离现在的时间格式，目标时间已过则返回空字符串
	 * @return 如：x秒后，x小时后，明天
     */
	public static String formatFutureDate(Date date) {
		return formatFutureDate(date.getTime());
	}

	public static String formatFutureDate(long millis) {
		long diff =  millis - new Date().getTime();
		long r;
		if (diff > 0) {
			if (diff < 1 * ONE_MINUTE) {// 一分钟以内.
				r = toSeconds(diff);
				return String.format(ONE_SECOND_AFTER, r <= 0 ? 1 : r);
			}

			if (diff < 45 * ONE_MINUTE) {// 45分钟以内.
				r = toMinutes(diff);
				return String.format(ONE_MINUTE_AFTER, r <= 0 ? 1 : r);
			}
			if (diff < 24 * ONE_HOUR) {
				r = toHours(diff);
				return String.format(ONE_HOUR_AFTER, r <= 0 ? 1 : r);
			}
			if (diff < 48 * ONE_HOUR) {
				return "明天";
			}
			return formatDate(millis, "MM月dd日");
		}
		return "";
	}

	public static String formatPassedDate(Date date) {
		return formatPassedDate(date.getTime());
	}

	public static String formatPassedDate(long millis) {
		long diff = new Date().getTime() - millis;
		long r;
		// Uses the same buckets as formatRelativeDate for past times, but a time at or after now
		// yields an empty string instead of being clamped.
		if (diff > 0) {
			if (diff < 1 * ONE_MINUTE) {// 一分钟以内.
				r = toSeconds(diff);
				return String.format(ONE_SECOND_PASSED, r <= 0 ? 1 : r);
			}

			if (diff < 45 * ONE_MINUTE) {// 45分钟以内.
				r = toMinutes(diff);
				return String.format(ONE_MINUTE_PASSED, r <= 0 ? 1 : r);
			}
			if (diff < 24 * ONE_HOUR) {
				r = toHours(diff);
				return String.format(ONE_HOUR_PASSED, r <= 0 ? 1 : r);
			}
			if (diff < 48 * ONE_HOUR) {
				return "已过48小时";
			}
			return formatDate(millis, "MM月dd日");
		}
		return "";
	}

	/**
	 * Each conversion truncates through the one below it: 119999 ms is 119 s, which is 1 minute.
	 */
	private static long toSeconds(long date) {
		return date / ONE_SECOND;
	}

	private static long toMinutes(long date) {
		return toSeconds(date) / 60;
	}

	private static long toHours(long date) {
		return toMinutes(date) / 60;
	}

	private static long toDays(long date) {
		return toHours(date) / 24;
	}

	private static long toMonths(long date) {
		return toDays(date) / 30;
	}

	private static long toYears(long date) {
		return toMonths(date) / 365;
	}

	public static String formatDate(Date date, String formatString) {
		if (! UltimateUtils.isEmpty(date))
		{
			return formatDate(date.getTime(), formatString);
		}
		return "";
	}

	public static String formatDate(long millis, String formatString) {
		return format(millis, formatString);
	}

	public static String formatUnixDate(Date date, String formatString) {
		if (date != null) {
			// getTime is in milliseconds; the long variant takes seconds.
			return formatUnixDate(date.getTime() / ONE_SECOND, formatString);
		}
		return "";
	}

	/**
	 * Takes seconds: 1500 becomes 1,500,000 ms before formatting, so passing milliseconds here
	 * lands far in the future.
	 */
	public static String formatUnixDate(long date, String formatString) {
		return format(date * ONE_SECOND, formatString);
	}

	/**
	 * Returns null both for empty input and for text the pattern cannot parse, so callers must
	 * handle null.
	 */
	public static Date parseDate(String date, String formatString) {
		if (! UltimateUtils.isEmpty(date))
		{
			try
			{
				return new SimpleDateFormat(formatString).parse(date);
			}
			catch (ParseException e)
			{
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Truncates to whole seconds and returns 0 for empty or unparseable input. Passed back to
	 * formatUnixDate, 0 formats as an empty string because format rejects values not above zero.
	 */
	public static long parseUnixDate(String date, String formatString) {
		if (! UltimateUtils.isEmpty(date))
		{
			try
			{
				long longDate = new SimpleDateFormat(formatString).parse(date).getTime();
				return longDate / ONE_SECOND;
			}
			catch (ParseException e)
			{
				e.printStackTrace();
			}
		}
		return 0;
	}

	/**
	 * Zero or negative values give an empty string. A new SimpleDateFormat is built per call,
	 * using the default locale and time zone.
	 */
	public static String format(long date, String formatString) {
		if (date > 0) {
			return new SimpleDateFormat(formatString).format(date);
		}
		return "";
	}

	/**
	 * Takes end minus current, so an end time already passed gives a negative duration.
	 */
	public static String remainTimeFormat(long currentMillis, long endMillis) {
		return remainTimeFormat(endMillis - currentMillis);
	}

	/**
	 * Only nonzero units enter the pattern and the argument list, in the same order. For example,
	 * 90,061,000 ms is 1 day, 1 hour, 1 minute and 1 second, giving 1天1小时1分1秒, while 1 day plus 5
	 * minutes skips the hour and gives 1天5分. Division truncates toward zero, so a negative input,
	 * or one under a second, leaves every unit at zero or below and the result is empty.
	 */
	public static String remainTimeFormat(long remainTime) {
		StringBuilder timeFormat = new StringBuilder();
		List<Long> times = new ArrayList<>();
		long day = remainTime / ONE_DAY;
		if (day > 0) {
			timeFormat.append("%d天");
			times.add(day);
		}
		remainTime -= day * ONE_DAY;

		long hour = remainTime / ONE_HOUR;
		if (hour > 0) {
			timeFormat.append("%d小时");
			times.add(hour);
		}
		remainTime -= hour * ONE_HOUR;

		long minute = remainTime / ONE_MINUTE;
		if (minute > 0) {
			timeFormat.append("%d分");
			times.add(minute);
		}

		remainTime -= minute * ONE_MINUTE;

		long second = remainTime / ONE_SECOND;
		if (second > 0) {
			timeFormat.append("%d秒");
			times.add(second);
		}

		return String.format(timeFormat.toString(), times.toArray());
	}
}
