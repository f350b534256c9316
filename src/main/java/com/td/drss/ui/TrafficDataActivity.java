package com.td.drss.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.td.drss.Common;
import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.ShowDialog;
import com.td.drss.map.MyMapView;

public class TrafficDataActivity extends Activity {
	
	private static final String TAG = TrafficDataActivity.class.getSimpleName();
	
	Handler handler = new Handler();
	
	/** Trafficdata show district map--start */
	MyMapView mapView;
	/** Trafficdata show district map--end */

	public ShowDialog showDialog;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/* set the locale from getResources() */
        Common.setLocale(TrafficDataActivity.this);
        
		Main.setScreenOrientation(TrafficDataActivity.this);
		Common.writeConsole(TAG, "In onCreate()");
		setContentView(R.layout.traffic_data);
		
		showDialog = new ShowDialog(TrafficDataActivity.this, "TrafficDataActivity");

		Bundle bundle = getIntent().getExtras();
		
    	/* Trafficdata show district map--start */
		mapView = (MyMapView)findViewById(R.id.traffic_data_mapview);
		
    	mapView.setMapCenter(22.281393, 114.158335);
    	mapView.setZoom(13);
    	mapView.invalidate();       
    	
	}

}
