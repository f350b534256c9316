/*
 * Slides the map activity's front layer sideways to open or close the menu behind it, posting
 * itself again on the activity handler until the end time passes. Each frame reads
 * behindMenuOpened to choose the direction: if the menu is open, the frame closes it. The last
 * frame sets the exact final offset, flips the flag, posts one of the focus runnables, clears
 * behindMenuAniStarted and only then runs the chosen item's action. Action codes 0 to 9 open route
 * settings, show a route text page, pick a route preference or pick a tunnel choice.
 */
package com.td.drss.map;

import android.view.View;

import com.td.drss.Common;

class BehindMenuAnimation implements Runnable {
    /**
     * Owner of every view, flag and mode changed here; all reads and writes go through it on the
     * handler's thread.
     */
    final MyMapActivity activity;
    /**
     * Absolute end time in System.currentTimeMillis() units; the frame formulas divide the
     * remaining time by 300.0, so they assume the end is at most 300 ms away.
     */
    final long aniEndTime;
    /**
     * Item code run once the slide ends; any negative value means no action.
     */
    final int action;

	BehindMenuAnimation(MyMapActivity activity, long aniEndTime, int action) {
		this.activity = activity;
		this.aniEndTime = aniEndTime;
		this.action = action;
	}

	public void run() {
		Common.writeConsole(MyMapActivity.TAG, "in showBehindMenuAni()");
		int scrollAmount = 0;

		if (System.currentTimeMillis() < this.aniEndTime) {
			if (this.activity.behindMenuOpened) {
				// Closing: the offset moves from -behindLayerWidth toward 0 as the remaining time
				// falls, e.g. width 400 with 150 ms left gives -400 * 0.5 = -200.
				scrollAmount = (int) (-this.activity.behindLayerWidth * ((aniEndTime - System
						.currentTimeMillis()) / 300.0));
			} else {
				// Opening: the offset moves from 0 toward -behindLayerWidth, e.g. width 400 with
				// 75 ms left gives -400 * (1 - 0.25) = -300.
				scrollAmount = (int) (-this.activity.behindLayerWidth * (1.0 - (aniEndTime - System
						.currentTimeMillis()) / 300.0));
			}

			// A negative scroll x shifts the front layer's content right, uncovering the layer
			// behind it.
			this.activity.frontLayerContainer.scrollTo(scrollAmount, 0);
			this.activity.frontLayerContainer.requestLayout();

			// do animation every 10 ms
			this.activity.handler.postDelayed(this, 10);
		} else {
			// The frames in progress never land exactly on the end, so the final offset is set
			// here directly.
			if (this.activity.behindMenuOpened) {
				// close it
				scrollAmount = 0;
				this.activity.behindMenuOpened = false;
				// Posted rather than called, so focus moves on a later handler turn, after this
				// frame's scroll.
				this.activity.handler.post(new BehindMenuFocusRouteInfoButton(this));
			} else {
				scrollAmount = -this.activity.behindLayerWidth;
				this.activity.behindMenuOpened = true;
				this.activity.handler.post(new BehindMenuFocusTitle(this));
			}
			this.activity.frontLayerContainer.scrollTo(scrollAmount, 0);

			// Cleared before runAction, so the activity no longer sees a slide in progress while
			// the action runs.
			this.activity.behindMenuAniStarted = false;
			runAction();
		}
	}

	// the chosen item's action, once the menu has moved (the route summary's buttons run it directly)
	void runAction() {
			// Codes outside 0 to 9 fall through every branch and do nothing.
			if (action > -1) {

				if (action == 0) {
					this.activity.openRouteSetting();
					this.activity.headerOverlayOnOff(false);
					// Focus is moved 800 ms later, once the route settings view has had time to
					// appear.
					this.activity.handler.postDelayed(new BehindMenuFocusStoreRouteTitle(this), 800);
				} else if (action == 1) {
					// Codes 1, 2 and 3 map to pages 0, 1 and 2 of showRouteTextAnimation.
					this.activity.showRouteTextAnimation(true, 0);
				} else if (action == 2) {
					this.activity.showRouteTextAnimation(true, 1);
				} else if (action == 3) {
					this.activity.showRouteTextAnimation(true, 2);
				} else if (action == 4) {
					// Codes 4, 5 and 6 set shortestMode to 0, 1 or 2, and only if it changes;
					// tunnelMode becomes -1, so at most one of the two choices holds a value of 0
					// or above. Both sets of ticks are updated so the two menus agree.
					if(this.activity.shortestMode != 0) {
						this.activity.tunnelMode = -1;
						this.activity.shortestMode = 0;
						this.activity.shortestTimeTick.setVisibility(View.VISIBLE);
						this.activity.shortestPathTick.setVisibility(View.GONE);
						this.activity.cheapestTollTick.setVisibility(View.GONE);
						
						this.activity.behindMenuShortestTimeTick.setVisibility(View.VISIBLE);
						this.activity.behindMenuShortestPathTick.setVisibility(View.GONE);
						this.activity.behindMenuLowestTollTick.setVisibility(View.GONE);
						
						// Redraw route line
						this.activity.routeLineInfo(this.activity.mapView.oLat - Common.adjlat(), this.activity.mapView.oLon  - Common.adjlon(), this.activity.mapView.dLat  - Common.adjlat(), this.activity.mapView.dLon  - Common.adjlon(), false, "N");
					}
				} else if (action == 5) {
					Common.writeConsole(MyMapActivity.TAG, "##### shortestMode = " + this.activity.shortestMode);
					if(this.activity.shortestMode != 1) {
						this.activity.tunnelMode = -1;
						this.activity.shortestMode = 1;
						this.activity.shortestTimeTick.setVisibility(View.GONE);
						this.activity.shortestPathTick.setVisibility(View.VISIBLE);
						this.activity.cheapestTollTick.setVisibility(View.GONE);

						this.activity.behindMenuShortestTimeTick.setVisibility(View.GONE);
						this.activity.behindMenuShortestPathTick.setVisibility(View.VISIBLE);
						this.activity.behindMenuLowestTollTick.setVisibility(View.GONE);
						
						// Redraw route line
						this.activity.routeLineInfo(this.activity.mapView.oLat - Common.adjlat(), this.activity.mapView.oLon  - Common.adjlon(), this.activity.mapView.dLat  - Common.adjlat(), this.activity.mapView.dLon  - Common.adjlon(), false, "N");
					}
				} else if (action == 6) {
					if(this.activity.shortestMode != 2) {
						this.activity.tunnelMode = -1;
						this.activity.shortestMode = 2;
						this.activity.shortestTimeTick.setVisibility(View.GONE);
						this.activity.shortestPathTick.setVisibility(View.GONE);
						this.activity.cheapestTollTick.setVisibility(View.VISIBLE);

						this.activity.behindMenuShortestTimeTick.setVisibility(View.GONE);
						this.activity.behindMenuShortestPathTick.setVisibility(View.GONE);
						this.activity.behindMenuLowestTollTick.setVisibility(View.VISIBLE);
						
						// Redraw route line
						this.activity.routeLineInfo(this.activity.mapView.oLat - Common.adjlat(), this.activity.mapView.oLon  - Common.adjlon(), this.activity.mapView.dLat  - Common.adjlat(), this.activity.mapView.dLon  - Common.adjlon(), false, "N");						
					}
				} else if (action == 7) {
					// Codes 7, 8 and 9 set tunnelMode to 0, 1 or 2 and reset shortestMode to -1;
					// unlike the route modes, they also clear the included points and rebuild the
					// markers before redrawing. The other ticks become INVISIBLE, so they keep
					// their layout space.
					if(this.activity.tunnelMode != 0) {
						this.activity.shortestMode = -1;
						this.activity.tunnelMode = 0;
						this.activity.tunwTick.setVisibility(View.VISIBLE);
						this.activity.tuncTick.setVisibility(View.INVISIBLE);
						this.activity.tuneTick.setVisibility(View.INVISIBLE);
						
						// Reset included points and rebuild markers
						this.activity.clearIncludePt();
						this.activity.mapView.buildMarkers();
						this.activity.mapView.invalidate();
						
						// Redraw route line
						this.activity.routeLineInfo(this.activity.mapView.oLat - Common.adjlat(), this.activity.mapView.oLon  - Common.adjlon(), this.activity.mapView.dLat  - Common.adjlat(), this.activity.mapView.dLon  - Common.adjlon(), false, "N");						
					}
				} else if (action == 8) {
					if(this.activity.tunnelMode != 1) {
						this.activity.shortestMode = -1;
						this.activity.tunnelMode = 1;
						this.activity.tunwTick.setVisibility(View.INVISIBLE);
						this.activity.tuncTick.setVisibility(View.VISIBLE);
						this.activity.tuneTick.setVisibility(View.INVISIBLE);
						
						// Reset included points and rebuild markers
						this.activity.clearIncludePt();
						this.activity.mapView.buildMarkers();
						this.activity.mapView.invalidate();
						
						// Redraw route line
						this.activity.routeLineInfo(this.activity.mapView.oLat - Common.adjlat(), this.activity.mapView.oLon  - Common.adjlon(), this.activity.mapView.dLat  - Common.adjlat(), this.activity.mapView.dLon  - Common.adjlon(), false, "N");						
					}
				} else if (action == 9) {
					if(this.activity.tunnelMode != 2) {
						this.activity.shortestMode = -1;
						this.activity.tunnelMode = 2;
						this.activity.tunwTick.setVisibility(View.INVISIBLE);
						this.activity.tuncTick.setVisibility(View.INVISIBLE);
						this.activity.tuneTick.setVisibility(View.VISIBLE);
						
						// Reset included points and rebuild markers
						this.activity.clearIncludePt();
						this.activity.mapView.buildMarkers();
						this.activity.mapView.invalidate();
						
						// Redraw route line
						this.activity.routeLineInfo(this.activity.mapView.oLat - Common.adjlat(), this.activity.mapView.oLon  - Common.adjlon(), this.activity.mapView.dLat  - Common.adjlat(), this.activity.mapView.dLon  - Common.adjlon(), false, "N");						
					}
				}

			}
	}
}
