/*
 * Binds each road work to a recycled row through a ViewHolder: works type, road name, bound and,
 * when showDist is set, the distance formatted by Common.distConvert. The constructor casts its
 * context to MyMapActivity, so it must be given one.
 */
package com.td.drss.listadapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.td.drss.Common;
import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.dao.Roadwork;
import com.td.drss.map.MyMapActivity;

// road works of the data-enquiry panel (type, location, bound, distance); a tap goes to the list's OnItemClickListener
public class DataEnquiryRoadworkListAdapter extends BaseAdapter {
	MyMapActivity context;
	private LayoutInflater mInflater;
	private Roadwork[] roadworks;
	private boolean showDist;

	public DataEnquiryRoadworkListAdapter(Context context, Roadwork[] roadworks, boolean showDist, boolean showRefresh) {
		this.context = (MyMapActivity) context;
		this.roadworks = roadworks;
		this.showDist = showDist;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		// A null array gives an empty list.
		return (roadworks == null) ? 0 : roadworks.length;
	}

	public Object getItem(int position) {
		return roadworks[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.data_inquiry_roadwork_item, null);
			holder = new ViewHolder();
			holder.type = (TextView) convertView.findViewById(R.id.data_inquiry_roadwork_item_type);
			holder.location = (TextView) convertView.findViewById(R.id.data_inquiry_roadwork_item_location);
			holder.bound = (TextView) convertView.findViewById(R.id.data_inquiry_roadwork_item_bound);
			holder.dist = (TextView) convertView.findViewById(R.id.data_inquiry_roadwork_item_dist);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each bind reads the road work at this position again, so a recycled row always matches
		// the current entry.
		Roadwork roadwork = roadworks[position];
		holder.type.setText(roadwork.getWorksType());
		holder.location.setText(roadwork.getRoadName());
		// Only the road name follows Main.fontSizeScale; type and bound keep the size from the
		// layout.
		holder.location.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 * Main.fontSizeScale);
		holder.bound.setText(roadwork.getBound());
		// showDist is fixed for each adapter, but the visibility is still set on every bind
		// because rows are recycled.
		if (showDist) {
			holder.dist.setVisibility(View.VISIBLE);
			holder.dist.setText(Common.distConvert(context, roadwork.getDist()));
		} else {
			holder.dist.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView type;
		TextView location;
		TextView bound;
		TextView dist;
	}
}
