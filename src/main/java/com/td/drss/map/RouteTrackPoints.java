/*
 * Parses a delimited route string into parallel per-point arrays, all indexed by point position.
 * The constructor does all the work: it splits the string into records, splits each record into
 * fields, and fills every array at the same index. Getters return the arrays themselves, and the
 * setters replace them wholesale.
 */
package com.td.drss.map;

import com.td.drss.Common;

import java.lang.reflect.Array;

public class RouteTrackPoints  {

	private static final String TAG = RouteTrackPoints.class.getSimpleName();
	
	//actual gps code and absoulte corrds
	private double[][] trackPointArray;
	int trackPointArrayCount = 0;

	int[] speedLimit;

	String[] roadName;

	int[] dir;

	int[] segmentId;

	int[] turningPointIndex;

	String[] color;
	
	String[] colorOri;
	
	String[] smid;

	
	public String[] getSmid() {
		return smid;
	}

	public void setSmid(String[] smid) {
		this.smid = smid;
	}

	public String[] getColor() {
		return color;
	}

	public void setColor(String[] color) {
		this.color = color;
	}

	public String[] getColorOri() {
		return colorOri;
	}

	public void setColorOri(String[] colorOri) {
		this.colorOri = colorOri;
	}

	public int[] getTurningPointIndex() {
		return turningPointIndex;
	}

	public int[] getSegmentId() {
		return segmentId;
	}

	public int getTrackPointArrayCount() {
		return trackPointArrayCount;
	}

	public int[] getDir() {
		return dir;
	}

	public int[] getSpeedLimit() {
		return speedLimit;
	}

	public String[] getRoadName() {
		return roadName;
	}

	public double[][] getTrackPointArray() {
		return trackPointArray;
	}

	public int getCount() {
		return this.trackPointArrayCount;
	}

	

	// +----------------------------------+
	// Constructor
	// +----------------------------------+
		public RouteTrackPoints(String trackPointList, int zoom) {		
			
			// The -1 limit keeps a trailing empty element, so "a|*|b|*|" gives ["a","b",""] and a
			// count of 2; the element after the last separator is never parsed.
			String[] record = trackPointList.split("\\|\\*\\|", -1);
			trackPointArrayCount = record.length - 1;
			trackPointArray = new double[trackPointArrayCount][4];
			this.speedLimit = new int[trackPointArrayCount];
			this.roadName = new String[trackPointArrayCount];
			this.dir = new int[trackPointArrayCount];
			this.segmentId = new int[trackPointArrayCount];
			this.turningPointIndex = new int[trackPointArrayCount];
			this.color = new String[trackPointArrayCount];
			this.colorOri = new String[trackPointArrayCount];
			this.smid = new String[trackPointArrayCount];
			for(int i = 0; i < trackPointArrayCount; i++){
				String[] item = record[i].split("\\|\\|");				
				// Field layout is 0 lon, 1 lat, 2 segment id, 3 speed limit, 4 road name, 5 dir, 6
				// turning point index, 7 color, 8 smid.
				trackPointArray[i][0] = Double.parseDouble(item[0]) + Common.adjlon();
				trackPointArray[i][1] = Double.parseDouble(item[1]) + Common.adjlat();
				// Projection uses the raw coordinates, without the adjlon/adjlat offsets applied
				// to columns 0 and 1.
				trackPointArray[i][2] = Common.absoluteX(Double.parseDouble(item[0]),zoom);
				trackPointArray[i][3] = Common.absoluteY(Double.parseDouble(item[1]),zoom);
				try {
					// A missing or non-numeric speed limit leaves the default 0; a bad dir,
					// segment id or turning index field throws instead.
					speedLimit[i] = Integer.parseInt(item[3]);
				} catch (Exception e) {
				}
				roadName[i] = item[4];
				dir[i] = Integer.parseInt(item[5]);
				segmentId[i] = Integer.parseInt(item[2]);
				turningPointIndex[i] = Integer.parseInt(item[6]);
				color[i] = item[7];
				colorOri[i] = item[7];
				smid[i] = item[8];
			}

		}

}
