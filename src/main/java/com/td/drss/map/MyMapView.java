/*
 * Custom View that draws the whole map itself: Web-Mercator tiles, polyline layers, the route
 * coloured by segment, markers, the GPS fix and on-canvas buttons. It also turns drags, pinches
 * and taps into panning, zooming and hits. The position is the centre lat/lon plus the zoom:
 * ox()/oy() map world pixels to the screen and lonOf/latOf map back, and every drawing and hit
 * test goes through them. The owning activity fills the public layer arrays and calls
 * buildMarkers, which flattens them into markers[]. Tiles come from the memory cache, then the
 * maptile database, then the network, loaded on one worker thread.
 */
package com.td.drss.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.MotionEvent;
import android.view.View;

import com.td.drss.Common;
import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.dao.Carpark;
import com.td.drss.dao.Cctv;
import com.td.drss.dao.JourneyTimeData;
import com.td.drss.dao.JourneyTimeLocation;
import com.td.drss.dao.Nsr;
import com.td.drss.dao.OilStation;
import com.td.drss.dao.OnStreetPark;
import com.td.drss.dao.ParkAndRide;
import com.td.drss.dao.Roadwork;
import com.td.drss.dao.Smp;
import com.td.drss.ui.BookmarkEditActivity;
import com.td.drss.ui.BookmarkEditActivity2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The map: tiles of Main.mapBaseURL, the layers the activity fills, the route, the markers and the GPS position. */
public class MyMapView extends View {
	private static final String TAG = MyMapView.class.getSimpleName();
	/**
	 * Static and single-threaded: tile loads from every map view run one at a time, in the order
	 * they were asked for.
	 */
	private static final ExecutorService tileLoader = Executors.newSingleThreadExecutor();
	/**
	 * Bounds that setZoom clamps to; fitRouteLine searches the same range.
	 */
	static final int MIN_ZOOM = 10, MAX_ZOOM = 18;

	public Handler handler = new Handler();
	/**
	 * sx and sy are the view size, sy2 half its height and sxy its diagonal (set in
	 * onSizeChanged). markerfocus is an index into markers[], or -1 for none.
	 */
	public int mode, odMode, zoom, sx, sy, sxy, sy2, markerfocus, lastMarkerfocus, tmarkerfocus, gpsMode, gpsRing1Alpha, gpsRing2Alpha;
	public int routeSearchBottomMode, routeSearchBottomModeSubLevel, routeSearchBottom_XSpace, routeSearchBottom_startCurrentY, routeSearchConfirm_selected, headerTextStartY;
	public int selfOffsetX, selfOffsetY, selfOffsetYValue, mapBtnOffsetX, mapBtnOffsetY, bottomBtnOfset, menuButtonAnimationMode;
	public int routeLineSegmentMatched, routeTurningPointMatched, mapTurningPointCount, carparksCount, nearbyCarparksCount, cctvPointsCount, routeCctvPointsCount, bookmarkCctvPointsCount;
	public int oilPointsCount, lpgPointsCount, smpPointsCount, pnrCount, roadworkPointsCount, routeRoadworkPointsCount, nsrLinesCount, onStreetParkLinesCount, pedLinesCount, speedLinePointsCount;
	public float menuButtonOffsetX, menuButtonOffsetY, mapBtnOffsetXAni, bottomBtnOfsetAni, compassRotateAngle, gpsAccuracy;
	public double currentlat, currentlon, gpslat, gpslon, gpsSpeed, targetLat, targetLon, targetX, targetY, bufferedAreaLat, bufferedAreaLon;
	public double oLat, oLon, dLat, dLon, oLatOld, oLonOld, dLatOld, dLonOld, avoidLat, avoidLon, avoidLat1, avoidLon1, avoidLat2, avoidLon2;
	public double includeLat1, includeLon1, includeLat2, includeLon2, includeLat3, includeLon3;
	public String oName, dName, oNameOld, dNameOld, oPark_id, dPark_id, oRegion, dRegion, gpsprovider, manualSelectMarkerName;
	public String CHT_HKtoKLN, CHT_KLNtoHK, EHT_HKtoKLN, EHT_KLNtoHK, WHT_HKtoKLN, WHT_KLNtoHK;
	public boolean lockMapDrag, showingBaseMap, showingMapView, showingMode1Menu, showgpseffect, showCompassDirection, drawCarparkMarker, selfAnimationStarted, routeSearchBottomAnimationStarted;
	public long lastMouseActionTime;
	public Object matchedLineSegmentRange;
	public double[] manualSelectMarker;
	public MapMarker[] markers;
	public Carpark[] carparks, nearbyCarparks;
	public Cctv[] cctvPoints, routeCctvPoints, bookmarkCctvPoints;
	public OilStation[] oilPoints, lpgPoints;
	public Smp[] smpPoints;
	public ParkAndRide[] pnrPoints;
	public Roadwork[] roadworks, routeRoadworks;
	public JourneyTimeLocation[] journeyTimeLocations;
	public JourneyTimeData[] journeyTimeDatas;
	public OnStreetPark onStreetParkData;
	public Nsr[] nsrLines, onStreetParkLines;
	public MapLine[][] pedLines;
	public SpeedLinePoints[] speedLinePoints;
	public RouteTrackPoints[] routeTrackPointsArray;
	public MapTurningPoint[] mapTurningPoints;
	public List<String> missingMapTileDownloadingList = Collections.synchronizedList(new ArrayList<String>());	// tiles asked and not yet done
	public List<String> missingMapTileDownloadingSyncList = Collections.synchronizedList(new ArrayList<String>());	// tiles waiting for the loader
	public Bitmap bcircle, lpg, markerEnd, markerGreen, markerJourneyTimeLocation, onStreetPark, startpoint, turnPoint, topBar1;
	Bitmap markerAvoid, manualMarker, cctv, cctvBookmark, oil, smp, roadwork, parking, pnr, gps, zoomIn, zoomOut, menuButton, mapLayer, saveRecord, cancel;

	/**
	 * sizeOf is not overridden, so the limit is 64 tiles whatever their size. A 512-pixel ARGB
	 * tile takes 512·512·4 bytes, or 1 MB.
	 */
	LruCache<String, Bitmap> tiles = new LruCache<String, Bitmap>(64);
	DB mapDb = new DB();
	/**
	 * Built in a field initialiser; getContext() is already valid because the View constructor has
	 * run.
	 */
	DatabaseHelper mapDbHelper = new DatabaseHelper(getContext());
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint wordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);	// the words of the buttons drawn on the map
	/**
	 * Metres per screen pixel at the centre, kept up to date by findDistRadio.
	 */
	double metersPerPixel;
	float downX, downY, lastX, lastY, pinchDist;
	/**
	 * The zoom at the start of a gesture, so mapMoved can tell whether a pinch changed it.
	 */
	int downZoom;
	boolean moved, hidePosted;

	public MyMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		bcircle = bmp(R.drawable.bcircle);
		lpg = bmp(R.drawable.lpg);
		markerEnd = bmp(R.drawable.endpoint);
		markerGreen = bmp(R.drawable.marker_green);
		markerJourneyTimeLocation = bmp(R.drawable.journey_time_location);
		onStreetPark = bmp(R.drawable.street_park);
		startpoint = bmp(R.drawable.startpoint);
		turnPoint = bmp(R.drawable.turnpoint);
		topBar1 = bmp(R.drawable.topbar_1);
		markerAvoid = bmp(R.drawable.marker_avoid);
		manualMarker = bmp(R.drawable.marker_td);
		cctv = bmp(R.drawable.cctv);
		cctvBookmark = bmp(R.drawable.cctv_bookmark);
		oil = bmp(R.drawable.oil_station);
		smp = bmp(R.drawable.smp_marker);
		roadwork = bmp(R.drawable.roadwork_marker);
		parking = bmp(R.drawable.marker_parking);
		pnr = bmp(R.drawable.pnr);
		gps = bmp(R.drawable.gpsblue);
		zoomIn = bmp(R.drawable.zoomin);
		zoomOut = bmp(R.drawable.zoomout);
		menuButton = bmp(R.drawable.menubutton);
		mapLayer = bmp(R.drawable.map_layer);
		saveRecord = bmp(R.drawable.saverecord);
		cancel = bmp(R.drawable.cross);
		// 10 dp of text, converted to pixels with the display density.
		wordPaint.setTextSize(10 * getResources().getDisplayMetrics().density);
		wordPaint.setTextAlign(Paint.Align.CENTER);
		init();
	}

	Bitmap bmp(int id) {
		return BitmapFactory.decodeResource(getResources(), id);
	}

	/** The state of a fresh map: no origin, destination, GPS fix, focus or search. */
	public void init() {
		mode = 0;
		odMode = 0;
		currentlat = 22.281393;
		currentlon = 114.158335;
		// -1 means "not set" for the origin, the destination and the GPS fix; buildMarkers and
		// onDraw test lon != -1. Include and avoid points use 0 for this instead.
		oLat = oLon = dLat = dLon = gpslat = gpslon = -1;
		oName = dName = oPark_id = dPark_id = oRegion = dRegion = "";
		markerfocus = lastMarkerfocus = tmarkerfocus = routeSearchBottomMode = routeSearchBottomModeSubLevel = -1;
		showingBaseMap = showingMapView = showingMode1Menu = true;
		// 10 dp margins in pixels, e.g. 30 px when Main.screenAdjust is 3.0. Main.screenAdjust
		// must already be set when init runs.
		mapBtnOffsetX = mapBtnOffsetY = bottomBtnOfset = routeSearchBottom_XSpace = (int) (10 * Main.screenAdjust);
		// Must come before setZoom, whose calculateMarkerAbs loops over markers.
		markers = new MapMarker[0];
		setZoom(16);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		sx = w;
		sy = h;
		sy2 = h / 2;
		// The diagonal in pixels; mapMoved uses a quarter of it, in metres, as the distance that
		// triggers a layer reload.
		sxy = (int) Math.hypot(w, h);
	}

	// +----------------------------------+
	// map position: world pixels of Common.MAP_TILE_SIZE-pixel tiles (Common.absoluteX/Y) and screen pixels
	// +----------------------------------+
	double ox() {
		// The screen x of world pixel 0. It puts the centre longitude at sx/2 + selfOffsetX, so a
		// non-zero offset moves the point the map turns around away from the middle.
		return sx / 2.0 + selfOffsetX - Common.absoluteX(currentlon, zoom);
	}

	double oy() {
		return sy / 2.0 + selfOffsetY - Common.absoluteY(currentlat, zoom);
	}

	float screenX(double lon) {
		// World pixel plus origin gives the screen pixel; lonAt and latAt run the same step
		// backwards.
		return (float) (Common.absoluteX(lon, zoom) + ox());
	}

	float screenY(double lat) {
		return (float) (Common.absoluteY(lat, zoom) + oy());
	}

	double lonAt(float x) {
		return lonOf(x - ox());
	}

	double latAt(float y) {
		return latOf(y - oy());
	}

	double lonOf(double absX) {
		// Inverse of Common.absoluteX: absX equal to the full world width, MAP_TILE_SIZE·2^zoom,
		// gives 180.
		return absX / ((double) Common.MAP_TILE_SIZE * (1 << zoom)) * 360 - 180;
	}

	double latOf(double absY) {
		// Inverse of Common.absoluteY, lat = atan(sinh(π(1 − 2y/H))) with H the world height, so y
		// = H/2 gives latitude 0.
		return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * absY / ((double) Common.MAP_TILE_SIZE * (1 << zoom))))));
	}

	public void setMapCenter(double lat, double lon) {
		currentlat = lat;
		currentlon = lon;
		invalidate();
	}

	public void setZoom(int z) {
		// Clamps the zoom, so setZoom(20) gives 18 and setZoom(5) gives 10. Car-park markers are
		// flagged only from zoom 14 up, and the markers' world pixels are recomputed because they
		// depend on the zoom.
		zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
		drawCarparkMarker = zoom >= 14;
		findDistRadio();
		calculateMarkerAbs();
		invalidate();
	}

	/** Metres per screen pixel at the centre, for the GPS accuracy ring. */
	public void findDistRadio() {
		// The length of half a degree of longitude at the centre's latitude, in metres, divided by
		// its width in pixels. The value changes with latitude, which is why it is measured at the
		// centre; setMapCenter alone does not refresh it.
		metersPerPixel = Common.calculateDistance(currentlon, currentlat, currentlon + 0.5, currentlat)
				/ (Common.absoluteX(currentlon + 0.5, zoom) - Common.absoluteX(currentlon, zoom));
	}

	public void calculateMarkerAbs() {
		// m.x and m.y cache world pixels at the current zoom. They must be recomputed after every
		// zoom change and every rebuild, or markers draw at the old scale.
		for (MapMarker m : markers) {
			m.x = Common.absoluteX(m.lon, zoom);
			m.y = Common.absoluteY(m.lat, zoom);
		}
	}

	// +----------------------------------+
	// markers
	// +----------------------------------+
	/** Types: 0 origin, 1 destination, 2 include point, 3 on-street parking, 4 turning point, 5 journey-time point, 6 manual pin,
	 *  7 CCTV, 8 petrol, 9 avoid point, 10 roadwork, 11 LPG, 13 route CCTV, 14 route roadwork, 15 speed-map panel,
	 *  16 bookmarked CCTV, 26 car park, 31 Park-and-Ride (12 is a no-stopping line, not a marker). */
	public void buildMarkers() {
		// The order of this list is the drawing order. markerAt searches from the end, so later
		// types such as Park-and-Ride win taps over earlier ones such as turning points.
		ArrayList<MapMarker> l = new ArrayList<MapMarker>();
		// Only turning points whose getMode() is 0 become markers; realIndex keeps their index in
		// mapTurningPoints.
		if (mapTurningPoints != null)
			for (int i = 0; i < mapTurningPoints.length; i++)
				if (mapTurningPoints[i].getMode() == 0)
					l.add(new MapMarker(4, i, mapTurningPoints[i].turningStartLat, mapTurningPoints[i].turningStartLon, mapTurningPoints[i].getToRoad(), "", turnPoint));
		// manualSelectMarker holds {lon, lat}, so index 1 is passed as the latitude.
		if (manualSelectMarker != null)
			l.add(new MapMarker(6, 0, manualSelectMarker[1], manualSelectMarker[0], manualSelectMarkerName, "", manualMarker));
		addCctv(l, 16, bookmarkCctvPoints, cctvBookmark);
		if (oLon != -1) l.add(new MapMarker(0, 0, oLat, oLon, oName, oPark_id, startpoint));
		if (dLon != -1) l.add(new MapMarker(1, 0, dLat, dLon, dName, dPark_id, markerEnd));
		double[][] include = { { includeLat1, includeLon1 }, { includeLat2, includeLon2 }, { includeLat3, includeLon3 } };
		// An include slot whose longitude is 0 is unused. realIndex is the slot number, 0 to 2.
		for (int i = 0; i < include.length; i++)
			if (include[i][1] != 0) l.add(new MapMarker(2, i, include[i][0], include[i][1], "", "", markerGreen));
		if (avoidLon != 0) l.add(new MapMarker(9, 0, avoidLat, avoidLon, "", "", markerAvoid));
		// carparks takes precedence; nearbyCarparks is shown only while carparks is null.
		Carpark[] cps = carparks != null ? carparks : nearbyCarparks;
		if (cps != null)
			for (int i = 0; i < cps.length; i++) l.add(new MapMarker(26, i, cps[i].getLat(), cps[i].getLon(), cps[i].getName(), cps[i].getPark_id(), parking));
		// The marker table holds {lon, lat} pairs. Entries with a null name are skipped, but
		// realIndex keeps their original index.
		if (onStreetParkData != null)
			for (int i = 0; i < onStreetParkData.getMarker().length; i++)
				if (onStreetParkData.getName()[i] != null) l.add(new MapMarker(3, i, onStreetParkData.getMarker()[i][1], onStreetParkData.getMarker()[i][0], onStreetParkData.getName()[i], "", onStreetPark));
		addCctv(l, 7, cctvPoints, cctv);
		addCctv(l, 13, routeCctvPoints, cctv);
		if (journeyTimeLocations != null)
			for (int i = 0; i < journeyTimeLocations.length; i++) l.add(new MapMarker(5, i, journeyTimeLocations[i].getLat(), journeyTimeLocations[i].getLon(), "", "", markerJourneyTimeLocation));
		if (oilPoints != null)
			for (int i = 0; i < oilPoints.length; i++) l.add(new MapMarker(8, i, oilPoints[i].getLat(), oilPoints[i].getLon(), "", "", oil));
		if (lpgPoints != null)
			for (int i = 0; i < lpgPoints.length; i++) l.add(new MapMarker(11, i, lpgPoints[i].getLat(), lpgPoints[i].getLon(), "", "", lpg));
		if (smpPoints != null)
			for (int i = 0; i < smpPoints.length; i++) l.add(new MapMarker(15, i, smpPoints[i].getLat(), smpPoints[i].getLon(), "", "", smp));
		addRoadworks(l, 10, roadworks);
		addRoadworks(l, 14, routeRoadworks);
		if (pnrPoints != null)
			for (int i = 0; i < pnrPoints.length; i++) l.add(new MapMarker(31, i, pnrPoints[i].getLat(), pnrPoints[i].getLon(), pnrPoints[i].getName(), "", pnr));
		// markerfocus and lastMarkerfocus are positions in this array, and they are not adjusted
		// when it is replaced.
		markers = l.toArray(new MapMarker[l.size()]);
		calculateMarkerAbs();
	}

	void addCctv(ArrayList<MapMarker> l, int type, Cctv[] a, Bitmap b) {
		if (a != null)
			for (int i = 0; i < a.length; i++) l.add(new MapMarker(type, i, a[i].getLat(), a[i].getLon(), a[i].getName(), "", b));
	}

	void addRoadworks(ArrayList<MapMarker> l, int type, Roadwork[] a) {
		// Only roadwork positions get the datum adjustment here; the other layers are placed as
		// stored.
		if (a != null)
			for (int i = 0; i < a.length; i++) l.add(new MapMarker(type, i, a[i].getLat() + Common.adjlat(), a[i].getLon() + Common.adjlon(), a[i].getRoadName(), "", roadwork));
	}

	/** Where marker m is drawn: its bitmap stands on the point, a turning point is centred on it. */
	RectF markerRect(MapMarker m) {
		Bitmap b = m.bitmap;
		float x = (float) (m.x + ox()), y = (float) (m.y + oy());
		// Normally the bottom centre of the bitmap stands on the point, like a pin's tip. A
		// turning point is moved down half its height so that its centre sits on the point.
		if (m.markerType == 4) y += b.getHeight() / 2f;
		return new RectF(x - b.getWidth() / 2f, y - b.getHeight(), x + b.getWidth() / 2f, y);
	}

	/** Index in markers[] of the top-most marker under (x, y), or -1. */
	int markerAt(float x, float y) {
		// A 10 dp margin around each bitmap still counts as a hit.
		float slop = 10 * Main.screenAdjust;
		// Searches from the top: the marker drawn last lies on top and is found first.
		for (int i = markers.length - 1; i >= 0; i--) {
			RectF r = markerRect(markers[i]);
			r.inset(-slop, -slop);
			if (r.contains(x, y)) return i;
		}
		return -1;
	}

	/** Focuses marker i and loads what its detail pane shows (journey times, CCTV snapshot). */
	public void showMarkerDetailLayer(int i) {
		markerfocus = lastMarkerfocus = i;
		MapMarker m = markers[i];
		if (getContext() instanceof MyMapActivity) {
			MyMapActivity a = (MyMapActivity) getContext();
			// The journey times are read from the local database for this location's id before the
			// pane opens.
			if (m.markerType == 5)
				journeyTimeDatas = Main.db.getJourneyTimeDataRecord(Main.databaseHelper, journeyTimeLocations[m.realIndex].getLoc_id());
			// Each of the three CCTV marker types maps back to its own array through realIndex.
			Cctv c = m.markerType == 7 ? cctvPoints[m.realIndex] : m.markerType == 13 ? routeCctvPoints[m.realIndex] : m.markerType == 16 ? bookmarkCctvPoints[m.realIndex] : null;
			if (c != null) {
				a.markerCctvOpened = true;
				a.markerCctvName.setText(c.getName());
				a.getCctvPic(false, c.getUrl());
			}
		}
		invalidate();
	}

	// +----------------------------------+
	// route
	// +----------------------------------+
	public void setrouteTrackPointsArray(RouteTrackPoints[] routeTrackPointsArray) {
		this.routeTrackPointsArray = routeTrackPointsArray;
		invalidate();
	}

	/** Zooms and centres the map so that the whole route is seen. */
	public void fitRouteLine() {
		if (routeTrackPointsArray == null) return;
		double minLon = 180, maxLon = -180, minLat = 90, maxLat = -90;
		for (RouteTrackPoints r : routeTrackPointsArray)
			for (int i = 0; i < r.getCount(); i++) {
				// Track points are {lon, lat}; the loop builds a bounding box over every segment.
				double[] p = r.getTrackPointArray()[i];
				minLon = Math.min(minLon, p[0]);
				maxLon = Math.max(maxLon, p[0]);
				minLat = Math.min(minLat, p[1]);
				maxLat = Math.max(maxLat, p[1]);
			}
		int z = MAX_ZOOM;
		// Starts at the deepest zoom and steps out, halving the box's pixel size each time, until
		// it fits within 80% of the width and 60% of the height. A box 1000 px wide at zoom 18 on
		// a view 1080 px wide (limit 864) is 500 px at 17, so it fits there.
		while (z > MIN_ZOOM && (Common.absoluteX(maxLon, z) - Common.absoluteX(minLon, z) > sx * 0.8 || Common.absoluteY(minLat, z) - Common.absoluteY(maxLat, z) > sy * 0.6))
			z--;
		// The centre is set before setZoom so that findDistRadio inside setZoom measures at the
		// new centre.
		setMapCenter((minLat + maxLat) / 2, (minLon + maxLon) / 2);
		setZoom(z);
	}

	public void resetNavigation() {
		routeTrackPointsArray = null;
		mapTurningPoints = null;
		mapTurningPointCount = 0;
		routeCctvPoints = null;
		routeRoadworks = null;
		routeRoadworkPointsCount = 0;
		markerfocus = -1;
		mode = 0;
		selfOffsetX = selfOffsetY = 0;
		selfAnimationStarted = false;
		invalidate();
	}

	/** Glides the centre to targetLat/targetLon; fromMap: a turning point tapped on the map, whose details the activity then shows. */
	public void moveToAnimation(final boolean fromMap) {
		handler.post(new Runnable() {
			public void run() {
				// Each 30 ms frame covers a third of the remaining distance in world pixels and
				// stops once it is within 4 px. Starting 300 px away, 300·(2/3)^n < 4 needs 11
				// frames.
				double cx = Common.absoluteX(currentlon, zoom), cy = Common.absoluteY(currentlat, zoom);
				double tx = Common.absoluteX(targetLon, zoom), ty = Common.absoluteY(targetLat, zoom);
				if (Math.hypot(tx - cx, ty - cy) < 4) {
					setMapCenter(targetLat, targetLon);
					// The activity's turning-point details are shown only when the glide has
					// ended.
					if (fromMap) ((MyMapActivity) getContext()).setRouteInfoValue(true);
					return;
				}
				// Moving in world pixels and converting back keeps the path straight on screen at
				// this zoom.
				currentlon = lonOf(cx + (tx - cx) / 3);
				currentlat = latOf(cy + (ty - cy) / 3);
				invalidate();
				handler.postDelayed(this, 30);
			}
		});
	}

	public void moveToD_ani() {
		if (dLon != -1) {
			targetLat = dLat;
			targetLon = dLon;
			moveToAnimation(false);
		}
	}

	/** Slides the point the map turns around (the own position when navigating) down to selfOffsetYValue. */
	public void startChangePivotAnimation() {
		selfAnimationStarted = true;
		handler.post(new Runnable() {
			public void run() {
				// resetNavigation clears selfAnimationStarted, which stops the loop at its next
				// frame.
				if (!selfAnimationStarted) return;
				// The step is a tenth of the target, at least 1 px, and clamped so it lands
				// exactly: moving from 0 to 200 takes 20 px per 30 ms frame, 10 frames in all.
				int step = Math.max(1, Math.abs(selfOffsetYValue) / 10);
				selfOffsetY = selfOffsetY < selfOffsetYValue ? Math.min(selfOffsetYValue, selfOffsetY + step) : Math.max(selfOffsetYValue, selfOffsetY - step);
				invalidate();
				if (selfOffsetY != selfOffsetYValue) handler.postDelayed(this, 30);
				else selfAnimationStarted = false;
			}
		});
	}

	// the pin at the centre that marks the point being picked in a route search drops in (offset 0) or leaves (offset = height)
	public void startRouteSearchShowAnimation() {
		movePin(0);
	}

	public void startRouteSearchHideAnimation(boolean animate) {
		if (animate) movePin(getHeight());
		else {
			// Hides the pin at once, with no animation.
			routeSearchBottom_startCurrentY = getHeight();
			invalidate();
		}
	}

	void movePin(final int to) {
		routeSearchBottomAnimationStarted = true;
		handler.post(new Runnable() {
			public void run() {
				// Moves an eighth of the view height per 20 ms frame, so a full show or hide takes
				// about 8 frames.
				int step = Math.max(1, getHeight() / 8);
				routeSearchBottom_startCurrentY = routeSearchBottom_startCurrentY < to ? Math.min(to, routeSearchBottom_startCurrentY + step) : Math.max(to, routeSearchBottom_startCurrentY - step);
				invalidate();
				if (routeSearchBottom_startCurrentY != to) handler.postDelayed(this, 20);
				else routeSearchBottomAnimationStarted = false;
			}
		});
	}

	/** A GPS fix as the location service sends it: shown and centred. */
	public void setGPSLoc(double lat, double lon, float accuracy) {
		// The raw fix gets the datum adjustment, as roadwork markers do, so it lines up with the
		// map. Every fix also recentres the map.
		gpslat = lat + Common.adjlat();
		gpslon = lon + Common.adjlon();
		gpsAccuracy = accuracy;
		setMapCenter(gpslat, gpslon);
	}

	// +----------------------------------+
	// tiles: <mapBaseURL>tile/<z>/<x>/<y>.png, kept in the maptile table
	// +----------------------------------+
	Bitmap tile(final int x, final int y) {
		// The zoom is captured now, so a load that ends after a zoom change is stored under the
		// zoom it was asked for.
		final int z = zoom;
		final String key = z + "/" + x + "/" + y;
		Bitmap b = tiles.get(key);
		// Nothing is loaded while showingMapView is false. A key already in the pending list is
		// not asked for a second time while its load is in flight.
		if (b == null && showingMapView && !missingMapTileDownloadingList.contains(key)) {
			missingMapTileDownloadingList.add(key);
			missingMapTileDownloadingSyncList.add(key);
			new AsyncTask<Void, Void, Bitmap>() {
				protected Bitmap doInBackground(Void... v) {
					return loadTile(key, z, x, y);
				}

				protected void onPostExecute(Bitmap b) {
					// Runs on the UI thread. The key leaves the pending list whether or not the
					// load worked, so a failed tile is asked for again on a later draw.
					missingMapTileDownloadingList.remove(key);
					if (b != null) {
						tiles.put(key, b);
						invalidate();
					}
				}
			}.executeOnExecutor(tileLoader);
		}
		return b;
	}

	Bitmap loadTile(String key, int z, int x, int y) {
		// Returns null without touching the database or the network when the key has already left
		// the sync list.
		if (!missingMapTileDownloadingSyncList.remove(key)) return null;
		// one tile set for every language: lang 0
		Bitmap b = mapDb.getMapTile(mapDbHelper, 0, x, y, z);
		if (b == null) {
			byte[] data = download(Main.mapBaseURL + "tile/" + z + "/" + x + "/" + y + ".png");
			// Data is stored only when it decodes to a bitmap, so a reply that is not an image
			// never enters the cache.
			if (data != null && (b = BitmapFactory.decodeByteArray(data, 0, data.length)) != null)
				mapDb.InsertMapTile(mapDbHelper, 0, x, y, z, data);
		}
		return b;
	}

	static byte[] download(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try (InputStream in = conn.getInputStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[8192];
				// read returns -1 at the end of the stream, which ends the loop.
				for (int n; (n = in.read(buf)) > 0;)
					out.write(buf, 0, n);
				return out.toByteArray();
			} finally {
				// Disconnects even when reading throws. An HTTP error status makes getInputStream
				// throw an IOException, which gives null.
				conn.disconnect();
			}
		} catch (IOException e) {
			Common.writeConsole(TAG, url + ": " + e);
			return null;
		}
	}

	public void clearcache() {
		// Empties only the memory cache; tiles already in the maptile database stay.
		tiles.evictAll();
	}

	// +----------------------------------+
	// drawing
	// +----------------------------------+
	@Override
	protected void onDraw(Canvas c) {
		c.drawColor(Color.rgb(230, 230, 230));
		double left = -ox(), top = -oy();
		// n tiles per axis at this zoom; T is the tile edge in pixels.
		int n = 1 << zoom, T = Common.MAP_TILE_SIZE;
		// Columns run from the left edge across the screen and may go below 0 or past n; (tx % n +
		// n) % n wraps them east to west, so with n = 1024, tx = -1 fetches column 1023. Rows are
		// clamped to 0..n-1 because latitude does not wrap.
		for (int tx = (int) Math.floor(left / T); tx * T < left + sx; tx++)
			for (int ty = Math.max(0, (int) Math.floor(top / T)); ty < n && ty * T < top + sy; ty++) {
				Bitmap t = tile((tx % n + n) % n, ty);
				if (t != null) c.drawBitmap(t, null, new RectF((float) (tx * T - left), (float) (ty * T - top), (float) (tx * T - left + T), (float) (ty * T - top + T)), null);
			}
		// One Paint is shared by every layer, so style and colour are set before each use.
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(5 * Main.screenAdjust);
		if (pedLines != null) for (MapLine[] l : pedLines) drawLine(c, l);
		if (speedLinePoints != null) for (SpeedLinePoints s : speedLinePoints) drawLine(c, s.getTrackPointArray());
		if (nsrLines != null) for (Nsr s : nsrLines) drawLine(c, s.getMapLines());
		if (onStreetParkLines != null) for (Nsr s : onStreetParkLines) drawLine(c, s.getMapLines());
		if (routeTrackPointsArray != null)
			for (RouteTrackPoints r : routeTrackPointsArray) {
				double[][] p = r.getTrackPointArray();
				for (int i = 1; i < r.getCount(); i++) {
					String col = r.getColor()[i - 1];
					// Segment i-1→i takes colour code i-1: "C", "R", "Y" and "G" map to fixed
					// colours, and any other code gives blue.
					paint.setColor("C".equals(col) ? Color.MAGENTA : "R".equals(col) ? Color.RED : "Y".equals(col) ? Color.YELLOW : "G".equals(col) ? Color.GREEN : Color.BLUE);
					c.drawLine(screenX(p[i - 1][0]), screenY(p[i - 1][1]), screenX(p[i][0]), screenY(p[i][1]), paint);
				}
			}
		// The focused marker is skipped here and drawn after the others, so it lies on top.
		for (int i = 0; i < markers.length; i++)
			if (i != markerfocus) drawMarker(c, markers[i]);
		if (markerfocus > -1 && markerfocus < markers.length) drawMarker(c, markers[markerfocus]);
		if (gpslon != -1) {
			float gx = screenX(gpslon), gy = screenY(gpslat);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.argb(50, 0, 0, 255));
			// Accuracy in metres divided by metres per pixel gives the ring radius: 30 m at 2 m/px
			// is a 15 px circle.
			c.drawCircle(gx, gy, (float) (gpsAccuracy / metersPerPixel), paint);
			if (showgpseffect) {
				paint.setStyle(Paint.Style.STROKE);
				// Each ring's radius grows with its value while its alpha, 250 minus the value,
				// fades; the two rings stay half a cycle apart.
				for (int a : new int[] { gpsRing1Alpha, gpsRing2Alpha }) {
					paint.setColor(Color.argb(250 - a, 0, 0, 255));
					c.drawCircle(gx, gy, a * gps.getWidth() / 50f, paint);
				}
				// Steps of 10 every 50 ms make a full cycle of 25 frames, 1.25 s, and
				// postInvalidateDelayed keeps redrawing while showgpseffect is on.
				gpsRing1Alpha = (gpsRing1Alpha + 10) % 250;
				gpsRing2Alpha = (gpsRing1Alpha + 125) % 250;
				postInvalidateDelayed(50);
			}
			c.drawBitmap(gps, gx - gps.getWidth() / 2f, gy - gps.getHeight() / 2f, null);
		}
		// The centre pin shows only in mode 0 during a route search, raised by
		// routeSearchBottom_startCurrentY; at sy or more it is off screen and skipped.
		if (mode == 0 && routeSearchBottomMode != -1 && routeSearchBottom_startCurrentY < sy) {
			Bitmap p = odMode == 0 ? startpoint : markerEnd;
			c.drawBitmap(p, (sx - p.getWidth()) / 2f, sy / 2f - p.getHeight() - routeSearchBottom_startCurrentY, null);
		}
		drawButton(c, button(0), zoomIn, R.string.mymapview_zoom_in);
		drawButton(c, button(1), zoomOut, R.string.mymapview_zoom_out);
		if (showingMode1Menu && getContext() instanceof MyMapActivity) drawButton(c, button(3), mapLayer, R.string.mymapview_map_layer);
		if (!showingMode1Menu) drawButton(c, button(2), menuButton, R.string.mymapview_map_menu);
		// hidePosted keeps at most one hideButtons run pending.
		if (mode == 1 && showingMode1Menu && !hidePosted) {
			hidePosted = true;
			handler.postDelayed(hideButtons, 5000);
		}
		if (editingBookmark()) {
			c.drawBitmap(topBar1, null, new RectF(0, 0, sx, topBar1.getHeight()), null);
			c.drawBitmap(cancel, 0, (topBar1.getHeight() - cancel.getHeight()) / 2f, null);
			c.drawBitmap(saveRecord, sx - saveRecord.getWidth(), (topBar1.getHeight() - saveRecord.getHeight()) / 2f, null);
			String cancelWord = getContext().getString(R.string.general_cancel), saveWord = getContext().getString(R.string.general_confirm);
			// Puts the text's baseline so that it sits roughly in the middle of the bar.
			float y = (topBar1.getHeight() + wordPaint.getTextSize() * 0.7f) / 2f;
			wordPaint.setColor(Color.WHITE);
			c.drawText(cancelWord, cancel.getWidth() + wordPaint.measureText(cancelWord) / 2f, y, wordPaint);
			c.drawText(saveWord, sx - saveRecord.getWidth() - wordPaint.measureText(saveWord) / 2f, y, wordPaint);
		}
	}

	void drawLine(Canvas c, MapLine[] l) {
		for (int i = 1; i < l.length; i++) {
			paint.setColor(l[i - 1].color);
			c.drawLine(screenX(l[i - 1].lon), screenY(l[i - 1].lat), screenX(l[i].lon), screenY(l[i].lat), paint);
		}
	}

	void drawMarker(Canvas c, MapMarker m) {
		RectF r = markerRect(m);
		c.drawBitmap(m.bitmap, r.left, r.top, null);
	}

	/** 0 zoom in, 1 zoom out (slid away by mapBtnOffsetXAni/bottomBtnOfsetAni), 2 the menu button that brings them back, 3 the map layers (bottom left). */
	RectF button(int k) {
		// Buttons take bcircle's size. Zoom in (0) sits one button height above zoom out (1) at
		// the bottom right; the menu button (2) moves by its own menuButtonOffset values.
		float w = bcircle.getWidth(), h = bcircle.getHeight();
		if (k == 3) return new RectF(mapBtnOffsetX, sy - bottomBtnOfset - h, mapBtnOffsetX + w, sy - bottomBtnOfset);
		float x = sx - mapBtnOffsetX - w + (k == 2 ? menuButtonOffsetX : mapBtnOffsetXAni);
		float y = sy - bottomBtnOfset - (k == 0 ? 2 : 1) * h + (k == 2 ? menuButtonOffsetY : bottomBtnOfsetAni);
		return new RectF(x, y, x + w, y + h);
	}

	// the icon above the centre, its word below it
	void drawButton(Canvas c, RectF r, Bitmap icon, int word) {
		c.drawBitmap(bcircle, r.left, r.top, null);
		c.drawBitmap(icon, r.centerX() - icon.getWidth() / 2f, r.centerY() - icon.getHeight(), null);
		wordPaint.setColor(Color.rgb(33, 33, 33));
		c.drawText(getContext().getString(word), r.centerX(), r.centerY() + wordPaint.getTextSize() * 1.2f, wordPaint);
	}

	// while a route is shown the zoom buttons give way to the menu button after 5 s without a touch
	Runnable hideButtons = new Runnable() {
		public void run() {
			long idle = System.currentTimeMillis() - lastMouseActionTime;
			// Waits for the rest of the 5 s after the last touch: touched 2 s ago means checking
			// again in 3 s.
			if (mode == 1 && showingMode1Menu && idle < 5000) {
				handler.postDelayed(this, 5000 - idle);
				return;
			}
			hidePosted = false;
			if (mode == 1 && showingMode1Menu) {
				menuButtonAnimationMode = 0;
				handler.post(new HideZoomButtonsAnimation(MyMapView.this));
			}
		}
	};

	boolean editingBookmark() {
		return getContext() instanceof BookmarkEditActivity || getContext() instanceof BookmarkEditActivity2;
	}

	// +----------------------------------+
	// touch: drag moves, pinch zooms, a tap hits a button or a marker
	// +----------------------------------+
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Any touch resets the idle time that hideButtons checks.
		lastMouseActionTime = System.currentTimeMillis();
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = downX = e.getX();
			lastY = downY = e.getY();
			moved = false;
			downZoom = zoom;
			return true;
		case MotionEvent.ACTION_POINTER_DOWN:
			pinchDist = spacing(e);
			// A second finger marks the gesture as moved, so lifting the fingers never counts as a
			// tap.
			moved = true;
			return true;
		case MotionEvent.ACTION_POINTER_UP:
			// When one of two fingers lifts, the drag continues from the other pointer's position,
			// so the map does not jump.
			int k = e.getActionIndex() == 0 ? 1 : 0;
			lastX = e.getX(k);
			lastY = e.getY(k);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (e.getPointerCount() > 1) {
				float d = spacing(e);
				// Changes one zoom level when the finger spacing grows or shrinks by a factor of
				// 1.5 and then resets the base: 200 px growing to 300 px zooms in once.
				if (d > pinchDist * 1.5f || d < pinchDist / 1.5f) {
					setZoom(zoom + (d > pinchDist ? 1 : -1));
					pinchDist = d;
				}
			} else if (!lockMapDrag && (moved || Math.hypot(e.getX() - downX, e.getY() - downY) > 10 * Main.screenAdjust)) {
				// After 10 dp of travel the gesture becomes a drag; from then on every move pans,
				// with the centre moving against the finger in world pixels.
				moved = true;
				currentlon = lonOf(Common.absoluteX(currentlon, zoom) - (e.getX() - lastX));
				currentlat = latOf(Common.absoluteY(currentlat, zoom) - (e.getY() - lastY));
				invalidate();
			}
			// Updated even when not panning, so a drag that starts after the slop does not jump by
			// the slop distance.
			lastX = e.getX();
			lastY = e.getY();
			return true;
		case MotionEvent.ACTION_UP:
			// A gesture that never moved and never had a second finger is a tap.
			if (moved) mapMoved();
			else tap(e.getX(), e.getY());
			return true;
		}
		return false;
	}

	static float spacing(MotionEvent e) {
		return (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
	}

	/** After a move or zoom the activity reloads its layers when the map has left the area they were loaded for. */
	void mapMoved() {
		findDistRadio();
		// Reloads when the zoom changed during the gesture, or when the centre, with the datum
		// shift taken off to match bufferedAreaLat/Lon, is more than a quarter of the diagonal
		// away. A diagonal of 2200 px at 2 m/px gives 1100 m.
		if (getContext() instanceof MyMapActivity && (zoom != downZoom
				|| Common.calculateDistance(bufferedAreaLon, bufferedAreaLat, currentlon - Common.adjlon(), currentlat - Common.adjlat()) > metersPerPixel * sxy / 4))
			((MyMapActivity) getContext()).reloadMapLayerMarkers();
	}

	void tap(float x, float y) {
		Context ctx = getContext();
		// Hits are tested in order: menu button, zoom buttons, layer button, bookmark bar, then
		// markers.
		if (!showingMode1Menu && button(2).contains(x, y)) {
			menuButtonAnimationMode = 0;
			handler.post(new ShowZoomButtonsAnimation(this));
			return;
		}
		if (showingMode1Menu && (button(0).contains(x, y) || button(1).contains(x, y))) {
			setZoom(zoom + (button(0).contains(x, y) ? 1 : -1));
			mapMoved();
			return;
		}
		if (showingMode1Menu && ctx instanceof MyMapActivity && button(3).contains(x, y)) {
			((MyMapActivity) ctx).showMapLayer();
			return;
		}
		if (editingBookmark()) {
			// The top bar splits at mid-width: the left half cancels and the right half saves,
			// with the pin's latitude passed first.
			if (y < topBar1.getHeight()) {
				if (x < sx / 2 && ctx instanceof BookmarkEditActivity) ((BookmarkEditActivity) ctx).abortEdit();
				else if (x < sx / 2) ((BookmarkEditActivity2) ctx).abortEdit();
				else if (ctx instanceof BookmarkEditActivity) ((BookmarkEditActivity) ctx).saveRecord(manualSelectMarker[1], manualSelectMarker[0]);
				else ((BookmarkEditActivity2) ctx).saveRecord(manualSelectMarker[1], manualSelectMarker[0]);
			} else if (manualSelectMarker != null) {
				// A tap below the bar moves the pin to the tapped point, which is stored as {lon,
				// lat}.
				manualSelectMarker[0] = lonAt(x);
				manualSelectMarker[1] = latAt(y);
				buildMarkers();
				invalidate();
			}
			return;
		}
		int i = markerAt(x, y);
		// A miss, or any tap outside MyMapActivity, only sets the focus; in MyMapActivity a miss
		// also tries the no-stopping lines.
		if (i == -1 || !(ctx instanceof MyMapActivity)) {
			markerfocus = i;
			if (i == -1 && ctx instanceof MyMapActivity) tapNsr(x, y);
			invalidate();
			return;
		}
		MyMapActivity a = (MyMapActivity) ctx;
		MapMarker m = markers[i];
		if (m.markerType == 4) {
			markerfocus = i;
			a.currentTurningPoint = m.realIndex;
			targetLat = m.lat;
			targetLon = m.lon;
			moveToAnimation(true);
			return;
		}
		if (m.markerType == 10 || m.markerType == 14) {
			a.currentRoadwork = (m.markerType == 10 ? roadworks : routeRoadworks)[m.realIndex];
			a.getRoadworkDetail(a.currentRoadwork.getRoadwork_id());
			return;
		}
		// the detail pane opens above the marker, which is brought to (sx / 2, sy2)
		currentlon = lonOf(m.x + selfOffsetX);
		currentlat = latOf(m.y + selfOffsetY);
		showMarkerDetailLayer(i);
		a.markerDetailOpened = true;
		a.showMarkerDetailAnimation(m.markerType, i, false);
	}

	/** A tap on a no-stopping line shows its restrictions. */
	void tapNsr(float x, float y) {
		if (nsrLines == null) return;
		for (int k = 0; k < nsrLines.length; k++) {
			MapLine[] l = nsrLines[k].getMapLines();
			for (int i = 1; i < l.length; i++) {
				float x1 = screenX(l[i - 1].lon), y1 = screenY(l[i - 1].lat), dx = screenX(l[i].lon) - x1, dy = screenY(l[i].lat) - y1;
				// t is clamped to 0..1 to give the nearest point on the segment in screen pixels;
				// the 1e-6 floor avoids dividing by zero on a segment of zero length.
				float t = Math.max(0, Math.min(1, ((x - x1) * dx + (y - y1) * dy) / Math.max(1e-6f, dx * dx + dy * dy)));
				// Within 10 dp counts as a hit; the first line found wins and fills the activity's
				// restriction fields.
				if (Math.hypot(x - x1 - t * dx, y - y1 - t * dy) < 10 * Main.screenAdjust) {
					MyMapActivity a = (MyMapActivity) getContext();
					a.nsrVehicleTv.setText(nsrLines[k].getvType());
					a.nsrTimezoneTv.setText(nsrLines[k].getTimeZone());
					a.nsrEffectiveTv.setText(nsrLines[k].geteDay());
					a.nsrRemarksTv.setText(nsrLines[k].getRemarks());
					a.markerNsrOpened = true;
					a.markerDetailOpened = true;
					a.showMarkerDetailAnimation(12, k, false);
					return;
				}
			}
		}
	}
}
