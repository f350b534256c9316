/*
 * Shows route steps from a String[][] in which each row is one step, reading columns 0, 1, 2, 4,
 * 5, 6 and 7 for display and 9 and 10 for map position. Column 5 is a turn code that both picks
 * one of five bitmaps, decoded once in the constructor, and indexes Main.dirStr for the step text.
 * A tap, judged by the same 10-pixel tolerance as the other menus, finds the turning-point marker
 * for that step. It then focuses that marker, refreshes the route info, centers the map on the
 * step and calls routeResult_content_back.
 */
package com.td.drss.listadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.td.drss.Common;
import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.emoji.EmojiTextView;
import com.td.drss.map.MyMapActivity;

public class RouteTextListAdapter extends BaseAdapter {
	private static final String TAG = RouteTextListAdapter.class
			.getSimpleName();
	MyMapActivity context;
	private LayoutInflater mInflater;
	private String[][] result;
	private int currentClickItem = -1;
	Bitmap turn0;

	public RouteTextListAdapter(Context context, String[][] result) {
		this.context = (MyMapActivity) context;
		this.result = result;
		mInflater = LayoutInflater.from(context);
		// The turn bitmaps are decoded once here and shared by all rows, rather than decoded on
		// each getView call.
		turn0 = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.turn0);
		turn1 = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.turn1);
		turn2 = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.turn2);
		turn3 = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.turn3);
		turn4 = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.turn4);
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

	Bitmap turn1, turn2, turn3, turn4;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.route_text_item, null);
			holder = new ViewHolder();
			holder.name = (EmojiTextView) convertView
					.findViewById(R.id.route_text_item_name);
			holder.direction = (ImageView) convertView
					.findViewById(R.id.route_text_item_direction);
			holder.dist = (TextView) convertView
					.findViewById(R.id.route_text_item_dist);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A code outside "0" to "4" sets no image, so a recycled row keeps whatever arrow it last
		// showed.
		if (result[position][5].equals("0"))
			holder.direction.setImageBitmap(turn0);
		else if (result[position][5].equals("1"))
			holder.direction.setImageBitmap(turn1);
		else if (result[position][5].equals("2"))
			holder.direction.setImageBitmap(turn2);
		else if (result[position][5].equals("3"))
			holder.direction.setImageBitmap(turn3);
		else if (result[position][5].equals("4"))
			holder.direction.setImageBitmap(turn4);

		// Example: at position 0, with column 0 "X", column 6 "A1", column 5 "2", column 1 "Y",
		// column 7 "0" and column 2 empty, the result is "1 X#A1# " + Main.dirStr[2] + " Y".
		String roadName = (position + 1) + " " + result[position][0];

		// The value "0" in columns 6 and 7 means nothing is appended; other values are wrapped in
		// # for setEmojiText.
		if (!result[position][6].equals("0")) {
			roadName += "#" + result[position][6] + "#";
		}

		// parseInt throws on a non-numeric column 5, and the parsed code must lie within
		// Main.dirStr's bounds.
		roadName += " " + Main.dirStr[Integer.parseInt(result[position][5])]
				+ " ";
		roadName += result[position][1];

		if (!result[position][7].equals("0")) {
			roadName += "#" + result[position][7] + "#";
		}

		if (!result[position][2].equals(""))
			roadName += "("
					+ result[position][2] + ")";

		holder.name.setEmojiText(roadName);
		holder.dist.setText(result[position][4]
				+ context.getString(R.string.general_meter));
		// A semi-transparent black default is reapplied on every bind to clear any pressed shade
		// left on a recycled row.
		convertView.setBackgroundColor(Color.argb(120, 0, 0, 0));
		convertView.setOnTouchListener(new onItemTouchListener(position,
				context));

		return convertView;
	}

	static class ViewHolder {
		EmojiTextView name;
		ImageView direction;
		TextView dist;
	}

	private class onItemTouchListener implements View.OnTouchListener {
		private MyMapActivity context;
		float startX = 0;
		float startY = 0;
		private int mPosition;

		onItemTouchListener(int position, Context context) {
			mPosition = position;
			this.context = (MyMapActivity) context;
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
				v.setBackgroundColor(Color.argb(150, 209, 209, 209));
			} else if (e.getAction() == MotionEvent.ACTION_UP) {
				if (Math.abs(startX - x) < 10 && Math.abs(startY - y) < 10) {
					validTouch = true;
				}
				if (validTouch) {
					// focus the turning-point marker that belongs to this route step
					for (int i = 0; i < context.mapView.markers.length; i++) {
						// The loop has no break, so if several type-4 markers share this real
						// index, the last one keeps the focus.
						if(context.mapView.markers[i].getRealIndex()==mPosition&&
								context.mapView.markers[i].getMarkerType()==4){
							context.mapView.markerfocus = i;
							context.currentTurningPoint = context.mapView.markers[context.mapView.markerfocus].getRealIndex();
							context.setRouteInfoValue(false);
						}
					}
					
					// Column 10 is passed as latitude and column 9 as longitude, each with its
					// Common offset added.
					context.mapView.setMapCenter(
							Double.parseDouble(result[mPosition][10])
									+ Common.adjlat(),
							Double.parseDouble(result[mPosition][9])
									+ Common.adjlon());
					context.routeResult_content_back();
				}

				// The default translucent color is restored on every lift, whether or not the tap
				// counted.
				v.setBackgroundColor(Color.argb(120, 0, 0, 0));
			} else if (e.getAction() == MotionEvent.ACTION_CANCEL) {
				v.setBackgroundColor(Color.argb(120, 0, 0, 0));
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
