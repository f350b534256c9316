/*
 * Checks AutoCompleteAdapter's filter: typed text keeps the names that contain it, ignoring case,
 * and empty text restores the full list in order. Android filters compute on a worker thread and
 * publish on the main looper, so typed() waits for the filter's completion listener before reading
 * what the adapter shows.
 */
package com.td.drss.listadapter;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.td.drss.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class AutoCompleteAdapterTest {
	static final String[] NAMES = {"Queen's Road Central", "Queensway", "Nathan Road"};

	@Test
	public void dropDownKeepsTheNamesContainingWhatIsTypedInAnyCase() throws InterruptedException {
		// The rows of the last argument are parallel to NAMES, each giving a name with its
		// latitude and longitude.
		AutoCompleteAdapter adapter = new AutoCompleteAdapter(RuntimeEnvironment.getApplication(), R.layout.stta_item,
				NAMES, "odContent_o", new String[][] {{NAMES[0], "22.2816", "114.1582"}, {NAMES[1], "22.2790", "114.1650"}, {NAMES[2], "22.3080", "114.1710"}});
		assertArrayEquals(NAMES, shown(adapter));
		assertArrayEquals(new String[] {"Queen's Road Central", "Nathan Road"}, typed(adapter, "ROAD"));
		assertArrayEquals(new String[] {"Queensway"}, typed(adapter, "queensw"));
		assertArrayEquals(new String[] {}, typed(adapter, "Tsim Sha Tsui"));
		assertArrayEquals(NAMES, typed(adapter, ""));
	}

	static String[] typed(AutoCompleteAdapter adapter, String text) throws InterruptedException {
		// Released by the filter's completion listener once the results are published.
		final CountDownLatch published = new CountDownLatch(1);
		adapter.getFilter().filter(text, count -> published.countDown());
		// Waits at most 1000 × 5 ms, about five seconds, idling the looper each time so the posted
		// publish runs. On timeout it reads whatever the adapter shows.
		for (int i = 0; i < 1000 && published.getCount() > 0; i++) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return shown(adapter);
	}

	/**
	 * Reads the adapter's current items in display order.
	 */
	static String[] shown(AutoCompleteAdapter adapter) {
		String[] names = new String[adapter.getCount()];
		for (int i = 0; i < names.length; i++) {
			names[i] = adapter.getItem(i);
		}
		return names;
	}
}
