/*
 * Lists points of interest from a two-dimensional string array, where column 0 is the row label
 * and the other columns feed the map activity. The level field decides what a tap does. At levels
 * 1 and 2 a tap asks the activity to load the next level with getPOI and records the chosen index.
 * At level 3 it reads columns 1 and 2 as latitude and longitude, recenters the map, closes the
 * list panel and confirms the chosen place. getView attaches an ordinary click listener per row,
 * and an inner touch listener class holds a touch-based form of the same dispatch that also
 * animates the popup container. The context must be a MyMapActivity.
 */
package com.td.drss.listadapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.td.drss.Common;
import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.map.MyMapActivity;

public class PoiListAdapter extends BaseAdapter {
	MyMapActivity context;
	private String[][] result;
	/**
	 * Only 1, 2 and 3 have tap behaviour; any other value makes a tap do nothing.
	 */
	private int level;
	private LayoutInflater mInflater;
	private static final String TAG = SttaListAdapter.class.getSimpleName();
	 
    private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Common.writeConsole(TAG, "Radio button clicked");
		}
	};


	
    public PoiListAdapter(Context context, String[][] result, int level) {
    	this.context = (MyMapActivity) context;
		this.result = result;
		this.level = level;
		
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

    /**
     * position is final so the anonymous click listener below can read it.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
    	ViewHolder holder;
    	
        if (convertView == null) {
        	convertView = mInflater.inflate(R.layout.route_poi_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.route_poi_level1_item_name);
			convertView.setTag(holder);
        } else {
        	holder = (ViewHolder) convertView.getTag();
        }

        // Every row needs column 0. Level 1 taps also read column 1, and level 2 and level 3 taps
        // read columns 1 and 2.
        holder.title.setText(result[position][0]);
        // Accessibility services announce a label built by Common.accessConvertContent instead of
        // the raw text.
        holder.title.setContentDescription(Common.accessConvertContent(result[position][0]));
        // Example: a fontSizeScale of 1.25 gives 20sp text.
        holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 * Main.fontSizeScale);
        
		convertView.setBackgroundColor(Color.rgb(255, 255, 255));
        // A new listener on each bind replaces the one on a recycled view, so it captures the
        // current position.
        convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
		    	if(level == 1) {
		    		// The level-1 item's column 1 is sent with "2" to load level 2, and the
		    		// activity remembers which row was picked.
		    		context.getPOI("2", result[position][1], "", "");
		    		context.poiLevel1Selected = position;
		    	} else if(level == 2) {
		    		// Level 2 also passes column 2 and the activity's districtStr when loading
		    		// level 3.
		    		context.getPOI("3", result[position][1], result[position][2], context.districtStr);
		    		context.poiLevel2Selected = position;
		    	} else if(level == 3) {
		    		
		    		Common.writeConsole(TAG, result[position][1] + " , " + result[position][2]);
		    		// Double.parseDouble throws NumberFormatException if column 1 or 2 is not
		    		// numeric. The Common adjustments are added before the map is centered.
		    		context.mapView.setMapCenter(Double.parseDouble(result[position][1]) + Common.adjlat(), Double.parseDouble(result[position][2]) + Common.adjlon());
		    		context.mapView.routeSearchBottomModeSubLevel = 3;
		    		
		    		TranslateAnimation myAnimation_Translate = new TranslateAnimation(0.0f, 0.0f, 0.0f, context.mapView.getHeight());
		    		 myAnimation_Translate.setDuration(300);
		    		 // The enquiry panel is hidden so the recentred map is visible.
		    		 context.dataEnquiryContainer.setVisibility(View.GONE);
		    		 // In accessibility mode the left search menu is switched back on.
		    		 if(Main.isAccessEnabled) {
		    			 context.leftSearchMenuOnOff(true);
		    		 }
		    		 context.mapView.startRouteSearchShowAnimation();
		    		 context.searchLocText = result[position][0];
		    		 // The map can be dragged again and is marked as showing the base map before
		    		 // the location is confirmed.
		    		 context.mapView.lockMapDrag = false;
		    		 context.mapView.showingBaseMap = true;
		    		 context.bottomConfirm_confirm(true);
		    		
		    	}
			}
		});
        
        
        return convertView;
    }

	 static class ViewHolder {
	        TextView title;
	    }

	 /**
	  * Same dispatch as the click listener, but driven by raw touches, with a pressed colour and
	  * the same 10-pixel tap threshold as the news list.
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
					v.setBackgroundColor(Color.rgb(209, 209, 209));
				} else if(e.getAction() == MotionEvent.ACTION_UP) {
					
					if(Math.abs(startX - x) < 10 && Math.abs(startY - y) < 10) {	// no significant move
						validTouch = true;
					}
					if(validTouch) {
						
						if(level == 1) {
				    		context.getPOI("2", result[mPosition][1], "", "");
				    		context.poiLevel1Selected = mPosition;
				    	} else if(level == 2) {
				    		context.getPOI("3", result[mPosition][1], result[mPosition][2], context.districtStr);
				    		context.poiLevel2Selected = mPosition;
				    	} else if(level == 3) {
				    		
				    		Common.writeConsole(TAG, result[mPosition][1] + " , " + result[mPosition][2]);
				    		context.mapView.setMapCenter(Double.parseDouble(result[mPosition][1]) + Common.adjlat(), Double.parseDouble(result[mPosition][2]) + Common.adjlon());
				    		context.mapView.routeSearchBottomModeSubLevel = 3;
				    		
				    		TranslateAnimation myAnimation_Translate = new TranslateAnimation(0.0f, 0.0f, 0.0f, context.mapView.getHeight());
				    		 myAnimation_Translate.setDuration(300);
				    		 // The popup list slides down by the map's height over 300 ms while
				    		 // its outer container is hidden.
				    		 context.popUpListContainer.startAnimation(myAnimation_Translate);
				    		 context.popUpListContainerAbs.setVisibility(View.GONE);
				    		 if(Main.isAccessEnabled) {
				    			 context.leftSearchMenuOnOff(true);
				    		 }
				    		 context.mapView.startRouteSearchShowAnimation();
				    		 context.searchLocText = result[mPosition][0];
				    		 context.mapView.lockMapDrag = false;
				    		 context.mapView.showingBaseMap = true;
				    		 // Accessibility mode confirms at once; otherwise the bottom confirm
				    		 // bar is animated instead.
				    		 if(Main.isAccessEnabled) {
				    			 context.bottomConfirm_confirm(true);
				    		 } else {
				    			 context.bottomConfirmAni(true, false);
				    		 }
				    		 
				    	}
						
					}

					v.setBackgroundColor(Color.rgb(255, 255, 255));
				} else if(e.getAction() == MotionEvent.ACTION_CANCEL) {
					v.setBackgroundColor(Color.rgb(255, 255, 255));
				}
					
				// Consuming every event keeps the rest of the gesture coming to this listener.
				return true;
			}
			
			private void resetBackgroundColor() {
				
			}
			
		}
}
