/*
 * Steps the tips gallery of TipsActivity one item at a time with the right arrow key and checks
 * that each of its six items shows a bitmap.
 */
package com.td.drss.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.td.drss.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TipsActivityTest {
	@Test
	public void theGalleryPagesThroughTheSixTips() {
		TipsActivity a = Robolectric.buildActivity(TipsActivity.class).setup().get();
		MyGallery gallery = a.findViewById(R.id.tips_gallery);
		assertEquals(6, gallery.getCount());
		gallery.setAnimationDuration(0);	// its fling re-posts itself at once, and the clock stands still while the looper idles
		// Each pass checks the selected item and its image, presses right, and then idles the main
		// looper so the move completes. The sixth press finds no item past the last, so position 5
		// stays selected.
		for (int i = 0; i < 6; i++) {
			assertEquals(i, gallery.getSelectedItemPosition());
			assertNotNull(((BitmapDrawable) ((ImageView) gallery.getSelectedView()).getDrawable()).getBitmap());
			gallery.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
			shadowOf(getMainLooper()).idle();
		}
		assertEquals(5, gallery.getSelectedItemPosition());
	}
}
