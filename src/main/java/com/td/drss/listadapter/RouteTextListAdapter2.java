/*
 * Adapts an array of MapTurningPoint route steps into list rows for a MyMapActivity, which the
 * constructor requires by casting its Context. getView inflates route_text_item2 once per recycled
 * row and caches its child views in a ViewHolder. On every bind it reapplies font sizes, shows one
 * of three layouts chosen by the step's mode (0 turn, 1 PNR, 2 roadwork), and builds one spoken
 * description string for the whole row. Row clicks recentre the activity's mapView and call
 * routeResult_content_back. The static Main fields fontSizeScale, lang, isAccessEnabled,
 * isPortrait, dirStr and baseURL are read at bind or click time, so their current values decide
 * what each row shows.
 */
package com.td.drss.listadapter;

import static com.td.drss.Common.adjlat;
import static com.td.drss.Common.adjlon;
import static com.td.drss.Common.writeConsole;
import static com.td.drss.Main.baseURL;
import static com.td.drss.Main.dirStr;
import static com.td.drss.Main.fontSizeScale;
import static com.td.drss.Main.isAccessEnabled;
import static com.td.drss.Main.isPortrait;
import static com.td.drss.Main.lang;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.td.drss.Common;
import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.map.MapTurningPoint;
import com.td.drss.map.MyMapActivity;

import java.util.regex.Pattern;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class RouteTextListAdapter2 extends BaseAdapter{
	private static final String TAG = RouteTextListAdapter2.class.getSimpleName();
	/**
	 * Typed as MyMapActivity because the click handlers reach into its mapView, markers and route
	 * state, not just generic Context services.
	 */
	MyMapActivity context;
	/**
	 * Public so the owning activity can read the steps; every row and click handler indexes into
	 * this array by list position.
	 */
	public MapTurningPoint[] result;
	private LayoutInflater mInflater;
	/**
	 * Five direction arrows decoded once here instead of per bind; getView picks one by the step's
	 * getDir value 0 to 4.
	 */
	Bitmap turn0;
	Bitmap turn1;
	Bitmap turn2;
	Bitmap turn3;
	Bitmap turn4;
	
	private int currentClickItem=-1;
	
	private OnClickListener onClickListener=new OnClickListener() {

		@Override
		public void onClick(View v) {
			writeConsole(TAG, "Radio button clicked");		
		}
	};
	
	/**
	 * Throws ClassCastException if given any Context that is not a MyMapActivity.
	 */
	public RouteTextListAdapter2(Context context, MapTurningPoint[] resultIn) {
		this.context = (MyMapActivity) context;
		result = resultIn;
		mInflater = LayoutInflater.from(context);
		turn0 = BitmapFactory.decodeResource(context.getResources(),R.drawable.turn0);
		turn1 = BitmapFactory.decodeResource(context.getResources(),R.drawable.turn1);
		turn2 = BitmapFactory.decodeResource(context.getResources(),R.drawable.turn2);
		turn3 = BitmapFactory.decodeResource(context.getResources(),R.drawable.turn3);
		turn4 = BitmapFactory.decodeResource(context.getResources(),R.drawable.turn4);
 	}

	@Override
	public int getCount() {
		// A null step array counts as an empty list, so the list shows no rows instead of failing.
		return (result == null) ? 0 : result.length;
	}

	@Override
	public Object getItem(int position) {
		return result[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds child view references found once per inflated row and stored as the row's tag, so
	 * recycled rows skip the findViewById calls. It covers all three layouts, of which getView
	 * shows one per row.
	 */
	static class ViewHolder {
 		//Header normal 
		FrameLayout routeInfoContentStartBtnContainer;
		//Res id: mymapview_header_info_normal_container
		LinearLayout routeInfoNormalContainer;
		TextView routeInfoContentNum;
		ImageView routeInfoContentDirImg;
		TextView routeInfoContentFromTv;
		TextView routeInfoContentDirTv;
		TextView routeInfoContentToTv;
		TextView routeInfoContentToExtraTv;
		LinearLayout routeInfoContentDistContainer;
		TextView routeInfoContentDistTv;
		FrameLayout routeInfoContentFromHighwayContainer;
		TextView routeInfoContentFromHighwayTv;
		FrameLayout routeInfoContentToHighwayContainer;
		TextView routeInfoContentToHighwayTv;

		// Header PNR
		//Res id: mymapview_header_info_pnr_container
		LinearLayout routeInfoPnrContainer;
		TextView routeInfoPnrRoadName;
		TextView routeInfoPnrName;
		TextView routeInfoPnrPrice;
		TextView routeInfoPnrLastUpdate;
		
		// Header Roadwork
		//Res id: mymapview_header_info_roadwork_container
		LinearLayout routeInfoRoadworkContainer;
		ImageView routeInfoRoadworkIv;
		TextView routeInfoRoadworkRoadName;
		TextView routeInfoRoadworkBound;

		//final end
		LinearLayout routeInfoContentEndContainer;
		TextView routeInfoContentEndTv;
		ImageButton routeInfoContentEndImgBtn;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		String desc = "";
		ViewHolder holder;
		// A null convertView means the list has no row to recycle; otherwise the cached holder
		// comes back from the tag set below.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.route_text_item2,
					null);
			holder = new ViewHolder();
			holder.routeInfoNormalContainer = (LinearLayout) convertView.findViewById(R.id.mymapview_header_info_normal_container);
			holder.routeInfoContentNum = (TextView)convertView.findViewById(R.id.mymapview_header_info_num);
			holder.routeInfoContentDirImg = (ImageView)convertView.findViewById(R.id.mymapview_header_info_dir_img);
			holder.routeInfoContentFromTv = (TextView)convertView.findViewById(R.id.mymapview_header_info_from);
			holder.routeInfoContentDirTv = (TextView)convertView.findViewById(R.id.mymapview_header_info_dir);
			holder.routeInfoContentToTv = (TextView)convertView.findViewById(R.id.mymapview_header_info_to);
			holder.routeInfoContentToExtraTv = (TextView)convertView.findViewById(R.id.mymapview_header_info_to_extra);
			holder.routeInfoContentDistContainer = (LinearLayout)convertView.findViewById(R.id.mymapview_header_info_dist_container);
			holder.routeInfoContentDistTv = (TextView)convertView.findViewById(R.id.mymapview_header_info_dist);
			holder.routeInfoContentFromHighwayContainer = (FrameLayout)convertView.findViewById(R.id.mymapview_header_info_from_highway_container);
			holder.routeInfoContentFromHighwayTv = (TextView)convertView.findViewById(R.id.mymapview_header_info_from_highway_tv);
			holder.routeInfoContentToHighwayContainer = (FrameLayout)convertView.findViewById(R.id.mymapview_header_info_to_highway_container);
			holder.routeInfoContentToHighwayTv = (TextView)convertView.findViewById(R.id.mymapview_header_info_to_highway_tv);
			
			// Header PNR
			holder.routeInfoPnrContainer = (LinearLayout)convertView.findViewById(R.id.mymapview_header_info_pnr_container);
			holder.routeInfoPnrRoadName = (TextView)convertView.findViewById(R.id.mymapview_header_info_pnr_roadName);
			holder.routeInfoPnrName = (TextView)convertView.findViewById(R.id.mymapview_header_info_pnr_name);
			holder.routeInfoPnrPrice = (TextView)convertView.findViewById(R.id.mymapview_header_info_pnr_price);
			holder.routeInfoPnrLastUpdate = (TextView)convertView.findViewById(R.id.mymapview_header_info_to_pnr_last_update);
	
			// Header Roadwork
			holder.routeInfoRoadworkContainer = (LinearLayout)convertView.findViewById(R.id.mymapview_header_info_roadwork_container);
			holder.routeInfoRoadworkIv = (ImageView)convertView.findViewById(R.id.mymapview_header_info_roadwork_iv);
			holder.routeInfoRoadworkRoadName = (TextView)convertView.findViewById(R.id.mymapview_header_info_roadwork_roadName);
			holder.routeInfoRoadworkBound  = (TextView)convertView.findViewById(R.id.mymapview_header_info_roadwork_bound);
	
			//final end
			holder.routeInfoContentStartBtnContainer = (FrameLayout)convertView.findViewById(R.id.mymapview_header_info_startImg_container);
			holder.routeInfoContentEndContainer = (LinearLayout)convertView.findViewById(R.id.mymapview_header_info_end_container);
			holder.routeInfoContentEndTv = (TextView)convertView.findViewById(R.id.mymapview_header_info_end_text);
			holder.routeInfoContentEndImgBtn = (ImageButton)convertView.findViewById(R.id.mymapview_header_info_end_park_btn);
			
			// Without this tag, the else branch would get no holder back when the row is recycled.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Sizes are set on every bind, not only at inflation, so a recycled row picks up the
		// current fontSizeScale; for example, a scale of 1.5 turns 16 sp into 24 sp.
		holder.routeInfoContentNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16*fontSizeScale);
		holder.routeInfoContentFromTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18*fontSizeScale);
		holder.routeInfoContentDirTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18*fontSizeScale);
		holder.routeInfoContentToTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18*fontSizeScale);
		holder.routeInfoContentToExtraTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18*fontSizeScale);
		// The extra-info link is active only when at least one of these five flags differs from
		// "0". Clearing the listener matters because a recycled row may still hold one from an
		// earlier step.
		if(result[position].getExtra_ped().equals("0") && result[position].getExtra_permit().equals("0") 
				&& result[position].getExtra_vehicler().equals("0")
				&& result[position].getExtra_vehiclep().equals("0")
				&& result[position].getExtra_turningr().equals("0")){
			holder.routeInfoContentToExtraTv.setOnClickListener(null); 
		}else{
			holder.routeInfoContentToExtraTv.setOnClickListener(new OnClickListener(){
				public void onClick(View arg0) {
					// The URL is built when tapped, from the step's flags and toll fee plus
					// language and syscode, and opened in the activity's popup web view.
					String url=baseURL+"td/getroute_extra_data.php?ped="+result[position].getExtra_ped()+"&permit="+result[position].getExtra_permit()+
							"&vehicler="+result[position].getExtra_vehicler()+"&vehiclep="+result[position].getExtra_vehiclep()+
							"&turningr="+result[position].getExtra_turningr()+"&tollfee="+result[position].getExtra_tollfee()+
							"&lang="+lang+"&syscode="+Common.getSyscode();
					// The p parameter tells the page whether the device is in portrait mode
					// ("android") or not ("android-tablet").
					if(isPortrait){
						url+="&p=android";
					}else{
						url+="&p=android-tablet";
					}
					context.openPopupWebview(url);
				}
            			
        	});
		}
				
		holder.routeInfoContentDistTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18*fontSizeScale);
		holder.routeInfoContentFromHighwayTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10*fontSizeScale);
		holder.routeInfoContentToHighwayTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10*fontSizeScale);
		
		holder.routeInfoPnrRoadName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18*fontSizeScale);
		holder.routeInfoPnrName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18*fontSizeScale);
		holder.routeInfoPnrPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16*fontSizeScale);
		holder.routeInfoPnrLastUpdate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16*fontSizeScale);
		
		holder.routeInfoRoadworkRoadName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18*fontSizeScale);
		holder.routeInfoRoadworkBound.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16*fontSizeScale);
		
		// A negative sequence hides the number. INVISIBLE keeps its space so the text columns stay
		// aligned, and the turn-point phrase leads the spoken description only when a number is
		// shown.
		if (result[position].getSeq() > -1) {
				holder.routeInfoContentNum.setVisibility(View.VISIBLE);
				holder.routeInfoContentNum.setText("" + result[position].getSeq());
				
						desc += context.getString(R.string.mymapview_route_turn_point_1)
								+ " " + result[position].getSeq() + context.getString(R.string.mymapview_route_turn_point_2)
								+ ", ";
			
		} else {
			holder.routeInfoContentNum.setVisibility(View.INVISIBLE);
		}
		
		String fromHighwayNum = "";
		String fromRoadDesc = "";
		String toHighwayNum = "";
		String toRoadDesc = "";
		// Each mode shows exactly one of the three containers and hides the other two, because a
		// recycled row may have shown a different mode before.
		switch(result[position].getMode()){
			case 0:
				holder.routeInfoNormalContainer.setVisibility(View.VISIBLE);
				holder.routeInfoPnrContainer.setVisibility(View.GONE);
				holder.routeInfoRoadworkContainer.setVisibility(View.GONE);
				String fromExtra = "";
				String fromExtraDesc = "";
				// The road extra stored on step k is shown as the "to" note on row k and again as
				// the "from" note on row k+1, so this reads the previous step's extra.
				if(position > 0 && !result[position-1].getRoadExtra().equals("")){
					fromExtra = " ("+result[position-1].getRoadExtra()+")";
					String extraDesc = context.getString(R.string.mymapview_route_extra_desc);
					// When the extra is a single toll note (one of three toll prefixes with no
					// comma), the generic extra lead-in is dropped. "Toll: $8" is spoken as ",
					// (Toll: $8)", while an extra that also contains a comma keeps the lead-in.
					if((result[position-1].getRoadExtra().startsWith("道路收費") || result[position-1].getRoadExtra().startsWith("Toll:") || result[position-1].getRoadExtra().startsWith("道路收费")) && result[position-1].getRoadExtra().indexOf(",") == -1){
						extraDesc = "";
					}
					fromExtraDesc = extraDesc+", ("+result[position-1].getRoadExtra()+")";
				}
				String toExtra = "";
				String toExtraDesc = "";
				// The last row never gets a "to" extra, even if its own roadExtra is set.
				if(position < result.length-1 && !result[position].getRoadExtra().equals("")){
					toExtra = " ("+result[position].getRoadExtra()+")";
					String extraDesc = context.getString(R.string.mymapview_route_extra_desc);
					if((result[position].getRoadExtra().startsWith("道路收費") || result[position].getRoadExtra().startsWith("Toll:") || result[position].getRoadExtra().startsWith("道路收费")) && result[position].getRoadExtra().indexOf(",") == -1){
						extraDesc = "";
					}
					toExtraDesc = extraDesc+", ("+result[position].getRoadExtra()+")";
				}
				// Trim removes the leading space of " (...)", so the note follows the road name
				// directly.
				holder.routeInfoContentFromTv.setText(result[position].getFromRoad()+fromExtra.trim());
				holder.routeInfoContentToTv.setText(result[position].getToRoad());
				// The extra text view is hidden when there is no "to" extra. When shown, it
				// carries the link listener set earlier.
				if (toExtra.equals("")) {
					holder.routeInfoContentToExtraTv.setVisibility(View.GONE);
				} else {
					holder.routeInfoContentToExtraTv.setVisibility(View.VISIBLE);
					holder.routeInfoContentToExtraTv.setText(toExtra);
				}
				int dir = result[position].getDir();

				if (dir == 0) {
					holder.routeInfoContentDirImg.setImageBitmap(turn0);
				} else if (dir == 1) {
					holder.routeInfoContentDirImg.setImageBitmap(turn1);
				} else if (dir == 2) {
					holder.routeInfoContentDirImg.setImageBitmap(turn2);
				} else if (dir == 3) {
					holder.routeInfoContentDirImg.setImageBitmap(turn3);
				} else if (dir == 4) {
					holder.routeInfoContentDirImg.setImageBitmap(turn4);
				}
				// dirStr is indexed with the same dir value, giving the spoken and shown direction
				// word for the arrow.
				holder.routeInfoContentDirTv.setText(dirStr[dir]);

				// Only a positive distance is shown. INVISIBLE rather than GONE keeps the row's
				// layout width steady.
				if (result[position].getDist() > 0) {
					holder.routeInfoContentDistContainer.setVisibility(View.VISIBLE);
					holder.routeInfoContentDistTv.setText(Common.distConvert(context,
							result[position].getDist()));
				} else {
					holder.routeInfoContentDistContainer.setVisibility(View.INVISIBLE);
				}

				fromHighwayNum = "";
				fromRoadDesc = getExitDesc(result[position].getFromRoad())+fromExtraDesc;
				// A positive highway number shows the badge. Its content description is padded
				// with commas so screen readers pause around it. The same phrase without the
				// leading comma goes into the row description.
				if (result[position].getFromNum() > 0 ) {
					holder.routeInfoContentFromHighwayContainer.setVisibility(View.VISIBLE);
					holder.routeInfoContentFromHighwayTv.setText(""
							+ result[position].getFromNum());
					holder.routeInfoContentFromHighwayTv.setContentDescription(", "+ context.getString(R.string.mymapview_route_highway_1) + " "
							+ result[position].getFromNum()
							+ " "+ context.getString(R.string.mymapview_route_highway_2)+", ");
					
					fromHighwayNum = context.getString(R.string.mymapview_route_highway_1) + " "
							+ result[position].getFromNum()
							+ " "+ context.getString(R.string.mymapview_route_highway_2)+", ";
				} else {
					holder.routeInfoContentFromHighwayContainer.setVisibility(View.INVISIBLE);
				}
				
				// Chinese locales speak the highway number before the road description; other
				// languages speak it after. For example, English gives "From, <road>, <highway
				// phrase>".
				if (lang.equals("TC") || lang.equals("SC")){
					desc += context.getString(R.string.general_from) + ", " + fromHighwayNum + ", " + fromRoadDesc;
				} else {
					desc += context.getString(R.string.general_from)+", "
							+ fromRoadDesc +", "+fromHighwayNum;
				}
				desc +=  dirStr[dir] + ", ";

				toHighwayNum = "";
				// The destination side mirrors the origin side: exit wording, extra note, highway
				// badge and a locale-dependent order.
				toRoadDesc = getExitDesc(result[position].getToRoad())+toExtraDesc;
				if (result[position].getToNum() > 0) {
					holder.routeInfoContentToHighwayContainer.setVisibility(View.VISIBLE);
					holder.routeInfoContentToHighwayTv.setText(""
							+ result[position].getToNum());
					holder.routeInfoContentToHighwayTv.setContentDescription(", "+ context.getString(R.string.mymapview_route_highway_1) + " "
							+ result[position].getToNum()
							+ " "+context.getString(R.string.mymapview_route_highway_2)+", ");
					
					toHighwayNum = context.getString(R.string.mymapview_route_highway_1) + " "
							+ result[position].getToNum()
							+ " "+context.getString(R.string.mymapview_route_highway_2)+", ";
				} else {
					holder.routeInfoContentToHighwayContainer.setVisibility(View.INVISIBLE);
				}
				 
				if (lang.equals("TC") || lang.equals("SC")){
					desc +=", " + toHighwayNum + ", " + toRoadDesc;
				} else {
					desc += ", " + toRoadDesc + ", " + toHighwayNum;
				}
				// The spoken distance is rounded to whole metres, so 123.6 becomes 124.
				desc += context.getString(R.string.mymapview_route_dist_1_desc) + " " + Math.round(result[position].getDist())
						+ context.getString(R.string.general_meter_desc);

				// The first row shows the start container and the last row the end container. A
				// one-row list takes the first branch, so its end container stays hidden.
				if (position == 0) {
					holder.routeInfoContentStartBtnContainer.setVisibility(View.VISIBLE);
					holder.routeInfoContentEndContainer.setVisibility(View.GONE);
			    } else if (position == getCount()-1) {
					holder.routeInfoContentStartBtnContainer.setVisibility(View.GONE);
					holder.routeInfoContentEndContainer.setVisibility(View.VISIBLE);
					holder.routeInfoContentEndTv.setText(result[position].getToRoad());
					// A new listener is set on each bind of the last row, so it always uses the
					// current activity state when tapped.
					holder.routeInfoContentEndImgBtn.setOnClickListener(new OnClickListener(){
						public void onClick(View arg0) {
							Common.recordAction(context, "rresult_nearbycpark", "", "", "", "", "");
							// Nearby car parks are searched around the map's dLon/dLat with the
							// adjlon/adjlat offsets subtracted. Elsewhere these offsets are added
							// when centring the map.
							context.getNearByCarparkList(context.mapView.dLon-adjlon(),context.mapView.dLat-adjlat(),2,250,true,"2",context.dataEnquiryListSortOrder,"Y");
						}
	            			
	        			});
			    } else {
					holder.routeInfoContentStartBtnContainer.setVisibility(View.GONE);
					holder.routeInfoContentEndContainer.setVisibility(View.GONE);
			    }
				
				break;
			case 1:
				holder.routeInfoNormalContainer.setVisibility(View.GONE);
				holder.routeInfoPnrContainer.setVisibility(View.VISIBLE);
				holder.routeInfoRoadworkContainer.setVisibility(View.GONE);
				
				// Mode 1 fills the PNR layout. The price is rendered from HTML and followed by the
				// trimmed last-update text in brackets, both on screen and in the spoken text.
				holder.routeInfoPnrRoadName.setText(""+result[position].getPnrRoad());
				holder.routeInfoPnrName.setText(""+result[position].getPnrName());
				holder.routeInfoPnrPrice.setText(Html.fromHtml(result[position].getPnrPrice())+" ("+result[position].getPnrLastUpdate().trim()+")");
				desc += context.getString(R.string.mymapview_route_pnr_information) + ", " + result[position].getPnrRoad() + ", "+ result[position].getPnrName()+", "+context.getString(R.string.mymapview_route_pnr_fee) + " " + context.getString(R.string.general_is) + Html.fromHtml(result[position].getPnrPrice())+" ("+result[position].getPnrLastUpdate().trim()+")";
				break;
			case 2:
				holder.routeInfoNormalContainer.setVisibility(View.GONE);
				holder.routeInfoPnrContainer.setVisibility(View.GONE);
				holder.routeInfoRoadworkContainer.setVisibility(View.VISIBLE);

				holder.routeInfoRoadworkRoadName.setText(result[position].getRoadwork().getRoadName());
				// The marker colour picks the roadwork icon: "R" picks the default icon and "B"
				// the blue one.
				if (result[position].getRoadwork().getMarkerColor().equals("R")) {
					holder.routeInfoRoadworkIv.setImageResource(R.drawable.roadwork);
				} else if (result[position].getRoadwork().getMarkerColor().equals("B")) {
					holder.routeInfoRoadworkIv.setImageResource(R.drawable.roadwork_blue);
				}
				// The bound line is hidden when it is null or empty, so no blank line remains.
				if (result[position].getRoadwork().getBound() != null && !result[position].getRoadwork().getBound().equals("")) {
					holder.routeInfoRoadworkBound.setVisibility(View.VISIBLE);
					holder.routeInfoRoadworkBound.setText(result[position].getRoadwork().getBound());
				}else{
					holder.routeInfoRoadworkBound.setVisibility(View.GONE);
				}
				// Mode 2 speaks only the road name. Any sequence prefix added earlier stays in
				// front of it.
				desc += result[position].getRoadwork().getRoadName();
				break;
		}
		
		// With accessibility on, the number and direction image are removed from the accessibility
		// tree so the reader announces the row's combined desc once. The SDK check matches API 16,
		// where setImportantForAccessibility appeared.
		if(android.os.Build.VERSION.SDK_INT>=16 && Main.isAccessEnabled){
			holder.routeInfoContentNum.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
			holder.routeInfoContentDirImg.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
			holder.routeInfoContentNum.setContentDescription("");
			holder.routeInfoContentDirImg.setContentDescription("");
			holder.routeInfoContentNum.setEnabled(false);
			holder.routeInfoContentDirImg.setEnabled(false);
		}
		convertView.setContentDescription(desc);
		// This translucent black matches the colour resetBackgroundColor restores, so every row at
		// rest looks the same.
		convertView.setBackgroundColor(Color.argb(120, 0, 0, 0));
		// The row is clickable only while accessibility is off. With it on, any listener from a
		// recycled row is cleared.
		if(!isAccessEnabled){
			convertView.setOnClickListener(new OnClickListener(){
				public void onClick(View arg0) {
 				switch(result[position].getMode()){
						case 0:
							// For turn steps, the map marker of type 4 whose real index equals
							// this position gets focus, and the activity's current turning point
							// and route info are updated to match.
							for(int i=0;i<context.mapView.markers.length;i++){
								if(context.mapView.markers[i].getRealIndex() == position && context.mapView.markers[i].getMarkerType() == 4){
									context.mapView.markerfocus = i;
									context.currentTurningPoint = context.mapView.markers[context.mapView.markerfocus].getRealIndex();
									context.setRouteInfoValue(true);
								}
							}
							// After the centre and zoom 17 are set, the distance scale, marker
							// positions and marker set are recomputed in this order before
							// invalidate requests a redraw. The route list is then closed with
							// routeResult_content_back.
							context.mapView.setMapCenter(result[position].getTurningStartLat(), result[position].getTurningStartLon());
							context.mapView.setZoom(17);
							context.mapView.findDistRadio();
							context.mapView.calculateMarkerAbs();
							context.mapView.buildMarkers();
							context.mapView.invalidate();
							context.routeResult_content_back();
							break;
						case 1:
							// Modes 1 and 2 log a named action through Common.recordAction, then
							// centre on the PNR or roadwork location with the adjlat/adjlon
							// offsets added.
							Common.recordAction(context, "rextra_pnr", "", "", "", "", "");
							context.mapView.setMapCenter(result[position].getPnrLat()+adjlat(), result[position].getPnrLon()+adjlon());
							context.mapView.setZoom(17);
							context.mapView.findDistRadio();
							context.mapView.calculateMarkerAbs();
							context.mapView.buildMarkers();
							context.mapView.invalidate();
							context.routeResult_content_back();
							break;
						case 2:
							Common.recordAction(context, "rresult_rwork", "", "", "", "", "");
							context.mapView.setMapCenter(result[position].getRoadwork().getLat()+adjlat(), result[position].getRoadwork().getLon()+adjlon());
							context.mapView.setZoom(17);
							context.mapView.findDistRadio();
							context.mapView.calculateMarkerAbs();
							context.mapView.buildMarkers();
							context.mapView.invalidate();
							context.routeResult_content_back();
							break;
					}
				}
	        });
		}else{
			convertView.setOnClickListener(null);
		}
		
		return convertView;
	}
	
	/**
	 * A touch handler for one row position. It highlights the row on press, treats a short press
	 * and release as a tap that recentres the map, and restores the default colours otherwise.
	 */
	private class onItemTouchListener implements OnTouchListener{
		
	    /**
	     * The press point is kept so the release point can be compared with it.
	     */
	    float startX=0;
	    float startY=0;
	    private int mPosition;
	    private MyMapActivity context; 
	    onItemTouchListener(int position,Context context){
	        mPosition=position;
	        this.context=(MyMapActivity)context;
	    }
	 
	    public boolean onTouch(View v, MotionEvent e) {
	        boolean isValid = true;
	        float x=e.getX();
	        float y=e.getY();
	        
	        if(e.getAction()==MotionEvent.ACTION_DOWN){
	           // Resetting all rows first leaves the pressed row as the only highlighted one.
	           resetBackgroundColor();
	           startX=x;
	           startY=y;
	           writeConsole(TAG,"Set color");
	           v.setBackgroundColor(Color.argb(150, 209, 209, 209));
	        }else if(e.getAction()==MotionEvent.ACTION_UP){
	            // a touch only counts as a tap if it moved less than 10px
	            if(Math.abs(startX-x)<10 && Math.abs(startY-y)<10){
	                isValid=true;
	            }else{
	                isValid=false;
	            }
	            if(isValid){
					// Mode 0 focuses the matching type 4 marker and centres on the turn start.
					// Every other mode centres on the PNR coordinates.
					if(result[mPosition].getMode() == 0){
						for(int i=0;i<context.mapView.markers.length;i++){
							if(context.mapView.markers[i].getRealIndex() == mPosition && context.mapView.markers[i].getMarkerType() == 4){
								context.mapView.markerfocus = i;
								context.currentTurningPoint = context.mapView.markers[context.mapView.markerfocus].getRealIndex();
								// Passes false, whereas the row click in getView passes true for
								// the same update.
								context.setRouteInfoValue(false);
							}
						}
						context.mapView.setMapCenter(result[mPosition].getTurningStartLat()+adjlat(), result[mPosition].getTurningStartLon()+adjlon());
						context.routeResult_content_back();
					}else{
						context.mapView.setMapCenter(result[mPosition].getPnrLat()+adjlat(), result[mPosition].getPnrLon()+adjlon());
						context.routeResult_content_back();
					}
	            }else{
	                // A release beyond the tap limit is treated as a drag, and the highlight is
	                // cleared.
	                resetBackgroundColor();
	            }
	        }else if(e.getAction()==MotionEvent.ACTION_CANCEL){
	            resetBackgroundColor();
	        }
	        // Returning true keeps the gesture's later events coming to this handler, so the
	        // release can be checked.
	        return true;
	    }
	    
	    private void resetBackgroundColor(){
	    	// Walks every child of the activity's headerContentList and restores the default
	    	// translucent black.
	    	for(int i=0;i<context.headerContentList.getChildCount();i++){
	    		context.headerContentList.getChildAt(i).setBackgroundColor(Color.argb(120, 0, 0, 0));
	    	}
	    }
	    
	}
	
	// For Chinese locales, turns an exit road name into its spoken exit description
	private String getExitDesc(String exitStr){
		// Returns the input unchanged unless the language is TC or SC and the name matches an exit
		// word, a single space and an alphanumeric run.
		String result = exitStr;
		if(lang.equals("TC") || lang.equals("SC")){
			if(Common.lastIndexOf(Pattern.compile("出口 {1}([0-9A-Za-z])+"), exitStr) > -1 || Common.lastIndexOf(Pattern.compile("出口 {1}([0-9A-Za-z])+"), exitStr) > -1){
				// Drops the two-character exit word and its space, so "<exit word> 5A" leaves
				// "5A".
				String exitNum = exitStr.substring(3);
				int letterIndex = -1;
				// Puts a space before the first letter run so digits and letters are spoken apart.
				// "5A" has its letter at index 1 and becomes "5 A".
				if((letterIndex = Common.indexOf(Pattern.compile("([A-Za-z])+"), exitNum)) > -1){
					exitNum = exitNum.substring(0,letterIndex) + " " + exitNum.substring(letterIndex);
				}
				// Wraps the exit number in the locale's two exit phrase parts, which replace the
				// raw name in the spoken description.
				result = context.getString(R.string.mymapview_route_exit_1)+exitNum+context.getString(R.string.mymapview_route_exit_2);
			}
		}
		return result;
	}

}
