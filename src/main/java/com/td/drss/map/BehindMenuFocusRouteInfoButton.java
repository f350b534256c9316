package com.td.drss.map;

import android.view.accessibility.AccessibilityEvent;

class BehindMenuFocusRouteInfoButton implements Runnable {
    final MyMapActivityClosure228 animation;

	BehindMenuFocusRouteInfoButton(MyMapActivityClosure228 animation) {
		this.animation = animation;
	}

	public void run() {
		this.animation.activity.routeInfoContentBehindMenuBtn.requestFocus();
		this.animation.activity.routeInfoContentBehindMenuBtn.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
	}
}
