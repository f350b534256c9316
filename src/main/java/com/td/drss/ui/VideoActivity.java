/*
 * The activity only hosts VideoViewFragment. It copies the "shortname" extra into the fragment's
 * arguments. The fragment uses that name both as the header title and to build the stream address
 * under Main.baseURL. It starts playback at once and reveals the finished label when the stream
 * ends.
 */
package com.td.drss.ui;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.td.drss.Common;
import com.td.drss.Main;
import com.td.drss.R;

// plays the webcast channel named by the extra "shortname" (single pane of WebCastActivity)
public class VideoActivity extends FragmentActivity {
	private static final String TAG = VideoActivity.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Common.setLocale(this);
		Common.writeConsole(TAG, "In onCreate()");
		// A saved state means the fragment manager is already restoring the fragment, so adding it
		// again would stack a second player.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, VideoViewFragment.newInstance(getIntent().getStringExtra("shortname"))).commit();
		}
	}

	public static class VideoViewFragment extends Fragment {

		/**
		 * The name travels in the arguments bundle because a recreated fragment gets its arguments
		 * back, but not fields set by hand.
		 */
		public static VideoViewFragment newInstance(String shortname) {
			VideoViewFragment f = new VideoViewFragment();
			Bundle args = new Bundle();
			args.putString("shortname", shortname);
			f.setArguments(args);
			return f;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			String shortname = getArguments().getString("shortname");
			View contentView = inflater.inflate(R.layout.videoview, container, false);
			((TextView) contentView.findViewById(R.id.videoview_header_title)).setText(shortname);
			// This is final so the completion listener below can capture it.
			final TextView finished = (TextView) contentView.findViewById(R.id.videoview_finished);
			VideoView videoView = (VideoView) contentView.findViewById(R.id.videoview_vv);
			videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					finished.setVisibility(View.VISIBLE);
				}
			});
			// For example, shortname "abc" gives Main.baseURL followed by td/webcast/abc.mp4, so
			// baseURL has to end with a slash.
			videoView.setVideoURI(Uri.parse(Main.baseURL + "td/webcast/" + shortname + ".mp4"));
			videoView.start();
			return contentView;
		}
	}
}
