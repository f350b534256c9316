/*
 * Backs an auto-complete field with the names in result, each matched by index to a row of
 * fullResult holding the name, latitude and longitude. The filter turns typed text into a list of
 * indexes, shown, which getCount, getItem and the click handler all read. A tap on a suggestion
 * drives the hosting MyMapActivity, and from chooses between the bottom-search flow and the
 * origin/destination flow.
 */
package com.td.drss.listadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.Filterable;

import com.td.drss.Common;
import com.td.drss.R;
import com.td.drss.map.MyMapActivity;

import java.util.ArrayList;

public class AutoCompleteAdapter extends ArrayAdapter<String> implements Filterable {
	private static final String TAG = AutoCompleteAdapter.class.getSimpleName();
	Context context;
	private String[] result;
	private String from;
	private String[][] fullResult;
	/**
	 * Starts as every index, so all names are listed before any typing.
	 */
	private ArrayList<Integer> shown = new ArrayList<Integer>();	// indexes of result in the drop-down

	public AutoCompleteAdapter(Context context, int layout, String[] result, String from, String[][] fullResult) {
		// super.getView draws getItem(position), so the drop-down follows shown rather than the
		// order of result.
		super(context, layout, R.id.stta_item_title, result);
		this.context = context;
		this.result = result;
		this.from = from;
		this.fullResult = fullResult;
		for (int i = 0; i < result.length; i++) {
			shown.add(i);
		}
	}

	public int getCount() {
		return shown.size();
	}

	public String getItem(int position) {
		return result[shown.get(position)];
	}

	// keeps the names that contain what is typed, whatever the case
	private Filter filter = new Filter() {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			ArrayList<Integer> list = new ArrayList<Integer>();
			// Null gives "", which every name contains. For example, typing " AB " becomes "ab",
			// which keeps "Cab Road" but not "A B".
			String key = (constraint == null) ? "" : constraint.toString().trim().toLowerCase();
			for (int i = 0; i < result.length; i++) {
				if (result[i].toLowerCase().contains(key)) {
					list.add(i);
				}
			}
			FilterResults filterResults = new FilterResults();
			filterResults.values = list;
			filterResults.count = list.size();
			return filterResults;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults filterResults) {
			// Filter calls this on the UI thread, so shown is replaced there and not on the worker
			// thread that built the list.
			shown = (ArrayList<Integer>) filterResults.values;
			if (filterResults.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	};

	@Override
	public Filter getFilter() {
		return filter;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// item[1] and item[2] are parsed as latitude and longitude; a non-numeric value
				// throws here.
				String[] item = fullResult[shown.get(position)];
				Common.writeConsole(TAG, from + " selected " + item[0]);
				// The adapter's context must be a MyMapActivity, or this cast fails on the first
				// tap.
				MyMapActivity a = (MyMapActivity) context;
				a.searchLocText = item[0];
				if (from.equals("bottomSearch")) {
					a.popUpListEditText.dismissDropDown();
					a.hideSIP(a.popUpListEditText);
					// Offsets from Common are added to both coordinates before centring.
					a.mapView.setMapCenter(Double.parseDouble(item[1]) + Common.adjlat(), Double.parseDouble(item[2]) + Common.adjlon());
					a.mapView.routeSearchBottomModeSubLevel = 2;
					a.popUpListContainerAbs.setVisibility(View.GONE);
					a.mapView.startRouteSearchShowAnimation();
					a.mapView.lockMapDrag = false;
					a.mapView.showingBaseMap = true;
					a.bottomConfirmAni(true, false);
				} else {
					// Any from other than "odContent_o" is treated here as the destination field.
					AutoCompleteTextView tv = from.equals("odContent_o") ? a.odContentAutoTV_o : a.odContentAutoTV_d;
					tv.dismissDropDown();
					a.hideSIP(tv);
					a.mapView.odMode = from.equals("odContent_o") ? 0 : 1;
					a.mapView.currentlat = Double.parseDouble(item[1]) + Common.adjlat();
					a.mapView.currentlon = Double.parseDouble(item[2]) + Common.adjlon();
					a.mapView.setZoom(16);
					a.mapView.routeSearchBottomMode = 6;
					a.mapView.lockMapDrag = false;
					a.mapView.showingBaseMap = true;
					a.odContainer.setVisibility(View.GONE);
					a.bottomSearchAni(false, true);
				}
			}
		});
		return convertView;
	}
}
