/*
 * Builds the webcast screen. It is dual pane only when the layout holds a visible details view. It
 * keeps the short channel names that identify each stream. It tracks whether the about panel is
 * open so that back closes that panel first. WebCastTitlesFragment fills the list with the four
 * channel titles followed by the about entry, in the same order as shortName.
 */
package com.td.drss.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.td.drss.Common;
import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.listadapter.WebCastListAdapter;

// the traffic webcast channels (rows 0-3) and the "about" panel (row 4)
public class WebCastActivity extends FragmentActivity {
	private static final String TAG = WebCastActivity.class.getSimpleName();
	public String[] shortName;
	public boolean mDualPane;
	public View aboutContainer;
	public boolean aboutOpened = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Main.setScreenOrientation(this, getResources().getConfiguration().orientation, getRequestedOrientation());
		Common.setLocale(this);
		Common.writeConsole(TAG, "In onCreate()");
		setContentView(R.layout.webcast);

		View detailsFrame = findViewById(R.id.details);
		// A layout with no details view, or with a hidden one, gives a single pane; for example, a
		// null detailsFrame makes mDualPane false.
		mDualPane = detailsFrame != null && detailsFrame.getVisibility() == View.VISIBLE;

		TextView headerTitle = (TextView) findViewById(R.id.webcast_header).findViewById(R.id.header_title);
		headerTitle.setText(getString(R.string.webcast));

		// Index i here matches list row i, so rows 0-3 map straight to a stream name.
		shortName = new String[] {getString(R.string.webcast_hk_short), getString(R.string.webcast_kl_short),
				getString(R.string.webcast_tm_short), getString(R.string.webcast_tw_short)};

		aboutContainer = findViewById(R.id.webcast_about_container);
	}

	@Override
	public void onBackPressed() {
		// The first back press only hides the about panel and clears the flag; the next one leaves
		// the activity.
		if (aboutOpened) {
			aboutContainer.setVisibility(View.GONE);
			aboutOpened = false;
		} else {
			super.onBackPressed();
		}
	}

	public static class WebCastTitlesFragment extends Fragment {
		public ListView customList;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View contentView = inflater.inflate(R.layout.webcast_list, container, false);
			customList = (ListView) contentView.findViewById(R.id.webcast_listview);
			customList.setAdapter(new WebCastListAdapter(getActivity(), new String[] {getString(R.string.webcast_hk),
					getString(R.string.webcast_kl), getString(R.string.webcast_tm), getString(R.string.webcast_tw),
					getString(R.string.webcast_about)}));
			return contentView;
		}
	}
}
