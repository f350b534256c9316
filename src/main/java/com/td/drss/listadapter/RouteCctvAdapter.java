/*
 * Lists CCTV entries from a Cctv array passed in at construction, showing each camera's name and a
 * cached snapshot image. It also ties each row to the map of the hosting MyMapActivity. Tapping a
 * row selects the map marker of type 13 whose real index equals the row position, centres the map
 * on that camera's coordinates, and calls the activity's routeResult_content_back. The array is
 * held by reference and indexed by list position, so array order must match the markers' real
 * indexes. An inner touch listener class repeats the same selection for a tap detected from raw
 * touch events.
 */
package com.td.drss.listadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.td.drss.Common;
import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.ScaledImageView;
import com.td.drss.dao.Cctv;
import com.td.drss.map.MyMapActivity;

public class RouteCctvAdapter extends BaseAdapter {
	MyMapActivity context;
	private Cctv[] result;
	private LayoutInflater mInflater;
	private static final String TAG = RouteCctvAdapter.class.getSimpleName();
	private int currentClickItem = -1;
	 
    private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Common.writeConsole(TAG, "Radio button clicked");
		}
	};


	
    /**
     * The context must be a MyMapActivity, because the click handlers reach its mapView and
     * routeResult_content_back.
     */
    public RouteCctvAdapter(Context context, Cctv[] result) {
    	this.context = (MyMapActivity) context;
		this.result = result;
		
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
        return (result == null)? 0 : result.length;
    }

    public Object getItem(int position) {
        return result[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
    	ViewHolder holder;
    	
        if (convertView == null) {
        	convertView = mInflater.inflate(R.layout.route_cctv_list_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.route_cctv_list_item_title);
			holder.iv = (ScaledImageView) convertView.findViewById(R.id.route_cctv_list_item_iv);
			convertView.setTag(holder);
        } else {
        	holder = (ViewHolder) convertView.getTag();
        }

        // For example, a fontSizeScale of 1.5 gives 21sp titles.
        holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 * Main.fontSizeScale);
        holder.name.setText(result[position].getName());
        
        // The snapshot is looked up in a local cache keyed by the URL's file name. For example, if
        // filenameWithoutExtension yields "K101", the path ends in "cctv/K101.dat".
        String filePath = Common.FOLDER_PATH + "cctv/" + Common.filenameWithoutExtension(result[position].getUrl()) + ".dat";        
        Bitmap bmp = Common.ConvertBitmap(filePath);
        // When no cached bitmap is available, a placeholder is shown, so a recycled view never
        // keeps another camera's image.
        if(bmp!=null) {
        	holder.iv.setImageBitmap(bmp);
        } else {
        	holder.iv.setImageResource(R.drawable.image_loading);
        }
        
        
		// Alpha 120 of 255 gives a semi-transparent black row.
		convertView.setBackgroundColor(Color.argb(120, 0, 0, 0));
        // A new listener is attached on every bind so it captures this row's position, even when
        // the view is recycled.
        convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Only the first matching marker is focused; if none matches, markerfocus keeps
				// its previous value.
				for(int i = 0; i < context.mapView.markers.length; i++) {
					if(context.mapView.markers[i].getRealIndex()==position && context.mapView.markers[i].getMarkerType()==13) {
						context.mapView.markerfocus = i;
						break;
					}
				}
				
				context.mapView.setMapCenter(result[position].getLat(), result[position].getLon());
				context.routeResult_content_back();
			}
		});
        
        return convertView;
    }

	 static class ViewHolder {
	        TextView name;
	        ScaledImageView iv;
	    }
	 
	 /**
	  * Handles touches in the view's own coordinates and returns true for every event, so the view
	  * receives the whole gesture through ACTION_UP. A press shades the row, and a release counts
	  * as a tap only if it stays near the press point.
	  */
	 private class onItemTouchListener implements View.OnTouchListener {
			float startX = 0;
			float startY = 0;
			
			private int mPosition;
			private MyMapActivity context;
			onItemTouchListener(int position, Context context) {
				mPosition = position;
				this.context = (MyMapActivity) context;
			}
			public boolean onTouch(View v, MotionEvent e) {
				float x = e.getX(); // get x coordinates
				float y = e.getY(); // get y coordinates
				boolean validTouch = false;
				
				if(e.getAction() == MotionEvent.ACTION_DOWN) {
					resetBackgroundColor();
						
					startX = x;
					startY = y;
					Common.writeConsole(TAG, "Set color");
					v.setBackgroundColor(Color.argb(120, 0, 0, 0));
				} else if(e.getAction() == MotionEvent.ACTION_UP) {
					
					// Both axes must move less than 10 pixels. For example, a press at (50,40) and
					// release at (58,47) is a tap, while a release at (50,55) is not.
					if(Math.abs(startX - x) < 10 && Math.abs(startY - y) < 10) {	// no significant move
						validTouch = true;
					}
					if(validTouch) {
						
						for(int i = 0; i < context.mapView.markers.length; i++) {
							if(context.mapView.markers[i].getRealIndex()==mPosition && context.mapView.markers[i].getMarkerType()==13) {
								context.mapView.markerfocus = i;
								break;
							}
						}
						
						context.mapView.setMapCenter(result[mPosition].getLat(), result[mPosition].getLon());
						context.routeResult_content_back();
						
					} 

					// The shade is restored after a release or cancel, whether or not the gesture
					// counted as a tap.
					v.setBackgroundColor(Color.argb(120, 0, 0, 0));
				} else if(e.getAction() == MotionEvent.ACTION_CANCEL) {
					v.setBackgroundColor(Color.argb(120, 0, 0, 0));
				}
					
				return true;
			}
			
			private void resetBackgroundColor() {
				
			}
			
		}
}
