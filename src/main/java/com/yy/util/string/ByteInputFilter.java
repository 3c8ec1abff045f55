/*
 * An InputFilter for text fields that caps the total "byte" length of the text. filter works out
 * how much room is left once the replaced range is removed. It accepts the whole insertion if it
 * fits, and otherwise keeps the longest prefix that fits.
 */
package com.yy.util.string;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 按字节数限制输入长度：ASCII 字符算 1 个字节，其他字符（如汉字）算 2 个字节
 */
public class ByteInputFilter implements InputFilter {
	/**
	 * 默认最多 20 个字节
	 */
	private static final int DEFAULT_MAX_BYTES = 20;

	/**
	 * Set only by the no-argument constructor, so every instance uses the 20-byte default.
	 */
	private final int mMaxBytes;

	public ByteInputFilter() {
		mMaxBytes = DEFAULT_MAX_BYTES;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// 替换后留下的原有内容所占字节
		int kept = byteLength(dest, 0, dest.length()) - byteLength(dest, dstart, dend);
		int room = mMaxBytes - kept;
		if (byteLength(source, start, end) <= room) {
			// Returning null tells the framework to accept the source unchanged.
			return null;
		}
		int i = start;
		int used = 0;
		// Each UTF-16 unit is counted separately, so a surrogate pair counts 4 bytes.
		while (i < end && used + byteLength(source, i, i + 1) <= room) {
			used += byteLength(source, i, i + 1);
			i++;
		}
		// 不把一个代理对拆开
		if (i > start && Character.isHighSurrogate(source.charAt(i - 1))) {
			i--;
		}
		// An empty subsequence rejects the whole insertion when there is no room at all.
		return source.subSequence(start, i);
	}

	private static int byteLength(CharSequence text, int start, int end) {
		int length = 0;
		for (int i = start; i < end; i++) {
			// Anything at or above 0x80 counts 2, whatever its real encoded length.
			length += text.charAt(i) < 0x80 ? 1 : 2;
		}
		return length;
	}
}
