/*
 * Builds a district list from the bundled asset district.txt and renders it as indented entries
 * under bold headers, with the visible name chosen by Main.lang. The constructor reads the whole
 * asset, splits it into records on "|*|" and splits each record into fields on "||". These fields
 * are stored in the public district array, which getCount, getItem and getView index by list
 * position. If loading throws, the error is logged, district stays null and the list shows no
 * rows.
 */
package com.td.drss.listadapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class RegionListAdapter extends BaseAdapter {
	MyMapActivity context;
	private LayoutInflater mInflater;
	public String[][] district;
	private static final String TAG = RegionListAdapter.class.getSimpleName();

	public RegionListAdapter(Context context) {
		this.context = (MyMapActivity) context;
		
		mInflater = LayoutInflater.from(context);
		
		
		try {
			// getAssets is called on the Context parameter, so the asset is read from whatever
			// Context was passed in.
			AssetManager assetManager = context.getAssets();
			InputStream inputStream = assetManager.open("district.txt");
			ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

			try {
				// Bytes are read one at a time into memory; an IOException here is printed, and
				// the bytes read so far are still parsed below.
				int data = inputStream.read();
				while (data != -1) {
					byteBuffer.write(data);
					data = inputStream.read();
				}

				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The bytes are decoded with the platform default charset. The -1 limit keeps trailing
			// empty pieces, so text ending in "|*|" yields one empty final piece; for example,
			// "A|*|B|*|" gives ["A","B",""].
			String[] tmpResult = byteBuffer.toString().split("\\|\\*\\|", -1);
			int tmpResultLength = tmpResult.length;
			
			// The text after the last "|*|" is never parsed, so the example above gives two rows.
			// An empty file splits into [""] and gives zero rows.
			district = new String[tmpResultLength-1][5];
			
			for (int i = 0; i < (tmpResultLength-1); i++) {
				String[] tmpResultItem = tmpResult[i].split("\\|\\|", -1);
				
				// Each row is replaced by the split array, so its length is the record's field
				// count and not the preallocated 5.
				district[i] = tmpResultItem;
			}
			
		
		} catch (Exception e) {
			Common.writeConsole(TAG, e.toString());
		}
		
	}

	public int getCount() {
        return (district == null)? 0 : district.length;
    }

    public Object getItem(int position) {
        return district[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder;
    	
        if (convertView == null) {
        	convertView = mInflater.inflate(R.layout.region_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.region_item_name);
			holder.topLine = (LinearLayout) convertView.findViewById(R.id.region_item_topLine);
			convertView.setTag(holder);
        } else {
        	holder = (ViewHolder) convertView.getTag();
        }

        String districtName = "";
        // Every record needs at least five fields, because index 4 (the "D" flag) is read for each
        // row.
        if(district[position][4].equals("D")) {
        	districtName += "  ";
        	holder.topLine.setVisibility(View.GONE);
        	holder.name.setTypeface(null,Typeface.NORMAL);
        } else {
        	if(position>0) {
        		holder.topLine.setVisibility(View.VISIBLE);
        	} else {
        		holder.topLine.setVisibility(View.GONE);
        	}
        	holder.name.setTypeface(null,Typeface.BOLD);
        }
        
        // The column order differs from the flag position: 1 holds English, 2 Traditional and 3
        // Simplified.
        if(Main.lang.equals("TC")) {
        	districtName += district[position][2];
		} else if(Main.lang.equals("EN")) {
			districtName += district[position][1];
		} else if(Main.lang.equals("SC")) {
			districtName += district[position][3];
		}
        
        holder.name.setText(districtName);
        // The spoken description is derived from the same text shown on screen, including the
        // leading indent.
        holder.name.setContentDescription(Common.accessConvertContent(districtName));
        
        return convertView;
    }

	 static class ViewHolder {
	        TextView name;
	        LinearLayout topLine;
	    }



}
