/*
 * Opens TrafficDataActivity and checks that its map starts at zoom 13 at the expected centre. It
 * then checks that drawing the map fetches the centre tile through ReplacementServer and stores it
 * in the tile database.
 */
package com.td.drss.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.td.drss.Common;
import com.td.drss.Main;
import com.td.drss.R;
import com.td.drss.Wait;
import com.td.drss.map.DB;
import com.td.drss.map.DatabaseHelper;
import com.td.drss.map.MyMapView;
import com.td.drss.server.ReplacementServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrafficDataActivityTest {
	@Test
	public void showsTheMapOfCentralWithTilesFromTheMapHost() {
		ReplacementServer.start();
		TrafficDataActivity a = Robolectric.buildActivity(TrafficDataActivity.class).setup().get();
		MyMapView map = a.findViewById(R.id.traffic_data_mapview);
		assertEquals(13, map.zoom);
		assertEquals(22.281393, map.currentlat, 0);
		assertEquals(114.158335, map.currentlon, 0);
		// Drawing into a bitmap of the map's size starts tile loading. x and y are the centre's
		// absolute coordinates divided by 256 and truncated, which gives the column and row looked
		// up in DB once no download is pending.
		map.draw(new Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888)));
		int x = (int) (Common.absoluteX(114.158335, 13) / 256), y = (int) (Common.absoluteY(22.281393, 13) / 256);
		assertTrue(Wait.until(() -> map.missingMapTileDownloadingList.isEmpty()));
		assertNotNull(new DB().getMapTile(new DatabaseHelper(a), 0, x, y, 13));
	}
}
