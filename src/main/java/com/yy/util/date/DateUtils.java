/*
 * Date helpers that create a new SimpleDateFormat on every call, so they share no formatter state
 * between threads. Day-level checks go through parseDay, which is strict about the date part.
 * Relative time display parses the full date and time and falls back to the input text.
 */
package com.yy.util.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {
	private static final String DAY_PATTERN = "yyyy-MM-dd";

	/**
	 * 当前时间按 pattern 格式化，如 "yyyy-MM-dd HH:mm:ss"
	 */
	public static String getNowDateFormat(String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
	}

	/**
	 * time 以 "yyyy-MM-dd" 开头（后面可带时分秒），是否为今天；为空或不是日期时为 false
	 */
	public static boolean isToday(String time) {
		Date day = parseDay(time);
		// Compares formatted day strings, so any time of day on the current date counts as today.
		return day != null && format(day).equals(getNowDateFormat(DAY_PATTERN));
	}

	/**
	 * 按天比较两个 "yyyy-MM-dd" 日期：date1 不晚于 date2 时为 true；任一个不是日期时为 false
	 */
	public static boolean compareToDate(String date1, String date2) {
		Date day1 = parseDay(date1);
		Date day2 = parseDay(date2);
		if (day1 == null || day2 == null) {
			return false;
		}
		// Equal days give true, because only a later date1 fails.
		return !day1.after(day2);
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss" 时间的显示文字：一分钟内为"刚刚"，一小时内为"N分钟前"，
	 * 一天内为"N小时前"，再早为年月日；不是这个格式时原样返回
	 */
	public static String getTimeDisplay(String time) {
		Date date;
		try {
			date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time);
		} catch (ParseException e) {
			return time;
		}
		// Whole minutes elapsed, rounded down: 90 minutes gives "1小时前", because 90 / 60 = 1.
		long minutes = (System.currentTimeMillis() - date.getTime()) / (60 * 1000);
		// A time in the future gives a negative count and also lands here.
		if (minutes < 1) {
			return "刚刚";
		}
		if (minutes < 60) {
			return minutes + "分钟前";
		}
		if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		}
		return format(date);
	}

	/**
	 * 只取开头的年月日
	 */
	private static Date parseDay(String time) {
		if (time == null) {
			return null;
		}
		SimpleDateFormat format = new SimpleDateFormat(DAY_PATTERN, Locale.getDefault());
		// Non-lenient parsing rejects impossible dates such as month 13. parse(String) reads only
		// the leading date, so a trailing time is allowed.
		format.setLenient(false);
		try {
			return format.parse(time.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	private static String format(Date day) {
		return new SimpleDateFormat(DAY_PATTERN, Locale.getDefault()).format(day);
	}
}
