package com.td.drss.map;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.td.drss.Common;
import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.dao.Carpark;
import com.td.drss.listadapter.DataEnquiryKeywordListAdapter;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MyMapActivity extends Activity {
	
	static final String TAG = MyMapActivity.class.getSimpleName();
	Handler handler = new Handler();
	
	public LinearLayout mapViewTitleBar;
	public ImageButton swapBtn;
	
	public LinearLayout odContainer;
	public LinearLayout odContentAutoTV_d_container;
	
	public AutoCompleteTextView odContentAutoTV_o;
	public AutoCompleteTextView odContentAutoTV_d;
	public ImageButton odContentAutoTV_o_bookmark;
	public ImageButton odContentAutoTV_d_bookmark;

	public String searchLocText;
	public String[] autoCompleteResult_o;
	public String[] autoCompleteResult_d;
	
	public TextView routeSearchBottomMenu_manualTv;
	public TextView routeSearchBottomMenu_poiTv;
	public ImageButton bottomSearchMenu_ManualIv;
	public ImageButton bottomSearchMenu_PoiIv;
	
	public Button bottomSearchLeftMenu_Manual_btn;
	public ImageView bottomSearchLeftMenu_Manual_iv;
	public ImageView bottomSearchLeftMenu_poi_iv;
	public TextView bottomSearchLeftMenu_Manual_tv;
	public TextView bottomSearchLeftMenu_poi_tv;	
	
	public double pnr_org_dLon = 0;
	public double pnr_org_dLat = 0;
	
	public LinearLayout carparkDetailContainer;
	public boolean carparkDetailOnOff = false;
	
	public Carpark currentCarpark;

	public MyMapView mapView;
	
	public int lastClickedBottomMenuItem = 0;
	
	public ImageButton dataEnquiryTitleBarRefresh;
	
	public boolean mapLayerOffStreetParkOn = false;
	public boolean mapLayerStreetParkCarVanOn = false;
	public boolean mapLayerStreetParkGoodsVehicleOn = false;
	public boolean mapLayerStreetParkDisableOn = false;
	public boolean mapLayerStreetParkMotorCyclesOn = false;
	
	public LinearLayout dataEnquiryContainer;
	public TextView dataEnquiryTitleBarTv;

	public LinearLayout dataEnquiryListContainer;
	public LinearLayout dataEnquiryKeywordContainer;
	public ListView dataEnquiryKeywordListView;
	public LinearLayout dataEnquiryKeywordListViewContainer;
	public TextView dataEnquiryKeywordListViewNoResult;
	public EditText dataEnquiryKeywordEt;
	public ImageView dataEnquiryKeywordImg;
	public TextView dataEnquiryKeywordText;
	public FrameLayout dataEnquiryKeywordParkingImgContainer;
	public FrameLayout dataEnquiryKeywordOdImgContainer;

	public void routeSearchManualAction()
	{
		if(mapView.mode!=21)
		{
			Common.recordAction(this, "rsearch_manual_btn", "", "", "", "", "");
		}
		
		carparkDetailContainer.setVisibility(View.GONE);
		carparkDetailOnOff=false;
		
		mode0_search_back();

		bottomSearchAni(false, true);
		if (!Main.isPortrait) {
			mapViewTitleBar.setVisibility(View.GONE);
		}
		odContainer.setVisibility(View.GONE);

		serachManual();

		lastClickedBottomMenuItem = 0;
	}
	
	public void routeSearchBookmarkAction()
	{
		carparkDetailContainer.setVisibility(View.GONE);
		carparkDetailOnOff=false;
		
		mode0_search_back();

		bottomSearchAni(false, false);
		odContainer.setVisibility(View.GONE);
		searchBookmark();
		if(mapView.mode!=21)
		{
			updateTitleBar_p2p_bookmark();
			Common.recordAction(this, "rsearch_book_btn", "", "", "", "", "");
		}
		else
		{
			updateTitleBar_carpark_bookmark();
			refreshCarparkMultiBookmark();
			Common.recordAction(this, "carpark_book_btn", "", "", "", "", "");
		}
		lastClickedBottomMenuItem = 1;
	}
	
	public void routeSearchGpsAction()
	{	
		carparkDetailContainer.setVisibility(View.GONE);
		carparkDetailOnOff=false;
		
		mode0_search_back();

		if(mapView.mode==0)
		{
			bottomSearchAni(false, true);
			mapViewTitleBar.setVisibility(View.GONE);
			odContainer.setVisibility(View.GONE);
			searchByGPS();
		}
		else if(mapView.mode==21)
		{
			if(mapView.gpslon!=-1&&mapView.gpslat!=-1)
			{
				mapView.setGPSLoc(mapView.gpslat, mapView.gpslon,mapView.gpsAccuracy);
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						reloadMapLayerMarkers();
						
					}
				}, 1000);
				
			}
		}
		else if(mapView.mode==31)
		{
			if(mapView.gpslon!=-1&&mapView.gpslat!=-1)
			{
				mapView.setGPSLoc(mapView.gpslat, mapView.gpslon,mapView.gpsAccuracy);
			}
		}

		if(mapView.mode==21)
		{
			Common.recordAction(this, "carpark_gps_btn", "", "", "", "", "");
			
		}
		else if(mapView.mode==31)
		{
			Common.recordAction(this, "rwork_gps_btn", "", "", "", "", "");
			
		}
		else
		{
			Common.recordAction(this, "rsearch_gps_btn", "", "", "", "", "");
		}

		lastClickedBottomMenuItem = 2;
	}

	public void routeSearchPoiAction()
	{
		carparkDetailContainer.setVisibility(View.GONE);
		carparkDetailOnOff=false;
		
		mode0_search_back();

		bottomSearchAni(false, false);
		
		odContainer.setVisibility(View.GONE);
		serachPOI_startWithRegion();

		if(mapView.mode==21)
		{
			Common.recordAction(this, "carpark_cat_btn", "", "", "", "", "");
			updateTitleBar_parkinginfo_category();
		}
		else if(mapView.mode==31)
		{
			Common.recordAction(this, "rwork_cat_btn", "", "", "", "", "");
			updateTitleBar_roadwork_category();
		}
		else
		{
			Common.recordAction(this, "rsearch_cat_btn", "", "", "", "", "");
			updateTitleBar_p2p_category();
		}
		lastClickedBottomMenuItem = 3;
	}

	public void openDataEnquiryKeyword(int mode)
	{
		dataEnquiryKeywordMode = mode;
		dataEnquiryOnOff = true;
		dataEnquiryContainer.setVisibility(android.view.View.VISIBLE);
		dataEnquiryKeywordContainer.setVisibility(android.view.View.VISIBLE);
		dataEnquiryKeywordListViewContainer.setVisibility(View.VISIBLE);
		dataEnquiryListContainer.setVisibility(android.view.View.GONE);
		dataEnquiryTitleBarRefresh.setVisibility(android.view.View.GONE);
		dataEnquiryKeywordEt.requestFocus();
		dataEnquiryKeywordEt.postDelayed(new Runnable() {
		    @Override
		    public void run() {
		        InputMethodManager keyboard = (InputMethodManager)
		                                         getSystemService(Context.INPUT_METHOD_SERVICE);
		        keyboard.showSoftInput(dataEnquiryKeywordEt, 0);
		    }
		},300);
		
		dataEnquiryKeywordEt.setText("");

		if(dataEnquiryKeywordMode ==0)
		{
			dataEnquiryKeywordText.setVisibility(View.VISIBLE);
			dataEnquiryKeywordOdImgContainer.setVisibility(View.VISIBLE);
			dataEnquiryKeywordParkingImgContainer.setVisibility(View.GONE);
			dataEnquiryKeywordImg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.startpoint));
			dataEnquiryKeywordText.setText(getString(R.string.mymapview_start));
			dataEnquiryTitleBarTv.setText(getString(R.string.menu_1));
		}
		else if (dataEnquiryKeywordMode ==1)
		{
			dataEnquiryKeywordText.setVisibility(View.VISIBLE);
			dataEnquiryKeywordOdImgContainer.setVisibility(View.VISIBLE);
			dataEnquiryKeywordParkingImgContainer.setVisibility(View.GONE);
			dataEnquiryKeywordImg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.endpoint));
			dataEnquiryKeywordText.setText(getString(R.string.mymapview_end));
			dataEnquiryTitleBarTv.setText(getString(R.string.menu_1));
		}
		else if (dataEnquiryKeywordMode ==2)
		{
			dataEnquiryKeywordText.setVisibility(View.GONE);
			dataEnquiryKeywordOdImgContainer.setVisibility(View.GONE);
			dataEnquiryKeywordParkingImgContainer.setVisibility(View.VISIBLE);
			dataEnquiryTitleBarTv.setText(getString(R.string.parking_info));
		}
		setDataEnquiryKeywordHistory();
	}
	public String[][] dataEnquiryKeywordResult;
	
	public void setDataEnquiryKeywordHistory()
	{
		final String[] keywords = Main.db.getKeywordHistory(Main.databaseHelper, dataEnquiryKeywordMode,0);
		if(keywords!=null&&keywords.length>0)
		{
			dataEnquiryKeywordResult = new String[keywords.length][9];
			for(int i = 0; i< keywords.length;i++)
			{
				dataEnquiryKeywordResult[i][0] = "-1";
				dataEnquiryKeywordResult[i][1] = "-1";
				dataEnquiryKeywordResult[i][2] = keywords[i];
				dataEnquiryKeywordResult[i][3] = "0";
				dataEnquiryKeywordResult[i][4] = "0";
				dataEnquiryKeywordResult[i][5] = "0";
				dataEnquiryKeywordResult[i][6] = "0";
				dataEnquiryKeywordResult[i][7] = "0";
				dataEnquiryKeywordResult[i][8] = "0";
			}
			DataEnquiryKeywordListAdapter dataEnquiryKeywordListAdapter = new DataEnquiryKeywordListAdapter(MyMapActivity.this,dataEnquiryKeywordResult);
			dataEnquiryKeywordListView.setAdapter(dataEnquiryKeywordListAdapter);
			dataEnquiryKeywordListView.setVisibility(View.VISIBLE);
			dataEnquiryKeywordListViewNoResult.setVisibility(View.GONE);
		}
		else
		{
			dataEnquiryKeywordListView.setVisibility(View.GONE);;
		}
		dataEnquiryKeywordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| actionId == EditorInfo.IME_ACTION_DONE
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					String keyword = dataEnquiryKeywordEt.getText().toString().trim();
					if(keyword.length()<2)
					{
						Common.showToast(MyMapActivity.this, getString(R.string.route_search_autocomplete_too_few_word), Toast.LENGTH_SHORT);
					}
					else
					{
						Main.db.insertKeywordHistory(Main.databaseHelper, keyword,dataEnquiryKeywordMode);
						if(dataEnquiryKeywordMode ==2)
						{
							MyMapActivity.this.keywordSearch(keyword, "carpark");
						}
						else if(dataEnquiryKeywordMode ==0)
						{
							MyMapActivity.this.keywordSearch(keyword, "o");
						}
						else if(dataEnquiryKeywordMode ==1)
						{
							MyMapActivity.this.keywordSearch(keyword, "d");
						}
					}
					return true;
				}
				return false;
			}
		});
		dataEnquiryKeywordEt.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
				
			}

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				Common.writeConsole(TAG,"%%%%%%%%%%%%%%%%%%%%%%%%%%% onTextChanged()");
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
			
		});
		dataEnquiryKeywordListView .setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int mPosition, long id) {				
				dataEnquiryKeywordEt.setText(dataEnquiryKeywordResult[mPosition][2]);
				Main.db.insertKeywordHistory(Main.databaseHelper, dataEnquiryKeywordResult[mPosition][2],dataEnquiryKeywordMode);
					if(dataEnquiryKeywordMode ==2)
					{
						keywordSearch(dataEnquiryKeywordResult[mPosition][2], "carpark");
					}
					else if(dataEnquiryKeywordMode ==0)
					{
						keywordSearch(dataEnquiryKeywordResult[mPosition][2], "o");
					}
					else if(dataEnquiryKeywordMode ==1)
					{
						keywordSearch(dataEnquiryKeywordResult[mPosition][2], "d");
					}
			}});
		
		dataEnquiryKeywordEt.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
				
			}

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
				Common.writeConsole(TAG,"%%%%%%%%%%%%%%%%%%%%%%%%%%% onTextChanged()");
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				if(!Main.isAccessEnabled)
				{
					// Search only once typing has paused
					lastKeywordSearchKeyTime_o = System.currentTimeMillis();
					handler.postDelayed(new Runnable() { 
						public void run() {
							if (System.currentTimeMillis()
									- lastKeywordSearchKeyTime_o > 900
									&& !lastDataEnquiryKeywordText.equals(
											dataEnquiryKeywordEt
													.getText()
													.toString()
													.trim())
									&& dataEnquiryKeywordEt
											.getText().toString().trim()
											.length() > 1) {
		
								if(dataEnquiryKeywordMode == 2)
								{
									keywordSearch(dataEnquiryKeywordEt.getText().toString().trim(), "carpark");
								}
								else if(dataEnquiryKeywordMode == 0)
								{
									keywordSearch(dataEnquiryKeywordEt.getText().toString().trim(), "o");
								}
								else if(dataEnquiryKeywordMode == 1)
								{
									keywordSearch(dataEnquiryKeywordEt.getText().toString().trim(), "d");
								}
							}
						}
					}, 1000);
				}
			}
			
		});
		

	}
	long lastKeywordSearchKeyTime_o = 0;
	public int dataEnquiryKeywordMode = 0;
	public String lastKeywordText_o = "";
	public String lastKeywordText_d = "";
	public String lastDataEnquiryKeywordText = "";
	public boolean dataEnquiryOnOff = false;
	public String[] parkingLayoutStatus = {"Y"};
	
	public void driveHereButtonAction(int mode)
	{
		if(mapView.mode==21)
		{
			parkingLayoutStatus[0] = "Y";
			
			parkingInfoContainer.setVisibility(android.view.View.GONE);
			dataEnquiryContainer.setVisibility(android.view.View.GONE);
			dataEnquiryOnOff = false;
			
			Intent intent = new Intent();
			intent.putExtra("action", 1);
			intent.setAction("drss.TO_SERVICE");
			sendBroadcast(intent);
			
			mapLayerOffStreetParkOn=false;
			mapLayerStreetParkCarVanOn=false;
			mapLayerStreetParkGoodsVehicleOn=false;
			mapLayerStreetParkDisableOn=false;
			mapLayerStreetParkMotorCyclesOn=false;
			
			bottomSearchMenu_ManualIv.setAlpha(255);
			routeSearchBottomMenu_manualTv.setTextColor(Color.argb(255, 255, 255, 255));
			bottomSearchMenu_ManualIv.setEnabled(true);
			bottomSearchMenu_ManualIv.setFocusableInTouchMode(true);
			bottomSearchMenu_ManualIv.setClickable(true);
			
			bottomSearchLeftMenu_Manual_iv.setAlpha(255);
			bottomSearchLeftMenu_Manual_tv.setTextColor(Color.argb(255, 255, 255, 255));
			bottomSearchLeftMenu_Manual_btn.setEnabled(true);
			bottomSearchLeftMenu_Manual_btn.setFocusableInTouchMode(true);
			bottomSearchLeftMenu_Manual_btn.setClickable(true);
			
			bottomSearchMenu_PoiIv.setImageBitmap(
					BitmapFactory.decodeResource(getResources(),
							R.drawable.loc5));
			routeSearchBottomMenu_poiTv.setText(getString(R.string.mymapview_poi));
			bottomSearchLeftMenu_poi_iv
			.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.loc5));
			bottomSearchLeftMenu_poi_tv.setText(getString(R.string.mymapview_poi));
			mapView.mode = 0;
			mapView.odMode = mode;
			mapView.routeSearchBottomMode = 8;
			mapView.routeSearchBottomModeSubLevel = -1;
			
			searchLocText = currentCarpark.getName();
			Common.writeConsole(TAG, " = "+(currentCarpark.getCarpark_type().equals("0")));
			if(currentCarpark.getCarpark_type().equals("0"))
			{
				if(mode==0)
				{
					getIRN_carpark(true,currentCarpark.getPark_id(),"origin");
					odContentAutoTV_o.setText(currentCarpark.getName());
				}
				else if(mode==1)
				{
					getIRN_carpark(true,currentCarpark.getPark_id(),"destination");
					odContentAutoTV_d.setText(currentCarpark.getName());
				}
			}
			else
			{
				if(mode==0)
				{
					getIRN(true,currentCarpark.getLat(),currentCarpark.getLon(),"origin");
					odContentAutoTV_o.setText(currentCarpark.getName());
				}
				else if(mode==1)
				{
					getIRN(true,currentCarpark.getLat(),currentCarpark.getLon(),"destination");
					odContentAutoTV_d.setText(currentCarpark.getName());
				}
			}
			
			mapView.carparks = null;			
			mapView.buildMarkers();
			
			
			routeModeBackClickAction();
			mapView.setMapCenter(currentCarpark.getLat(), currentCarpark.getLon());
			mapView.routeSearchBottomModeSubLevel = 1;
			
			if(mode==0)
			{
				autoCompleteResult_o = new String[]{currentCarpark.getName()};
				lastKeywordText_o = currentCarpark.getName();
				mapView.oPark_id = currentCarpark.getPark_id();
				odContentAutoTV_o_bookmark.setVisibility(View.VISIBLE);

	
			}
			else if(mode==1)
			{
				autoCompleteResult_d = new String[]{currentCarpark.getName()};
				lastKeywordText_d = currentCarpark.getName();
				mapView.dPark_id = currentCarpark.getPark_id();
				odContentAutoTV_d_container.setVisibility(View.VISIBLE);
				odContentAutoTV_d_bookmark.setVisibility(View.VISIBLE);

			}
			bottomConfirm_confirm(true);
			swapBtn.setVisibility(View.VISIBLE);
		}
		else if(mapView.mode==1)
		{
			parkingInfoContainer.setVisibility(android.view.View.GONE);
			dataEnquiryContainer.setVisibility(android.view.View.GONE);
			dataEnquiryOnOff = false;
			carparkDetailContainer.setVisibility(View.GONE);
			carparkDetailOnOff=false;
			parkingInfoContainer.setVisibility(android.view.View.GONE);
			dataEnquiryContainer.setVisibility(android.view.View.GONE);
			dataEnquiryOnOff = false;
			
			Intent intent = new Intent();
			intent.putExtra("action", 1);
			intent.setAction("drss.TO_SERVICE");
			sendBroadcast(intent);
			
			mapView.dLon = currentCarpark.getLon()+Common.adjlon();
			mapView.dLat = currentCarpark.getLat()+Common.adjlat();
			mapView.dName = currentCarpark.getName();
			odContentAutoTV_d.setText(currentCarpark.getName());
			lastKeywordText_d = currentCarpark.getName();
			mapView.dPark_id = currentCarpark.getPark_id();
			
			pnr_org_dLon = mapView.dLon;
			pnr_org_dLat = mapView.dLat;
			
			mapView.routeSearchBottomMode = 8;
			
			searchLocText = currentCarpark.getName();
			getIRN_carpark(true, currentCarpark.getPark_id(),"destination");
			odContentAutoTV_d.setText(currentCarpark.getName());

		}
		else if(mapView.mode==0)
		{
			parkingInfoContainer.setVisibility(android.view.View.GONE);
			dataEnquiryContainer.setVisibility(android.view.View.GONE);
			dataEnquiryOnOff = false;
			

			carparkDetailContainer.setVisibility(View.GONE);
			carparkDetailOnOff=false;
			
			mapView.routeSearchBottomMode = 8;
			
			searchLocText = currentCarpark.getName();
			if(mode==0)
			{
				getIRN_carpark(true, currentCarpark.getPark_id(),"origin");
				odContentAutoTV_o.setText(currentCarpark.getName());
				mapView.oPark_id = currentCarpark.getPark_id();
			}
			else if(mode==1)
			{
				getIRN_carpark(true, currentCarpark.getPark_id(),"destination");
				odContentAutoTV_d.setText(currentCarpark.getName());
				mapView.dPark_id = currentCarpark.getPark_id();
			}
		}
	}
	
	public LinearLayout parkingInfoContainer;

}
