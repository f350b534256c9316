/*
 * Shows an array of web-cast titles as list rows and decides what tapping a row does. Positions 0
 * to 3 open the video named by the activity's shortName array at that position, and positions 4
 * and above reveal the activity's about panel. Before the first video opens, a data-usage warning
 * must be confirmed, and the static Main.dataUsageAckShown flag records that confirmation for
 * later taps. On a single pane the video starts in VideoActivity. On a dual pane it replaces the
 * details fragment, moves selectedIndex to the tapped row, and redraws the titles list so the grey
 * highlight follows. The touch listener class applies the same rules, but only to touches that end
 * within 10 pixels of where they began.
 */
package com.td.drss.listadapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.td.drss.Common;
import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.ui.VideoActivity;
import com.td.drss.ui.VideoActivity.VideoViewFragment;
import com.td.drss.ui.WebCastActivity;
import com.td.drss.ui.WebCastActivity.WebCastTitlesFragment;

public class WebCastListAdapter extends BaseAdapter {
	
	// Variables and constants
	
	private LayoutInflater mInflater;
	WebCastActivity context;
	private String result[];
	private static final String TAG = WebCastListAdapter.class.getSimpleName();
	
	/**
	 * -1 matches no position, so no row starts highlighted; the dual-pane branches set it when a
	 * video opens.
	 */
	public int selectedIndex = -1;
		
	private OnClickListener onClickListener = new OnClickListener() {
		public void onClick(View v) {
        	Common.writeConsole(TAG, "Radio button clicked");
        }
	};	

	public WebCastListAdapter(Context context, String result[]) { 
		// The cast means the adapter only works inside a WebCastActivity, whose shortName,
		// mDualPane and aboutContainer members the click handlers read.
		this.context = (WebCastActivity) context;
		this.result = result;
		mInflater = LayoutInflater.from(context);
	}
	
	public int getCount() {
		return (result==null)?0:result.length;
	}

	public Object getItem(int i) {
		return result[i];
	}

	public long getItemId(int i) {
		return i;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.webcast_item, null);
			
			holder = new ViewHolder();
						
			holder.title = (TextView) convertView.findViewById(R.id.webcast_item_title);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.title.setText(result[position]);
    	
    	if(selectedIndex == position) {
			convertView.setBackgroundColor(Color.rgb(225, 225, 225));
		} else {
			convertView.setBackgroundColor(Color.rgb(255, 255, 255));
		}
			
		holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20*Main.fontSizeScale);
		
		// A new listener is attached on every bind because a recycled row must capture its current
		// position, not the one it was first built for.
		convertView.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
		  		
		  		// Positions 0 to 3 are video entries, so shortName needs at least that many
		  		// elements.
		  		if(position < 4) {
		  			if(!Main.dataUsageAckShown) {
			  			
			  			TextView tv = new TextView(context);
			            tv.setText(context.getString(R.string.general_beware_data));
			            tv.setTextSize(18*Main.fontSizeScale);
			            tv.setTextColor(Color.WHITE);
			            tv.setPadding((int)(10*Main.screenAdjust),(int)(10*Main.screenAdjust),(int)(10*Main.screenAdjust),(int)(10*Main.screenAdjust));
			            
						// The positive button, labelled "no", only dismisses the dialog, and the
						// negative button, labelled "confirm", goes ahead. The flag is set only on
						// confirm, so a declined warning appears again on the next tap.
						android.app.AlertDialog.Builder alertbox = new android.app.AlertDialog.Builder(context);
						alertbox.setCustomTitle(tv);
						alertbox.setPositiveButton(context.getString(R.string.general_no), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								return;
							}
						}); 
						alertbox.setNegativeButton(context.getString(R.string.general_confirm), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if(!context.mDualPane) {
								    Intent myIntent = new Intent(context, VideoActivity.class);
									myIntent.putExtra("shortname", context.shortName[position]);
					        		context.startActivity(myIntent);
								} else {		
									VideoViewFragment df = VideoViewFragment.newInstance(context.shortName[position]);
									FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
									ft.replace(R.id.details, df);
									ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
									ft.commit(); 
									// selectedIndex is updated before invalidateViews so that
									// rebinding paints the tapped row grey and the previous one
									// white.
									selectedIndex = position;
									
									WebCastTitlesFragment titles = (WebCastTitlesFragment) context.getSupportFragmentManager().findFragmentById(R.id.titles);
									titles.customList.invalidateViews();
								}								
								Main.dataUsageAckShown = true;						
							}
						});
						alertbox.show();
		  			} else {
		  				if(!context.mDualPane) {
							Intent myIntent = new Intent(context, VideoActivity.class);
							myIntent.putExtra("shortname", context.shortName[position]);
			        		context.startActivity(myIntent);
						} else {		
							VideoViewFragment df = VideoViewFragment.newInstance(context.shortName[position]);
							FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
							ft.replace(R.id.details, df);
							ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
							ft.commit();  
							selectedIndex = position;
							
							WebCastTitlesFragment titles = (WebCastTitlesFragment) context.getSupportFragmentManager().findFragmentById(R.id.titles);
							titles.customList.invalidateViews();
						}		
		  			}		  			
		  		} else {
			  		// Positions 4 and above open the about panel in place, and aboutOpened records
			  		// that the panel is showing.
			  		context.aboutContainer.setVisibility(View.VISIBLE);
					context.aboutOpened = true;
		  		}
		  		
		    }	
		});
		
		return convertView;
	}	
	
	/**
	 * Holds the row position and activity so that a finished tap can run the same open-video or
	 * about-panel logic as the click handler.
	 */
	private class onItemTouchListener implements OnTouchListener {
		
		private int mPosition;
		private WebCastActivity context;
		
		onItemTouchListener(int position, Context context) {
			mPosition = position;
			this.context = (WebCastActivity) context;
		}
		
		private void resetBackgroundColor() {
			
		}
		
		/**
		 * The ACTION_DOWN coordinates are kept here so that ACTION_UP can measure how far the
		 * finger moved.
		 */
		float startX = 0;
		float startY = 0;
		
		@Override
		public boolean onTouch(View v, MotionEvent e) {
					
			float x = e.getX();
			float y = e.getY();
			
			boolean validTouch = false;
			
			if(e.getAction()==MotionEvent.ACTION_DOWN) {
			    resetBackgroundColor();
				
				startX = x;
				startY = y;
				
				Common.writeConsole(TAG, "Set color");
				
				// Marks the row as pressed while the finger is down; the UP and CANCEL branches
				// restore white.
				v.setBackgroundColor(Color.rgb(209, 209, 209));
			} else if(e.getAction()==MotionEvent.ACTION_UP) {
				// A tap counts only if the finger moved under 10 pixels on both axes. A touch from
				// (50,50) to (58,41) moves 8 and 9 and counts, while a touch to (62,50) moves 12
				// across and does not.
				if(Math.abs(startX-x) <10 && Math.abs(startY-y) <10) {
					validTouch = true;
				}
				
				if(validTouch) {
					if(mPosition < 4) {
			  			if(!Main.dataUsageAckShown) {
				  			
				  			TextView tv = new TextView(context);
				            tv.setText(context.getString(R.string.general_beware_data));
				            tv.setTextSize(18*Main.fontSizeScale);
				            tv.setTextColor(Color.WHITE);
				            tv.setPadding((int)(10*Main.screenAdjust),(int)(10*Main.screenAdjust),(int)(10*Main.screenAdjust),(int)(10*Main.screenAdjust));
				            
							android.app.AlertDialog.Builder alertbox = new android.app.AlertDialog.Builder(context);
							alertbox.setCustomTitle(tv);
							alertbox.setPositiveButton(context.getString(R.string.general_no), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									return;
								}
							}); 
							alertbox.setNegativeButton(context.getString(R.string.general_confirm), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									if(!context.mDualPane) {
									    Intent myIntent = new Intent(context, VideoActivity.class);
										myIntent.putExtra("shortname", context.shortName[mPosition]);
						        		context.startActivity(myIntent);
									} else {									
										VideoViewFragment df = VideoViewFragment.newInstance(context.shortName[mPosition]);
										FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
										ft.replace(R.id.details, df);
										ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
										ft.commit(); 
										selectedIndex = mPosition;
										
										WebCastTitlesFragment titles = (WebCastTitlesFragment) context.getSupportFragmentManager().findFragmentById(R.id.titles);
										titles.customList.invalidateViews();
									}										
									Main.dataUsageAckShown = true;						
								}
							});
							alertbox.show();
			  			} else {
			  				if(!context.mDualPane) {
								Intent myIntent = new Intent(context, VideoActivity.class);
								myIntent.putExtra("shortname", context.shortName[mPosition]);
				        		context.startActivity(myIntent);
							} else {		
								VideoViewFragment df = VideoViewFragment.newInstance(context.shortName[mPosition]);
								FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
								ft.replace(R.id.details, df);
								ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
								ft.commit();  
								selectedIndex = mPosition;
								
								WebCastTitlesFragment titles = (WebCastTitlesFragment) context.getSupportFragmentManager().findFragmentById(R.id.titles);
								titles.customList.invalidateViews();
							}	
			  			}		  			
			  		} else {
				  		context.aboutContainer.setVisibility(View.VISIBLE);
						context.aboutOpened = true;
			  		}
				}
				v.setBackgroundColor(Color.rgb(255, 255, 255));
			} else if (e.getAction()==MotionEvent.ACTION_CANCEL) {
				v.setBackgroundColor(Color.rgb(255, 255, 255));
			}			
			
			// Returning true consumes the DOWN event, so the later UP or CANCEL events for the
			// same gesture are delivered here.
			return true;
		}
	}

	static class ViewHolder {
		
		TextView title;		
	}

}
