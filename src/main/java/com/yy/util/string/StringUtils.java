/*
 * Null-tolerant string helpers. They test for blank text, compare two strings, take the host part
 * of a URL, and build styled text that colours, and optionally resizes, the first occurrence of a
 * keyword after an optional prefix.
 */
package com.yy.util.string;

import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * 字符串工具
 */
public class StringUtils {
	public static boolean isEmpty(String str) {
		// Whitespace-only strings count as empty because of the trim.
		return str == null || str.trim().length() == 0;
	}

	public static boolean isEquals(String a, String b) {
		// Two nulls are equal; null and any non-null string are not.
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * 地址中的主机名，如 http://a.b.c:80/x 得 a.b.c；不是地址时为 ""
	 */
	public static String getHost(String url) {
		// A blank or null url returns "" before Uri.parse is reached.
		if (isEmpty(url)) {
			return "";
		}
		String host = Uri.parse(url).getHost();
		// Uri.getHost gives null for strings without an authority, such as "abc" or "mailto:x",
		// and that becomes "".
		return host == null ? "" : host;
	}

	/**
	 * 把 text 中的 keyword 标成指定的字号（px，0 为不变）和颜色；prefix 不为空时加在最前
	 */
	public static CharSequence setKeywordColor(String text, String prefix, String keyword, int textSize, int color) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		if (prefix != null) {
			builder.append(prefix);
		}
		// Span positions must be shifted past the prefix. With prefix "Re: " (4 chars), text
		// "hello world" and keyword "world", indexOf is 6, so the span covers 10 to 15.
		int offset = builder.length();
		builder.append(text);
		if (!isEmpty(keyword)) {
			// Only the first occurrence is styled, and text must not be null because indexOf is
			// called on it.
			int start = text.indexOf(keyword);
			if (start >= 0) {
				int end = start + keyword.length();
				builder.setSpan(new ForegroundColorSpan(color), offset + start, offset + end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				if (textSize > 0) {
					builder.setSpan(new AbsoluteSizeSpan(textSize), offset + start, offset + end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		return builder;
	}
}
