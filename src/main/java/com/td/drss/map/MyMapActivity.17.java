package com.td.drss.map;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.td.drss.Common;
import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.dao.Carpark;
import com.td.drss.dao.Roadwork;
import com.td.drss.listadapter.DataEnquiryCarparkListAdapter;
import com.td.drss.listadapter.DataEnquiryRoadworkListAdapter;
import com.td.drss.listadapter.RouteTextListAdapter2;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MyMapActivity extends Activity {
	static final String TAG = MyMapActivity.class.getSimpleName();

	public ImageButton headerContentCctv;
	public ListView headerContentList;

	public EditText dataEnquiryKeywordEt;

	public boolean dataEnquiryOnOff = false;
	public int dataEnquiryKeywordMode = 0;

	public String searchLocText;

	DataEnquiryRoadworkListAdapter dataEnquiryRoadworktAdapter;

	public int dataEnquiryListSortOrder = 0; // 0=asc, 1=desc
	public int dataEnquiryListCurrentSort = 0; // 0=typeName, 1=address,
												// 2=distance
												// for carpark; for roadwork,
												// 0=location, 1=boundary,
												// 2=distance,
												// 3=type

	public Carpark currentCarpark;
	public DataEnquiryCarparkListAdapter dataEnquiryCarparkListAdapter;
	Roadwork[] roadworkDistrictList;
	public Roadwork currentRoadwork;

	public Button behindMenuCctvBtn;
	public TextView behindMenuCctvTv;

	public WebView myPopupWebView;
	public LinearLayout myPopupWebViewContainer;
	public LinearLayout dataEnquiryContainer, settingContainer;
	public LinearLayout odContainer;
	public LinearLayout behindLayerContainer, frontLayerContainer;

	public ImageView behindMenuSaveRouteImg, behindMenuRouteListImg,
			behindMenuTrafficNewsImg, behindMenuCctvImg;
	public TextView behindMenuSaveRouteTv, behindMenuRouteListTv, behindMenuTrafficNewsTv,
			behindMenuShortestTimeTv, behindMenuShortestPathTv, behindMenuLowestTollTv;

	public FrameLayout behindMenuCctvContainer;

	public Button trafficDataWebcast;

	Handler handler = new Handler();
	public LinearLayout carparkDetail_fromhereContainer;

	public TextView carparkDetail_fromhereTv;
	public ImageView carparkDetail_fromhereImg;

	public ImageView dataEnquiryListSortingTypeImg;
	public ImageView dataEnquiryListSortingAddressImg;
	public ImageView dataEnquiryListSortingDistImg;

	public ImageView dataEnquiryListRoadworkSortingTypeImg;
	public ImageView dataEnquiryListRoadworkSortingDistImg;
	public ImageView dataEnquiryListRoadworkSortingBoundImg;
	public ImageView dataEnquiryListRoadworkSortingLocationImg;

	public MyMapView mapView;
	public ListView dataEnquiryListListView;
	public String[][] dataEnquiryKeywordResult;

	long lastKeywordClickTime_o = 0;
	public String lastKeywordText_o = "";
	long lastKeywordClickTime_d = 0;
	public String lastKeywordText_d = "";

	public boolean myPopupWebViewOpened = false;

	public void openPopupWebview(String url) {
		Common.writeConsole(TAG, url);
		myPopupWebView.clearView();
		myPopupWebView.getSettings().setJavaScriptEnabled(true);
		myPopupWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
			}
		});
		myPopupWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
					startActivity(intent);
				} else if (url.startsWith("http:") || url.startsWith("https:")) {
					view.loadUrl(url);
				}
                if (url.startsWith("mailto:")) {
                    String mailTo = url.substring(url.indexOf(":") + 1);
                    final Intent email = new Intent(android.content.Intent.ACTION_SENDTO,
                            Uri.fromParts("mailto", mailTo, null));

                    startActivity(Intent.createChooser(email, "Send email..."));
                }

				return true;
			}
		});
		myPopupWebView.getSettings().setLoadWithOverviewMode(true);
		myPopupWebView.getSettings().setUseWideViewPort(true);
		myPopupWebView.getSettings().setBuiltInZoomControls(true);
		myPopupWebView.getSettings().setSupportZoom(true);
		myPopupWebView.loadUrl(url);
		myPopupWebViewContainer.setVisibility(View.VISIBLE);
		myPopupWebViewOpened = true;
	}

	public int currentTurningPoint;

	public void routeInfoContentLeftBnAction() {
		int tmpCurrentTurningPoint = currentTurningPoint;

		// step back to the previous turning point with mode 0
		tmpCurrentTurningPoint--;
		while (tmpCurrentTurningPoint >= 0 && mapView.mapTurningPoints[tmpCurrentTurningPoint].getMode() != 0) {
			tmpCurrentTurningPoint--;
		}
		if (tmpCurrentTurningPoint < 0) {
			tmpCurrentTurningPoint = 0;
		}
		currentTurningPoint = tmpCurrentTurningPoint;

		setRouteInfoValue(false);
	}

	public void routeInfoContainerOnOffBtnAction() {
		int tmpCurrentTurningPoint = currentTurningPoint;

		// step forward to the next turning point with mode 0
		tmpCurrentTurningPoint++;
		while (tmpCurrentTurningPoint < mapView.mapTurningPoints.length
				&& mapView.mapTurningPoints[tmpCurrentTurningPoint].getMode() != 0) {
			tmpCurrentTurningPoint++;
		}
		if (tmpCurrentTurningPoint > mapView.mapTurningPoints.length - 1) {
			tmpCurrentTurningPoint = mapView.mapTurningPoints.length - 1;
		}
		currentTurningPoint = tmpCurrentTurningPoint;

		setRouteInfoValue(false);
	}

	public void setFromHereBtn(boolean mode) {// mode=true : enable 'from here' btn; mode=false : disable 'from here' btn
		if (mode) {
			carparkDetail_fromhereContainer.setClickable(true);
			carparkDetail_fromhereContainer.setEnabled(true);

			carparkDetail_fromhereImg.setImageAlpha(255);
			carparkDetail_fromhereTv.setTextColor(Color.rgb(0, 0, 0));

			Drawable d = getResources().getDrawable(R.drawable.rounded_grey_dim_btn);
			d.setAlpha(255);

			carparkDetail_fromhereContainer.setBackgroundDrawable(d);
		} else {
			carparkDetail_fromhereContainer.setClickable(false);
			carparkDetail_fromhereContainer.setEnabled(false);

			carparkDetail_fromhereImg.setImageAlpha(100);
			carparkDetail_fromhereTv.setTextColor(Color.rgb(186, 186, 186));

			Drawable d = getResources().getDrawable(R.drawable.rounded_grey_dim_btn);
			d.setAlpha(60);

			carparkDetail_fromhereContainer.setBackgroundDrawable(d);
		}

		carparkDetail_fromhereContainer.setPadding((int) (Main.screenAdjust * 10), (int) (Main.screenAdjust * 10),
				(int) (Main.screenAdjust * 10), (int) (Main.screenAdjust * 10));

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) carparkDetail_fromhereContainer.getLayoutParams();
		params.setMargins((int) (Main.screenAdjust * 10), (int) (Main.screenAdjust * 10),
				(int) (Main.screenAdjust * 10), (int) (Main.screenAdjust * 10));
		carparkDetail_fromhereContainer.setLayoutParams(params);
	}

	public void setToHereBtn(boolean mode) {
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void behindMenuOnOff(boolean onOff) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {

			if (!onOff) {
				Common.disableEnableControls(false, behindLayerContainer);

				settingContainer.setEnabled(false);

				headerContentCctv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				headerContentCctv.setEnabled(false);
				headerContentCctv.setClickable(false);

				behindMenuCctvTv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				behindMenuCctvTv.setEnabled(false);
				behindMenuCctvTv.setClickable(false);

				if (headerContentList.getCount() > 0) {
					RouteTextListAdapter2 routeTextListAdapter2 = (RouteTextListAdapter2) headerContentList.getAdapter();
					routeTextListAdapter2.notifyDataSetChanged();
				}
			} else {
				Common.disableEnableControls(true, behindLayerContainer);
				settingContainer.setEnabled(true);

				behindMenuSaveRouteImg.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				behindMenuRouteListImg.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				behindMenuTrafficNewsImg.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				behindMenuCctvImg.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

				behindMenuSaveRouteTv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				behindMenuRouteListTv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				behindMenuTrafficNewsTv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

				behindMenuCctvContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				behindMenuCctvTv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				behindMenuCctvBtn.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

				behindMenuShortestTimeTv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				behindMenuShortestPathTv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				behindMenuLowestTollTv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
			}
		}
	}

	public void dataEnquiryKeywordListViewOnClickAction(int mPosition) {

		hideSIP(dataEnquiryKeywordEt);

		if (dataEnquiryKeywordMode == 2) {

			currentCarpark = new Carpark(Double.parseDouble(dataEnquiryKeywordResult[mPosition][0])
					+ Common.adjlon(), Double.parseDouble(dataEnquiryKeywordResult[mPosition][1])
					+ Common.adjlat(), dataEnquiryKeywordResult[mPosition][2],
					dataEnquiryKeywordResult[mPosition][3], dataEnquiryKeywordResult[mPosition][4],
					dataEnquiryKeywordResult[mPosition][5], dataEnquiryKeywordResult[mPosition][6],
					Integer.parseInt(dataEnquiryKeywordResult[mPosition][7]),
					dataEnquiryKeywordResult[mPosition][8], 0, dataEnquiryKeywordResult[mPosition][10],
					dataEnquiryKeywordResult[mPosition][11], dataEnquiryKeywordResult[mPosition][12],
					dataEnquiryKeywordResult[mPosition][13], dataEnquiryKeywordResult[mPosition][14],
					Color.parseColor(dataEnquiryKeywordResult[mPosition][15]),
					dataEnquiryKeywordResult[mPosition][16], dataEnquiryKeywordResult[mPosition][17],
					Integer.parseInt(dataEnquiryKeywordResult[mPosition][18]),
					dataEnquiryKeywordResult[mPosition][19]);

			Common.recordAction(this, "rksearch_carpark", "", "", "", "", "");
			getCarparkDetail(dataEnquiryKeywordResult[mPosition][8], true, false, true);
		}

		else if (dataEnquiryKeywordMode == 0 || dataEnquiryKeywordMode == 1) {
			if (dataEnquiryKeywordMode == 0) {
				Common.recordAction(this, "rksearch_o", "", "", "", "", "");

				lastKeywordClickTime_o = System.currentTimeMillis();
				lastKeywordText_o = dataEnquiryKeywordResult[mPosition][2];

				mapView.oPark_id = dataEnquiryKeywordResult[mPosition][8];
			} else if (dataEnquiryKeywordMode == 1) {
				Common.recordAction(this, "rksearch_d", "", "", "", "", "");

				lastKeywordClickTime_d = System.currentTimeMillis();
				lastKeywordText_d = dataEnquiryKeywordResult[mPosition][2];

				mapView.dPark_id = dataEnquiryKeywordResult[mPosition][8];
			}

			searchLocText = dataEnquiryKeywordResult[mPosition][2];
			mapView.currentlat = Double.parseDouble(dataEnquiryKeywordResult[mPosition][1]) + Common.adjlat();
			mapView.currentlon = Double.parseDouble(dataEnquiryKeywordResult[mPosition][0]) + Common.adjlon();

			dataEnquiryOnOff = false;
			dataEnquiryContainer.setVisibility(View.GONE);
			odContainer.setVisibility(View.GONE);

			handler.postDelayed(new Runnable() {
				public void run() {
					mapView.routeSearchBottomMode = 7;
					bottomConfirm_confirm(false);
				}
			}, 100);
		}
	}

	public void updateCarparkList(int order, int sortOrder) {
		dataEnquiryListCurrentSort = order;
		dataEnquiryListSortOrder = sortOrder;

		dataEnquiryCarparkListAdapter = new DataEnquiryCarparkListAdapter(MyMapActivity.this, Main.db.getCarparkListData(
				Main.databaseHelper, order), true, false, 0);

		dataEnquiryListListView.setAdapter(dataEnquiryCarparkListAdapter);

		dataEnquiryListListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int mPosition, long id) {
				if (dataEnquiryCarparkListAdapter.carparks[mPosition].getCarpark_type().equals("0")
						|| dataEnquiryCarparkListAdapter.carparks[mPosition].getCarpark_type().equals("2")) {
					currentCarpark = dataEnquiryCarparkListAdapter.carparks[mPosition];
					getCarparkDetail(currentCarpark.getPark_id(), true, true, true);
				}
			}
		});

		if (order == 0) {
			dataEnquiryListSortingTypeImg.setVisibility(View.VISIBLE);
			dataEnquiryListSortingAddressImg.setVisibility(View.GONE);
			dataEnquiryListSortingDistImg.setVisibility(View.GONE);

			if (sortOrder == 0) {
				dataEnquiryListSortingTypeImg.setImageBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.uptrangle));
			} else {
				dataEnquiryListSortingTypeImg.setImageBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.downtrangle));
			}

		} else if (order == 1) {
			dataEnquiryListSortingTypeImg.setVisibility(View.GONE);
			dataEnquiryListSortingAddressImg.setVisibility(View.VISIBLE);
			dataEnquiryListSortingDistImg.setVisibility(View.GONE);

			if (sortOrder == 0) {
				dataEnquiryListSortingAddressImg.setImageBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.uptrangle));
			} else {
				dataEnquiryListSortingAddressImg.setImageBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.downtrangle));
			}
		}

		else if (order == 2) {
			dataEnquiryListSortingTypeImg.setVisibility(View.GONE);
			dataEnquiryListSortingAddressImg.setVisibility(View.GONE);
			dataEnquiryListSortingDistImg.setVisibility(View.VISIBLE);

			if (sortOrder == 0) {
				dataEnquiryListSortingDistImg.setImageBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.uptrangle));
			} else {
				dataEnquiryListSortingDistImg.setImageBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.downtrangle));
			}
		}
	}

	public void updateRoadworkList(int order, int sortOrder) {
		dataEnquiryListCurrentSort = order;
		dataEnquiryListSortOrder = sortOrder;

		boolean showDist = false;
		if (roadworkDistrictList != null && roadworkDistrictList.length > 0 && roadworkDistrictList[0].getDist() > 0) {
			showDist = true;
		}

		dataEnquiryRoadworktAdapter = new DataEnquiryRoadworkListAdapter(MyMapActivity.this, roadworkDistrictList,
				showDist, false);

		dataEnquiryListListView.setAdapter(dataEnquiryRoadworktAdapter);

		dataEnquiryListListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int mPosition, long id) {
				currentRoadwork = roadworkDistrictList[mPosition];
				getRoadworkDetail(roadworkDistrictList[mPosition].getRoadwork_id());
			}
		});

		if (order == 0) {
			dataEnquiryListRoadworkSortingLocationImg.setVisibility(View.VISIBLE);
			dataEnquiryListRoadworkSortingBoundImg.setVisibility(View.GONE);
			dataEnquiryListRoadworkSortingDistImg.setVisibility(View.GONE);
			dataEnquiryListRoadworkSortingTypeImg.setVisibility(View.GONE);

			if (sortOrder == 0) {
				dataEnquiryListRoadworkSortingLocationImg.setImageBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.uptrangle));
			} else {
				dataEnquiryListRoadworkSortingLocationImg.setImageBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.downtrangle));
			}

		} else if (order == 1) {
			dataEnquiryListRoadworkSortingLocationImg.setVisibility(View.GONE);
			dataEnquiryListRoadworkSortingBoundImg.setVisibility(View.VISIBLE);
			dataEnquiryListRoadworkSortingDistImg.setVisibility(View.GONE);
			dataEnquiryListRoadworkSortingTypeImg.setVisibility(View.GONE);

			if (sortOrder == 0) {
				dataEnquiryListRoadworkSortingBoundImg.setImageBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.uptrangle));
			} else {
				dataEnquiryListRoadworkSortingBoundImg.setImageBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.downtrangle));
			}
		}

		else if (order == 2) {
			dataEnquiryListRoadworkSortingLocationImg.setVisibility(View.GONE);
			dataEnquiryListRoadworkSortingBoundImg.setVisibility(View.GONE);
			dataEnquiryListRoadworkSortingDistImg.setVisibility(View.VISIBLE);
			dataEnquiryListRoadworkSortingTypeImg.setVisibility(View.GONE);

			if (sortOrder == 0) {
				dataEnquiryListRoadworkSortingDistImg.setImageBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.uptrangle));
			} else {
				dataEnquiryListRoadworkSortingDistImg.setImageBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.downtrangle));
			}
		}

		else if (order == 3) {
			dataEnquiryListRoadworkSortingLocationImg.setVisibility(View.GONE);
			dataEnquiryListRoadworkSortingBoundImg.setVisibility(View.GONE);
			dataEnquiryListRoadworkSortingDistImg.setVisibility(View.GONE);
			dataEnquiryListRoadworkSortingTypeImg.setVisibility(View.VISIBLE);

			if (sortOrder == 0) {
				dataEnquiryListRoadworkSortingTypeImg.setImageBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.uptrangle));
			} else {
				dataEnquiryListRoadworkSortingTypeImg.setImageBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.downtrangle));
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void frontLayerOnOff(boolean onOff) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {

			if (!onOff) {
				Common.disableEnableControls(false, frontLayerContainer);

			} else {
				Common.disableEnableControls(true, frontLayerContainer);
				trafficDataWebcast.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				trafficDataWebcast.setEnabled(false);
			}
		}
	}
}
