/*
 * Each public entry point goes through request. It opens one HttpURLConnection and may write a
 * url-encoded form as the body. It then reads the whole reply into memory, and either decodes it
 * as UTF-8 or copies it to a file. No exception leaves request, and the connection is disconnected
 * on every path.
 */
package com.td.drss;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.List;

import org.apache.http.NameValuePair;

/*
 * Blocking HTTP over HttpURLConnection. Returns the body, or "" once a download is written under
 * Common.FOLDER_PATH; ":(" when cancelled or offline, "ERROR:Timeout", "ERROR:Server Busy" (HTTP 503),
 * "ERROR:<message>" for any other failure.
 */
public class HttpHandler2 {
	private static final String TAG = HttpHandler2.class.getSimpleName();

	/**
	 * Milliseconds, used for both the connect timeout and the read timeout; it is static, so
	 * changing it affects every instance.
	 */
	static int timeout = 15000;

	public String httpGetHandler(String url) {
		return request(url, null, null);
	}

	public String HttpPostHandler(String url, List<NameValuePair> nameValuePairs) {
		return request(url, nameValuePairs, null);
	}

	// param: url, file name under Common.FOLDER_PATH
	public String xmlGetHandler(String[] param) {
		// A param with fewer than two elements throws here, outside request's try, so the
		// exception reaches the caller.
		return request(param[0], null, param[1]);
	}

	public String httpDownloadImage(String[] param) {
		return request(param[0], null, param[1]);
	}

	public String httpDownloadFileHandler(String[] param) {
		return request(param[0], null, param[1]);
	}

	String request(String url, List<NameValuePair> form, String file) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			if (form != null) {
				StringBuilder sb = new StringBuilder();
				// Pairs are joined as name=value with &, and each side is encoded; for example (q,
				// "a b") and (n, 1) give q=a+b&n=1.
				for (NameValuePair p : form) sb.append(sb.length() > 0 ? "&" : "").append(URLEncoder.encode(p.getName(), "UTF-8")).append('=').append(URLEncoder.encode(p.getValue(), "UTF-8"));
				// Enabling output makes HttpURLConnection send a POST instead of a GET.
				conn.setDoOutput(true);
				try (OutputStream out = conn.getOutputStream()) {
					out.write(sb.toString().getBytes("UTF-8"));
				}
			}
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_UNAVAILABLE) return "ERROR:Server Busy";
			if (code != HttpURLConnection.HTTP_OK) return "ERROR:" + conn.getResponseMessage();
			// The body is fully buffered before any file is opened, so a failure during the
			// download never creates or overwrites the target file.
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = conn.getInputStream()) {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
			}
			if (file == null) return body.toString("UTF-8");
			// The name is appended to Common.FOLDER_PATH with no separator inserted.
			try (OutputStream out = new FileOutputStream(Common.FOLDER_PATH + file)) {
				body.writeTo(out);
			}
			return "";
		} catch (SocketTimeoutException e) {
			return "ERROR:Timeout";
		} catch (InterruptedIOException | UnknownHostException e) {
			return ":(";
		} catch (Exception e) {
			Common.writeConsole(TAG, url + ": " + e);
			return "ERROR:" + e.getMessage();
		} finally {
			if (conn != null) conn.disconnect();
		}
	}
}
