/*
 * Moves focus to the store-route title and reports it to accessibility services, for use once
 * route settings open.
 */
package com.td.drss.map;

import android.view.accessibility.AccessibilityEvent;

class BehindMenuFocusStoreRouteTitle implements Runnable {
    final BehindMenuAnimation animation;

	BehindMenuFocusStoreRouteTitle(BehindMenuAnimation animation) {
		this.animation = animation;
	}

	public void run() {
		this.animation.activity.settingStoreRouteTitle.requestFocus();
		this.animation.activity.settingStoreRouteTitle.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
	}
}
