/*
 * Supplies rows for a district list held by the hosting MyMapActivity in its districtList array.
 * The adapter reads that array on every call and keeps no copy, so getCount and getView always
 * reflect whatever array the activity holds at that moment. Each row is a string array: entries 0,
 * 1 and 2 hold the name for the language codes "TC", "EN" and "SC", and entry 3 is a flag. Rows
 * flagged "D" are drawn as indented plain entries, and all other rows as bold headers. Row views
 * are recycled through a ViewHolder kept in each view's tag.
 */
package com.td.drss.listadapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.td.drss.Common;
import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.map.MyMapActivity;

public class PoiRegionListAdapter extends BaseAdapter {
	MyMapActivity context;
	private LayoutInflater mInflater;
	private static final String TAG = PoiRegionListAdapter.class.getSimpleName();
	private int currentClickItem = -1;
	 
    private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Common.writeConsole(TAG, "Radio button clicked");
		}
	};


	
    public PoiRegionListAdapter(Context context) {
    	// The cast means the constructor only accepts a MyMapActivity; any other Context throws
    	// ClassCastException here.
    	this.context = (MyMapActivity) context;
		
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
        // A null array is shown as an empty list rather than failing.
        return (context.districtList == null)? 0 : context.districtList.length;
    }

    public Object getItem(int position) {
        return context.districtList[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
    	ViewHolder holder;
    	
        if (convertView == null) {
        	convertView = mInflater.inflate(R.layout.route_poi_region_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.route_poi_region_item_name);
			holder.topLine = (LinearLayout) convertView.findViewById(R.id.route_poi_region_item_topLine);
			convertView.setTag(holder);
        } else {
        	holder = (ViewHolder) convertView.getTag();
        }

        String districtName = "";
        // For example, a row ending in "D" is shown as "  " plus its name, with no separator line
        // and no bold text.
        if(context.districtList[position][3].equals("D")) {
        	districtName += "  ";
        	holder.topLine.setVisibility(View.GONE);
        	holder.name.setTypeface(null,Typeface.NORMAL);
        	// Recycled views may come from a header row, so the grey background is cleared
        	// explicitly.
        	holder.name.setBackgroundResource(0);
        } else {
        	// The separator line marks the start of a new header group; the first row has nothing
        	// above it to separate from.
        	if(position>0) {
        		holder.topLine.setVisibility(View.VISIBLE);
        	} else {
        		holder.topLine.setVisibility(View.GONE);
        	}
        	holder.name.setTypeface(null,Typeface.BOLD);
        	// The "All" header is compared against the English column whatever the current
        	// language, and it stays unshaded.
        	if(context.districtList[position][1].equals("All")) {
        		holder.name.setBackgroundResource(0);
        	} else {
        		holder.name.setBackgroundColor(Color.rgb(240, 240, 240));
        	}
        }
        
        // If Main.lang matches none of the three codes, the text is only the indent or empty.
        if(Main.lang.equals("TC")) {
        	districtName += context.districtList[position][0];
		} else if(Main.lang.equals("EN")) {
			districtName += context.districtList[position][1];
		} else if(Main.lang.equals("SC")) {
			districtName += context.districtList[position][2];
		}
        
        holder.name.setText(districtName);
        // For example, a fontSizeScale of 1.5 gives 30sp.
        holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20 * Main.fontSizeScale);
        
		convertView.setBackgroundColor(Color.rgb(255, 255, 255));
        
        return convertView;
    }

	 static class ViewHolder {
	        TextView name;
	        LinearLayout topLine;
	    }



}
