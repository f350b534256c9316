/*
 * Shows an array of LocationBookmark objects as read-only rows that display only each bookmark's
 * name, using the bookmark_list_item layout. That layout's edit, delete and CCTV image views are
 * hidden on every bind. getView attaches no listeners. The context must be a MyMapActivity.
 */
package com.td.drss.listadapter;

import android.content.Context;
import android.graphics.Color;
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
import com.td.drss.dao.LocationBookmark;
import com.td.drss.map.MyMapActivity;

public class RouteBookmarkListAdapter extends BaseAdapter {
	MyMapActivity context;
	private LocationBookmark[] result;
	private LayoutInflater mInflater;
	private static final String TAG = BookmarkListAdapter.class.getSimpleName();
	private int currentClickItem = -1;
	 
    private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Common.writeConsole(TAG, "Radio button clicked");
		}
	};


	
    public RouteBookmarkListAdapter(Context context, LocationBookmark[] result) {
    	// The cast throws ClassCastException for any context that is not a MyMapActivity.
    	this.context = (MyMapActivity) context;
		this.result = result;
		
		mInflater = LayoutInflater.from(context);
	
	}

	public int getCount() {
        // A null array counts as zero rows.
        return (result == null)? 0 : result.length;
    }

    public Object getItem(int position) {
        return result[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder;
    	
        // The child views are looked up once per inflated view and cached in its tag for reuse.
        if (convertView == null) {
        	convertView = mInflater.inflate(R.layout.bookmark_list_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.bookmark_list_item_name);
			holder.edit = (ImageView) convertView.findViewById(R.id.bookmark_list_item_edit);
			holder.delete = (ImageView) convertView.findViewById(R.id.bookmark_list_item_delete);
			holder.cctvImg = (ImageView) convertView.findViewById(R.id.bookmark_list_item_cctv_img);
			convertView.setTag(holder);
        } else {
        	holder = (ViewHolder) convertView.getTag();
        }


        // The icons are hidden on every bind, new or recycled, so no row ever shows them in this
        // list.
        holder.cctvImg.setVisibility(View.GONE);
        
        holder.name.setText(result[position].getName());
        // The size scales with the app-wide font factor; for example, a factor of 1.5 gives 24sp.
        holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 * Main.fontSizeScale);
        
        holder.edit.setVisibility(View.GONE);
        holder.delete.setVisibility(View.GONE);
        
		// The background is reset to white so a reused view never keeps an earlier colour.
		convertView.setBackgroundColor(Color.rgb(255, 255, 255));
        
        return convertView;
    }

	 static class ViewHolder {
	        TextView name;
	        ImageView edit;
	        ImageView delete;
	        ImageView cctvImg;
	    }



}
