/*
 * Map activity that reports accessibility population as done without adding anything to the event.
 */
package com.td.drss.map;

import android.view.accessibility.AccessibilityEvent;

public class MyMapActivity_p extends MyMapActivity {

	@Override
	public boolean dispatchPopulateAccessibilityEvent(
			AccessibilityEvent event) {
		return true;
	}
}
