/*
 * Binds an array of TrafficNewsContent entries to list rows shown in MyMapActivity. getView reuses
 * rows through a ViewHolder and sets text sizes from Main.fontSizeScale. It shows either the
 * content block or a category header for each row, depending on the entry's type. A nested touch
 * listener treats a small down/up movement as a tap. For "STTA" entries with a link, it sets up
 * the activity's shared WebView, loads the link and marks the view as open.
 */
package com.td.drss.listadapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.td.drss.Common;
import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.dao.TrafficNewsContent;
import com.td.drss.map.MyMapActivity;

public class RouteSttaListAdpter extends BaseAdapter {
	private static final String TAG = RouteSttaListAdpter.class
			.getSimpleName();
	/**
	 * The constructor casts its Context to MyMapActivity, so any other Context throws
	 * ClassCastException.
	 */
	MyMapActivity context;
	private LayoutInflater mInflater;
	private TrafficNewsContent[] result;
	public int selectedIndex = -1;
	public boolean opening = false;
	Handler mHandler = new Handler();

	public RouteSttaListAdpter(Context context, TrafficNewsContent[] result) {
		this.context = (MyMapActivity) context;
		this.result = result;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null array counts as an empty list, so getView is never asked for rows.
		return result == null ? 0 : result.length;
	}

	@Override
	public Object getItem(int position) {
		// There is no bounds check, so position must be between 0 and length minus 1.
		return result[position];
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so ids change whenever the array is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A row is inflated only when nothing is recycled, and the holder tag avoids repeating
		// findViewById lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.traffic_news_item, null);
			holder = new ViewHolder();
			holder.contentContainer = (LinearLayout) convertView
					.findViewById(R.id.traffic_news_item_content);
			holder.title = (TextView) convertView
					.findViewById(R.id.traffic_news_item_title);
			holder.date = (TextView) convertView
					.findViewById(R.id.traffic_news_item_date);
			holder.details = (TextView) convertView
					.findViewById(R.id.traffic_news_item_details);
			holder.catContainer = (LinearLayout) convertView
					.findViewById(R.id.traffic_news_item_cat);
			holder.catTitle = (TextView) convertView
					.findViewById(R.id.traffic_news_item_cat_title);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Sizes are set again on every call because a recycled row may have been sized earlier;
		// with a scale of 1.5 the title becomes 27sp.
		holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				18 * Main.fontSizeScale);
		holder.date.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				14 * Main.fontSizeScale);
		holder.details.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				14 * Main.fontSizeScale);
		holder.catTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				20 * Main.fontSizeScale);
		holder.title.setText(result[position].getTitle());
		holder.title.setTextColor(0xffffffff);
		holder.details.setVisibility(View.GONE);

		// Type 0 shows the normal content block; any other type shows only the category header
		// with getCat text.
		if (result[position].getType() == 0) {
			holder.contentContainer.setVisibility(View.VISIBLE);
			holder.catContainer.setVisibility(View.GONE);
		} else {
			holder.contentContainer.setVisibility(View.GONE);
			holder.catContainer.setVisibility(View.VISIBLE);
			holder.catTitle.setText(result[position].getCat());
		}
		
		// The date view is shown only when the date is the literal "no_result", and getDate must
		// not be null.
		if(result[position].getDate().equals("no_result")){
			holder.date.setVisibility(View.VISIBLE);
		}else{
			holder.date.setVisibility(View.GONE);
		}

		return convertView;
	}

	static class ViewHolder {
		LinearLayout contentContainer;
		TextView title;
		TextView details;
		TextView date;
		LinearLayout catContainer;
		TextView catTitle;
	}

	/**
	 * Each instance is tied to one row position and uses it to look up its entry in result.
	 */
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

			// The down point is recorded so that the up event can measure how far the finger
			// moved.
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				resetBackgroundColor();
				startX = x;
				startY = y;
				Common.writeConsole(TAG, "Set color");
			} else if (e.getAction() == MotionEvent.ACTION_UP) {
				// Both axes must move under 10 pixels: down at (100,50) and up at (108,55) is a
				// tap, but up at (112,50) is not.
				if (Math.abs(startX - x) < 10 && Math.abs(startY - y) < 10) {
					validTouch = true;
				}
				if (validTouch) {
					// getCat and getLink must not be null; only STTA entries with a non-empty link
					// open the web view.
					if (result[mPosition].getCat().equals("STTA")
							&& !result[mPosition].getLink().equals("")) {
						// The activity's single WebView is cleared and set up again on every tap,
						// replacing any earlier page.
						context.myWebView.clearView();
						context.myWebView.getSettings().setJavaScriptEnabled(true);
						context.myWebView.setWebChromeClient(new WebChromeClient() {
							public void onProgressChanged(WebView view,
									int progress) {
							}
						});
						context.myWebView.setWebViewClient(new WebViewClient() {
							public void onReceivedError(WebView view, int errorCode,
									String description, String failingUrl) {
							}

							// Returning true stops the WebView from navigating by itself: http and
							// https are reloaded explicitly, tel opens the dialer, mailto opens a
							// chooser, and other schemes are ignored.
							public boolean shouldOverrideUrlLoading(WebView view,
									String url) {
								if (url.startsWith("tel:")) {
									Intent intent = new Intent(
											Intent.ACTION_DIAL, Uri.parse(url));
									context.startActivity(intent);
								} else if (url.startsWith("http:")
										|| url.startsWith("https:")) {
									view.loadUrl(url);
								}

								if (url.startsWith("mailto:")) {
									// The address is the text after the first colon of the URL.
									String email = url.substring(url
											.indexOf(":") + 1);
									Intent email_intent = new Intent(
											Intent.ACTION_SENDTO, Uri
													.fromParts("mailto", email,
															null));
									context.startActivity(Intent
											.createChooser(email_intent,
													"Send email..."));
								}
								return true;
							}
						});
						context.myWebView.getSettings().setLoadWithOverviewMode(true);
						context.myWebView.getSettings().setUseWideViewPort(true);
						context.myWebView.getSettings().setBuiltInZoomControls(
								true);
						context.myWebView.getSettings().setSupportZoom(true);
						context.myWebView.loadUrl(result[mPosition].getLink());
						context.myWebViewContainer.setVisibility(View.VISIBLE);
						// This flag tells the activity that the web view container is currently
						// showing.
						context.myWebViewOpened = true;
						
						
					}
				}

			} else if (e.getAction() == MotionEvent.ACTION_CANCEL) {
			}

			// Every touch event is consumed, so parent views never receive it.
			return true;
		}

		private void resetBackgroundColor() {
		}
	}

	/**
	 * Clicking only writes a log line.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Common.writeConsole(TAG, "Radio button clicked");
		}
	};

}
