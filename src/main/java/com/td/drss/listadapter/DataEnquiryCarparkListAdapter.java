/*
 * Binds each car park to a recycled row through a ViewHolder. The row shows the vacancy, the name
 * and, when showDist is set, the distance formatted by Common.distConvert. The refresh image's
 * listener records the car park as the activity's currentCarpark and asks the activity for its
 * detail, so the context must be a MyMapActivity. carparks and mode are public fields that the
 * owner can read or change.
 */
package com.td.drss.listadapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.td.drss.Common;
import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.dao.Carpark;
import com.td.drss.map.MyMapActivity;

// car parks of the data-enquiry panel: mode 0 the district list, mode 1 the bookmarks;
// a row tap goes to the list's OnItemClickListener, the refresh image refreshes that car park's vacancy
public class DataEnquiryCarparkListAdapter extends BaseAdapter {
	private static final String TAG = DataEnquiryCarparkListAdapter.class.getSimpleName();
	MyMapActivity context;
	private LayoutInflater mInflater;
	public Carpark[] carparks;
	public int mode;
	private boolean showDist;
	private boolean showRefresh;

	public DataEnquiryCarparkListAdapter(Context context, Carpark[] carparks, boolean showDist, boolean showRefresh, int mode) {
		this.context = (MyMapActivity) context;
		this.carparks = carparks;
		this.showDist = showDist;
		this.showRefresh = showRefresh;
		this.mode = mode;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return (carparks == null) ? 0 : carparks.length;
	}

	public Object getItem(int position) {
		return carparks[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.data_inquiry_carpark_item, null);
			holder = new ViewHolder();
			holder.vacancy = (TextView) convertView.findViewById(R.id.data_inquiry_carpark_item_icon_text);
			holder.name = (TextView) convertView.findViewById(R.id.data_inquiry_carpark_item_name);
			holder.dist = (TextView) convertView.findViewById(R.id.data_inquiry_carpark_item_dist);
			holder.refresh = (ImageView) convertView.findViewById(R.id.data_inquiry_carpark_item_refresh_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Carpark carpark = carparks[position];
		// The vacancy shows only when vacancy_mode is "A"; otherwise the text is cleared, so a
		// recycled row never shows a stale number. Putting the constant first also handles a null
		// mode.
		holder.vacancy.setText("A".equals(carpark.getVacancy_mode()) ? String.valueOf(carpark.getVacancy()) : "");
		holder.name.setText(carpark.getName());
		holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 * Main.fontSizeScale);
		if (showDist) {
			holder.dist.setVisibility(View.VISIBLE);
			holder.dist.setText(Common.distConvert(context, carpark.getDist()));
		} else {
			holder.dist.setVisibility(View.GONE);
		}
		// A new listener is attached on every bind, so a recycled row refreshes the car park it
		// now shows, not the one it showed before.
		holder.refresh.setVisibility(showRefresh ? View.VISIBLE : View.GONE);
		holder.refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Common.writeConsole(TAG, "refresh " + carpark.getPark_id());
				// Assigned before the request, so currentCarpark already names this car park when
				// getCarparkDetail runs.
				context.currentCarpark = carpark;
				context.getCarparkDetail(carpark.getPark_id(), false, true, false);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView vacancy;
		TextView name;
		TextView dist;
		ImageView refresh;
	}
}
