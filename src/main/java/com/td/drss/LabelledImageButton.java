package com.td.drss;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

// ImageButton that writes its content description under its picture, so that a button shown by a plain placeholder picture says what it does
public class LabelledImageButton extends ImageButton {
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LabelledImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 12 sp via scaledDensity, so the label follows the user's font size setting.
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(Color.BLACK);
		Paint.FontMetrics word = paint.getFontMetrics();
		// Bottom padding grows by one line height (ascent is negative, so descent - ascent) to
		// leave room for the label under the picture.
		setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + (int) Math.ceil(word.descent - word.ascent));
	}

	@Override
	protected int getSuggestedMinimumWidth() {
		CharSequence word = getContentDescription();
		// Wide enough for the label plus the side padding. A null description leaves the width as
		// it was.
		return Math.max(super.getSuggestedMinimumWidth(), word == null ? 0 : (int) paint.measureText(word.toString()) + getPaddingLeft() + getPaddingRight());
	}

	// the code adds ", selected" to a tunnel button's description: the word grows with it
	@Override
	public void setContentDescription(CharSequence word) {
		super.setContentDescription(word);
		requestLayout();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		CharSequence word = getContentDescription();
		// The baseline sits one ascent below the top of the bottom padding, so the top of the text
		// meets the bottom of the picture area.
		if (word != null) canvas.drawText(word.toString(), getWidth() / 2f, getHeight() - getPaddingBottom() - paint.getFontMetrics().ascent, paint);
	}
}
