/*
 * Draws a row of page-indicator dots along the bottom of the view, one per item, with the dot at
 * currentIndex in orange and the rest in grey. Callers set the item count and current index, which
 * are only read when the view next draws.
 */
package com.td.drss.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.td.drss.Main;

public class TipsPagerCanvas extends View {

	private int currentIndex = 0;
	private int numItem = 0;
	
	public TipsPagerCanvas(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public TipsPagerCanvas(Context context) {
		super(context);
	}	
	
	public TipsPagerCanvas(Context context, AttributeSet attrs, int defStyle) {		
		super(context, attrs, defStyle);
	}
	
	public int getCurrentIndex() {
		return currentIndex;
	}
	/**
	 * Only stores the index; this method does not trigger a redraw itself.
	 */
	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}
	
	public int getNumItem() {
		return numItem;
	}

	public void setNumItem(int numItem) {
		this.numItem = numItem;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// nothing to draw, and the spacing below divides by numItem
		if (numItem == 0) {
			return;
		}

		Paint paint = new Paint();
		paint.setAntiAlias(true); // 让画出的图形是抗锯齿的.
		
		int rad = (int)(3*Main.screenAdjust);
		// The dots share the middle half of the width, so the gap per dot is its slot minus its
		// diameter; with width 400, rad 3 and 4 items, (200-24)/4 gives 44.
		int tmpItemSpace = (this.getWidth()/2-(numItem*(rad*2)))/numItem;
		// Dot centers sit one diameter plus a scaled 10-pixel margin above the bottom edge.
		int startY = this.getHeight()-(rad*2)-(int)(10*Main.screenAdjust);
		
		for (int i=0; i<numItem; i++) {
			if (currentIndex == i) {
				paint.setColor(Color.rgb(255, 153, 0));	//body color
			} else {
				paint.setColor(Color.rgb(155, 155, 155));	//body color
			}

			// x is the quarter-width offset plus half a gap, plus one gap and one diameter per
			// earlier dot; with the numbers above, dot 0 sits at 100+22=122.
			canvas.drawCircle(this.getWidth()/4+(tmpItemSpace/2)+((tmpItemSpace)*i)+((rad*2)*i), startY, rad, paint);
		}
	}
}
