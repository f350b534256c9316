/*
 * Runs the reverse of HideZoomButtonsAnimation, one step every 30 ms on the map view's handler,
 * starting from the shared menuButtonAnimationMode. Stage 0 grows the menu button offsets by 20 *
 * Main.screenAdjust per step. Stage 1 then pulls the animated map button offsets back to zero.
 */
package com.td.drss.map;

import com.td.drss.Main;

class ShowZoomButtonsAnimation implements Runnable {
    final MyMapView mapView;

	ShowZoomButtonsAnimation(MyMapView mapView) {
		this.mapView = mapView;
	}

	public void run() {
		if (this.mapView.menuButtonAnimationMode == 0) {
			this.mapView.menuButtonOffsetX = this.mapView.menuButtonOffsetX + Main.screenAdjust * 20;
			this.mapView.menuButtonOffsetY = this.mapView.menuButtonOffsetY + Main.screenAdjust * 20;
			// The limit is the current animated map offsets. When it is passed, the menu offsets
			// stay at their overshooting values, showingMode1Menu is set, and stage 1 begins.
			if (this.mapView.menuButtonOffsetX > this.mapView.mapBtnOffsetXAni
					|| this.mapView.menuButtonOffsetY > this.mapView.bottomBtnOfsetAni) {
				this.mapView.menuButtonAnimationMode = 1;
				this.mapView.showingMode1Menu = true;
				this.mapView.invalidate();
				this.mapView.handler.postDelayed(this, 30);
			} else {
				this.mapView.invalidate();
				this.mapView.handler.postDelayed(this, 30);
			}
		} else if (this.mapView.menuButtonAnimationMode == 1) {
			this.mapView.mapBtnOffsetXAni = this.mapView.mapBtnOffsetXAni - Main.screenAdjust * 20;
			this.mapView.bottomBtnOfsetAni = this.mapView.bottomBtnOfsetAni - Main.screenAdjust * 20;
			// Stage 1 ends once either offset drops below 0; both are set to 0 and nothing is
			// posted again.
			if (this.mapView.mapBtnOffsetXAni < 0 || this.mapView.bottomBtnOfsetAni < 0) {
				this.mapView.mapBtnOffsetXAni = 0;
				this.mapView.bottomBtnOfsetAni = 0;
				this.mapView.invalidate();

			} else {
				this.mapView.invalidate();
				this.mapView.handler.postDelayed(this, 30);
			}
		}
	}
}
