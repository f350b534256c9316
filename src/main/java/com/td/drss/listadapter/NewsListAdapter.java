/*
 * Shows an array of strings as a list of one-line text rows, where each row handles raw touch
 * events itself instead of using list clicks. Pressing a row turns it gray. Releasing near the
 * press point counts as a tap: a tap on the first row starts StnActivity and a tap on the second
 * starts SttaActivity, while other rows only return to white. Row views are recycled, with their
 * text view cached in a ViewHolder stored in the view's tag.
 */
package com.td.drss.listadapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.td.drss.Common;
import com.td.drss.R;
import com.td.drss.ui.NewsActivity;
import com.td.drss.ui.StnActivity;
import com.td.drss.ui.SttaActivity;

public class NewsListAdapter extends BaseAdapter {
	NewsActivity context;
	private String[] result;
	private LayoutInflater mInflater;
	private static final String TAG = NewsListAdapter.class.getSimpleName();
	private int currentClickItem = -1;
	 
    private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Common.writeConsole(TAG, "Radio button clicked");
		}
	};


	
    public NewsListAdapter(Context context, String[] result) {
    	// The cast throws ClassCastException unless the caller is a NewsActivity, which is later
    	// used to start the next screens.
    	this.context = (NewsActivity) context;
		this.result = result;
		
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
        // A null array is treated as an empty list, so the list shows no rows instead of failing.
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
    	
        // Inflate only when there is no recycled view, so findViewById runs once per row view
        // rather than on every bind.
        if (convertView == null) {
        	convertView = mInflater.inflate(R.layout.news_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.news_item_name);
			convertView.setTag(holder);
        } else {
        	holder = (ViewHolder) convertView.getTag();
        }
		holder.name.setText(result[position]);
		
		// A recycled view may still carry the gray pressed color, so it is reset to white each
		// time it is bound.
		convertView.setBackgroundColor(Color.rgb(255, 255, 255));
        
		// A new listener is set on each bind so a recycled view reacts for its current position,
		// not the one it was first built for.
		convertView.setOnTouchListener(new onItemTouchListener(position, context));
        return convertView;
    }

	 static class ViewHolder {
	        TextView name;
	    }
	 
	 private class onItemTouchListener implements View.OnTouchListener {
			/**
			 * The press point is kept from ACTION_DOWN so ACTION_UP of the same gesture can
			 * measure how far the finger moved.
			 */
			float startX = 0;
			float startY = 0;
			
			private int mPosition;
			private NewsActivity context;
			onItemTouchListener(int position, Context context) {
				mPosition = position;
				this.context = (NewsActivity) context;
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
					
					// Example: pressed at (50,20) and released at (58,27) gives moves of 8 and 7,
					// both under 10, so it is a tap; releasing at (62,20) moves 12 and is not.
					if(Math.abs(startX - x) < 10 && Math.abs(startY - y) < 10) {	// no significant move
						validTouch = true;
					}
					if(validTouch) {
						
						if(mPosition==0) {
							Intent intent = new Intent( context, StnActivity.class);				
		    		 		 context.startActivity(intent);
						} else if (mPosition==1) {
							Intent intent = new Intent( context, SttaActivity.class);
			    		 	context.startActivity(intent);
						}
						
					}

					v.setBackgroundColor(Color.rgb(255, 255, 255));
				} else if(e.getAction() == MotionEvent.ACTION_CANCEL) {
					// A cancelled gesture, such as when the list takes over for scrolling, only
					// restores white and never navigates.
					v.setBackgroundColor(Color.rgb(255, 255, 255));
				}
					
				// Returning true consumes every event, which keeps this listener receiving the
				// rest of the gesture after ACTION_DOWN.
				return true;
			}
			
			private void resetBackgroundColor() {
				
			}
			
		}
}
