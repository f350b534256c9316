/*
 * Lists titles from column 0 of a String[][] and opens each row's column 1 as a web page. After a
 * valid tap, a runnable posted with a 500 ms delay either starts WebViewActivity when the activity
 * is not in dual-pane mode, or replaces the details fragment. In the dual-pane case it also
 * records selectedIndex and invalidates the titles list so the highlight moves. The opening flag
 * blocks further taps from the moment one is accepted until its runnable finishes.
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
import com.td.drss.R;
import com.td.drss.ui.SpeedMapPanelActivity;
import com.td.drss.ui.WebViewActivity;

public class SpeedMapPanelListAdater extends BaseAdapter {
	private static final String TAG = SpeedMapPanelListAdater.class
			.getSimpleName();
	SpeedMapPanelActivity context;
	private LayoutInflater mInflater;
	private String[][] result;
	/**
	 * -1 means no row is selected; only the dual-pane branch of a tap changes it.
	 */
	public int selectedIndex = -1;
	boolean opening = false;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the adapter, so the
	 * delayed runnable runs on that thread.
	 */
	Handler mHandler = new Handler();

	public SpeedMapPanelListAdater(Context context, String[][] result) {
		this.context = ((SpeedMapPanelActivity) context);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.smp_list_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.smp_item_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.title.setText(result[position][0]);

		// Highlighting is recomputed from selectedIndex on every bind, which is why invalidating
		// the list moves it.
		if (position == selectedIndex) {
			convertView.setBackgroundColor(Color.rgb(225,225,225));
		} else {
			convertView.setBackgroundColor(Color.rgb(255, 255, 255));
		}

		convertView.setOnTouchListener(new onItemTouchListener(position,
				context));

		return convertView;
	}

	static class ViewHolder {
		TextView title;
	}

	private class onItemTouchListener implements View.OnTouchListener {
		private SpeedMapPanelActivity context;
		float startX = 0;
		float startY = 0;
		private int mPosition;

		onItemTouchListener(int position, Context context) {
			mPosition = position;
			this.context = (SpeedMapPanelActivity) context;
		}

		@Override
		public boolean onTouch(View v, MotionEvent e) {
			float x = e.getX();
			float y = e.getY();
			boolean validTouch = false;

			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				resetBackgroundColor();
				startX = x;
				startY = y;
				Common.writeConsole(TAG, "Set color");
				v.setBackgroundColor(Color.rgb(209,209,209));
			} else if (e.getAction() == MotionEvent.ACTION_UP) {
				if (Math.abs(startX - x) < 10 && Math.abs(startY - y) < 10) {
					validTouch = true;
				}
				// Example: two taps 200 ms apart produce one page, because the second arrives
				// while opening is still true and is ignored.
				if (validTouch && !opening) {
					opening = true;
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (!context.mDualPane) {
								Intent myIntent = new Intent(context,
										WebViewActivity.class);
								myIntent.putExtra("url", result[mPosition][1]);
								myIntent.putExtra("showReload", "yes");
								context.startActivity(myIntent);
								opening = false;
							} else {
								// two-pane layout: show the page in the details fragment
								WebViewActivity.MyWebViewFragment df = WebViewActivity.MyWebViewFragment
										.newInstance(result[mPosition][1], "yes", "yes");
								FragmentTransaction ft = context
										.getSupportFragmentManager()
										.beginTransaction();
								ft.replace(R.id.details, df);
								ft.setTransition(
										FragmentTransaction.TRANSIT_FRAGMENT_FADE);
								ft.commit();
								// selectedIndex is updated before the titles list is invalidated,
								// so the rebind draws the new highlight.
								selectedIndex = mPosition;
								// This assumes a titles fragment is present under R.id.titles
								// whenever mDualPane is true.
								SpeedMapPanelActivity.SpeenMapPanelTitlesFragment titles = (SpeedMapPanelActivity.SpeenMapPanelTitlesFragment) context
										.getSupportFragmentManager()
										.findFragmentById(R.id.titles);
								titles.customList.invalidateViews();
								opening = false;
							}
						}
					}, 500);
				}

				// The lift sets white even on the selected row; its shade returns only when the
				// list rebinds, which the dual-pane branch triggers.
				v.setBackgroundColor(Color.rgb(255,255,255));
			} else if (e.getAction() == MotionEvent.ACTION_CANCEL) {
				v.setBackgroundColor(Color.rgb(255,255,255));
			}

			return true;
		}

		private void resetBackgroundColor() {
		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Common.writeConsole(TAG, "Radio button clicked");
		}
	};
}
