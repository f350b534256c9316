/*
 * Lists entries from a String[][] whose title column and link column depend on Main.lang, and
 * opens the tapped entry's link in a web view. In single-pane mode a tap starts the portrait or
 * landscape WebViewActivity with the link. In dual-pane mode it replaces the fragment in
 * R.id.details and marks the row as selected. The open runs 500 ms after the tap through mHandler,
 * and the shared opening flag blocks further taps until that runnable has run.
 */
package com.td.drss.listadapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.td.drss.Common;
import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.ui.SttaActivity;
import com.td.drss.ui.WebViewActivity;
import com.td.drss.ui.WebViewActivity_l;
import com.td.drss.ui.WebViewActivity_p;

public class SttaListAdapter extends BaseAdapter{
	private static final String TAG = SttaListAdapter.class.getSimpleName();
	private LayoutInflater mInflater;
	private String[][] result;
	SttaActivity context;
	/**
	 * This row gets the light-grey background (225), and -1 means no row is selected; it is set
	 * only in the dual-pane branch.
	 */
	public int selectedIndex = -1;
	/**
	 * Stays true from an accepted tap until its delayed open runs, so a second tap in that 500 ms
	 * window is ignored.
	 */
	boolean opening = false;
	Handler mHandler = new Handler();
	
	
	public SttaListAdapter(Context context, String[][] result){
		this.context = (SttaActivity) context;
		this.result = result;
		mInflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return result == null ? 0 : result.length;
	}

	@Override
	public Object getItem(int position) {
		return result[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.stta_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.stta_item_title);
			holder.date = (TextView) convertView.findViewById(R.id.stta_item_date);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Title column is 4 for "TC", 5 for "SC" and 3 otherwise; the date is in column 2 and the
		// link in 7, 8 or 6 by the same rule, so each row needs 9 columns.
		if (Main.lang.equals("TC")) {
			holder.title.setText(result[position][4]);
		} else if (Main.lang.equals("SC")) {
			holder.title.setText(result[position][5]);
		} else {
			holder.title.setText(result[position][3]);
		}
		holder.date.setText("(" + result[position][2] + ")");
		// This check runs on every bind, so after invalidateViews only the row at selectedIndex
		// stays grey.
		if(position == selectedIndex){
			convertView.setBackgroundColor(Color.rgb(225, 225, 225));
		}else{
			convertView.setBackgroundColor(Color.rgb(255, 255, 255));
		}
		convertView.setOnTouchListener(new onItemTouchListener(position, context));
		return convertView;
	}

	static class ViewHolder {
		TextView title;
		TextView date;
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Common.writeConsole(TAG, "Radio button clicked");
		}
	};

	private class onItemTouchListener implements View.OnTouchListener {
		private int mPosition;
		private SttaActivity context;
		float startX = 0;
		float startY = 0;

		onItemTouchListener(int position, Context context) {
			mPosition = position;
			this.context = (SttaActivity) context;
		}

		@Override
		public boolean onTouch(View v, MotionEvent e) {
			float x = e.getX();
			float y = e.getY();
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				resetBackgroundColor();
				startX = x;
				startY = y;
				Common.writeConsole(TAG, "Set color");
				v.setBackgroundColor(Color.rgb(209,209,209));
			} else if (e.getAction() == MotionEvent.ACTION_UP) {
				boolean validTouch = false;
				if (Math.abs(startX - x) < 10 && Math.abs(startY - y) < 10) {
					validTouch = true;
				}
				// A tap while an earlier open is still pending fails the !opening test and only
				// resets the row colour.
				if(validTouch && !opening){
					opening = true;
					mHandler.postDelayed(new Runnable(){
						@Override
						public void run(){
							// mDualPane is read when the runnable runs, 500 ms after the tap, not
							// at the moment of the tap.
							if(!context.mDualPane){
								Intent myIntent;
								if (Main.isPortrait) {
									myIntent = new Intent(context,
											WebViewActivity_p.class);
								} else {
									myIntent = new Intent(context,
											WebViewActivity_l.class);
								}
								if (Main.lang.equals("TC")) {
									myIntent.putExtra("url", result[mPosition][7]);
								} else if (Main.lang.equals("SC")) {
									myIntent.putExtra("url", result[mPosition][8]);
								} else {
									myIntent.putExtra("url", result[mPosition][6]);
								}
								context.startActivity(myIntent);
								opening = false;
							}else{
								String tmpUrl = "";
								if (Main.lang.equals("TC")) {
									tmpUrl = result[mPosition][7];
								} else if (Main.lang.equals("SC")) {
									tmpUrl = result[mPosition][8];
								} else {
									tmpUrl = result[mPosition][6];
								}
								WebViewActivity.MyWebViewFragment df = WebViewActivity.MyWebViewFragment.newInstance(tmpUrl, "no", "no");
								// Execute a transaction, replacing any existing
								// fragment
								// with this one inside the frame.
								FragmentTransaction ft = context
										.getSupportFragmentManager()
										.beginTransaction();
								ft.replace(R.id.details, df);
								ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
								ft.commit();
								// selectedIndex is updated after the fragment swap, and
								// invalidateViews on the titles fragment's list rebinds the rows
								// so the highlight moves to this entry.
								selectedIndex = mPosition;
								SttaActivity.SttaTitlesFragment titles = (SttaActivity.SttaTitlesFragment) context
										.getSupportFragmentManager()
										.findFragmentById(R.id.titles);
								titles.customList.invalidateViews();
								opening = false;
							}
						}
					}, 500);
				}
				v.setBackgroundColor(Color.rgb(255, 255, 255));
			} else if (e.getAction() == MotionEvent.ACTION_CANCEL) {
				v.setBackgroundColor(Color.rgb(255, 255, 255));
			}
			return true;
		}
		private void resetBackgroundColor() {
		}
	}
}
