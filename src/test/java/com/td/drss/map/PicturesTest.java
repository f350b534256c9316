/*
 * Renders drawables, asset images and laid-out views into ARGB bitmaps with Robolectric's native
 * graphics and checks their pixels. Each drawable resource the app resolves, and each PNG or JPEG
 * asset, must have a visible pixel, and listed pairs of control states must draw differently.
 * Buttons shown only by a picture must carry dark text below it, and chosen views must not be
 * covered by others. draw and pixels turn a picture into an int array that shows, written and
 * onScreen then test.
 */
package com.td.drss.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.server.ReplacementServer;
import com.td.drss.ui.BookmarkListActivity2;
import com.td.drss.ui.SettingActivity;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

// pixels as the screen gets them
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicturesTest {
	@Before
	public void setUp() {
		ReplacementServer.start();
		Main.isPortrait = true;
		Main.lang = "EN";
	}

	static Bitmap draw(Drawable d) {
		// A drawable without an intrinsic size reports -1, so the at-least-8 bound still gives it
		// an 8 by 8 bitmap to fill.
		Bitmap b = Bitmap.createBitmap(Math.max(8, d.getIntrinsicWidth()), Math.max(8, d.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
		d.setBounds(0, 0, b.getWidth(), b.getHeight());
		d.draw(new Canvas(b));
		return b;
	}

	static Bitmap draw(View v) {
		// The view must already be laid out, since a zero width or height makes createBitmap
		// throw.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b;
	}

	static int[] pixels(Bitmap b) {
		int[] p = new int[b.getWidth() * b.getHeight()];
		b.getPixels(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		return p;
	}

	static boolean shows(Bitmap b) {
		// Any pixel with alpha above 0 counts, however faint.
		return Arrays.stream(pixels(b)).anyMatch(p -> Color.alpha(p) > 0);
	}

	// a dark pixel, as text is written, in the rows from top to bottom
	static boolean written(Bitmap b, int left, int top, int right, int bottom) {
		for (int y = top; y < bottom; y++)
			for (int x = left; x < right; x++) {
				int p = b.getPixel(x, y);
				// Dark means red, green and blue summing to under 200 (black sums to 0), and
				// nearly opaque means alpha above 200; the first such pixel ends the scan.
				if (Color.red(p) + Color.green(p) + Color.blue(p) < 200 && Color.alpha(p) > 200) return true;
			}
		return false;
	}

	// the middle of the view on the screen is the middle of its picture: nothing covers it
	static void onScreen(Activity a, int id, int picture) {
		View v = a.findViewById(id);
		int[] at = new int[2];
		// Window coordinates match the decor view's bitmap, whose pixel at the view's centre is
		// compared with the centre of the picture drawn on its own.
		v.getLocationInWindow(at);
		Bitmap p = draw(a.getDrawable(picture));
		assertEquals(p.getPixel(p.getWidth() / 2, p.getHeight() / 2), draw(a.getWindow().getDecorView()).getPixel(at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2));
	}

	@Test
	public void everyPictureTheAppNamesShowsAndAControlsStatesDiffer() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		int found = 0;
		for (Field f : R.drawable.class.getFields()) {
			Drawable d;
			try {
				// f.getInt(null) reads the static resource id.
				d = app.getDrawable(f.getInt(null));
			} catch (Resources.NotFoundException e) {
				continue;	// R.java names more pictures than the app uses
			}
			assertTrue(f.getName(), shows(draw(d)));
			found++;
		}
		// Guards against a loop that skipped every field and so checked nothing.
		assertTrue(found > 0);
		for (String name : app.getAssets().list(""))
			if (name.endsWith(".png") || name.endsWith(".jpg"))
				try (InputStream in = app.getAssets().open(name)) {
					Bitmap b = BitmapFactory.decodeStream(in);
					assertNotNull(name, b);
					assertTrue(name, shows(b));
				}
		// Each pair is two states of one control, drawn and compared pixel by pixel.
		int[][] states = {{R.drawable.toggle_on, R.drawable.toggle_off}, {R.drawable.route_option_square_button_selected, R.drawable.route_option_square_button},
			{R.drawable.route_option_bottom_square_button_selected, R.drawable.route_option_bottom_square_button}, {R.drawable.park_green, R.drawable.park_red}};
		for (int[] s : states) assertFalse(Arrays.equals(pixels(draw(app.getDrawable(s[0]))), pixels(draw(app.getDrawable(s[1])))));
	}

	@Test
	public void buttonsShownByAPictureAloneWriteTheirWordUnderIt() {
		MyMapActivity a = MyMapActivityTest.open(MyMapActivityTest.map("routeSearch"));
		RectF zoomIn = a.mapView.button(0);
		// Only the lower half of the zoom-in button, from just below its centre, is searched, so
		// the text must be under the icon.
		assertTrue(written(draw(a.mapView), (int) zoomIn.left, (int) zoomIn.centerY() + 1, (int) zoomIn.right, (int) zoomIn.bottom));

		Main.db.insertBookmark(Main.databaseHelper, "Home", 22.33, 114.18, 0, "", "");
		ListView list = Robolectric.buildActivity(BookmarkListActivity2.class).setup().get().findViewById(R.id.bookmark_list);
		shadowOf(Looper.getMainLooper()).idle();
		View edit = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.bookmark_list_item_edit);	// Home, under the headings
		// The band searched is the edit button's bottom padding, below its picture.
		assertTrue(written(draw(edit), 0, edit.getHeight() - edit.getPaddingBottom(), edit.getWidth(), edit.getHeight()));
	}

	@Test
	public void theOpenedSideMenuAndTheChosenSettingsTickShow() {
		MyMapActivity a = MyMapActivityTest.open(MyMapActivityTest.map("routeSearch"));
		a.routeInfoContentBehindMenuBtn.performClick();
		assertTrue(MyMapActivityTest.after(() -> a.behindMenuOpened));
		onScreen(a, R.id.mymapview_behind_menu_routeListImg, R.drawable.turnlist);	// the front layer has slid away from it

		onScreen(Robolectric.buildActivity(SettingActivity.class).setup().get(), R.id.setting_lang_en_tick, R.drawable.tick);	// over its button
	}
}
