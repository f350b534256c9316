/*
 * Draws a column of search-choice rows, each an icon with a label, and turns a tap on a row into a
 * call on the hosting MyMapActivity. onMeasure sets the row size and spacing from the first icon's
 * height and Main.screenAdjust. onDraw and onTouchEvent both walk the rows from startY in steps of
 * buttonHeight + buttonSpace, so the hit areas line up with the drawn rows. A press records
 * focusedBtn, and a release on the same row runs that row's action and moves a rounded highlight
 * frame to it through startAnimation. The layout fields are filled in onMeasure, so measuring has
 * to happen before drawing or touch handling uses them.
 */
package com.td.drss.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.td.drss.Common;
import com.td.drss.Main;
import com.td.drss.R;

public class MyMapViewLeftSearch extends View{

	/**
	 * The constructors cast the Context to MyMapActivity, so hosting this view in any other
	 * activity throws ClassCastException.
	 */
	MyMapActivity context;
	
	//buttons
	public String[] btnText = new String[5];
	int buttonHeight, buttonWidth;	
	int borderSize = 5;
	int startY = 0;
	int buttonSpace = 30;
	/**
	 * Row index pressed in ACTION_DOWN, or -1 for none; every ACTION_UP sets it back to -1.
	 */
	public int focusedBtn = -1;
	/**
	 * focusedBtnY is the current top of the highlight frame, with -1 meaning no frame has been
	 * drawn yet; focusedBtnYTarget is the top of the row the frame moves toward.
	 */
	int focusedBtnY = -1, focusedBtnYTarget = -1;
	Bitmap[] icons = new Bitmap[5];
	/**
	 * Runs the highlight animation steps on the thread that created the view.
	 */
	Handler handler = new Handler();
	
	
	public MyMapViewLeftSearch(Context context) {
		super(context);
		this.context = (MyMapActivity) context;
	}
	
	/**
	 * Layout inflation uses this two-argument constructor, and only this one loads the icons and
	 * labels that onMeasure and onDraw read.
	 */
	public MyMapViewLeftSearch(Context context, AttributeSet attrs) {
		super(context,attrs);
		this.context = (MyMapActivity) context;		
		
		icons[0] = BitmapFactory.decodeResource(getResources(), R.drawable.loc1);
		icons[1] = BitmapFactory.decodeResource(getResources(), R.drawable.loc3);
		icons[2] = BitmapFactory.decodeResource(getResources(), R.drawable.loc4);
		icons[3] = BitmapFactory.decodeResource(getResources(), R.drawable.loc5);
		icons[4] = BitmapFactory.decodeResource(getResources(), R.drawable.loc5);
		btnText[0] = context.getString(R.string.mymapview_manual);
		btnText[1] = context.getString(R.string.mymapview_bookmark);
		btnText[2] = context.getString(R.string.mymapview_gps);
		btnText[3] = context.getString(R.string.mymapview_poi);
		btnText[4] = "Stress Test";
	}

	public MyMapViewLeftSearch(Context context, AttributeSet attrs, int defStyle) {
		super(context,attrs, defStyle);
		this.context = (MyMapActivity) context;		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// get the measured w
		int desiredW = MeasureSpec.getSize(widthMeasureSpec);
		int desiredH = MeasureSpec.getSize(heightMeasureSpec);

		// The button area is seven eighths of the width and centred, so its left edge is
		// (getWidth() - buttonWidth) / 2 in drawing and hit testing alike.
		buttonWidth = (7 * desiredW)/8;
		buttonHeight = this.icons[0].getHeight();
		
		buttonSpace = (int) (22 * Main.screenAdjust);
		startY = buttonSpace;
		borderSize = (int) (3 * Main.screenAdjust);
		// The height is every row plus the gaps between rows plus one gap above and one below.
		// With screenAdjust 1 and 60-pixel icons: 60*5 + 22*4 + 22*2 = 432.
		desiredH  = buttonHeight * btnText.length + buttonSpace * (btnText.length - 1)  + buttonSpace * 2;
		int desiredHSpec = MeasureSpec.makeMeasureSpec(desiredH,
				MeasureSpec.EXACTLY);
		int desiredWSpec = MeasureSpec.makeMeasureSpec(desiredW,
				MeasureSpec.EXACTLY);
		// set the dimensions
		setMeasuredDimension(desiredWSpec, desiredHSpec);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setFilterBitmap(true);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(1);
		paint.setTextSize(20 * Main.screenAdjust);

		int btnYPos = startY;
		
		for(int i =0; i < 4; i++){
			paint.setColor(Color.rgb(255, 255, 255));
			
			//draw text
			Paint.FontMetrics fm = paint.getFontMetrics();
			int lineHeight = (int) (Math.abs(fm.ascent) + fm.descent);
			
			float btnTextWidth = paint.measureText(btnText[i]);
			
			Rect bounds = new Rect();
			paint.getTextBounds(btnText[i], 0, btnText[i].length(), bounds);

			paint.setStrokeWidth(1);
			// The label starts after the icon plus a 10 * screenAdjust gap, and its baseline
			// centres the text bounds on the row's mid-line.
			canvas.drawText(btnText[i], (this.getWidth() - buttonWidth)/2 + icons[i].getWidth() + 10 * Main.screenAdjust, buttonHeight/2 + btnYPos + bounds.height()/2, paint);
			
			// The icon is centred vertically on the same mid-line as its label.
			canvas.drawBitmap(icons[i], (this.getWidth() - buttonWidth)/2 , buttonHeight/2 + btnYPos - icons[i].getHeight()/2, paint);			
			
			btnYPos += buttonHeight + buttonSpace;
			
			
		}
		
		if(focusedBtnY != -1){
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
			paint.setAntiAlias(true);
			paint.setColor(Color.rgb(255, 255, 255));
			// The frame reaches buttonSpace/2 past each side of the button and buttonSpace/3 above
			// and below the row, so frames on neighbouring rows would leave a third of the gap
			// between them.
			RectF rectF = new RectF((this.getWidth() - buttonWidth)/2 - buttonSpace/2, focusedBtnY- buttonSpace/3, (this.getWidth() - buttonWidth)/2 + buttonWidth + buttonSpace/2, focusedBtnY+ buttonHeight+ buttonSpace/3);
			canvas.drawRoundRect(rectF, 10, 10, paint);
		}
		
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
	    
	    // Only down and up are handled; every other action returns false.
	    switch (event.getAction()) {
	        case MotionEvent.ACTION_DOWN: {
	        	Common.writeConsole("canvas", "ACTION_DOWN");
	        	int btnYPos = startY;
	    		for(int i =0; i < 4; i++){
	    			// The comparisons are strict, so a touch in the gap between rows or exactly on
	    			// a row edge selects nothing, and focusedBtn keeps its earlier value.
	    			if(event.getX() > (this.getWidth() - buttonWidth)/2 && event.getX() < (this.getWidth() - buttonWidth)/2 + buttonWidth && event.getY() > btnYPos && event.getY() < buttonHeight + btnYPos){
	    				Common.writeConsole("canvas", "focusedBtn = " + i);
	    				focusedBtn = i;	
	    			}
	    			btnYPos += buttonHeight + buttonSpace;
	    			invalidate();	    			
	    		}
	            return true;
	        }
	        case MotionEvent.ACTION_UP: {
	        	Common.writeConsole("canvas", "ACTION_UP");
	        	int btnYPos = startY;
	    		for(int i =0; i < 4; i++){
	    			// An action runs only when the release lands on the same row that was pressed,
	    			// so sliding from one row to another does nothing.
	    			if(event.getX() > (this.getWidth() - buttonWidth)/2 && event.getX() < (this.getWidth() - buttonWidth)/2 + buttonWidth && event.getY() > btnYPos && event.getY() < buttonHeight + btnYPos){
	    				Common.writeConsole("canvas", "focusedBtn up = " + i);	    				
	    				// Rows 0 and 2 start the route-search show animation after their search
	    				// call, while rows 1 and 3 hide it before theirs. Each records its own row
	    				// top as the highlight target before calling startAnimation.
	    				if(i == focusedBtn && i == 0){
	    					context.routeSearchLeftBackToRoute();
	    					context.mapViewTitleBar.setVisibility(View.GONE);    					
	    					context.odContainer.setVisibility(View.GONE);
	    					focusedBtnYTarget = btnYPos;
	    					startAnimation();
	    					context.serachManual();
	    					context.mapView.startRouteSearchShowAnimation();
	    				}
	    				if(i == focusedBtn && i == 1){
	    					context.mapView.startRouteSearchHideAnimation(false);
	    					context.routeSearchLeftBackToRoute();
	    					context.mapViewTitleBar.setVisibility(View.GONE);    					
	    					context.odContainer.setVisibility(View.GONE);
	    					focusedBtnYTarget = btnYPos;
	    					startAnimation();
	    					context.searchBookmark();
	    				}
	    				if(i == focusedBtn && i == 2){
	    					context.routeSearchLeftBackToRoute();
	    					context.mapViewTitleBar.setVisibility(View.GONE);    					
	    					context.odContainer.setVisibility(View.GONE);
	    					focusedBtnYTarget = btnYPos;
	    					startAnimation();
	    					context.searchByGPS();
	    					context.mapView.startRouteSearchShowAnimation();
	    				}
	    				if(i == focusedBtn && i == 3){
	    					context.mapView.startRouteSearchHideAnimation(false);
	    					context.routeSearchLeftBackToRoute();
	    					context.mapViewTitleBar.setVisibility(View.GONE);    					
	    					context.odContainer.setVisibility(View.GONE);
	    					focusedBtnYTarget = btnYPos;
	    					startAnimation();
	    					context.serahPOI();
	    				}
	    				if(i == focusedBtn && i == 4){
	    					for (int n = 0; n < 1000; n ++) {
	    						context.getStressTest(false);
							}	    					
	    				}
	    			}
	    			btnYPos += buttonHeight + buttonSpace;
	    			
	    			invalidate();
	    		}
	    		if(focusedBtn == -1){
					
	    		}
	    		// Cleared so the next gesture starts with no pressed row.
	    		focusedBtn = -1;
	    		invalidate();
	            return true;
	        }
	    }

	    return false;
	}
	

	/**
	 * The first call jumps the frame straight to the target. Later calls step it by a third of the
	 * row pitch every 10 ms and snap to the target once it is within 10 pixels or would pass it.
	 * With a pitch of 82, the step is 27: moving from 22 to 186 goes 49, 76, 103, 130, 157, 184,
	 * then snaps to 186.
	 */
	public void startAnimation() {
		if(focusedBtnY == -1){
			focusedBtnY = focusedBtnYTarget;	
			invalidate();
		}
		else{
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (Math.abs(focusedBtnY - focusedBtnYTarget) < 10) {
						focusedBtnY = focusedBtnYTarget;
						invalidate();
					} else if (focusedBtnY > focusedBtnYTarget) {
						focusedBtnY -= (buttonHeight + buttonSpace) / 3;
						if (focusedBtnY < focusedBtnYTarget)
							focusedBtnY = focusedBtnYTarget;
						invalidate();
						handler.postDelayed(this, 10);
					} else if (focusedBtnY < focusedBtnYTarget) {
						focusedBtnY += (buttonHeight + buttonSpace) / 3;
						if (focusedBtnY > focusedBtnYTarget)
							focusedBtnY = focusedBtnYTarget;
						invalidate();
						handler.postDelayed(this, 10);
					}
				}
			});
			
		}
	}

}
