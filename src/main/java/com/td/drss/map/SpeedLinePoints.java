/*
 * Builds one colored polyline from a string of the form "code||...###points". The color code is
 * read first, then every point becomes a MapLine that carries that same color.
 */
package com.td.drss.map;

import android.graphics.Color;

import com.td.drss.Common;

public class SpeedLinePoints {

	private static final String TAG = SpeedLinePoints.class.getSimpleName();
	
	//actual gps code and absoulte corrds
	private MapLine[] trackPointArray;
	int trackPointArrayCount = 0;
	private int colorInt;
	
	public MapLine[] getTrackPointArray() {
		return trackPointArray;
	}

	public void setTrackPointArray(MapLine[] trackPointArray) {
		this.trackPointArray = trackPointArray;
	}

	public int getColorInt() {
		return colorInt;
	}

	public void setColorInt(int colorInt) {
		this.colorInt = colorInt;
	}

	public int getTrackPointArrayCount() {
		return trackPointArrayCount;
	}

	public void setTrackPointArrayCount(int trackPointArrayCount) {
		this.trackPointArrayCount = trackPointArrayCount;
	}

	

	// +----------------------------------+
	// Constructor
	// +----------------------------------+
		public SpeedLinePoints(String lineStr, int zoom) {

			String[] tmpResult = lineStr.split("###", -1);
			// Only the first field of the header is used; G, Y and R give green, yellow and red,
			// and any other code leaves colorInt at 0.
			String[] tmpColorResult = tmpResult[0].split("\\|\\|", -1);
			if (tmpColorResult[0].equals("G")){
				 colorInt = Color.rgb(0, 255, 0);
				} 
			else if (tmpColorResult[0].equals("Y")){
				 colorInt = Color.rgb(255, 255, 0);
				} 
			else if (tmpColorResult[0].equals("R")){
				 colorInt = Color.rgb(255, 0, 0);
				}
			// A string without "###" has no second part and fails here.
			String[] tmpLocResult = tmpResult[1].split("\\|\\*\\|", -1);
			
			// Unlike RouteTrackPoints, every element counts, so a trailing separator yields an
			// empty last record that fails to parse.
			trackPointArrayCount = tmpLocResult.length;
			trackPointArray = new MapLine[trackPointArrayCount];
			for(int i = 0; i < trackPointArrayCount; i++){
				String[] item = tmpLocResult[i].split("\\|\\|");				
				// Field 0 is latitude and field 1 is longitude here, the reverse of the
				// RouteTrackPoints layout.
				trackPointArray[i] = new MapLine(Double.parseDouble(item[1]) + Common.adjlon(), Double.parseDouble(item[0]) + Common.adjlat(), Common.absoluteX(Double.parseDouble(item[1]),zoom), Common.absoluteY(Double.parseDouble(item[0]),zoom), colorInt);
			}

		}

}
