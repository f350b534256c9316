/*
 * Inflates one recycled row per bookmark through a ViewHolder. The row, its edit image and its
 * delete image share one click listener, which tells them apart by view id and by fromClass.
 * fromClass also decides which activity the context must be, since both the listener and delete
 * cast to it. delete asks for confirmation, removes the record through Main.db, then has that
 * activity reload its list.
 */
package com.td.drss.listadapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.td.drss.map.MyMapActivity_l;
import com.td.drss.map.MyMapActivity_p;
import com.td.drss.ui.BookmarkEditActivity;
import com.td.drss.ui.BookmarkListActivity;

// location bookmarks of BookmarkListActivity (tap: show on the map, edit: BookmarkEditActivity)
// and of BookmarkEditActivity (tap: edit that record); delete asks first
public class BookmarkListAdapter extends BaseAdapter {
	private static final String TAG = BookmarkListAdapter.class.getSimpleName();
	/**
	 * Position of the highlighted row, or -1 for none; it is only set in the BookmarkEditActivity
	 * flow.
	 */
	public int selectedIndex = -1;
	private LayoutInflater mInflater;
	private LocationBookmark[] result;
	Activity context;
	private String fromClass;

	public BookmarkListAdapter(Activity context, LocationBookmark[] result, String fromClass) {
		this.context = context;
		this.result = result;
		this.fromClass = fromClass;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return (result == null) ? 0 : result.length;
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
		final LocationBookmark bookmark = result[position];
		// Visibility, text and background are set on every bind, because recycled rows keep the
		// previous bookmark's values.
		holder.cctvImg.setVisibility(bookmark.getBtype() == 1 ? View.VISIBLE : View.GONE);
		holder.name.setText(bookmark.getName());
		// For example, a fontSizeScale of 1.25 gives 20 sp.
		holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 * Main.fontSizeScale);
		holder.edit.setVisibility(fromClass.equals("BookmarkListActivity") ? View.VISIBLE : View.GONE);
		convertView.setBackgroundColor(position == selectedIndex ? Color.rgb(225, 225, 225) : Color.rgb(255, 255, 255));

		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Delete is checked first, so it works from either activity. In
				// BookmarkEditActivity any other tap selects the row and loads that record.
				if (v.getId() == R.id.bookmark_list_item_delete) {
					delete(position);
				} else if (fromClass.equals("BookmarkEditActivity")) {
					selectedIndex = position;
					notifyDataSetChanged();
					((BookmarkEditActivity) context).changeRecord(bookmark.getLat(), bookmark.getLon(), bookmark.getName(), bookmark.getId(), bookmark.getBtype(), bookmark.getRemark());
				} else {
					Intent intent;
					if (v.getId() == R.id.bookmark_list_item_edit) {
						intent = new Intent(context, BookmarkEditActivity.class);
					} else {
						// The map opens in the portrait or landscape activity to match
						// Main.isPortrait.
						intent = new Intent(context, Main.isPortrait ? MyMapActivity_p.class : MyMapActivity_l.class);
						intent.putExtra("mapMode", "openBookmark");
					}
					// The same six extras go to both targets; only the map also gets mapMode.
					intent.putExtra("lat", bookmark.getLat());
					intent.putExtra("lon", bookmark.getLon());
					intent.putExtra("name", bookmark.getName());
					intent.putExtra("id", bookmark.getId());
					intent.putExtra("btype", bookmark.getBtype());
					intent.putExtra("remark", bookmark.getRemark());
					context.startActivity(intent);
				}
			}
		};
		convertView.setOnClickListener(onClickListener);
		holder.edit.setOnClickListener(onClickListener);
		holder.delete.setOnClickListener(onClickListener);
		return convertView;
	}

	private void delete(final int position) {
		TextView tv = new TextView(context);
		tv.setText(context.getString(R.string.bookmark_delete_sure));
		tv.setTextSize(18 * Main.fontSizeScale);
		tv.setTextColor(Color.WHITE);
		// 10 is scaled by Main.screenAdjust and truncated; for example, 1.5 gives 15 px on each
		// side.
		tv.setPadding((int) (10 * Main.screenAdjust), (int) (10 * Main.screenAdjust), (int) (10 * Main.screenAdjust), (int) (10 * Main.screenAdjust));

		AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
		alertbox.setCustomTitle(tv);
		// Cancel is on the positive button with no listener, so it only closes the dialog; the
		// negative button confirms the delete.
		alertbox.setPositiveButton(context.getString(R.string.general_cancel), null);
		alertbox.setNegativeButton(context.getString(R.string.general_confirm), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				// result[position] is read when the delete is confirmed, from the array this
				// adapter was built with.
				Common.writeConsole(TAG, "delete " + result[position].getId());
				if (result[position].getBtype() == 21) {	// car park
					// Ids are passed as strings; type 21 goes to deleteCarparkBookmark and every
					// other type to deleteBookmark.
					Main.db.deleteCarparkBookmark(Main.databaseHelper, String.valueOf(result[position].getId()));
				} else {
					Main.db.deleteBookmark(Main.databaseHelper, String.valueOf(result[position].getId()));
				}
				if (fromClass.equals("BookmarkListActivity")) {
					((BookmarkListActivity) context).loadList();
				} else {
					BookmarkEditActivity activity = (BookmarkEditActivity) context;
					activity.loadList();
					// Deleting the selected record hides the map and shows selectFromLeft again.
					// selectedIndex is then cleared either way, so no reloaded row stays
					// highlighted.
					if (position == selectedIndex) {
						activity.selectFromLeft.setVisibility(View.VISIBLE);
						activity.mapViewContainer.setVisibility(View.GONE);
					}
					selectedIndex = -1;
				}
			}
		});
		alertbox.show();
	}

	static class ViewHolder {
		TextView name;
		ImageView edit;
		ImageView delete;
		ImageView cctvImg;
	}
}
