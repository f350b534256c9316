/*
 * Builds the pages of the tips pager. Each page is a white vertical LinearLayout holding a page
 * indicator drawn by TipsPagerCanvas above a full-width image loaded from assets. Main.isPortrait
 * decides both the page count and the image set: seven portrait images or five landscape ones. The
 * indicator is given the same total and the page's position. Pages are added to and removed from
 * the ViewPager directly, and isViewFromObject matches them by identity.
 */
package com.td.drss.listadapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.td.drss.Common;
import com.td.drss.Main;
import com.td.drss.ui.TipsPagerCanvas;

public class TipsPagerAdapter extends PagerAdapter {
	@Override
	public int getCount() {
		// This count must match the switch cases and the setNumItem values below; a position with
		// no case leaves its ImageView empty.
		return Main.isPortrait ? 7 : 5;
	}
	@Override
	public Object instantiateItem(View collection, int position) {
		LayoutInflater inflater = (LayoutInflater) collection.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout container = new LinearLayout(collection.getContext());
		container.setOrientation(LinearLayout.VERTICAL);
		container.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
		container.setBackgroundColor(Color.WHITE);
		android.widget.ImageView iv = new ImageView(collection.getContext());
		// A weight of 1 lets the image fill the height left over after the indicator's fixed
		// strip.
		iv.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT, 1));
		if(Main.isPortrait){
			switch(position){
			case 0:
				iv.setImageBitmap(Common.getBitmapFromAsset("tips_1.jpg", collection.getContext()));
				break;
			case 1:
				iv.setImageBitmap(Common.getBitmapFromAsset("tips_2.jpg", collection.getContext()));
				break;
			case 2:
				iv.setImageBitmap(Common.getBitmapFromAsset("tips_3.jpg", collection.getContext()));
				break;
			case 3:
				iv.setImageBitmap(Common.getBitmapFromAsset("tips_4.jpg", collection.getContext()));
				break;
			case 4:
				iv.setImageBitmap(Common.getBitmapFromAsset("tips_5.jpg", collection.getContext()));
				break;
			case 5:
				iv.setImageBitmap(Common.getBitmapFromAsset("tips_6.jpg", collection.getContext()));
				break;
			case 6:
				iv.setImageBitmap(Common.getBitmapFromAsset("tips_7.jpg", collection.getContext()));
				break;
			}
		}else{
			switch(position){
			case 0:
				iv.setImageBitmap(Common.getBitmapFromAsset("tips_land_1.jpg", collection.getContext()));
				break;
			case 1:
				iv.setImageBitmap(Common.getBitmapFromAsset("tips_land_2.jpg", collection.getContext()));
				break;
			case 2:
				iv.setImageBitmap(Common.getBitmapFromAsset("tips_land_3.jpg", collection.getContext()));
				break;
			case 3:
				iv.setImageBitmap(Common.getBitmapFromAsset("tips_land_4.jpg", collection.getContext()));
				break;
			case 4:
				iv.setImageBitmap(Common.getBitmapFromAsset("tips_land_5.jpg", collection.getContext()));
				break;
			}
		}
		TipsPagerCanvas tipsPageerCanvas = new TipsPagerCanvas(collection.getContext());
		if(Main.isPortrait){
			// The indicator total repeats getCount, so the indicator shows 7 positions in portrait
			// and 5 in landscape.
			tipsPageerCanvas.setNumItem(7);
		}else{
			tipsPageerCanvas.setNumItem(5);
		}
		tipsPageerCanvas.setCurrentIndex(position);
		// The indicator's height scales with Main.screenAdjust; for example, 30 × 1.5 gives 45
		// pixels.
		tipsPageerCanvas.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, (int)(30*Main.screenAdjust)));
		TextView tv = new TextView(collection.getContext());
		tv.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		tv.setText("t");
		// The order of the addView calls puts the indicator above the image.
		container.addView(tipsPageerCanvas);
		container.addView(iv);
		
		((ViewPager) collection).addView(container, 0);
		// The returned container is the key object that the pager later passes back to destroyItem
		// and isViewFromObject.
		return container;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == ((View) arg1);
	}

	@Override
	public Parcelable saveState() {
		// Returning null means the adapter gives the pager no saved state to restore.
		return null;
	}
}
