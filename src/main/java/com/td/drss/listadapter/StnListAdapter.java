/*
 * Binds a String[][] of rows to list items built from the stta_item layout, showing column 3 as
 * the title and column 6 in parentheses as the date. getView reuses recycled rows through a
 * ViewHolder kept in the view tag and gives each bound row a new touch listener tied to its
 * position. That listener records where a press starts and, on release, checks whether the finger
 * moved less than 10 pixels on both axes.
 */
package com.td.drss.listadapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.td.drss.Common;
import com.td.drss.R;
import com.td.drss.ui.StnActivity;

public class StnListAdapter extends BaseAdapter{
	private static final String TAG = StnListAdapter.class.getSimpleName();
	private LayoutInflater mInflater;
	/**
	 * Each row needs at least 7 columns, since getView reads indices 3 and 6; a null array yields
	 * an empty list.
	 */
	private String[][] result;
	StnActivity context;

	public StnListAdapter(Context context, String[][] result){
		// The cast throws ClassCastException if the adapter is built from any Context other than
		// StnActivity.
		this.context = (StnActivity) context;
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
		// Inflate only when no recycled view is supplied; otherwise the holder saved with setTag
		// saves repeating the findViewById lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.stta_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.stta_item_title);
			holder.date = (TextView) convertView.findViewById(R.id.stta_item_date);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(result[position][3]);
		holder.date.setText("(" + result[position][6] + ")");
		convertView.setBackgroundColor(Color.rgb(255, 255, 255));
		// A new listener on each bind keeps its position in step with the row that the recycled
		// view now shows.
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
		private StnActivity context;
		float startX = 0;
		float startY = 0;

		onItemTouchListener(int position, Context context) {
			mPosition = position;
			this.context = (StnActivity) context;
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
			} else if (e.getAction() == MotionEvent.ACTION_UP) {
				boolean validTouch = false;
				// For example, a press at (100,50) released at (108,55) counts as a tap, while a
				// release at (112,50) does not.
				if (Math.abs(startX - x) < 10 && Math.abs(startY - y) < 10) {
					validTouch = true;
				}
				if(validTouch){
					
				}
			} else if (e.getAction() == MotionEvent.ACTION_CANCEL) {

			}
			// Returning true claims the gesture, so the later UP and CANCEL events for it reach
			// this listener.
			return true;
		}

		private void resetBackgroundColor() {
		}
	}
}
