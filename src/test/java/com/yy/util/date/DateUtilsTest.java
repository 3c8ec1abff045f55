package com.yy.util.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

public class DateUtilsTest {
	private static final long DAY = 24 * 60 * 60 * 1000L;

	private static String format(String pattern, long time) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
	}

	@Test
	public void compareToDateIsTrueUpToAndIncludingTheSecondDay() {
		assertTrue(DateUtils.compareToDate("2024-03-01", "2024-03-02"));
		assertTrue(DateUtils.compareToDate("2024-03-02", "2024-03-02"));
		assertFalse(DateUtils.compareToDate("2024-03-03", "2024-03-02"));
		assertFalse(DateUtils.compareToDate("2025-01-01", "2024-12-31"));
		// 按天比较，时分秒不算
		assertTrue(DateUtils.compareToDate("2024-03-02", "2024-03-02 00:00:00"));
	}

	@Test
	public void compareToDateIsFalseWithoutADate() {
		assertFalse(DateUtils.compareToDate("2024-03-01", ""));
		assertFalse(DateUtils.compareToDate("2024-03-01", null));
		assertFalse(DateUtils.compareToDate("2024-03-01", "abc"));
		assertFalse(DateUtils.compareToDate(null, "2024-03-01"));
	}

	@Test
	public void isTodayOnlyForTodaysDate() {
		long now = System.currentTimeMillis();
		assertTrue(DateUtils.isToday(DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm:ss")));
		assertFalse(DateUtils.isToday(format("yyyy-MM-dd HH:mm:ss", now - DAY)));
		assertFalse(DateUtils.isToday(format("yyyy-MM-dd HH:mm:ss", now + DAY)));
		assertFalse(DateUtils.isToday(format("yyyy-MM-dd HH:mm:ss", now - 365 * DAY)));
		assertFalse(DateUtils.isToday(""));
		assertFalse(DateUtils.isToday(null));
	}

	@Test
	public void timeDisplay() {
		long now = System.currentTimeMillis();
		String pattern = "yyyy-MM-dd HH:mm:ss";
		assertEquals("刚刚", DateUtils.getTimeDisplay(format(pattern, now)));
		assertEquals("5分钟前", DateUtils.getTimeDisplay(format(pattern, now - 5 * 60 * 1000L - 500)));
		assertEquals("3小时前", DateUtils.getTimeDisplay(format(pattern, now - 3 * 60 * 60 * 1000L - 500)));
		assertEquals(format("yyyy-MM-dd", now - 3 * DAY), DateUtils.getTimeDisplay(format(pattern, now - 3 * DAY)));
		assertEquals("abc", DateUtils.getTimeDisplay("abc"));
	}
}
