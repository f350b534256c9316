/*
 * Moves focus to the route info button and reports it to accessibility services, for use after the
 * menu closes.
 */
package com.td.drss.map;

import android.view.accessibility.AccessibilityEvent;

class BehindMenuFocusRouteInfoButton implements Runnable {
    final BehindMenuAnimation animation;

	BehindMenuFocusRouteInfoButton(BehindMenuAnimation animation) {
		this.animation = animation;
	}

	public void run() {
		this.animation.activity.routeInfoContentBehindMenuBtn.requestFocus();
		this.animation.activity.routeInfoContentBehindMenuBtn.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
	}
}
