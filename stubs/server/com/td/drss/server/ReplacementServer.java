/*
 * Serves the app's requests in tests. start loads the rows of data.txt, grouped by their first
 * field, and handle decodes each request's query and any POST body into the shared static q, lang,
 * li, lat and lon. answer and every helper then read those fields, which is why requests must not
 * overlap. A body queued by reply for the request's path is used first, once; otherwise answer
 * builds one from the path. A queued null body or an exception in answer gives HTTP 500, and a
 * path that answer doesn't know gives 404.
 */
package com.td.drss.server;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.stream.Collectors.joining;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.stream.Stream;
import javax.imageio.ImageIO;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/*
 * Stand-in for the app's servers (hkemotoring(2).td.gov.hk, staging.hkemotoring, vacancy.example, server1/2.example,
 * api1/2.example, the map host, ruc1/2.hkemobility.gov.hk): an HTTP server on 127.0.0.1 that the JVM's proxy setting
 * points every HttpURLConnection at. It answers by path (the host is ignored) in the app's text format (records |*|,
 * fields ||, groups |**|, sections |###|) from data.txt beside it and the request's parameters; images are generated,
 * the route is straight legs through the include points. Requests are handled one at a time on the server's thread.
 */
public class ReplacementServer {
	static final String BASE = "http://hkemotoring.td.gov.hk/";
	static final double SPEED = 40000 / 60.0; // metres a minute
	static HttpServer server;
	static final Map<String, List<String[]>> data = new HashMap<>();
	static final Map<String, Queue<String[]>> next = new ConcurrentHashMap<>();
	/** Every request as host/path?query ("hkemotoring.td.gov.hk/td/recordaction.php?lang=EN&a=NEWS&..."), in order. */
	public static final Queue<String> asked = new ConcurrentLinkedQueue<>();
	/** What et/bookmark_transfer.php was sent (type, loc, carpark_loc, p2p), by the id it answered. */
	public static final Map<String, Map<String, String>> bookmarks = new ConcurrentHashMap<>();
	static Map<String, String> q;
	static String lang;
	static int li;
	static double lat, lon;

	/** Starts the server once, points http.proxyHost/http.proxyPort at it (no host bypasses it); returns its port. */
	public static synchronized int start() {
		try {
			if (server == null) {
				for (String line : Files.readAllLines(Path.of(System.getProperty("basedir", "."), "stubs/server/com/td/drss/server/data.txt"))) {
					String[] r = line.split("\\|", -1);
					if (!line.isBlank() && !line.startsWith("#")) data.computeIfAbsent(r[0], k -> new ArrayList<>()).add(r);
				}
				System.setProperty("java.awt.headless", "true");
				server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
				server.createContext("/", ReplacementServer::handle);
				server.start();
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		System.setProperty("http.nonProxyHosts", "");
		// the app's AsyncTasks (its requests, the map tiles) run to their reply before the caller goes on, so that no request
		// of one test is still running in the next
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		return server.getAddress().getPort();
	}

	/** Makes the next reply to path (e.g. "td/getirn.php") not yet set be body; a null body answers HTTP 500. */
	public static void reply(String path, String body) {
		next.computeIfAbsent(path, k -> new ConcurrentLinkedQueue<>()).add(new String[] {body});
	}

	static void handle(HttpExchange x) throws IOException {
		URI u = x.getRequestURI();
		String path = u.getRawPath().substring(1);
		q = params(u.getRawQuery());
		asked.add(u.getHost() + "/" + path + "?" + u.getRawQuery());
		if (x.getRequestMethod().equals("POST")) q.putAll(params(new String(x.getRequestBody().readAllBytes(), UTF_8)));
		lang = q.getOrDefault("lang", q.getOrDefault("l", "EN"));
		li = lang.equals("TC") ? 1 : lang.equals("SC") ? 2 : 0;
		lat = num("lat");
		lon = num(q.containsKey("lon") ? "lon" : "lng");
		// Queued replies for a path are used first in, first out, one per request; the empty
		// LinkedList only stands for "nothing queued" and is never stored.
		String[] one = next.getOrDefault(path, new LinkedList<>()).poll();
		Object body;
		try {
			body = one != null ? one[0] : answer(path, u.getHost());
		} catch (Exception e) {
			e.printStackTrace();
			body = null;
			one = new String[1];
		}
		byte[] b = body instanceof byte[] ? (byte[]) body : body == null ? new byte[0] : ((String) body).getBytes(UTF_8);
		x.getResponseHeaders().set("Content-Type", body instanceof byte[] ? "image/png"
				: (body instanceof String s && s.startsWith("<html") ? "text/html" : "text/plain") + "; charset=UTF-8");
		// One being non-null while body is null means a queued null or a caught exception, hence
		// 500; a length of -1 tells HttpServer to send no body.
		x.sendResponseHeaders(body != null ? 200 : one != null ? 500 : 404, b.length == 0 ? -1 : b.length);
		x.getResponseBody().write(b);
		x.close();
	}

	static Object answer(String path, String host) throws IOException {
		switch (path) {
		case "td/startup.php", "td/recordaction.php": return "OK";
		case "td/get_android_version.php": return "2.3";
		case "td/forceem.php": return rows("forceem").get(0)[1];
		case "et/bookmark_transfer.php": {
			String id = String.valueOf(bookmarks.size() + 1);
			bookmarks.put(id, new HashMap<>(q));
			return id;
		}
		case "td/get_pic_info.php":
			return trailing(rows("ad").stream().filter(r -> r[1].equals(q.containsKey("testmode") ? "showMapLoc" : "adv"))
					.map(r -> r[1].equals("adv") ? join("adv", r[2], "0", link("ad", r[2], "TC"), link("ad", r[2], "EN"), link("ad", r[2], "SC"))
							: join("showMapLoc", r[2], "0", "0", r[3], r[4])));
		case "td/pictureChooserApi3.php": return png((int) num("w"), (int) num("h"), Color.ORANGE, true);
		case "td/getroutelineinfo18.php": return route();
		case "td/keywordsearch3.php": {
			String k = q.getOrDefault("querykey", "").toLowerCase();
			boolean auto = q.containsKey("mode");
			String s = trailing(Stream.concat(rows("carpark").stream(), "carpark".equals(q.get("type")) ? Stream.empty() : rows("poi").stream())
					.filter(r -> Stream.of(r[4], r[5], r[6]).anyMatch(n -> n.toLowerCase().contains(k)))
					.map(r -> auto ? join(name(r, 4), r[2], r[3]) : r[0].equals("carpark") ? carpark(r, 0) : join(r[3], r[2], name(r, 4), "0", "0", "0", "0", "0", "0", "0")));
			return s.isEmpty() ? "No Result" : s;
		}
		case "td/getonstreetpark4.php": return or(trailing(near("meter", 1000).map(r -> join(r[3], r[2], name(r, 4), r[1]))));
		case "td/getonstreetpark_polygon.php": {
			List<String> types = List.of(q.getOrDefault("type", "").split(","));
			return or(String.join("|###|", rows("street").stream().filter(r -> types.contains(r[1]) && nearLine(r[3]))
					.map(r -> r[2] + "|**|" + line(r[3], true)).toList()));
		}
		case "td/getnearbycarpark2.php": return or(trailing(sort(near("carpark", num("radius")).toList(), 8, 4, -1).stream().map(r -> carpark(r, far(r)))));
		case "td/getcarparkdetail2.php": {
			if (q.containsKey("multi_id")) {
				List<String> ids = List.of(q.get("multi_id").split(","));
				return trailing(rows("carpark").stream().filter(r -> ids.contains(r[1])).map(r -> join(r[1], r[10], r[11], "0", r[13], r[14])));
			}
			return or(trailing(rows("carpark").stream().filter(r -> r[1].equals(q.get("individual_id")))
					.map(r -> join(r[10], r[11], now(), "0", r[14], "0", r[10].matches("A|B") ? "Y" : "N"))));
		}
		case "td/getjourneytimelocation.php": return trailing(rows("jt").stream().map(r -> join(r[1], r[2], r[3], r[4], r[5], r[6])));
		case "td/getjourneytime.php": {
			String[] via = {"CH", "EH", "WH"}, desc = {"Cross Harbour Tunnel", "Eastern Harbour Crossing", "Western Harbour Crossing"};
			return trailing(rows("jt").stream().flatMap(r -> Stream.of(0, 1, 2).map(i -> {
				int m = Integer.parseInt(r[7 + i]);
				return join(r[1], via[i], now(), "1", r[7 + i], m <= 15 ? "3" : m <= 25 ? "2" : "1", desc[i]);
			})));
		}
		case "td/getroutenews.php": {
			String[] ids = q.getOrDefault("id", "-").split("-", -1);
			List<String> stn = List.of(ids[0].split(",")), stta = List.of(ids.length > 1 ? ids[1].split(",") : new String[0]);
			return trailing(rows("stn").stream().filter(r -> stn.contains(r[1])).map(r -> join(name(r, 4), r[7], "STN"))) + "|**|"
					+ trailing(rows("stta").stream().filter(r -> stta.contains(r[1])).map(r -> join(name(r, 4), link("stta", r[1], lang), "STTA")));
		}
		case "td/getpoi3.php": {
			String o1 = q.get("levelopt1"), o2 = q.get("levelopt2");
			Stream<String> s = switch (q.getOrDefault("level", "1")) {
			case "1" -> rows("poicat").stream().map(r -> join(name(r, 2), r[1]));
			case "2" -> rows("poisub").stream().filter(r -> r[1].equals(o1)).map(r -> join(name(r, 3), r[1], r[2]));
			default -> inRegion("poi").filter(r -> r[8].equals(o1) && r[9].equals(o2)).map(r -> join(name(r, 4), r[2], r[3]));
			};
			return or(s.collect(joining("|*|")));
		}
		case "td/getcarpark2.php": return or(trailing(sort(inRegion("carpark").toList(), 8, 4, -1).stream().map(r -> carpark(r, far(r)))));
		case "td/getroadworkslist4.php": return or(trailing(sort(inRegion("roadwork").toList(), 10, 8, -1, 11).stream().map(r -> roadwork(r, far(r)))));
		case "td/getroadworks3.php": return trailing(rows("roadwork").stream().map(r -> roadwork(r, 0)));
		case "td/getspeedmap2.php": return rows("speed").stream().map(r -> r[1] + "###" + line(r[2], false)).collect(joining("|**|"));
		case "td/getcctv.php": return trailing(rows("cctv").stream().map(ReplacementServer::cctv));
		case "td/getpetrolstation2.php":
			return or(near("petrol", 5000).filter(r -> r[1].equals(q.get("type"))).map(r -> join(name(r, 4), r[2], r[3])).collect(joining("|*|")));
		case "td/speedmappanel.php": return trailing(rows("smp").stream().map(r -> join(name(r, 4), link("smp", r[1], lang), r[2], r[3])));
		case "td/getpedzone.php": return rows("ped").stream().map(r -> line(r[1], false)).collect(joining("|**|"));
		case "td/getpnr.php": return rows("pnr").stream().map(r -> join(r[1], name(r, 4), r[7], r[8], r[3], r[2], r[9])).collect(joining("|*|"));
		case "td/getnsr.php":
			return or(rows("nsr").stream().filter(r -> nearLine(r[7])).map(r -> join(r[1], r[2], r[3], r[4], r[5], r[6]) + "|**|" + line(r[7], true))
					.collect(joining("|###|")));
		case "td/getirn.php": return inHK(lat, lon) ? join(place(lat, lon), String.valueOf(lat), String.valueOf(lon)) : "ERROR:Location outside Hong Kong";
		case "td/getirn_carpark2.php": return or(rows("carpark").stream().filter(r -> r[1].equals(q.get("individual_id"))).map(r -> join(name(r, 4), r[2], r[3])).collect(joining()));
		case "td/stt_marker_content.php": return trailing(rows("carpark").stream().filter(r -> r[12].equals(q.get("epark_id"))).map(r -> join("Private car", r[11])));
		case "td/gettrafficnews.php":
			return trailing(rows("stn").stream().map(r -> join(name(r, 4), r[7], ""))) + "|**|"
					+ trailing(rows("stta").stream().map(r -> join(name(r, 4), r[7], link("stta", r[1], lang))));
		case "td/getstn.php": return rows("stn").stream().map(r -> join(r[1], "STN", r[2], r[4], r[3], "", r[7])).collect(joining("|*|"));
		case "td/getstta.php":
			return rows("stta").stream().map(r -> join(r[1], "STTA", r[7], r[4], r[5], r[6], link("stta", r[1], "EN"), link("stta", r[1], "TC"), link("stta", r[1], "SC")))
					.collect(joining("|*|"));
		case "td/getroute_extra_data.php", "td/getcarparkdetail_html_ori.php", "td/getroadworksdetail_html_ori_2.php", "td/park_and_ride.php":
			return html(host, path);
		}
		int size = num("size") > 0 ? (int) num("size") : 256;
		if (path.startsWith("tile/")) {
			String[] tile = path.split("[/.]");	// tile, z, x, y, png: two shades of land, so that the map shows its tiles and how they move
			return png(size, size, (Integer.parseInt(tile[2]) + Integer.parseInt(tile[3])) % 2 == 0 ? new Color(0xE4EDD8) : new Color(0xD5E2C4), false);
		}
		if (path.startsWith("cctv/")) return png(320, 240, new Color(path.hashCode() & 0x7F7F7F), true);
		return path.endsWith(".html") || host != null && host.startsWith("ruc") ? html(host, path) : null;
	}

	/** Straight legs origin → i1 → i2 → i3 → destination; track points at leg ends and where a leg passes a roadwork. */
	static String route() {
		List<double[]> w = new ArrayList<>();
		// The origin and destination ("o", "d") are always kept, while each include point counts
		// only when its latitude parameter is present and non-zero.
		for (String p : new String[] {"o", "i1", "i2", "i3", "d"}) if (p.length() == 1 || num(p + "lat") != 0) w.add(new double[] {num(p + "lat"), num(p + "lng")});
		if (!w.stream().allMatch(p -> inHK(p[0], p[1]))) return "ERROR:No route found|###|";
		StringBuilder tp = new StringBuilder(), tr = new StringBuilder(point(w.get(0), 0, ""));
		Set<String> stn = new TreeSet<>(), stta = new TreeSet<>(), cctv = new LinkedHashSet<>();
		double total = 0;
		for (int i = 0; i + 1 < w.size(); i++) {
			double[] a = w.get(i), b = w.get(i + 1);
			double d = dist(a[0], a[1], b[0], b[1]);
			String from = place(a[0], a[1]);
			total += d;
			List<double[]> on = new ArrayList<>(rows("roadwork").stream().map(r -> seg(a, b, r)).filter(s -> s[0] < 100 && s[1] > 0 && s[1] < 1).toList());
			on.sort(Comparator.comparingDouble(s -> s[1]));
			String works = on.isEmpty() ? "0" : "1"; // a leg past roadworks has a vehicle restriction (extra_vehicler) and says so
			tp.append(join(from, place(b[0], b[1]), works.equals("1") ? "Road works" : "", fmt(d / SPEED), fmt(d), "0", "0", "0", "0", fmt(a[1]), fmt(a[0]), "0", "0", works, "0", "0", "0")).append("|*|");
			for (double[] s : on) tr.append(point(new double[] {a[0] + s[1] * (b[0] - a[0]), a[1] + s[1] * (b[1] - a[1])}, i, from));
			tr.append(point(b, i, from));
			rows("stn").stream().filter(r -> seg(a, b, r)[0] < 1000).forEach(r -> stn.add(r[1]));
			rows("stta").stream().filter(r -> seg(a, b, r)[0] < 1000).forEach(r -> stta.add(r[1]));
			rows("cctv").stream().filter(r -> seg(a, b, r)[0] < 300).forEach(r -> cctv.add(cctv(r) + "|*|"));
		}
		boolean oHK = hk(w.get(0)), dHK = hk(w.get(w.size() - 1));
		String[] tunnels = {"N", "N", "N", "N", "N", "N"}; // CHT, EHT, WHT: HK to KLN, KLN to HK
		double via = num("i3lng");
		// A harbour tunnel is marked only when one end is on the island and the other is not. The
		// slot is chosen by i3lng: none gives 0 (CHT), below 114.17 gives 4 (WHT), below 114.2
		// gives 0 and the rest give 2 (EHT), plus 1 when the origin is off the island. For
		// example, i3lng 114.21 from Kowloon to the island gives slot 3, EHT KLN to HK.
		if (oHK != dHK) tunnels[(via == 0 ? 0 : via < 114.17 ? 4 : via < 114.2 ? 0 : 2) + (oHK ? 0 : 1)] = "Y";
		return tp + "|**|" + String.join("||", tunnels) + "|###|" + tr + "|###||###||###|" + String.join(",", stn) + "|###|" + String.join(",", stta)
				+ "|###|" + String.format(Locale.ROOT, "%.1f", total / 1000) + "||" + (int) Math.ceil(total / SPEED) + "||0|###|" + String.join("", cctv)
				+ "|###|" + (oHK ? "HK" : "KLN") + "||" + (dHK ? "HK" : "KLN");
	}

	/** A track point; its smid is that of a roadwork within 100 m, so the app's smid join finds the roadwork on the route. */
	static String point(double[] p, int leg, String road) {
		String smid = rows("roadwork").stream().filter(r -> dist(p[0], p[1], d(r[2]), d(r[3])) < 100).map(r -> "SM" + r[1]).findFirst().orElse("S0");
		return join(fmt(p[1]), fmt(p[0]), String.valueOf(leg), "50", road, "0", String.valueOf(leg), "G", smid) + "|*|";
	}

	/** Distance in metres of row r's point from the leg a→b, and where along it (0..1) it is nearest. */
	static double[] seg(double[] a, double[] b, String[] r) {
		double k = Math.cos(Math.toRadians(a[0])), bx = (b[1] - a[1]) * k, by = b[0] - a[0], px = (d(r[3]) - a[1]) * k, py = d(r[2]) - a[0];
		double t = bx == 0 && by == 0 ? 0 : Math.max(0, Math.min(1, (px * bx + py * by) / (bx * bx + by * by)));
		return new double[] {Math.hypot(px - t * bx, py - t * by) * 111320, t};
	}

	static String carpark(String[] r, double dist) {
		return join(r[3], r[2], name(r, 4), r[8], r[9], "1", r[10], r[11], r[1], String.valueOf(Math.round(dist)), r[12], r[13], r[14], name(r, 4), r[7], r[15], r[16], "N", "0", "N");
	}

	static String roadwork(String[] r, double dist) {
		return join(r[1], r[8], r[9], r[10], name(r, 4), r[7], "", "", "RT" + r[1] + "#SM" + r[1], "", r[3], r[2], "", r[11], r[12], r[13], r[12], r[14], String.valueOf(Math.round(dist)), r[15]);
	}

	static String cctv(String[] r) {
		return join(r[1], BASE + "cctv/" + r[1] + ".png", r[2], r[3], r[7], name(r, 4));
	}

	static List<String[]> rows(String kind) {
		return data.getOrDefault(kind, List.of());
	}

	static Stream<String[]> near(String kind, double radius) {
		return rows(kind).stream().filter(r -> far(r) <= radius).sorted(Comparator.comparingDouble(ReplacementServer::far));
	}

	static Stream<String[]> inRegion(String kind) {
		String region = q.getOrDefault("region", "").replace("%26", "&");
		List<String> in = rows("region").stream().filter(r -> r[1].equalsIgnoreCase(region)).map(r -> List.of(r[2].split(","))).findFirst().orElse(List.of(region));
		return rows(kind).stream().filter(r -> region.isEmpty() || region.equals("All") || in.stream().anyMatch(r[7]::equalsIgnoreCase));
	}

	/** Sorts by the asked order (fields[order], -1 = distance; distance when none is asked) and sortOrder (1 = descending). */
	static List<String[]> sort(List<String[]> l, int... fields) {
		int f = fields[Math.min(q.containsKey("order") ? (int) num("order") : 2, fields.length - 1)];
		Comparator<String[]> c = f < 0 ? Comparator.comparingDouble(ReplacementServer::far) : Comparator.comparing(r -> f == 4 ? name(r, 4) : r[f]);
		return l.stream().sorted(num("sortOrder") == 1 ? c.reversed() : c).toList();
	}

	/** Distance of row r's point from the asked lat/lon in metres, 0 when none was asked. */
	static double far(String[] r) {
		return lat == 0 ? 0 : dist(lat, lon, d(r[2]), d(r[3]));
	}

	static boolean nearLine(String points) {
		return Arrays.stream(points.split(";")).anyMatch(p -> dist(lat, lon, d(p.split(",")[0]), d(p.split(",")[1])) <= num("radius"));
	}

	/** "lat,lon;lat,lon" as records |*| of lon||lat (lonFirst) or lat||lon. */
	static String line(String points, boolean lonFirst) {
		return Arrays.stream(points.split(";")).map(p -> p.split(",")).map(p -> lonFirst ? join(p[1], p[0]) : join(p[0], p[1])).collect(joining("|*|"));
	}

	static String place(double la, double lo) {
		return rows("poi").stream().min(Comparator.comparingDouble(r -> dist(la, lo, d(r[2]), d(r[3])))).map(r -> name(r, 4)).orElse("");
	}

	static boolean inHK(double la, double lo) {
		return la > 22.1 && la < 22.6 && lo > 113.8 && lo < 114.5;
	}

	static boolean hk(double[] p) { // on Hong Kong Island
		return p[0] < 22.2915 && p[1] > 114.12 && p[1] < 114.27;
	}

	static double dist(double la1, double lo1, double la2, double lo2) {
		double a = Math.pow(Math.sin(Math.toRadians(la2 - la1) / 2), 2)
				+ Math.cos(Math.toRadians(la1)) * Math.cos(Math.toRadians(la2)) * Math.pow(Math.sin(Math.toRadians(lo2 - lo1) / 2), 2);
		return 6371000 * 2 * Math.asin(Math.sqrt(a));
	}

	static String name(String[] r, int i) {
		return r[i + li].isEmpty() ? r[i] : r[i + li];
	}

	static String link(String kind, String id, String l) {
		return BASE + "td/" + kind + ".html?id=" + id + "&lang=" + l;
	}

	static String join(String... f) {
		return String.join("||", f);
	}

	static String trailing(Stream<String> records) {
		return records.map(s -> s + "|*|").collect(joining());
	}

	static String or(String body) {
		return body.isEmpty() ? "ERROR:No Result" : body;
	}

	static String fmt(double v) {
		return String.format(Locale.ROOT, "%.6f", v).replaceAll("\\.?0+$", "");
	}

	static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
	}

	static double d(String s) {
		return Double.parseDouble(s);
	}

	static double num(String k) {
		try {
			return Double.parseDouble(q.get(k));
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static Map<String, String> params(String s) {
		Map<String, String> m = new HashMap<>();
		for (String p : s == null ? new String[0] : s.split("&")) {
			int e = p.indexOf('=');
			if (e > 0) m.put(URLDecoder.decode(p.substring(0, e), UTF_8), URLDecoder.decode(p.substring(e + 1), UTF_8));
		}
		return m;
	}

	static String html(String host, String path) {
		return "<html><body><h1>" + host + "/" + path + "</h1><p>" + new TreeMap<>(q).toString().replace("&", "&amp;").replace("<", "&lt;") + "</p></body></html>";
	}

	static byte[] png(int w, int h, Color c, boolean snapshot) throws IOException {
		BufferedImage img = new BufferedImage(Math.max(1, w), Math.max(1, h), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setColor(c);
		g.fillRect(0, 0, w, h);
		if (snapshot) {
			g.setColor(Color.WHITE);
			g.fillRect(0, h - 8, (int) (System.currentTimeMillis() / 1000 % 60) * w / 60, 8); // changes with every snapshot
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
