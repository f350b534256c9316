/*
 * Supplies a fixed four-entry menu of localized strings to a list, inflating or reusing row views
 * and giving each bound row a touch listener that acts directly on the MyMapActivity's public
 * fields and on its mapView. A touch counts as a tap only when the finger lifts within 10 pixels
 * of where it went down, on both axes. The row turns grey on press and white again on lift or
 * cancel. The row position picks the action: 0 opens the save-route form and raises the keyboard,
 * 1 does nothing, and 2 and 3 close the settings, reset navigation and request a new route from
 * the current location.
 */
package com.td.drss.listadapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.td.drss.Common;
import com.td.drss.R;
import com.td.drss.map.MyMapActivity;

public class RouteSettingMenuListAdapter extends BaseAdapter {
	private static final String TAG = RouteSettingMenuListAdapter.class
			.getSimpleName();
	MyMapActivity context;
	private LayoutInflater mInflater;
	String[] result;
	private int currentClickItem = -1;

	public RouteSettingMenuListAdapter(Context context) {
		// The cast means the adapter only works when created from a MyMapActivity; any other
		// Context throws ClassCastException here.
		this.context = (MyMapActivity) context;
		mInflater = LayoutInflater.from(context);
		// The order of these strings fixes the position-to-action mapping in onTouch, so
		// reordering them changes which action each row runs.
		result = new String[] { context
				.getString(R.string.mymapview_setting_menu_save_route),
				context.getString(R.string.mymapview_setting_menu_set_ai_point),
				context.getString(R.string.mymapview_setting_menu_reroute_to_here),
				context.getString(R.string.mymapview_setting_menu_reroute_to_dest)};

	}

	@Override
	public int getCount() {
		return result == null ? 0 : result.length;
	}

	@Override
	public Object getItem(int position) {
		return result[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.route_setting_menu_item,
					null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView
					.findViewById(R.id.route_setting_menu_item);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.name.setText(result[position]);
		// Each bind resets the background, because a recycled row may still carry the grey pressed
		// color.
		convertView.setBackgroundColor(Color.rgb(255, 255, 255));
		// A new listener is attached on every bind so that its stored position matches the row
		// this recycled view now shows.
		convertView.setOnTouchListener(new onItemTouchListener(position,
				context));

		return convertView;
	}

	static class ViewHolder {
		TextView name;
	}

	private class onItemTouchListener implements View.OnTouchListener {
		private MyMapActivity context;
		/**
		 * Per-listener press coordinates, written on ACTION_DOWN and compared on ACTION_UP.
		 */
		float startX = 0;
		float startY = 0;
		private int mPosition;

		onItemTouchListener(int position, Context context) {
			mPosition = position;
			this.context = (MyMapActivity) context;
		}

		@Override
		public boolean onTouch(View v, MotionEvent e) {
			float x = e.getX();
			float y = e.getY();
			boolean validTouch = false;

			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				resetBackgroundColor();
				startX = x;
				startY = y;
				Common.writeConsole(TAG, "Set color");
				v.setBackgroundColor(Color.rgb(209, 209, 209));
			} else if (e.getAction() == MotionEvent.ACTION_UP) {
				// Example: down at (100, 50), up at (108, 55) gives differences 8 and 5, a valid
				// tap; up at (112, 50) differs by 12, so no action runs but the color is still
				// restored.
				if (Math.abs(startX - x) < 10 && Math.abs(startY - y) < 10) {
					validTouch = true;
				}
				if (validTouch) {
					if (mPosition == 0) {
						context.settingAddStoreRouteOpened = true;
						context.settingAddStoreRouteContainer.setVisibility(View.VISIBLE);
						context.settingStoreRouteContainer.setVisibility(View.GONE);
						context.settingStoreRouteTitle.setVisibility(View.GONE);
						context.settingAddStoreRouteEditText.requestFocus();
						// The 300 ms delay gives the requested focus time to settle before the
						// soft keyboard is asked for.
						context.settingAddStoreRouteEditText.postDelayed(new Runnable() {
							@Override
							public void run() {
								InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
								keyboard.showSoftInput(context.settingAddStoreRouteEditText, 0);
							}
						}, 300);
					} else if (mPosition == 1) {
						// no action for this item
					} else if (mPosition == 2) {
						context.settingBackClicked();
						context.mapView.resetNavigation();
						// The destination becomes the current position minus the Common offsets,
						// while the origin is kept as it was.
						context.mapView.dLat = context.mapView.currentlat - Common.adjlat();
						context.mapView.dLon = context.mapView.currentlon - Common.adjlon();
						context.routeLineInfo(context.mapView.oLat, context.mapView.oLon, context.mapView.dLat, context.mapView.dLon, false, "N");
						
					} else if (mPosition == 3) {
						context.settingBackClicked();
						context.mapView.resetNavigation();
						// This is the mirror of position 2: the origin moves to the current
						// position, offset the same way, and the destination is kept.
						context.mapView.oLat = context.mapView.currentlat - Common.adjlat();
						context.mapView.oLon = context.mapView.currentlon - Common.adjlon();
						context.routeLineInfo(context.mapView.oLat, context.mapView.oLon, context.mapView.dLat, context.mapView.dLon, false, "N");
						
					}
				}

				v.setBackgroundColor(Color.rgb(255, 255, 255));
			} else if (e.getAction() == MotionEvent.ACTION_CANCEL) {
				v.setBackgroundColor(Color.rgb(255, 255, 255));
			}

			// Returning true consumes every event, so the row's own click handling never runs.
			return true;
		}

		private void resetBackgroundColor() {
		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Common.writeConsole(TAG, "Radio button clicked");
		}
	};

}
