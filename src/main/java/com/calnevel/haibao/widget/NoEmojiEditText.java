package com.calnevel.haibao.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText that refuses emoji: typed or pasted text holding one is not taken.
 */
public class NoEmojiEditText extends EditText {

	private static final InputFilter NO_EMOJI = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
				int dstart, int dend) {
			for (int i = start; i < end; i++) {
				if (isEmoji(source.charAt(i))) {
					return "";
				}
			}
			return null;
		}
	};

	public NoEmojiEditText(Context context) {
		super(context);
		addFilter();
	}

	public NoEmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		addFilter();
	}

	public NoEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		addFilter();
	}

	private void addFilter() {
		InputFilter[] filters = getFilters();
		InputFilter[] all = new InputFilter[filters.length + 1];
		System.arraycopy(filters, 0, all, 0, filters.length);
		all[filters.length] = NO_EMOJI;
		setFilters(all);
	}

	/** Emoji live outside the basic plane (surrogate pairs) or among the symbols and dingbats. */
	static boolean isEmoji(char c) {
		return Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)
				|| (c >= 0x2B00 && c <= 0x2BFF) || c == 0x200D || c == 0xFE0F || c == 0x20E3;
	}
}
