/*
 * Paints a splash screen: the view's whole area is filled with light blue, then two bitmaps loaded
 * from assets are drawn on top of it, each scaled to the view width. One bitmap is right-aligned
 * at the top and the other is anchored to the bottom-left corner. onMeasure settles the view size,
 * stores the offered width and height in sx and sy, and reloads both bitmaps through init().
 * onDraw therefore depends on a measure pass having run first, because it reads sx, sy and both
 * bitmaps.
 */
package com.td.drss.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.td.drss.Common;

public class SplashScreen2Canvas extends View {
	private static final String TAG = SplashScreen2Canvas.class.getSimpleName();
	private static final int DEFAULT_SIZE = 100;
	Bitmap welcome_top;
	Bitmap welcome_bottom;
	boolean initialized = false;
	int sx;
	int sy;
	Context context;
	public SplashScreen2Canvas(Context context) {
		super(context);
	}
	public SplashScreen2Canvas(Context context, AttributeSet attrs){
		super(context,attrs);
		this.context = context;
	}
	public SplashScreen2Canvas(Context context, AttributeSet attrs, int defStyle){
		super(context,attrs,defStyle);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec) {
		// Each axis is resolved on its own by calculateMeasure, so the width and height can fall
		// into different spec modes.
		setMeasuredDimension(calculateMeasure(widthMeasureSpec),
		calculateMeasure(heightMeasureSpec));
		
		Common.writeConsole(TAG,"in onMeasure()");
		
		int proposedheight = MeasureSpec.getSize(heightMeasureSpec);
	    int actualHeight = getHeight();
	    
	    // getHeight() is still 0 before the first layout, and in that case the initialized flag is
	    // reset.
	    if(actualHeight==0){
	    	initialized = false;
	    }
		
		// The comparison only chooses which log line to write and does not change any state.
		if (actualHeight > proposedheight) {
		   Common.writeConsole(TAG,"in onMeasure() - Keyboard is shown");
		} else {
			Common.writeConsole(TAG,"in onMeasure() - Keyboard is hidden");
		}
		
		
		  sx = MeasureSpec.getSize(widthMeasureSpec);
		  sy = MeasureSpec.getSize(heightMeasureSpec);
		init();
	}
	/**
	 * Falls back to 100dp converted to pixels. At density 2.0 that is 200px: EXACTLY 720 returns
	 * 720, AT_MOST 150 returns 150, and UNSPECIFIED returns 200.
	 */
	private int calculateMeasure(int measureSpec) {
		int result = (int) (DEFAULT_SIZE * getResources()
		.getDisplayMetrics().density);
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else if (specMode == MeasureSpec.AT_MOST) {
			result = Math.min(result, specSize);
		}
		return result;
	}
	void init(){
		  welcome_top = Common.getBitmapFromAsset("welcome_top.png", context);
		  welcome_bottom = Common.getBitmapFromAsset("welcome_bottom.png", context);
		  
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setColor(Color.rgb(149, 186, 253));
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(0, 0, sx, sy, paint);
		
		
		// Each scale maps bitmap width onto the view width. For example, sx 720 over a 360px-wide
		// bitmap gives 2.0, so a 200px height becomes 400.
		float welcome_topScale = (float)sx / (float) welcome_top.getWidth();
		int welcome_topScaleHeight = (int) (welcome_top.getHeight() * welcome_topScale);
		float welcome_bottomScale = (float)sx / (float) welcome_bottom.getWidth();
		int welcome_bottomScaleHeight = (int) (welcome_bottom.getHeight() * welcome_bottomScale);
		
		// When the two scaled heights together exceed sy, the top image gives up the space. With
		// sy 1000, bottom 700 and top 400, the top becomes 300 and its scale becomes 300/200 =
		// 1.5, which also narrows its drawn width.
		if (welcome_topScaleHeight + welcome_bottomScaleHeight> sy) {
			welcome_topScaleHeight = sy - welcome_bottomScaleHeight;
			welcome_topScale = (float)welcome_topScaleHeight / (float) welcome_top.getHeight();
		}
		
		int startY = (sy - welcome_bottomScaleHeight-welcome_topScaleHeight) / 2;
		
		  // src covers the whole bitmap, and drawBitmap stretches it to fill dst.
		  Rect src = new Rect(0, 0, welcome_top.getWidth(), welcome_top.getHeight());
		  // This is the rectangle on the screen that is used to set where the Bitmap will show up
		  Rect dst = new Rect(this.getWidth()-(int) (welcome_top.getWidth() *welcome_topScale), 0, this.getWidth(), 
		  		(int) (welcome_top.getHeight() *welcome_topScale));
		  canvas.drawBitmap(welcome_top, src, dst, paint);
		  
		  int topBottom = startY + welcome_topScaleHeight;
		  src = new Rect(0, 0, welcome_bottom.getWidth(), welcome_bottom.getHeight());
		  // Bottom image is anchored to the bottom-left corner of the view
		  dst = new Rect(0, this.getHeight()-(int) (welcome_bottom.getHeight() *welcome_bottomScale), (int) (welcome_bottom.getWidth() *welcome_bottomScale), this.getHeight());
		  canvas.drawBitmap(welcome_bottom, src, dst, paint);
	}
}
