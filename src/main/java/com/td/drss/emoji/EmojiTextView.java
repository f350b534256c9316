package com.td.drss.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

// TextView for road names; the platform font draws the emoji
public class EmojiTextView extends TextView {
	public EmojiTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEmojiText(String text) {
		setText(text);
	}
}
