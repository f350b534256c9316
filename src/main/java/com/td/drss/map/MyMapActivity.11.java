package com.td.drss.map;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.td.drss.Common;
import com.td.drss.HttpAsync2;
import com.td.drss.HttpAsync2.HttpResponseHandler;
import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.ShowDialog;
import com.td.drss.dao.Carpark;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MyMapActivity extends Activity {
	
	final static String TAG = MyMapActivity.class.getSimpleName();
	public MyMapView mapView;
	
	LinearLayout mapviewContainerDummy;

	public ShowDialog showDialog;
	
	public LinearLayout markerAddBookmarkContainer;
	public LinearLayout markerOnstreetparkDetailContainer;
	public LinearLayout markerSwapContainer;
	public LinearLayout markerCctvContainer;
	public LinearLayout markerPnrDetailContainer;
	public LinearLayout markerSttDetailContainer;
	public LinearLayout markerNsrContainer;
	public LinearLayout markerJourneyContainer;
	public LinearLayout markerDetailContainer;
	public AbsoluteLayout markerDetailContainerAbs;
	
	public LinearLayout markerJourneyChtContainer;
	public LinearLayout markerJourneyEhtContainer;
	public LinearLayout markerJourneyWhtContainer;
	public TextView markerDetailJourneyChtTv;
	public TextView markerDetailJourneyEhtTv;
	public TextView markerDetailJourneyWhtTv;

	public LinearLayout markerPnrOContainer;
	public LinearLayout markerPnrDContainer;
	public LinearLayout markerPnrDiversionContainer;
	public LinearLayout markerPnrInterchangeContainer;
	public TextView markerPnrDetailTitle;
	public TextView markerPnrDetailSpace;
	public TextView markerPnrDetailFee;
	public TextView markerPnrEffective;
	public WebView markerPnrDetailWebview;
	
	public LinearLayout markerSttDetailVacancyContainer;
	public TextView markerSttDetailNameTv;
	public TextView markerSttDetailTitle;
	
	Handler handler = new Handler();
	
	public int pnrOpenedIndex = -1;
	public boolean markerPnrDeailOpened = false;
	public boolean markerSttDeailOpened = false;

	public int oldPopupX = 0;
	public int oldPopupY = 0;
	
	public String pnrText = "";
	
	public void showMarkerDetailAnimation(final int markerType, final int selectedMarkerIndex, final boolean showAddBookmarkDirectly){
		Common.writeConsole(TAG, "in showMarkerDetailAnimation() ");
		mapviewContainerDummy.setVisibility(View.VISIBLE);
		markerSwapContainer.setVisibility(View.VISIBLE);
		markerAddBookmarkContainer.setVisibility(View.GONE);
		markerOnstreetparkDetailContainer.setVisibility(View.GONE);
		markerPnrDetailContainer.setVisibility(View.GONE);
		markerSttDetailContainer.setVisibility(View.GONE);

		if(markerType != 12){
			int jumpHeight = 0;
			if(mapView.markers[selectedMarkerIndex].getMarkerType() == 2){
				jumpHeight = mapView.markerGreen.getHeight();
			}else if(mapView.markers[selectedMarkerIndex].getMarkerType() == 0 || mapView.markers[selectedMarkerIndex].getMarkerType() == 1){
				jumpHeight = mapView.markerEnd.getHeight();
			}else if(mapView.markers[selectedMarkerIndex].getMarkerType() == 3 || mapView.markers[selectedMarkerIndex].getMarkerType() == 8 ||
					mapView.markers[selectedMarkerIndex].getMarkerType() == 11 || mapView.markers[selectedMarkerIndex].getMarkerType() == 15){
				jumpHeight = mapView.lpg.getHeight();
			}else if(mapView.markers[selectedMarkerIndex].getMarkerType() == 5){
				jumpHeight = mapView.markerJourneyTimeLocation.getHeight();
			}
		}
		
		if(showAddBookmarkDirectly){
			markerSwapContainer.setVisibility(View.GONE);
			markerAddBookmarkContainer.setVisibility(View.VISIBLE);
			markerOnstreetparkDetailContainer.setVisibility(View.GONE);
			markerCctvContainer.setVisibility(View.GONE);
			markerNsrContainer.setVisibility(View.GONE);
			markerJourneyContainer.setVisibility(View.GONE);
			markerPnrDetailContainer.setVisibility(View.GONE);
			markerSttDetailContainer.setVisibility(View.GONE);
		}else{
			if(markerType == 7 || markerType == 13 || markerType == 16){
				markerSwapContainer.setVisibility(View.GONE);
				markerAddBookmarkContainer.setVisibility(View.GONE);
				markerOnstreetparkDetailContainer.setVisibility(View.GONE);
				markerCctvContainer.setVisibility(View.VISIBLE);
				markerNsrContainer.setVisibility(View.GONE);
				markerJourneyContainer.setVisibility(View.GONE);
				markerPnrDetailContainer.setVisibility(View.GONE);
				markerSttDetailContainer.setVisibility(View.GONE);
				
				//reset the popup position before measuring
				AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) markerDetailContainer.getLayoutParams();
				LayoutParams lp = new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0);
				markerDetailContainer.setLayoutParams(lp);
				markerDetailContainerAbs.setVisibility(View.INVISIBLE);
			}else if(markerType == 12){
				markerSwapContainer.setVisibility(View.GONE);
				markerAddBookmarkContainer.setVisibility(View.GONE);
				markerOnstreetparkDetailContainer.setVisibility(View.GONE);
				markerCctvContainer.setVisibility(View.GONE);
				markerNsrContainer.setVisibility(View.VISIBLE);
				markerJourneyContainer.setVisibility(View.GONE);
				markerPnrDetailContainer.setVisibility(View.GONE);
				markerSttDetailContainer.setVisibility(View.GONE);
			}else if(markerType == 5){
				markerSwapContainer.setVisibility(View.VISIBLE);
				markerAddBookmarkContainer.setVisibility(View.GONE);
				markerOnstreetparkDetailContainer.setVisibility(View.GONE);
				markerCctvContainer.setVisibility(View.GONE);
				markerNsrContainer.setVisibility(View.GONE);
				markerJourneyContainer.setVisibility(View.VISIBLE);
				markerPnrDetailContainer.setVisibility(View.GONE);
				markerSttDetailContainer.setVisibility(View.GONE);
				
				
				updateJtiMarker(markerJourneyChtContainer, markerDetailJourneyChtTv, false, 0, 0);
				updateJtiMarker(markerJourneyEhtContainer, markerDetailJourneyEhtTv, false, 0, 0);
				updateJtiMarker(markerJourneyWhtContainer, markerDetailJourneyWhtTv, false, 0, 0);

				if(mapView.journeyTimeDatas != null){
					for(int i=0;i<mapView.journeyTimeDatas.length;i++){
						if(mapView.journeyTimeDatas[i].getDestination_id().equals("CH")){
							updateJtiMarker(markerJourneyChtContainer, markerDetailJourneyChtTv, true, mapView.journeyTimeDatas[i].getJourney_data(), mapView.journeyTimeDatas[i].getColor_id());
						}else if(mapView.journeyTimeDatas[i].getDestination_id().equals("EH")){
							updateJtiMarker(markerJourneyEhtContainer, markerDetailJourneyEhtTv, true, mapView.journeyTimeDatas[i].getJourney_data(), mapView.journeyTimeDatas[i].getColor_id());
						}else if(mapView.journeyTimeDatas[i].getDestination_id().equals("WH")){
							updateJtiMarker(markerJourneyWhtContainer, markerDetailJourneyWhtTv, true, mapView.journeyTimeDatas[i].getJourney_data(), mapView.journeyTimeDatas[i].getColor_id());
						}
					}
				}
			}else if(markerType == 31){
				pnrOpenedIndex = mapView.markers[mapView.lastMarkerfocus].getRealIndex();
				markerSwapContainer.setVisibility(View.GONE);
				markerAddBookmarkContainer.setVisibility(View.GONE);
				markerOnstreetparkDetailContainer.setVisibility(View.GONE);
				markerCctvContainer.setVisibility(View.GONE);
				markerNsrContainer.setVisibility(View.GONE);
				markerJourneyContainer.setVisibility(View.GONE);
				markerPnrDetailContainer.setVisibility(View.VISIBLE);
				markerSttDetailContainer.setVisibility(View.GONE);
				
				//showing the detail of pnr point
				markerPnrDeailOpened = true;
				
				markerPnrDetailTitle.setText(mapView.pnrPoints[mapView.markers[selectedMarkerIndex].getRealIndex()].getName());
				markerPnrDetailSpace.setText(mapView.pnrPoints[mapView.markers[selectedMarkerIndex].getRealIndex()].getNumSpace());
				markerPnrDetailFee.setText(mapView.pnrPoints[mapView.markers[selectedMarkerIndex].getRealIndex()].getDayPrice());
				markerPnrEffective.setText("*"+mapView.pnrPoints[mapView.markers[selectedMarkerIndex].getRealIndex()].getEffectDate());
            	markerPnrDetailWebview.clearView();

				//no pnr text: show the description containers
				if(pnrText.equals("")){
        			markerPnrOContainer.setVisibility(View.VISIBLE);
        			markerPnrDContainer.setVisibility(View.VISIBLE);
        			markerPnrDiversionContainer.setVisibility(View.GONE);
        			markerPnrInterchangeContainer.setVisibility(View.GONE);
				}else{
					markerPnrOContainer.setVisibility(View.GONE);
					markerPnrDContainer.setVisibility(View.GONE);
					markerPnrDiversionContainer.setVisibility(View.VISIBLE);
					markerPnrInterchangeContainer.setVisibility(View.VISIBLE);
					
				}            	
			}else if(markerType == 26){
				pnrOpenedIndex = mapView.markers[mapView.lastMarkerfocus].getRealIndex();
				markerSwapContainer.setVisibility(View.GONE);
				markerAddBookmarkContainer.setVisibility(View.GONE);
				markerOnstreetparkDetailContainer.setVisibility(View.GONE);
				markerCctvContainer.setVisibility(View.GONE);
				markerNsrContainer.setVisibility(View.GONE);
				markerJourneyContainer.setVisibility(View.GONE);
				markerPnrDetailContainer.setVisibility(View.GONE);
				markerSttDetailContainer.setVisibility(View.VISIBLE);
				
				markerSttDeailOpened = true;
				
				Carpark[] tmpCarParks = null;
				if(mapView.carparks != null){
					tmpCarParks = mapView.carparks.clone();
				}else if(mapView.nearbyCarparks != null){
					tmpCarParks = mapView.nearbyCarparks.clone();
				}
				
				Common.changeBtnBackground(markerSttDetailContainer, Color.parseColor("#80000000"), Color.parseColor("#00AF50"), (int)(2*Main.screenAdjust));
				
				markerSttDetailTitle.setText(tmpCarParks[mapView.markers[mapView.lastMarkerfocus].getRealIndex()].getMarkerTitle());
				markerSttDetailTitle.setBackgroundColor(Color.parseColor("#00AF50"));
				markerSttDetailTitle.setTextColor(Color.WHITE);
				
				markerSttDetailNameTv.setText(tmpCarParks[mapView.markers[mapView.lastMarkerfocus].getRealIndex()].getName());
				markerSttDetailNameTv.setTextColor(Color.WHITE);
			}else{
				markerSwapContainer.setVisibility(View.VISIBLE);
				markerAddBookmarkContainer.setVisibility(View.GONE);
				markerOnstreetparkDetailContainer.setVisibility(View.GONE);
				markerCctvContainer.setVisibility(View.GONE);
				markerNsrContainer.setVisibility(View.GONE);
				markerJourneyContainer.setVisibility(View.GONE);
				markerPnrDetailContainer.setVisibility(View.GONE);
				markerSttDetailContainer.setVisibility(View.GONE);
			}
		}
		
		//to get the size of the markerDetail view
		markerDetailContainer.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		markerDetailContainerAbs.setVisibility(View.INVISIBLE);
		
		handler.post(new Runnable(){
			public void run(){
				int markerDetailWidth = 0;
				if(Main.isPortrait){
					markerDetailWidth = (int)(mapView.sx*0.95);
				}else{
					//landscape mode, adjust the width manually
					markerDetailWidth = (int)(mapView.sx*0.50);
					
					//special case: width taken from the display size
					if(markerType == 13 || markerType == 16){

		            	Display display = getWindowManager().getDefaultDisplay();
		            	Point size = new Point();
		            	display.getSize(size);

					    markerDetailWidth = (int)(size.x*0.50);
					}
				}
				
				int popupX = mapView.sx/2-markerDetailWidth/2;
				
				
				
				int popupY = mapView.sy2-markerDetailContainer.getMeasuredHeight()-mapView.startpoint.getHeight()+(int)(8*Main.screenAdjust);
				if(markerType == 3 || markerType == 8 ||
						markerType == 11 || markerType == 15){
					popupY = mapView.sy2-markerDetailContainer.getMeasuredHeight()-mapView.onStreetPark.getHeight()+(int)(8*Main.screenAdjust);
				}else if(markerType == 7 || markerType == 13 || markerType == 12){
					popupY = mapView.sy2-markerDetailContainer.getMeasuredHeight()/2;
				}else if(markerType == 5){
					popupY = mapView.sy2-markerDetailContainer.getMeasuredHeight()-mapView.markerJourneyTimeLocation.getHeight()+(int)(8*Main.screenAdjust);
				}else if(markerType == 4){
					popupY = mapView.sy2-markerDetailContainer.getMeasuredHeight()-mapView.turnPoint.getHeight()/2+(int)(8*Main.screenAdjust);
				}else if(markerType == 6){
					popupY = mapView.sy2-markerDetailContainer.getMeasuredHeight()+(int)(8*Main.screenAdjust);
				}
	            
				if(popupY<0){
					popupY = 0;
				}
				oldPopupX = popupX;
				oldPopupY = popupY;

				AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) markerDetailContainer.getLayoutParams();
				LayoutParams lp = new AbsoluteLayout.LayoutParams(markerDetailWidth, LayoutParams.WRAP_CONTENT, popupX, popupY);
				markerDetailContainer.setLayoutParams(lp);
				markerDetailContainerAbs.setVisibility(View.VISIBLE);

				int showPopStart = mapView.getHeight();
				TranslateAnimation myAnimation_Translate = new TranslateAnimation(0f,0f,showPopStart, popupY);
				myAnimation_Translate.setAnimationListener(new AnimationListener(){

					@Override
					public void onAnimationEnd(Animation arg0) {
						if(showAddBookmarkDirectly){
							Common.writeConsole(TAG, "myAnimation_Translate 1");
							showAddBookmarkInput();
						}else if(markerType == 31){
							Common.writeConsole(TAG, "myAnimation_Translate 2");
			        		
							showDialog.showProgressDialog("", getString(R.string.general_loading), false);
							
			        		handler.postDelayed(new Runnable(){
								public void run(){
									String url = "td/park_and_ride.php?id="+mapView.pnrPoints[mapView.markers[selectedMarkerIndex].getRealIndex()].getId()+"&lang="+Main.lang+"&syscode="+Common.getSyscode();
									loadUrl(url, true);
								}
							}, 500);

			        		
                            markerPnrDetailWebview.setWebViewClient(new WebViewClient() {

                            	@Override
                            	public void onPageFinished(WebView view, String url) {
            						handler.postDelayed(new Runnable(){
            							public void run(){
            								Common.writeConsole(TAG, "height = "+mapView.getHeight()+", "+markerPnrDetailContainer.getHeight());
            								AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) markerDetailContainer.getLayoutParams();
            								LayoutParams lp = new AbsoluteLayout.LayoutParams(layoutParams.width, LayoutParams.WRAP_CONTENT, oldPopupX, (mapView.getHeight()-markerPnrDetailContainer.getHeight())/2);
                    						markerDetailContainer.setLayoutParams(lp);
                    						markerDetailContainer.setGravity(Gravity.CENTER);
                    						
                    						handler.post(new Runnable(){
                    			    			public void run(){
                    			    				markerDetailContainerAbs.setVisibility(View.VISIBLE);
                    			    			}
                    						});
            							}
            						}, 100);
                            	}
                            });
						}else if(markerType == 26){
							Common.writeConsole(TAG, "myAnimation_Translate 2");
							Carpark[] tmpCarParks = null;
							if(mapView.carparks != null){
								tmpCarParks = mapView.carparks.clone();
							}else if(mapView.nearbyCarparks != null){
								tmpCarParks = mapView.nearbyCarparks.clone();
							}
							
							final String url = Main.baseURL+"td/stt_marker_content.php?epark_id="+tmpCarParks[mapView.markers[selectedMarkerIndex].getRealIndex()].getEpark_id()+"&lang="+Main.lang+"&syscode="+Common.getSyscode();
							showDialog.showProgressDialog("", getString(R.string.general_loading), false);

							HttpAsync2 aysnc = new HttpAsync2(1);
							aysnc.setHttpResponseHandler(new HttpResponseHandler() {
								
								@Override
								public void response(String result) {
									showDialog.closeProgressDialog();
									
									Common.writeConsole(TAG, url+", "+result);
									markerSttDetailVacancyContainer.removeAllViews();
									
									String[] tmpResult = result.split("\\|\\*\\|", -1);
									for(int i=0;i<tmpResult.length-1;i++){
										String[] tmpItem = tmpResult[i].split("\\|\\|", -1);
										
										LinearLayout sstVacancyItemContainer = (LinearLayout)getLayoutInflater().inflate(R.layout.mymapview_popup_stt_vacancy_item, null);
										
										TextView typeNameTv = (TextView)sstVacancyItemContainer.findViewById(R.id.mymapview_popup_stt_vacancy_item_typename);
										typeNameTv.setText(tmpItem[0]);
										
										TextView vacancyTv = (TextView)sstVacancyItemContainer.findViewById(R.id.mymapview_popup_stt_vacancy_item_num);
										vacancyTv.setText(tmpItem[1]);
										
										ImageView vacancyIv = (ImageView)sstVacancyItemContainer.findViewById(R.id.mymapview_popup_stt_vacancy_item_num_bg);
									
										if(tmpItem[1].equals("0")){
											vacancyIv.setImageResource(R.drawable.park_red);
										}else{
											vacancyIv.setImageResource(R.drawable.park_green);
										}
										
										markerSttDetailVacancyContainer.addView(sstVacancyItemContainer);
										
									}
									
	            					handler.postDelayed(new Runnable(){
	            						public void run(){
	                    					markerDetailContainerAbs.setVisibility(View.VISIBLE);
	                    					handler.post(new Runnable(){
	                    						public void run(){
	                        						Common.writeConsole(TAG, "height = "+mapView.getHeight()+", "+markerSttDetailContainer.getHeight());
	                        						Common.writeConsole(TAG, "markerSttDetailVacancyContainer = "+markerSttDetailVacancyContainer.getWidth()+", "+Main.screenWidth);
	                        						int popupWidth = markerSttDetailVacancyContainer.getWidth();
	                        						if(popupWidth < markerSttDetailNameTv.getWidth()){
	                        							popupWidth = (int)(Main.screenWidth*0.6);
	                        						}
	                        						AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) markerDetailContainer.getLayoutParams();
	                        						LayoutParams lp = new AbsoluteLayout.LayoutParams(popupWidth, LayoutParams.WRAP_CONTENT, (Main.screenWidth-popupWidth)/2, (mapView.getHeight()/2-markerSttDetailContainer.getHeight()/2));
	                        						markerDetailContainer.setLayoutParams(lp);
	                        						markerDetailContainer.setGravity(Gravity.CENTER);
	                        						
	                        						
	                        						markerSttDetailVacancyContainer.getLayoutParams().width = popupWidth;
	                        						markerSttDetailVacancyContainer.requestLayout();
	                    						}
	                    					});
	                    			    }
	                				}, 100);
								}
							});
							aysnc.execute(url);
						}
					}
					@Override
					public void onAnimationRepeat(Animation arg0) {
					}
					@Override
					public void onAnimationStart(Animation arg0) {
					}	
				});
				
				myAnimation_Translate.setDuration(300);
				Common.writeConsole(TAG, "Before start ani "+mapView.getHeight()+", "+popupY);
				markerDetailContainerAbs.startAnimation(myAnimation_Translate);
			}
		});
	}
	

}
