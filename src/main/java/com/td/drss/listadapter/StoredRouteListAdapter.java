/*
 * Shows stored routes as list rows with a name, an origin name, a destination name and edit and
 * delete icons, and opens a tapped route on a map. The edit icon writes into fields of the hosting
 * StoredRouteListActivity (showingEditView, editView, currentIndex, editName) so that activity can
 * rename the route. The delete icon asks for confirmation, deletes the route by id through Main.db
 * and then calls loadList on the activity. A touch listener on each row greys it while pressed
 * and, on a short tap, asks whether to reload before starting the portrait or landscape map
 * activity with the route's fields as extras.
 */
package com.td.drss.listadapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.td.drss.Common;
import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.dao.StoredRoute;
import com.td.drss.map.MyMapActivity_l;
import com.td.drss.map.MyMapActivity_p;
import com.td.drss.ui.StoredRouteListActivity;

public class StoredRouteListAdapter extends BaseAdapter {
	private static final String TAG = StoredRouteListAdapter.class
			.getSimpleName();
	private LayoutInflater mInflater;
	private StoredRoute[] result;
	StoredRouteListActivity context;
	private int currentClickItem = -1;

	public StoredRouteListAdapter(Context context, StoredRoute[] result) {
		// The cast throws ClassCastException unless the adapter is built from a
		// StoredRouteListActivity, whose public fields the edit and delete handlers use.
		this.context = (StoredRouteListActivity) context;
		this.result = result;
		mInflater = LayoutInflater.from(context);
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.stored_route_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView
					.findViewById(R.id.store_route_list_item_name);
			holder.edit = (ImageView) convertView
					.findViewById(R.id.store_route_list_item_edit);
			holder.delete = (ImageView) convertView
					.findViewById(R.id.store_route_list_item_delete);
			holder.oname = (TextView) convertView
					.findViewById(R.id.store_route_list_item_oname);
			holder.dname = (TextView) convertView
					.findViewById(R.id.store_route_list_item_dname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// result cannot be null here, because getCount returns 0 for a null array and no row is
		// then bound.
		holder.name.setText(result[position].getRoute_name());
		holder.oname.setText(result[position].getOname());
		holder.dname.setText(result[position].getDname());
		// The icon listeners are recreated on every bind, so a recycled row acts on the route now
		// at this position rather than on the one it first showed.
		holder.edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				context.showingEditView = true;
				context.editView.setVisibility(View.VISIBLE);
				// currentIndex receives the route's database id, not its list position, so the
				// activity can address the record that is being renamed.
				context.currentIndex = result[position].getId();
				context.editName.setText(result[position].getRoute_name());
				context.editName.requestFocus();
				// showSoftInput runs 300 ms later on the UI thread, after the focus request and
				// the visibility change above have been issued.
				context.editName.postDelayed(new Runnable() {

					@Override
					public void run() {
						InputMethodManager keyboard = (InputMethodManager) context
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						keyboard.showSoftInput(context.editName, 0);
					}
				}, 300);
			}
		});

		holder.delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The custom dialog title is scaled by Main.fontSizeScale and padded by
				// Main.screenAdjust; for example, a screenAdjust of 1.5 gives 15 pixels of padding
				// on each side.
				TextView tv = new TextView(context);
	    		tv.setText(context.getString(R.string.stored_route_delete_sure));
	    		tv.setTextSize(18*Main.fontSizeScale);
	    		tv.setTextColor(Color.WHITE);
	    		tv.setPadding((int)(10*Main.screenAdjust), (int)(10*Main.screenAdjust), (int)(10*Main.screenAdjust), (int)(10*Main.screenAdjust));
	    		
	    		AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
	    		alertbox.setCustomTitle(tv);
	    		
	    		// The positive button carries the cancel label and only dismisses the dialog;
	    		// deletion sits on the negative button, which carries the confirm label.
	    		alertbox.setPositiveButton(context.getString(R.string.general_cancel), new DialogInterface.OnClickListener() {
	    			@Override
	    			public void onClick(DialogInterface arg0, int arg1) {

	    			}
	    		});
	    		alertbox.setNegativeButton(context.getString(R.string.general_confirm), new DialogInterface.OnClickListener() {
	    			@Override
	    			public void onClick(DialogInterface arg0, int arg1) {
						// The id is passed as a string. The adapter's own array is left unchanged,
						// so the call to loadList on the activity is what updates the list.
						Main.db.deleteStoredRoutes(
								Main.databaseHelper, String
										.valueOf(result[position]
												.getId()));
						context.loadList();
	    			}
	    		});
	    		alertbox.show();
			}
		});
		convertView.setBackgroundColor(Color.rgb(255, 255, 255));
		convertView
				.setOnTouchListener(new onItemTouchListener(position, context));
		return convertView;
	}

	static class ViewHolder {
		TextView name;
		ImageView edit, delete;
		TextView oname;
		TextView dname;
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Common.writeConsole(TAG, "Radio button clicked");
		}
	};

	/**
	 * Per-row touch handler: DOWN stores the start point and greys the row (209), UP restores
	 * white and opens the reload dialog on a short tap, and CANCEL only restores white.
	 */
	@SuppressWarnings("unused")
	private class onItemTouchListener implements View.OnTouchListener {
		private int mPosition;
		private StoredRouteListActivity context;
		float startX = 0;
		float startY = 0;

		onItemTouchListener(int position, Context context) {
			mPosition = position;
			this.context = (StoredRouteListActivity) context;
		}

		@Override
		public boolean onTouch(View v, MotionEvent e) {
			float x = e.getX();
			float y = e.getY();
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				resetBackgroundColor();
				startX = x;
				startY = y;
				Common.writeConsole(TAG, "Set color");
				v.setBackgroundColor(Color.rgb(209,209,209));
			} else if (e.getAction() == MotionEvent.ACTION_UP) {
				// With the 10-pixel limit, a press at (40,20) released at (46,29) opens the
				// dialog, while a release at (40,31) opens nothing.
				boolean validTouch = false;
				// Count it as a tap only if the finger barely moved
				if (Math.abs(startX - x) < 10 && Math.abs(startY - y) < 10) {
					validTouch = true;
				}
				if (validTouch) {
					TextView tv = new TextView(context);
		    		tv.setText(context.getString(R.string.stored_route_reload));
		    		tv.setTextSize(18*Main.fontSizeScale);
		    		tv.setTextColor(Color.WHITE);
		    		tv.setPadding((int)(10*Main.screenAdjust), (int)(10*Main.screenAdjust), (int)(10*Main.screenAdjust), (int)(10*Main.screenAdjust));
		    		
		    		AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
		    		alertbox.setCustomTitle(tv);
		    		
		    		// Both answers start the map. general_no passes reload false and general_yes
		    		// passes reload true, so the answer only decides the reload extra.
		    		alertbox.setPositiveButton(context.getString(R.string.general_no), new DialogInterface.OnClickListener() {
		    			@Override
		    			public void onClick(DialogInterface arg0, int arg1) {
							openMap(false);
		    			}
		    		});
		    		alertbox.setNegativeButton(context.getString(R.string.general_yes), new DialogInterface.OnClickListener() {
		    			@Override
		    			public void onClick(DialogInterface arg0, int arg1) {
		    				openMap(true);
		    			}
		    		});
		    		alertbox.show();
				}
				v.setBackgroundColor(Color.rgb(255, 255, 255));
			} else if (e.getAction() == MotionEvent.ACTION_CANCEL) {
				v.setBackgroundColor(Color.rgb(255, 255, 255));
			}
			// Returning true keeps the rest of the gesture coming to this listener, which the UP
			// and CANCEL branches depend on.
			return true;
		}

		/**
		 * Picks the map activity by Main.isPortrait and copies the route's coordinates, names,
		 * criteria, lang and data at mPosition into string-keyed extras. The map activity must
		 * read these same keys.
		 */
		private void openMap(boolean reload){
			Intent intent;
			if (Main.isPortrait) {
				intent = new Intent(context, MyMapActivity_p.class);
			} else {
				intent = new Intent(context, MyMapActivity_l.class);
			}
			intent.putExtra("route_name", result[mPosition].getRoute_name());
			intent.putExtra("olat", result[mPosition].getOlat());
			intent.putExtra("olon", result[mPosition].getOlon());
			intent.putExtra("dlat", result[mPosition].getDlat());
			intent.putExtra("dlon", result[mPosition].getDlon());
			intent.putExtra("i1lat", result[mPosition].getI1lat());
			intent.putExtra("i1lng", result[mPosition].getI1lng());
			intent.putExtra("i2lat", result[mPosition].getI2lat());
			intent.putExtra("i2lng", result[mPosition].getI2lng());
			intent.putExtra("i3lat", result[mPosition].getI3lat());
			intent.putExtra("i3lng", result[mPosition].getI3lng());
			intent.putExtra("a1lat", result[mPosition].getA1lat());
			intent.putExtra("a1lng", result[mPosition].getA1lng());
			intent.putExtra("a2lat", result[mPosition].getA2lat());
			intent.putExtra("a2lng", result[mPosition].getA2lng());
			intent.putExtra("oname", result[mPosition].getOname());
			intent.putExtra("dname", result[mPosition].getDname());
			intent.putExtra("criteria", result[mPosition].getCriteria());
			intent.putExtra("lang", result[mPosition].getLang());
			intent.putExtra("data", result[mPosition].getData());
			// The reload choice travels as the string "yes" or "no", not as a boolean extra.
			if(reload){
				intent.putExtra("reload", "yes");
			}else{
				intent.putExtra("reload", "no");
			}
			context.startActivity(intent);
		}
		
		private void resetBackgroundColor() {
		}
	}
}
