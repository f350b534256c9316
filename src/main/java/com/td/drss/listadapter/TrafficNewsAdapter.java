/*
 * Binds an array of TrafficNewsContent items to list rows inflated from the traffic_news_item
 * layout, caching each row's views in a ViewHolder kept in the row's tag. Each item's type picks
 * the row's form: type 0 shows a news entry with a title and an optional date, and any other type
 * shows a category header. The position held in selectedIndex is drawn on a light grey background.
 * All text sizes are multiplied by the shared Main.fontSizeScale each time a row is bound.
 */
package com.td.drss.listadapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.td.drss.Common;
import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.dao.TrafficNewsContent;
import com.td.drss.ui.TrafficNewsActivity;

public class TrafficNewsAdapter extends BaseAdapter {
	
	// Variables and constants
	
	private LayoutInflater mInflater;
	TrafficNewsActivity context;
	private TrafficNewsContent result[];
	private static final String TAG = TrafficNewsAdapter.class.getSimpleName();
	
	/**
	 * -1 matches no position, because list positions start at 0, so no row is highlighted until a
	 * caller sets an index.
	 */
	public int selectedIndex = -1;
	public boolean opening = false;
	
	Handler mHandler = new Handler();
		
	private OnClickListener onClickListener = new OnClickListener() {
		public void onClick(View v) {
        	Common.writeConsole(TAG, "Radio button clicked");
        }
	};	

	public TrafficNewsAdapter(Context context, TrafficNewsContent result[]) { 
		// The cast means any Context that is not a TrafficNewsActivity throws ClassCastException
		// here.
		this.context = (TrafficNewsActivity) context;
		this.result = result;
		mInflater = LayoutInflater.from(context);
	}
	
	public int getCount() {
		// A null array is treated as an empty list instead of failing.
		return (result==null)?0:result.length;
	}

	public Object getItem(int i) {
		return result[i];
	}

	public long getItemId(int i) {
		return i;
	}
	
	public void setSelectedIndex(int ind) {
		// Only stores the index; rows take the new highlight when the list next binds them.
		selectedIndex = ind;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// Recycled rows keep whatever the last item set, so every branch below sets both
		// visibility states and both background colours.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.traffic_news_item, null);
			
			holder = new ViewHolder();
						
			holder.contentContainer = (LinearLayout) convertView.findViewById(R.id.traffic_news_item_content);
			
			holder.title = (TextView) convertView.findViewById(R.id.traffic_news_item_title);
			holder.date = (TextView) convertView.findViewById(R.id.traffic_news_item_date);
			holder.details = (TextView) convertView.findViewById(R.id.traffic_news_item_details);
			

			holder.catContainer = (LinearLayout) convertView.findViewById(R.id.traffic_news_item_cat);
			
			holder.catTitle = (TextView) convertView.findViewById(R.id.traffic_news_item_cat_title);

			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.title.setText(result[position].getTitle());
		
		if(!result[position].getDate().equals("")) {			
			// Html.fromHtml renders markup or entities in the date text, and the date is wrapped
			// in parentheses, so "Mon 5" is shown as "(Mon 5)".
			holder.date.setText(Html.fromHtml("("+result[position].getDate()+")"));
		} else {
			holder.date.setText("");
		}

		holder.details.setVisibility(View.GONE);
		
		if(result[position].getType() == 0) {
			holder.contentContainer.setVisibility(View.VISIBLE);
			holder.catContainer.setVisibility(View.GONE);
		} else {	
			holder.contentContainer.setVisibility(View.GONE);
			holder.catContainer.setVisibility(View.VISIBLE);
			holder.catTitle.setText(result[position].getCat());
		}
    	
    	if(position == selectedIndex) {
			convertView.setBackgroundColor(Color.rgb(225, 225, 225));
		} else {
			convertView.setBackgroundColor(Color.rgb(255, 255, 255));
		}
		
		// With a scale of 1.5 the title becomes 27sp and the date 21sp.
		holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18*Main.fontSizeScale);
		holder.date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14*Main.fontSizeScale);
		holder.details.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14*Main.fontSizeScale);
		
		holder.catTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20*Main.fontSizeScale);
		
		return convertView;
	}

	static class ViewHolder {
		
		TextView title;
		TextView date;
		TextView details;
		
		LinearLayout catContainer;
		LinearLayout contentContainer;		
		
		TextView catTitle;
		
	}

}
