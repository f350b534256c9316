/*
 * Exercises the static helpers in Common and the two HTTP handlers against a local HttpServer
 * started fresh for each test. The server's reply depends on the path. /form echoes the posted
 * body, version.php returns the version field, /busy and /missing give 503 and 404, /slow waits
 * two seconds, and anything else gets OK. Every request URI is appended to asked. Static settings
 * the tests change are put back in stopServer so later tests see their defaults.
 */
package com.td.drss;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.td.drss.dao.SnapPoint;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {
	HttpServer server;
	String base;
	/**
	 * Served by version.php; a test changes it between checks to decide whether the app counts as
	 * outdated.
	 */
	String version = "9.9";
	/**
	 * Every request URI in arrival order, query included, so a test can check exactly what was
	 * requested.
	 */
	List<String> asked = new ArrayList<String>();

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which is read back into base once the server
		// has started.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			asked.add(ex.getRequestURI().toString());
			byte[] body = path.equals("/form") ? ex.getRequestBody().readAllBytes() : path.endsWith("version.php") ? version.getBytes() : "OK".getBytes();
			// The sleep comes before the headers are sent, so a client with a shorter read timeout
			// gets no reply in time.
			if (path.equals("/slow")) try { Thread.sleep(2000); } catch (InterruptedException e) { }
			ex.sendResponseHeaders(path.equals("/busy") ? 503 : path.equals("/missing") ? 404 : 200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
		// Statics outlive a test, so the timeout, the finish flag and the proxy properties are
		// reset here.
		HttpHandler2.timeout = 15000;
		Common.forceFinish = false;
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void tileMathsAndDistances() {
		// Web-Mercator tile of Admiralty at zoom 16
		assertEquals(53551, (int) (Common.absoluteX(114.1694, 16) / Common.MAP_TILE_SIZE));
		assertEquals(28606, (int) (Common.absoluteY(22.2783, 16) / Common.MAP_TILE_SIZE));
		// At zoom 0 the world is a single tile, and the equator lies halfway down it.
		assertEquals(Common.MAP_TILE_SIZE / 2.0, Common.absoluteY(0, 0), 1e-9);
		// 0.01 degree of latitude; calculateDistance takes lon first
		assertEquals(1111.9, Common.LonLatDistance(22.28, 114.16, 22.29, 114.16), 0.1);
		// This is the same 0.01 degree, but of longitude: 1111.9 m times cos 22.28°, about 0.925,
		// gives 1028.9 m.
		assertEquals(1028.9, Common.calculateDistance(114.16, 22.28, 114.17, 22.28), 0.1);
		Context c = RuntimeEnvironment.getApplication();
		// 350.2 m is shown in whole metres, while 1234 m is shown in kilometres with one decimal.
		assertEquals("350m", Common.distConvert(c, 350.2));
		assertEquals("1.2km", Common.distConvert(c, 1234));
		// roadwork snapped onto a route segment
		SnapPoint s = Common.get_perp(0, 0, 10, 0, 4, 3);
		// The point (4, 3) drops onto the segment from (0, 0) to (10, 0) at x = 4, three units
		// away from it.
		assertEquals(4, s.getSx(), 1e-9);
		assertEquals(3, s.getDist(), 1e-9);
		// The point (12, 3) projects past the segment's end at x = 10, so no snap point is
		// returned.
		assertNull(Common.get_perp(0, 0, 10, 0, 12, 3));
	}

	@Test
	public void httpReplies() throws Exception {
		HttpHandler2 h = new HttpHandler2();
		assertEquals("OK", h.httpGetHandler(base + "/ok"));
		// Non-200 statuses come back as ERROR strings rather than exceptions: 503 as Server Busy
		// and 404 as Not Found.
		assertEquals("ERROR:Server Busy", h.httpGetHandler(base + "/busy"));
		assertEquals("ERROR:Not Found", h.httpGetHandler(base + "/missing"));
		// /form echoes the body, which shows the pairs are form-encoded in order, with the space
		// written as a plus.
		assertEquals("type=er&id=a+b", h.HttpPostHandler(base + "/form", Arrays.asList(new BasicNameValuePair("type", "er"), new BasicNameValuePair("id", "a b"))));
		// An empty string means success; the second element is a path under FOLDER_PATH where the
		// body is written.
		assertEquals("", h.httpDownloadImage(new String[] {base + "/ok", "cctv/H1.dat"}));
		assertEquals("OK", new String(Files.readAllBytes(new File(Common.FOLDER_PATH + "cctv/H1.dat").toPath())));
		// 500 ms is below the two-second sleep on /slow, so the read runs out of time.
		HttpHandler2.timeout = 500;
		assertEquals("ERROR:Timeout", h.httpGetHandler(base + "/slow"));

		Context c = RuntimeEnvironment.getApplication();
		// With the active network cleared, HttpHandler returns ":(" for a URL the server would
		// answer with OK.
		shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals(":(", new HttpHandler(c, false).httpGetHandler(base + "/ok"));
	}

	@Test
	public void newerServerVersionFinishesTheScreens() {
		// The proxy properties route the app's plain HTTP requests to the local server, which then
		// sees the absolute URI of the real host in its request line.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		// Runs each AsyncTask's work inline on the calling thread, so the version check has its
		// reply before the looper is idled.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		// This is the first logged request; the assertion below shows that empty arguments are
		// left out of its query.
		Common.recordAction(activity, "welcome", "", "", "", "", "");
		version = "2.3";
		Common.versionControlCheck(activity, new ShowDialog(activity, "test"));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(Common.forceFinish);
		assertEquals("http://hkemotoring.td.gov.hk/td/recordaction.php?lang=EN&a=welcome", asked.get(0));

		// A served 2.3 did not force an update but 2.10 does, so versions are not compared as
		// decimal numbers.
		version = "2.10";
		Common.versionControlCheck(activity, new ShowDialog(activity, "test"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Common.forceFinish);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.app_update_remind), shadowOf(prompt).getMessage().toString());
		// Confirming the update prompt finishes the activity that was passed to the check.
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
