/*
 * Pages through the tips ViewPager of TipsPagerActivity with the right arrow key and checks that
 * each page shows an image. On an xlarge-land screen it checks the smaller page set, the width of
 * the first tip and the hidden video button.
 */
package com.td.drss.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.td.drss.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class TipsPagerActivityTest {
	@Test
	public void thePagerPagesThroughTheSevenTips() {
		TipsPagerActivity a = Robolectric.buildActivity(TipsPagerActivity.class).setup().get();
		ViewPager pager = a.findViewById(R.id.myfivepanelpager);
		assertEquals(7, pager.getAdapter().getCount());
		for (int i = 0; i < 7; i++) {
			assertEquals(i, pager.getCurrentItem());
			assertNotNull(tip(page(pager, i)));
			pager.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		}
		// A press on the last page leaves the pager on page 6.
		assertEquals(6, pager.getCurrentItem());
	}

	@Test
	@Config(qualifiers = "xlarge-land")
	public void aLargeScreenShowsTheFiveLandscapeTipsWithoutTheVideoButton() {
		TipsPagerActivity a = Robolectric.buildActivity(TipsPagerActivity.class).setup().get();
		ViewPager pager = a.findViewById(R.id.myfivepanelpager);
		assertEquals(5, pager.getAdapter().getCount());
		assertEquals(48, tip(page(pager, 0)).getWidth());
		assertEquals(View.GONE, a.findViewById(R.id.tips_video_btn).getVisibility());
	}

	static Bitmap tip(ViewGroup page) {
		// The tip image is the page's second child; the page's first child is its TipsPagerCanvas.
		return ((BitmapDrawable) ((ImageView) page.getChildAt(1)).getDrawable()).getBitmap();
	}

	/**
	 * Pager children are not kept in page order, and only pages near the current one are attached.
	 * The page is therefore found by the index its TipsPagerCanvas reports, and null is returned
	 * when that page is not among the children.
	 */
	static ViewGroup page(ViewPager pager, int index) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			ViewGroup page = (ViewGroup) pager.getChildAt(i);
			if (((TipsPagerCanvas) page.getChildAt(0)).getCurrentIndex() == index) return page;
		}
		return null;
	}
}
