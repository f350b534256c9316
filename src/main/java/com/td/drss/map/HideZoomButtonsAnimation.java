/*
 * Runs the map view's button animation in two stages, one step every 30 ms on the view's handler.
 * It starts from whatever menuButtonAnimationMode holds, a field it shares with
 * ShowZoomButtonsAnimation. Stage 0 pushes the animated map button offsets outward; stage 1 then
 * pulls the menu button offsets back to zero.
 */
package com.td.drss.map;

import com.td.drss.Main;

class HideZoomButtonsAnimation implements Runnable {
    final MyMapView mapView;

	HideZoomButtonsAnimation(MyMapView mapView) {
		this.mapView = mapView;
	}

	public void run() {
		if (this.mapView.menuButtonAnimationMode == 0) {
			// Each step moves by 20 * Main.screenAdjust pixels, so the speed scales with the
			// screen.
			this.mapView.mapBtnOffsetXAni = this.mapView.mapBtnOffsetXAni + Main.screenAdjust * 20;
			this.mapView.bottomBtnOfsetAni = this.mapView.bottomBtnOfsetAni + Main.screenAdjust * 20;
			if (this.mapView.mapBtnOffsetXAni > this.mapView.mapBtnOffsetX + this.mapView.bcircle.getWidth()
					|| this.mapView.bottomBtnOfsetAni > this.mapView.bottomBtnOfset
							+ this.mapView.bcircle.getHeight()) {
				// The offsets are clamped to the resting offset plus one bcircle size, then stage
				// 1 starts on the next post.
				this.mapView.mapBtnOffsetXAni = this.mapView.mapBtnOffsetX + this.mapView.bcircle.getWidth();
				this.mapView.bottomBtnOfsetAni = this.mapView.bottomBtnOfset + this.mapView.bcircle.getHeight();
				this.mapView.showingMode1Menu = false;
				this.mapView.menuButtonAnimationMode = 1;
				this.mapView.invalidate();
				this.mapView.handler.postDelayed(this, 30);
			} else {
				this.mapView.invalidate();
				this.mapView.handler.postDelayed(this, 30);
			}

		} else if (this.mapView.menuButtonAnimationMode == 1) {
			this.mapView.menuButtonOffsetX = this.mapView.menuButtonOffsetX - Main.screenAdjust * 20;
			this.mapView.menuButtonOffsetY = this.mapView.menuButtonOffsetY - Main.screenAdjust * 20;
			if (this.mapView.menuButtonOffsetX < 0 || this.mapView.menuButtonOffsetY < 0) {
				this.mapView.menuButtonOffsetX = 0;
				this.mapView.menuButtonOffsetY = 0;
				// Stage 1 ends here: the offsets are clamped at 0, and nothing is posted again,
				// which stops the loop.
				this.mapView.invalidate();

			} else {
				this.mapView.invalidate();
				this.mapView.handler.postDelayed(this, 30);
			}
		}
	}
}
