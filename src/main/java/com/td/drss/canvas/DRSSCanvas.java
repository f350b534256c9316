/*
 * Draws a full-screen menu of seven rows, each an icon with a label and an underline, over a
 * cropped and dimmed background, and starts an activity when a row is tapped. The attribute
 * constructor decodes the bitmaps, then schedules the zoom-in animation and a swap of the
 * background for a file-based image. onMeasure fits the icons to the height and sets startY.
 * onDraw and onTouchEvent both walk the rows from startY in steps of buttonHeight + buttonSpace,
 * so hit areas line up with what is drawn. Press, release and the animation loops share
 * focusedBtn, animicon and showFilter, and run through one Handler on the thread that built the
 * view.
 */
package com.td.drss.canvas;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.td.drss.Common;
import com.td.drss.DRSSActivity;
import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.map.MyMapActivity;
import com.td.drss.ui.BookmarkListActivity;
import com.td.drss.ui.SettingActivity;
import com.td.drss.ui.SpeedMapPanelActivity2;
import com.td.drss.ui.StoredRouteListActivity;
import com.td.drss.ui.TrafficNewsActivity;
import com.td.drss.ui.WebCastActivity;

public class DRSSCanvas extends View {

	/**
	 * Row labels in row order; onDraw reads all seven, so each entry must be set and non-null
	 * before the first draw.
	 */
	public String[] btnText = new String[7];

	int borderSize = 5; // In pixel.
	int startY = 0; // In pixel.
	int buttonSpace = 30; // In pixel.
	/**
	 * Index of the row pressed by the current touch, or -1 when none; onDraw also uses -1 to
	 * choose the entrance scale.
	 */
	int focusedBtn = -1;
	
	/**
	 * While true, the iconmove loop keeps re-posting itself; touch up and cancel clear it.
	 */
	boolean animicon = false;
	int focusedBtnRotate = 0;
	int focusedBtnOffsetX = 0;
	int range;
	int animdirection;
	float animseq;
	
	int buttonWidth;
	int buttonHeight;
	/**
	 * Entrance zoom factor, grown from 0.1 toward 1 by startAnimation and applied to every row
	 * while none is pressed.
	 */
	float globalScale = 0.1f;

	Handler handler = new Handler();
	DRSSActivity context;

	Bitmap background;
	Bitmap[] iconsSrc;
	Bitmap[] icons;

	/**
	 * When set, onDraw adds a second dim layer and onTouchEvent consumes every event without
	 * acting on it.
	 */
	public boolean showFilter = false;
	
	public DRSSCanvas(Context context) {
		super(context);
		this.context = (DRSSActivity) context;
	}

	public DRSSCanvas(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = (DRSSActivity) context;

		background = BitmapFactory.decodeResource(getResources(), R.drawable.background);
		iconsSrc = new Bitmap[7];
		iconsSrc[0] = BitmapFactory.decodeResource(getResources(), R.drawable.mainicon_1);
		iconsSrc[1] = BitmapFactory.decodeResource(getResources(), R.drawable.mainicon_7);
		iconsSrc[2] = BitmapFactory.decodeResource(getResources(), R.drawable.mainicon_5);
		iconsSrc[3] = BitmapFactory.decodeResource(getResources(), R.drawable.mainicon_4);
		iconsSrc[4] = BitmapFactory.decodeResource(getResources(), R.drawable.mainicon_3);
		iconsSrc[5] = BitmapFactory.decodeResource(getResources(), R.drawable.mainicon_2);
		iconsSrc[6] = BitmapFactory.decodeResource(getResources(), R.drawable.mainicon_6);
		icons = new Bitmap[7];

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startAnimation();
				loadBackground();
			}
		}, 100);

	}

	public DRSSCanvas(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = (DRSSActivity) context;
	}

	/**
	 * Height the icons were last built for; icons are rebuilt only when the measured height
	 * changes, not on every measure pass.
	 */
	int tmpParentHeight = 0;
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
		int parentHeight = MeasureSpec.getSize(heightMeasureSpec);

		// Spacing scales with Main.screenAdjust, but buttonHeight here comes from the unscaled
		// source icon, so the fit test below uses full-size icons.
		borderSize = (int) (3.0f * Main.screenAdjust);
		buttonSpace = (int) (22.0f * Main.screenAdjust);
		buttonHeight = iconsSrc[0].getHeight();

		// Seven rows plus six gaps; for example, 100 px icons and screenAdjust 1 give 7*100 + 6*22
		// = 832.
		double tmpTotalHeight = buttonHeight * btnText.length + buttonSpace * (btnText.length - 1);
				
		// Shrink the icons when all buttons do not fit in the available height.
		if (tmpTotalHeight > parentHeight - (150 * Main.screenAdjust)) {
			
			Common.writeConsole("Test", "in");
			
			// Only the icons shrink, not the gaps; with parentHeight 800 the space is 800 - 150 =
			// 650, so the scale is 650 / 832 ≈ 0.78.
			float tmpBtnScale = (float)((parentHeight - (150 * Main.screenAdjust)) / tmpTotalHeight);

			Matrix matrix = new Matrix();
			matrix.postScale(tmpBtnScale, tmpBtnScale);

			// Scales from iconsSrc each time, so repeated resizes never compound the shrinking.
			if (tmpParentHeight != parentHeight) {
				icons[0] = Bitmap.createBitmap(iconsSrc[0], 0, 0, iconsSrc[0].getWidth(), iconsSrc[0].getHeight(), matrix, true);
				icons[1] = Bitmap.createBitmap(iconsSrc[1], 0, 0, iconsSrc[1].getWidth(), iconsSrc[1].getHeight(), matrix, true);
				icons[2] = Bitmap.createBitmap(iconsSrc[2], 0, 0, iconsSrc[2].getWidth(), iconsSrc[2].getHeight(), matrix, true);
				icons[3] = Bitmap.createBitmap(iconsSrc[3], 0, 0, iconsSrc[3].getWidth(), iconsSrc[3].getHeight(), matrix, true);
				icons[4] = Bitmap.createBitmap(iconsSrc[4], 0, 0, iconsSrc[4].getWidth(), iconsSrc[4].getHeight(), matrix, true);
				icons[5] = Bitmap.createBitmap(iconsSrc[5], 0, 0, iconsSrc[5].getWidth(), iconsSrc[5].getHeight(), matrix, true);
				icons[6] = Bitmap.createBitmap(iconsSrc[6], 0, 0, iconsSrc[6].getWidth(), iconsSrc[6].getHeight(), matrix, true);
			}
			
		} else {
			
			// Icons fit at full size, so fresh unscaled copies are decoded instead.
			if (tmpParentHeight != parentHeight) {
				icons[0] = BitmapFactory.decodeResource(getResources(), R.drawable.mainicon_1);
				icons[1] = BitmapFactory.decodeResource(getResources(), R.drawable.mainicon_7);
				icons[2] = BitmapFactory.decodeResource(getResources(), R.drawable.mainicon_5);
				icons[3] = BitmapFactory.decodeResource(getResources(), R.drawable.mainicon_4);
				icons[4] = BitmapFactory.decodeResource(getResources(), R.drawable.mainicon_3);
				icons[5] = BitmapFactory.decodeResource(getResources(), R.drawable.mainicon_2);
				icons[6] = BitmapFactory.decodeResource(getResources(), R.drawable.mainicon_6);
			}
		}
		
		// Rows span the middle three quarters of the width; drawing and hit testing both use this
		// centred band.
		buttonWidth = parentWidth * 3 / 4;
		// Taken from the built icon, so row height, drawing and hit areas follow the scaled size.
		buttonHeight = icons[0].getHeight();

		// Centres the stack vertically: with 78 px icons, 800 - (546 + 132) = 122, so startY = 61.
		startY = (parentHeight - (buttonHeight * btnText.length + buttonSpace * (btnText.length - 1))) / 2;
		tmpParentHeight = parentHeight;
		
		Common.writeConsole("Test", "onMeasure called " + parentHeight);

	}

	protected void onDraw(Canvas canvas) {

		
		Common.writeConsole("test", "onDraw called, " + globalScale);
		
		super.onDraw(canvas);

		Paint paint = new Paint();
		
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setFilterBitmap(true); 
		
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(1);
		paint.setTextSize(20 * Main.screenAdjust);

		int backWidth, backHeight;
		float scale;
		int tmpStartX, tmpEndX, tmpStartY, tmpEndY;

		// Scales the background to whichever view dimension it differs from more, then centres the
		// overflow of the other dimension with a negative offset, cropping both sides equally.
		if (Math.abs(background.getWidth() - this.getWidth()) > Math.abs(background.getHeight() - this.getHeight())) {

			scale = (float) this.getWidth() / background.getWidth();

			backWidth = this.getWidth();
			backHeight = (int) (background.getHeight() * scale);
			tmpStartX = 0;
			tmpEndX = backWidth;

			if (backHeight > this.getHeight()) {
				tmpStartY = -(backHeight - this.getHeight()) / 2;
				tmpEndY = this.getHeight() + (backHeight - this.getHeight()) / 2;
			} else {
				tmpStartY = 0;
				tmpEndY = this.getHeight();
			}

		} else {

			// For example, a 480x800 image on a 720x1280 view differs by 240 in width and 480 in
			// height, so it is scaled 1.6 by height to 768 wide and drawn from x = -24 to 744.
			scale = (float) this.getHeight() / background.getHeight();

			backWidth = (int) (background.getWidth() * scale);
			backHeight = this.getHeight();
			tmpStartY = 0;
			tmpEndY = backHeight;

			if (backWidth > this.getWidth()) {
				tmpStartX = -(backWidth - this.getWidth()) / 2;
				tmpEndX = this.getWidth() + (backWidth - this.getWidth()) / 2;
			} else {
				tmpStartX = 0;
				tmpEndX = this.getWidth();
			}
		}

		canvas.drawBitmap(background, new Rect(0, 0, background.getWidth(), background.getHeight()), new Rect(tmpStartX, tmpStartY, tmpEndX, tmpEndY), paint);

		// Alpha 150 black over the whole view dims the background behind the rows.
		RectF rectF = new RectF(0, 0, this.getWidth(), this.getHeight());
		paint.setColor(Color.argb(150, 0, 0, 0));
		canvas.drawRoundRect(rectF, 0, 0, paint);

		int btnYPos = startY;
		for (int i = 0; i < 7; i++) {

			paint.setColor(Color.rgb(255, 255, 255));
		
			// A pressed row is enlarged 5% about its centre. With nothing pressed and the entrance
			// zoom unfinished, every row uses globalScale instead; the matching restore below
			// tests the same condition, keeping save and restore balanced.
			if (i == focusedBtn) {
				canvas.save();
				canvas.scale(1.05f, 1.05f, this.getWidth() / 2, btnYPos + buttonHeight / 2);
			}else if(focusedBtn == -1 && globalScale != 1f){
				canvas.save();
				canvas.scale(globalScale, globalScale, this.getWidth() / 2, btnYPos + buttonHeight / 2);
				
			}

			Paint.FontMetrics fm = paint.getFontMetrics();
			int fontHeight = (int) (Math.abs(fm.ascent) + fm.descent); // font 的總高度 

			float fontWidth = paint.measureText(btnText[i]); // 得到总体长度
				
			Rect bounds = new Rect();
			paint.getTextBounds(btnText[i], 0, btnText[i].length(), bounds);
			paint.setStrokeWidth(1);
			
			// The label starts 10 * screenAdjust past the icon's right edge; adding half the text
			// bounds height to the row centre puts the baseline so the text sits vertically
			// centred.
			canvas.drawText(btnText[i], (this.getWidth() - buttonWidth) / 2 + icons[i].getWidth() + 10 * Main.screenAdjust, btnYPos + buttonHeight / 2 + bounds.height() / 2, paint);
			paint.setStrokeWidth(1.0f * Main.screenAdjust);
			// Underline runs from the icon's right edge to the right end of the row band, just
			// under the text's descent.
			canvas.drawLine((this.getWidth() - buttonWidth) / 2 + icons[i].getWidth(), btnYPos + buttonHeight / 2 + bounds.height() / 2 + Math.abs(fm.descent), (this.getWidth() - buttonWidth) / 2 + buttonWidth, btnYPos + buttonHeight / 2 + bounds.height() / 2 + Math.abs(fm.descent), paint);

			// The pressed icon is rotated by focusedBtnRotate degrees about its own centre and
			// shifted by focusedBtnOffsetX; its own save/restore keeps the rotation off the next
			// rows.
			if (i == focusedBtn) {
				
				 canvas.save();
		 
				 canvas.rotate(focusedBtnRotate, (this.getWidth() - buttonWidth) / 2 + icons[i].getWidth() / 2 + focusedBtnOffsetX, btnYPos + buttonHeight / 2 - icons[i].getHeight() / 2 + icons[i].getHeight() / 2);
				 canvas.drawBitmap(icons[i], (this.getWidth() - buttonWidth) / 2 + focusedBtnOffsetX, btnYPos + buttonHeight / 2 - icons[i].getHeight() / 2, paint);
				 canvas.restore();
			} else {
				canvas.drawBitmap(icons[i], (this.getWidth() - buttonWidth) / 2, btnYPos + buttonHeight / 2 - icons[i].getHeight() / 2, paint);
			}

			// Same step as in onTouchEvent, so drawn rows and hit areas stay in step.
			btnYPos += buttonHeight + buttonSpace;
			
			if(i == focusedBtn || (focusedBtn == -1 && globalScale != 1f)){
				canvas.restore();
			}
		}
		
		Paint.FontMetrics fm = paint.getFontMetrics();
		int fontHeight = (int) (Math.abs(fm.ascent) + fm.descent); // font 的總高度 
		// Drawn bottom-left, with the paint still white from the last row.
		canvas.drawText("V0.30 Build: 2013-01-11", 20,this.getHeight() - Math.abs(fm.descent), paint);
		
		
		if (showFilter) {

			rectF = new RectF(0, 0, this.getWidth(), this.getHeight());
			paint.setColor(Color.argb(150, 0, 0, 0));
			canvas.drawRoundRect(rectF, 0, 0, paint);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		boolean processed = true;
		
		// With showFilter set, processed stays true, so every event is consumed while a launch is
		// pending.
		if (!showFilter) {

			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN: 
				
				Common.writeConsole("canvas", "ACTION_DOWN");
				
				int btnYPos = startY;

				for (int i = 0; i < 7; i++) {

					// Bounds are exclusive and ignore the scale transforms, so touches in the gaps
					// between rows or on a row's edge hit nothing.
					if (event.getX() > (this.getWidth() - buttonWidth) / 2 && event.getX() < (this.getWidth() - buttonWidth) / 2 + buttonWidth && event.getY() > btnYPos && event.getY() < btnYPos + buttonHeight) {

						Common.writeConsole("canvas", "focusedBtn = " + i);
						
						focusedBtn = i;
						// Each hit starts a new wobble loop for the pressed icon.
						iconmove();
					}

					btnYPos += buttonHeight + buttonSpace;
					invalidate();
				}
				// Returning false for a down outside the rows means the view gets no further
				// events from that gesture.
				if (focusedBtn == -1)
					processed = false;
				
				break;

			case MotionEvent.ACTION_UP: 

				Common.writeConsole("canvas", "ACTION_UP");
				
				// The running iconmove loop sees this on its next tick, stops re-posting, and
				// resets the rotation.
				animicon = false;
				
				btnYPos = startY;

				for (int i = 0; i < 7; i++) {

					if (event.getX() > (this.getWidth() - buttonWidth) / 2 && event.getX() < (this.getWidth() - buttonWidth) / 2 + buttonWidth && event.getY() > btnYPos && event.getY() < btnYPos + buttonHeight) {
						Common.writeConsole("canvas", "focusedBtn up = " + i);
						
						// A launch happens only when the finger lifts on the same row it went down
						// on. showFilter is set first so the dim overlay is drawn before the
						// activity starts 100 ms later; rows 0 to 6 map to map, speed panel,
						// webcast, traffic news, bookmarks, stored routes and settings.
						if (i == focusedBtn && i == 0) {
							showFilter = true;

							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									Intent intent = new Intent(context, MyMapActivity.class);
									context.startActivity(intent);
								}
							}, 100);
						} 
						
						if (i == focusedBtn && i == 5) {
							showFilter = true;

							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									Intent intent = new Intent(context, StoredRouteListActivity.class);
									context.startActivity(intent);
								}
							}, 100);
						} 
						
						if (i == focusedBtn && i == 4) {
							showFilter = true;

							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									Intent intent = new Intent(context, BookmarkListActivity.class);
									context.startActivity(intent);
								}
							}, 100);
						} 	
						
						if (i == focusedBtn && i == 3) {
							showFilter = true;

							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									Intent intent = new Intent(context, TrafficNewsActivity.class);
									context.startActivity(intent);
								}
							}, 100);
						} 
						
						if (i == focusedBtn && i == 2) {
							showFilter = true;

							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									Intent intent = new Intent(context, WebCastActivity.class);
									context.startActivity(intent);
								}
							}, 100);
						} 	
						
						if (i == focusedBtn && i == 6) {
							showFilter = true;

							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									Intent intent = new Intent(context, SettingActivity.class);
									context.startActivity(intent);
								}
							}, 100);
						} 
						
						if (i == focusedBtn && i == 1) {
							showFilter = true;

							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									Intent intent = new Intent(context, SpeedMapPanelActivity2.class);
									context.startActivity(intent);
								}
							}, 100);
						} 	
					}

					btnYPos += buttonHeight + buttonSpace;
					invalidate();
				}
				
				// The result reports whether a row had been pressed; the press is then cleared in
				// both cases.
				processed = true;
				if (focusedBtn == -1) {
					processed = false;
				} 
					focusedBtn = -1;
					
				invalidate();
				
				break;

			// Moves are claimed only during a press, and moving never changes the pressed row.
			case MotionEvent.ACTION_MOVE:
				if (focusedBtn == -1)
					processed = false;
				break;

			// Clears the press without launching anything.
			case MotionEvent.ACTION_CANCEL:
				animicon = false;
				focusedBtn = -1;
				invalidate();
				break;

			default:
				processed = false;
			}
		}

		return processed;
	}

	/**
	 * Each tick moves globalScale a third of the way toward 1.1, every 5 ms. From 0.1 it runs
	 * 0.433, 0.656, 0.804, 0.903, 0.968, 1.012, 1.042, 1.061; once at or above 1.05 it is set to
	 * exactly 1, giving a slight overshoot before settling.
	 */
	public void startAnimation() {

			handler.post(new Runnable() {
				@Override
				public void run() {
					if (globalScale < 1.05f) {
						float scaleDif = (1.1f - globalScale) / 3;
						// When the step drops below 0.01, globalScale jumps to 1.05 so the next
						// tick ends the loop.
						if (scaleDif < 0.01) {
							globalScale = 1.05f;
						} else {
							globalScale += scaleDif;
						}
						invalidate();
						handler.postDelayed(this, 5);
					} else {
						globalScale = 1;
						invalidate();
					}
				}
			});
		
	}

	
	public void iconmove() {
		
		// Resets the cycle to an amplitude of 8 before the loop starts.
		animicon = true;
		
		range = 8;
		animdirection = -1;
		animseq = 0;

		// Phases come from wall-clock time, so late or skipped ticks do not change the speed of
		// the one-second cycle.
		final long animationStartTime = System.currentTimeMillis();
		
		handler.post(new Runnable() {
			@Override
			public void run() {

				Common.writeConsole("Test", "in iconmove");
				
				float totalAnimationTime = 1000;
				// Elapsed time mod 1000 repeats the cycle. The first third swings animseq from 0
				// to -16, the second third back to 0, the next sixth to 8, and the last sixth back
				// to 0; at 250 ms, for example, animseq = -250 / 333.3 * 16 = -12.
				float currentAnimationTime = (System.currentTimeMillis() - animationStartTime) % totalAnimationTime;

				if (animicon) {
					if (currentAnimationTime <= totalAnimationTime / 3) {
						animseq = (-currentAnimationTime / (totalAnimationTime / 3)) * range * 2;
					} else if (currentAnimationTime <= totalAnimationTime * 2 / 3) {
						animseq = -range * 2 + ((currentAnimationTime - (totalAnimationTime / 3)) / (totalAnimationTime / 3)) * range * 2;
					} else if (currentAnimationTime <= totalAnimationTime * 5 / 6) {
						animseq = (currentAnimationTime - (totalAnimationTime * 2 / 3)) / (totalAnimationTime / 6) * range;
					} else if (currentAnimationTime <= totalAnimationTime) {
						animseq = range - (currentAnimationTime - (totalAnimationTime * 5 / 6)) / (totalAnimationTime / 6) * range;
					}

					// The same value is used as degrees of rotation and as pixels of shift, scaled
					// by screenAdjust.
					focusedBtnRotate = (int) (animseq * Main.screenAdjust);
					focusedBtnOffsetX = (int) (animseq * Main.screenAdjust);
					invalidate();
					handler.postDelayed(this, 10);
				} else {
					// Only the rotation is zeroed here; focusedBtnOffsetX keeps its last value.
					animseq = 0;
					focusedBtnRotate = 0;
					invalidate();
				}

			}
		});

	}
	
	/**
	 * Replaces the resource background with bg.dat from Common.FOLDER_PATH when that file exists
	 * and decodes to a bitmap; otherwise the resource image stays.
	 */
	public void loadBackground(){
	
		Common.writeConsole("test", "loadBackground() = " + Common.FOLDER_PATH + "bg.dat");
		
		if (Common.IsFileExist("bg.dat")) {
			
			 Bitmap bmp = Common.ConvertBitmap(Common.FOLDER_PATH + "bg.dat");
				 
				 if(bmp != null){
					 background = bmp;
					 invalidate();
				 }
		}
		
	}
	
}
