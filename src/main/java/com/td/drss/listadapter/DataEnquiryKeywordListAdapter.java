/*
 * Lists one string row per entry and shows element 2 of each, so every row needs at least three
 * elements. Views are recycled, but the text view is looked up again on each bind.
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

// rows of the keyword history / keyword search results (name in [2]); a tap goes to the list's OnItemClickListener
public class DataEnquiryKeywordListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private String[][] result;

	public DataEnquiryKeywordListAdapter(Context context, String[][] result) {
		this.result = result;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		// A null array gives an empty list rather than an exception.
		return (result == null) ? 0 : result.length;
	}

	public Object getItem(int position) {
		return result[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a missing row is inflated; a recycled one is reused and only its text is replaced.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.data_inquiry_keyword_item, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.data_inquiry_keyword_item_name);
		name.setText(result[position][2]);
		// The spoken description comes from Common.accessConvertContent applied to the same text.
		name.setContentDescription(Common.accessConvertContent(result[position][2]));
		name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 * Main.fontSizeScale);
		return convertView;
	}
}
