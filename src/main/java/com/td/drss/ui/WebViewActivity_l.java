/*
 * A WebViewActivity that reports accessibility events as filled without consulting its views.
 */
package com.td.drss.ui;

import android.view.accessibility.AccessibilityEvent;

public class WebViewActivity_l extends WebViewActivity {

	@Override
	public boolean dispatchPopulateAccessibilityEvent(
			AccessibilityEvent event) {
		return true;
	}
}
