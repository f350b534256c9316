package com.td.drss.map;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.td.drss.Common;
import com.td.drss.Main;
import com.td.drss.R;
import java.util.Arrays;
import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MyMapActivity extends Activity {

	static final String TAG = MyMapActivity.class.getSimpleName();

	public LinearLayout mapLayerContainerAbs;
	public ImageView mapLayerOffStreetParkTick;
	public ImageView mapLayerStreetParkTick;
	public ImageView mapLayerStreetParkCarVanTick;
	public ImageView mapLayerStreetParkGoodsVehicleTick;
	public ImageView mapLayerStreetParkDisableTick;
	public ImageView mapLayerStreetParkMotorCyclesTick;
	public ImageView mapLayerOilTick;
	public ImageView mapLayerLpgTick;
	public ImageView mapLayerSpeedMapTick;
	public ImageView mapLayerNsrTick;
	public ImageView mapLayerPnrTick;
	public boolean hasPnr = false;
	public boolean pnr_zoomToDest = false;
	public boolean mapLayerOpened = false;
	public String[] mapLayerHistory = new String[2];
	public String[] mapLayerHistoryOld = new String[2];
	public boolean mapLayerOffStreetParkOn = false;
	public boolean mapLayerOffStreetParkOnTmp = false;
	public boolean mapLayerStreetParkOn = false;
	public boolean mapLayerStreetParkOnTmp = false;
	public boolean mapLayerStreetParkCarVanOn = false;
	public boolean mapLayerStreetParkCarVanOnTmp = false;
	public boolean mapLayerStreetParkGoodsVehicleOn = false;
	public boolean mapLayerStreetParkGoodsVehicleOnTmp = false;
	public boolean mapLayerStreetParkDisableOn = false;
	public boolean mapLayerStreetParkDisableOnTmp = false;
	public boolean mapLayerStreetParkMotorCyclesOn = false;
	public boolean mapLayerStreetParkMotorCyclesOnTmp = false;
	public boolean mapLayerSpeedMapOnTmp = false;
	public boolean mapLayerOilOn = false;
	public boolean mapLayerOilOnTmp = false;
	public boolean mapLayerLpgOn = false;
	public boolean mapLayerLpgOnTmp = false;
	public boolean mapLayerNsrOn = false;
	public boolean mapLayerNsrOnTmp = false;
	public boolean mapLayerPnrOnTmp = false;
	public boolean mapLayerRoadworkOn = false;
	public TextView routeInfoContentFromTv;
	public TextView routeInfoContentToTv;
	public TextView routeInfoContentToExtraTv;
	public TextView routeInfoContentDirTv;
	public TextView routeInfoContentDistTv;
	public LinearLayout routeInfoContentDistContainer;
	public FrameLayout routeInfoContentFromHighwayContainer;
	public TextView routeInfoContentFromHighwayTv;
	public FrameLayout routeInfoContentToHighwayContainer;
	public TextView routeInfoContentToHighwayTv;
	public ImageView routeInfoContentDirImg;
	public ImageButton routeInfoContentLeftBtn;
	public ImageButton routeInfoContentRightBtn;
	public FrameLayout routeInfoContentStartBtnContainer;
	public LinearLayout routeInfoContentEndContainer;
	public ImageButton routeInfoContentEndImgBtn;
	public TextView routeInfoContentEndTv;
	public int dataEnquiryListSortOrder = 0;
	public int routeResultCarparkListRadius = 250;	
	public MyMapView mapView;
	boolean setOdAnimationStarted;
	public int currentTurningPoint;	

	Bitmap turn0;
	Bitmap turn1;
	Bitmap turn2;
	Bitmap turn3;
	Bitmap turn4;

	public void setRouteInfoValue(boolean updateFromMapAniFinish) {

		int routeTrackPointsIndex = (currentTurningPoint);
		for (int i = 0; i <= currentTurningPoint; i++) {
			if (mapView.mapTurningPoints[i].getMode() == 1 || mapView.mapTurningPoints[i].getMode() == 2)
				routeTrackPointsIndex--;
		}

		// currentTurningPoint = is turning point index in mapTurningPoints
		// (include cm2/cm3)
		// routeTrackPointsIndex = is turning point index in routeTrackPoints
		// (exclude cm2/cm3)
		for (int i = 0; i < mapView.routeTrackPointsArray[0].getCount(); i++) {
			// make target turning point route different color
			if (mapView.routeTrackPointsArray[0].getTurningPointIndex()[i] == routeTrackPointsIndex) {
				mapView.routeTrackPointsArray[0].getColor()[i] = "C";
			} else
				mapView.routeTrackPointsArray[0].getColor()[i] = mapView.routeTrackPointsArray[0].getColorOri()[i];
		}

		String fromExtra = "";
		if (currentTurningPoint > 0 && !mapView.mapTurningPoints[currentTurningPoint - 1].getRoadExtra().equals("")) {
			fromExtra = " (" + mapView.mapTurningPoints[currentTurningPoint - 1].getRoadExtra() + ")";
		}

		String toExtra = "";
		if (currentTurningPoint < mapView.mapTurningPoints.length && !mapView.mapTurningPoints[currentTurningPoint].getRoadExtra().equals("")) {
			toExtra = " (" + mapView.mapTurningPoints[currentTurningPoint].getRoadExtra() + ")";
		}

		routeInfoContentFromTv.setText(Html.fromHtml(mapView.mapTurningPoints[currentTurningPoint].getFromRoad() + fromExtra));
		routeInfoContentToTv.setText(Html.fromHtml(mapView.mapTurningPoints[currentTurningPoint].getToRoad()));

		if (toExtra.equals("")) {
			routeInfoContentToExtraTv.setVisibility(View.GONE);
		} else {
			routeInfoContentToExtraTv.setVisibility(View.VISIBLE);
			routeInfoContentToExtraTv.setText(Html.fromHtml(toExtra));
			if (mapView.mapTurningPoints[currentTurningPoint].getExtra_ped().equals("0") && mapView.mapTurningPoints[currentTurningPoint].getExtra_permit().equals("0")
					&& mapView.mapTurningPoints[currentTurningPoint].getExtra_vehicler().equals("0") && mapView.mapTurningPoints[currentTurningPoint].getExtra_vehiclep().equals("0")
					&& mapView.mapTurningPoints[currentTurningPoint].getExtra_turningr().equals("0") ) {
				routeInfoContentToExtraTv.setOnClickListener(null);
			} else{
				routeInfoContentToExtraTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {					
						// open popup webview
						String url = Main.baseURL + "td/getroute_extra_data.php?ped="
								+ mapView.mapTurningPoints[currentTurningPoint].getExtra_ped() + "&permit="
								+ mapView.mapTurningPoints[currentTurningPoint].getExtra_permit() + "&vehicler="
								+ mapView.mapTurningPoints[currentTurningPoint].getExtra_vehicler() + "&vehiclep="
								+ mapView.mapTurningPoints[currentTurningPoint].getExtra_vehiclep() + "&turningr="
								+ mapView.mapTurningPoints[currentTurningPoint].getExtra_turningr() + "&tollfee="
								+ mapView.mapTurningPoints[currentTurningPoint].getExtra_tollfee() + "&lang="+ Main.lang 
						        + "&syscode=" + Common.getSyscode();
						if (Main.isPortrait)
							url = url + "&p=android";
						else
							url = url + "&p=android-tablet";
						openPopupWebview(url);
					}
				});
			}
		}

		int dir = mapView.mapTurningPoints[currentTurningPoint].getDir();
		if (dir == 0)
			routeInfoContentDirImg.setImageBitmap(turn0);
		else if (dir == 1)
			routeInfoContentDirImg.setImageBitmap(turn1);
		else if (dir == 2)
			routeInfoContentDirImg.setImageBitmap(turn2);
		else if (dir == 3)
			routeInfoContentDirImg.setImageBitmap(turn3);
		else if (dir == 4)
			routeInfoContentDirImg.setImageBitmap(turn4);
		routeInfoContentDirTv.setText(Main.dirStr[dir]);
		if (mapView.mapTurningPoints[currentTurningPoint].getDist() > 0) {
			routeInfoContentDistContainer.setVisibility(View.VISIBLE);
			routeInfoContentDistTv.setText(Common.distConvert(this, (mapView.mapTurningPoints[currentTurningPoint].getDist())));
		} else {
			routeInfoContentDistContainer.setVisibility(View.INVISIBLE);
		}
		if (mapView.mapTurningPoints[currentTurningPoint].getFromNum() > 0) {
			routeInfoContentFromHighwayContainer.setVisibility(View.VISIBLE);
			routeInfoContentFromHighwayTv.setText("" + mapView.mapTurningPoints[currentTurningPoint].getFromNum());
		} else {
			routeInfoContentFromHighwayContainer.setVisibility(View.INVISIBLE);
		}

		if (mapView.mapTurningPoints[currentTurningPoint].getToNum() > 0) {
			routeInfoContentToHighwayContainer.setVisibility(View.VISIBLE);
			routeInfoContentToHighwayTv.setText("" + mapView.mapTurningPoints[currentTurningPoint].getToNum());
		} else {
			routeInfoContentToHighwayContainer.setVisibility(View.INVISIBLE);
		}

		if (currentTurningPoint == 0) {
			routeInfoContentLeftBtn.setVisibility(View.GONE);
			routeInfoContentRightBtn.setVisibility(View.VISIBLE);
			routeInfoContentStartBtnContainer.setVisibility(View.VISIBLE);
			routeInfoContentEndContainer.setVisibility(View.GONE);
		} else if (currentTurningPoint == mapView.mapTurningPoints.length - 1) {
			routeInfoContentLeftBtn.setVisibility(View.VISIBLE);
			routeInfoContentRightBtn.setVisibility(View.GONE);
			routeInfoContentDirImg.setVisibility(View.GONE);
			routeInfoContentStartBtnContainer.setVisibility(View.GONE);
			routeInfoContentEndContainer.setVisibility(View.VISIBLE);
			routeInfoContentEndTv.setText(Html.fromHtml(mapView.mapTurningPoints[currentTurningPoint].getToRoad()));
			routeInfoContentEndImgBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {// show nearby carpark
					getNearByCarparkList(mapView.dLon - Common.adjlon(), mapView.dLat - Common.adjlat(), 2, routeResultCarparkListRadius, true, "2", dataEnquiryListSortOrder, "Y");
				}
			});
		} else {
			routeInfoContentRightBtn.setVisibility(View.VISIBLE);
			routeInfoContentLeftBtn.setVisibility(View.VISIBLE);
			routeInfoContentDirImg.setVisibility(View.VISIBLE);
			routeInfoContentStartBtnContainer.setVisibility(View.GONE);
			routeInfoContentEndContainer.setVisibility(View.GONE);
		}

		if (hasPnr && pnr_zoomToDest) {
			pnr_zoomToDest = false;
			mapView.setZoom(16);
			mapView.setMapCenter(mapView.dLat, mapView.dLon);
			mapView.invalidate();
		} else if (!updateFromMapAniFinish) {
			mapView.targetX = Common.absoluteX(mapView.mapTurningPoints[currentTurningPoint].turningStartLon, mapView.zoom);
			mapView.targetY = Common.absoluteY(mapView.mapTurningPoints[currentTurningPoint].turningStartLat, mapView.zoom);
			mapView.targetLon = mapView.mapTurningPoints[currentTurningPoint].turningStartLon;
			mapView.targetLat = mapView.mapTurningPoints[currentTurningPoint].turningStartLat;

			for (int i = 0; i < mapView.markers.length; i++) {
				if (currentTurningPoint == mapView.markers[i].getRealIndex()) {
					mapView.markerfocus = i;
					break;
				}
			}
			mapView.moveToAnimation(false);
		}
	}

	public void addMapLayerHistory(String input) {
		if (isLineLayer(input) && lineLayerOn()) {
			remoreAllMapLayer();
			mapLayerHistory[0] = "";
			mapLayerHistory[1] = "";
		}

		if (mapLayerHistory[0].equals(""))
			mapLayerHistory[0] = input;
		else if (mapLayerHistory[1].equals(""))
			mapLayerHistory[1] = input;
		else {
			mapLayerHistory[0] = mapLayerHistory[1];
			mapLayerHistory[1] = input;
		}

		reloadMapLayer();
	}

	public void removeMapLayerHistory(String input) {
		if (mapLayerHistory[0].equals(input)) {
			mapLayerHistory[0] = mapLayerHistory[1];
			mapLayerHistory[1] = "";
		} else if (mapLayerHistory[1].equals(input))
			mapLayerHistory[1] = "";
		reloadMapLayer();
	}

	public void reloadMapLayer() {
		remoreAllMapLayer();
	}

	public void remoreAllMapLayer() {

		mapLayerOffStreetParkTick.setImageResource(R.drawable.toggle_off);
		mapLayerOffStreetParkOnTmp = false;

		mapLayerStreetParkTick.setImageResource(R.drawable.toggle_off);
		mapLayerStreetParkOnTmp = false;

		mapLayerStreetParkCarVanTick.setImageResource(R.drawable.toggle_off);
		mapLayerStreetParkCarVanOnTmp = false;

		mapLayerStreetParkGoodsVehicleTick.setImageResource(R.drawable.toggle_off);
		mapLayerStreetParkGoodsVehicleOnTmp = false;

		mapLayerStreetParkDisableTick.setImageResource(R.drawable.toggle_off);
		mapLayerStreetParkDisableOnTmp = false;

		mapLayerStreetParkMotorCyclesTick.setImageResource(R.drawable.toggle_off);
		mapLayerStreetParkMotorCyclesOnTmp = false;

		mapLayerOilTick.setImageResource(R.drawable.toggle_off);
		mapLayerOilOnTmp = false;

		mapLayerLpgTick.setImageResource(R.drawable.toggle_off);
		mapLayerLpgOnTmp = false;

		mapLayerSpeedMapTick.setImageResource(R.drawable.toggle_off);
		mapLayerSpeedMapOnTmp = false;

		mapLayerNsrTick.setImageResource(R.drawable.toggle_off);
		mapLayerNsrOnTmp = false;

		mapLayerPnrTick.setImageResource(R.drawable.toggle_off);
		mapLayerPnrOnTmp = false;
	}

	public void enableMapLayer(String input) {
		if (input.equals("offStreetPark")) {
			mapLayerOffStreetParkTick.setImageResource(R.drawable.toggle_on);
			mapLayerOffStreetParkOnTmp = true;
		} else if (input.equals("streetPark")) {
			mapLayerStreetParkTick.setImageResource(R.drawable.toggle_on);
			mapLayerStreetParkOnTmp = true;
		} else if (input.equals("carVan")) {
			mapLayerStreetParkCarVanTick.setImageResource(R.drawable.toggle_on);
			mapLayerStreetParkCarVanOnTmp = true;
		} else if (input.equals("goodsVehicle")) {
			mapLayerStreetParkGoodsVehicleTick.setImageResource(R.drawable.toggle_on);
			mapLayerStreetParkGoodsVehicleOnTmp = true;
		} else if (input.equals("diable")) {
			mapLayerStreetParkDisableTick.setImageResource(R.drawable.toggle_on);
			mapLayerStreetParkDisableOnTmp = true;
		} else if (input.equals("motorCycles")) {
			mapLayerStreetParkMotorCyclesTick.setImageResource(R.drawable.toggle_on);
			mapLayerStreetParkMotorCyclesOnTmp = true;
		} else if (input.equals("oil")) {
			mapLayerOilTick.setImageResource(R.drawable.toggle_on);
			mapLayerOilOnTmp = true;
		} else if (input.equals("lpg")) {
			mapLayerLpgTick.setImageResource(R.drawable.toggle_on);
			mapLayerLpgOnTmp = true;
		} else if (input.equals("speedmap")) {
			mapLayerSpeedMapTick.setImageResource(R.drawable.toggle_on);
			mapLayerSpeedMapOnTmp = true;
		} else if (input.equals("nsr")) {
			mapLayerNsrTick.setImageResource(R.drawable.toggle_on);
			mapLayerNsrOnTmp = true;
		} else if (input.equals("pnr")) {
			mapLayerPnrTick.setImageResource(R.drawable.toggle_on);
			mapLayerPnrOnTmp = true;
		}
	}

	public boolean reloadMapLayerMarkers() {
		boolean tmp = false;

		if (MyMapActivity.this.mapLayerOffStreetParkOn && mapView.drawCarparkMarker) {
			getCarpark(mapView.currentlat - Common.adjlat(), mapView.currentlon - Common.adjlon());
			tmp = true;
		}

		if (mapLayerRoadworkOn || mapView.mode == 1) {
			getRoadwork(true);
			tmp = true;
		}
		if (mapLayerStreetParkOn) {
			getOnStreetPark(mapView.currentlat - Common.adjlat(), mapView.currentlon - Common.adjlon());
			tmp = true;
		}
		if (mapLayerStreetParkCarVanOn || mapLayerStreetParkGoodsVehicleOn || mapLayerStreetParkDisableOn
				|| mapLayerStreetParkMotorCyclesOn) {
			if (mapView.zoom >= 17) {
				getOnStreetParkPolygon(mapView.currentlat - Common.adjlat(), mapView.currentlon - Common.adjlon());
				tmp = true;
			}
		}

		if (mapLayerOilOn) {
			getOilStation(mapView.currentlat - Common.adjlat(), mapView.currentlon - Common.adjlon(), true);
			tmp = true;
		}

		if (mapLayerLpgOn) {
			getLpgStation(mapView.currentlat - Common.adjlat(), mapView.currentlon - Common.adjlon(), true);
			tmp = true;
		}

		if (mapLayerNsrOn) {
			if (mapView.zoom == 18) {
				getNsr(mapView.currentlat - Common.adjlat(), mapView.currentlon - Common.adjlon(), true);
				tmp = true;
			}
		}
		return tmp;
	}

	public boolean lineLayerOn() {
		List<String> historyList = Arrays.asList(mapLayerHistory);
		return historyList.contains("speedmap") || historyList.contains("nsr");
	}

	public boolean isLineLayer(String input) {
		return input.equals("speedmap") || input.equals("nsr");
	}

	public void clearIncludePt() {
		mapView.includeLat1 = 0;
		mapView.includeLon1 = 0;
		mapView.includeLat2 = 0;
		mapView.includeLon2 = 0;
	}

	public void updateJtiMarker(LinearLayout containerId, TextView textViewId, boolean visible, int time, int color) {
		if (!visible) {
			containerId.setVisibility(View.GONE);
		} else {
			containerId.setVisibility(View.VISIBLE);
			textViewId.setText(time + " mins");
			textViewId.setShadowLayer(1.5f, -1, 1, Color.BLACK);
			if (color == 1) {
				textViewId.setTextColor(0xffff0000);// red
			} else if (color == 2) {
				textViewId.setTextColor(0xffFFFF00);// yellow
			} else if (color == 3) {
				textViewId.setTextColor(0xff00ff00);// green
			}
		}
	}

	public void markerBookmark() {
		int markerfocus = mapView.lastMarkerfocus;
		if (mapView.markers[markerfocus].getMarkerType() == 6 && mapView.manualSelectMarkerName == null) {
			getIRN(true, mapView.markers[markerfocus].getLat() - Common.adjlat(), mapView.markers[markerfocus].getLon() - Common.adjlon(), "manual");
		} else {
			showAddBookmarkInput();
		}
	}

	public void markerStreetView() {
		if (!setOdAnimationStarted) {
			if (Common.isStreetViewIntentAvailable(this)) {
				// Creates an Intent for starting the Google Street View app and
				// moves the camera to the given position.
				Uri geoUri = Uri.parse("google.streetview:cbll="
						+ (mapView.markers[mapView.lastMarkerfocus].getLat() - Common.adjlat()) + ","
						+ (mapView.markers[mapView.lastMarkerfocus].getLon() - Common.adjlon()) + "&cbp=1,99.56,,1,-5.27&mz=21");
				Intent mapCall = new Intent(Intent.ACTION_VIEW, geoUri);

				startActivity(mapCall);
			} else
				Common.showToast(getApplicationContext(), getString(R.string.streetview_dl), Toast.LENGTH_SHORT);
		}
	}

	public void markerSetO() {
		int markerfocus = mapView.lastMarkerfocus;
		mapView.tmarkerfocus = -1;
		Common.writeConsole(TAG, "markerfocus = " + markerfocus);
		if (!setOdAnimationStarted && markerfocus > -1) {
			getIRN(true, mapView.markers[markerfocus].getLat() - Common.adjlat(), mapView.markers[markerfocus].getLon() - Common.adjlon(), "origin");
		}
	}

	public void markerSetD() {
		int markerfocus = mapView.lastMarkerfocus;
		mapView.tmarkerfocus = -1;
		if (!setOdAnimationStarted && markerfocus > -1) {
			getIRN(true, mapView.markers[markerfocus].getLat() - Common.adjlat(), mapView.markers[markerfocus].getLon() - Common.adjlon(), "destination");
		}
	}

	public void mapLayerAbortAction() {
		mapLayerContainerAbs.setVisibility(View.GONE);
		mapLayerOpened = false;

		mapLayerHistory = mapLayerHistoryOld.clone();

		reloadMapLayer();
	}

}
