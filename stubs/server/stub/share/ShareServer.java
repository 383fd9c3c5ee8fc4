// Stand-in for the share platforms' servers (Sina Weibo, Tencent Weibo, Renren sign-in and API):
// sign-in pages that redirect with a token or code, the token and session-key calls, and the
// picture posts, which check the token. start() serves them on a free loopback port and points
// the system property share.server (read by SharePlatformManager.server) at it.
package stub.share;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ShareServer implements HttpHandler {
	private static final long TOKEN_LIFE = 3600;
	private static String base;
	private static final AtomicInteger serial = new AtomicInteger();
	/** token or code -> expiry (ms). */
	private static final Map<String, Long> issued = new ConcurrentHashMap<String, Long>();
	/** Pictures received, by path. */
	public static final Map<String, Integer> posts = new ConcurrentHashMap<String, Integer>();

	public static synchronized String start() {
		if (base == null) {
			try {
				HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
				server.createContext("/", new ShareServer());
				server.start();
				base = "http://127.0.0.1:" + server.getAddress().getPort();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		System.setProperty("share.server", base);
		return base;
	}

	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = query(ex.getRequestURI().getRawQuery());
		String body = read(ex.getRequestBody());
		if (path.equals("/oauth2/authorize")) { // Sina, implicit grant
			String token = issue("sina");
			redirect(ex, q.get("redirect_uri") + "#access_token=" + token + "&expires_in=" + TOKEN_LIFE + "&uid=1001");
		} else if (path.equals("/oauth/authorize")) { // Renren, authorization code
			redirect(ex, q.get("redirect_uri") + "?code=" + issue("code"));
		} else if (path.equals("/oauth/token")) {
			if (!valid(q.get("code"))) {
				reply(ex, 400, "{\"error\":\"invalid_grant\"}");
				return;
			}
			issued.remove(q.get("code"));
			reply(ex, 200, "{\"access_token\":\"" + issue("renren") + "\",\"refresh_token\":\"" + issue("refresh")
					+ "\",\"user\":{\"id\":1001,\"name\":\"user1001\"}}");
		} else if (path.equals("/renren_api/session_key")) {
			if (!valid(q.get("oauth_token"))) {
				reply(ex, 400, "{\"error\":\"token_expired\"}");
				return;
			}
			reply(ex, 200, "{\"renren_token\":{\"session_key\":\"" + issue("session") + "\",\"session_secret\":\""
					+ issue("secret") + "\",\"expires_in\":" + TOKEN_LIFE + "}}");
		} else if (path.equals("/2/statuses/upload.json") || path.equals("/t/add_pic") || path.equals("/v2/photo/upload")) {
			String token = field(body, "access_token");
			boolean tokenNeeded = !path.equals("/t/add_pic");
			if (tokenNeeded && !valid(token)) {
				reply(ex, 400, "{\"error\":\"token_expired\",\"error_code\":21315}");
			} else if (!body.contains("filename=\"") || body.contains("filename=\"\"")) {
				reply(ex, 400, "{\"error\":\"no picture\",\"error_code\":20005}");
			} else {
				Integer n = posts.get(path);
				posts.put(path, n == null ? 1 : n + 1);
				reply(ex, 200, "{\"id\":" + serial.incrementAndGet() + "}");
			}
		} else {
			reply(ex, 404, "{\"error\":\"not found\"}");
		}
	}

	private static String issue(String kind) {
		String token = kind + "-" + serial.incrementAndGet();
		issued.put(token, System.currentTimeMillis() + TOKEN_LIFE * 1000);
		return token;
	}

	private static boolean valid(String token) {
		Long expiry = token == null ? null : issued.get(token);
		return expiry != null && expiry > System.currentTimeMillis();
	}

	private static String field(String multipart, String name) {
		Matcher m = Pattern.compile("name=\"" + name + "\"\r\n\r\n([^\r]*)\r\n").matcher(multipart);
		return m.find() ? m.group(1) : null;
	}

	private static Map<String, String> query(String raw) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return map;
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toString("ISO-8859-1");
	}

	private static void redirect(HttpExchange ex, String location) throws IOException {
		ex.getResponseHeaders().set("Location", location);
		ex.sendResponseHeaders(302, -1);
		ex.close();
	}

	private static void reply(HttpExchange ex, int status, String json) throws IOException {
		byte[] bytes = json.getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
