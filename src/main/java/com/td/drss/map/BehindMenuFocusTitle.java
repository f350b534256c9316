/*
 * Moves focus to the behind menu's title and reports it to accessibility services, for use after
 * the menu opens.
 */
package com.td.drss.map;

import android.view.accessibility.AccessibilityEvent;

class BehindMenuFocusTitle implements Runnable {
    final BehindMenuAnimation animation;

	BehindMenuFocusTitle(BehindMenuAnimation animation) {
		this.animation = animation;
	}

	public void run() {
		this.animation.activity.behindMenuTitle.requestFocus();
		this.animation.activity.behindMenuTitle.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
	}
}
