/*
 * Stand-in for the weather app's own backend (the real servers are not rebuilt): a small HTTP server
 * on a free loopback port serving what the app asks of them. Login (/login), the decrypt key
 * ({u}/token/{usertocken}), the encrypted weather data (/encryptedservice/...: live, 7-day, air
 * quality, hours, warnings, life guides, all at once), push messages, feedback, usage reports and the
 * apk download. Each reply is computed from the request (city id, today's date) out of the city data
 * in cities.txt beside this file; weather replies are 3DES/ECB/PKCS5 + Base64 under a key that the
 * app fetches with the token that login handed out.
 *
 * Wire formats the app's code leaves open, chosen here with the request classes that read them:
 * login reply {usertocken, downloadurl (null without a newer version), version, forceupdate,
 * weather, submit, keyurl, adm (the own ad feed: AdFeedHandler, mounted at /ad)}; the "all" reply is one object whose keys are DataType names ("live",
 * "weather", "air_quality", "guide", "warning", "weather_hours", "sunrise"), each holding the payload
 * of the single request.
 *
 * The data file is read from the project folder (the working directory of the tests and the start
 * command). Login offers an update only to a client below the system property
 * weather.latestversion (default 1.0, the app's own version).
 */
package stub.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherBackend implements HttpHandler {
	/** Latest app version offered at login; a client below it gets the apk URL. */
	static final String LATEST_VERSION = System.getProperty("weather.latestversion", "1.0");
	static final String[] GUIDES = { "ct", "fs", "xc", "cl", "gm", "ls", "yd", "gj", "lk", "co", "jt", "ag" };
	static final String[] TYPES = { "台风", "暴雨", "暴雪", "寒潮", "大风", "沙尘暴", "高温", "干旱", "雷电", "冰雹", "霜冻", "大雾", "霾", "道路结冰" };
	static final String[] LEVELS = { "蓝色", "黄色", "橙色", "红色" };
	static final String[] GD_TYPES = { "暴雨", "高温", "冰雹", "大雾", "道路结冰", "灰霾", "寒冷", "雷雨大风", "森林火险", "台风" };
	static final String[] GD_LEVELS = { "白色", "蓝色", "黄色", "橙色", "红色" };
	static final Map<String, String> NAMES = new HashMap<String, String>();
	static {
		String[] names = { "00晴", "01多云", "02阴", "03阵雨", "04雷阵雨", "07小雨", "08中雨", "09大雨", "13阵雪", "14小雪",
				"15中雪", "16大雪", "18雾", "53霾" };
		for (String n : names)
			NAMES.put(n.substring(0, 2), n.substring(2));
	}

	private final String base;
	private final String loginKey;
	private final Map<String, String[]> cities = new LinkedHashMap<String, String[]>();
	private final Set<String> tokens = ConcurrentHashMap.newKeySet();
	private final Map<String, String> keys = new ConcurrentHashMap<String, String>();

	private WeatherBackend(String base, String loginKey) throws IOException {
		this.base = base;
		this.loginKey = loginKey;
		for (String line : Files.readAllLines(new File("stubs/server/stub/backend/cities.txt").toPath(),
				StandardCharsets.UTF_8)) {
			if (!line.startsWith("#") && line.trim().length() > 0) {
				String[] f = line.split("\t");
				cities.put(f[0], f);
			}
		}
	}

	/**
	 * Starts the server once per JVM (the system properties are the JVM-wide mark, since test
	 * sandboxes load this class more than once) and points the libweather stand-in and the start
	 * screen's ad (setting splashad.url) at it.
	 */
	public static String start() {
		synchronized (System.getProperties()) {
			String running = System.getProperty("weather.server");
			if (running != null)
				return running;
			try {
				HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
				String base = "http://127.0.0.1:" + server.getAddress().getPort();
				String loginKey = random(16);
				server.createContext("/", new WeatherBackend(base, loginKey));
				server.createContext("/ad", new AdFeedHandler());
				server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
					Thread t = new Thread(r, "weather-backend");
					t.setDaemon(true);
					return t;
				}));
				// started from a daemon thread, so that its dispatcher thread is one too and lets the JVM end
				Thread starter = new Thread(server::start);
				starter.setDaemon(true);
				starter.start();
				starter.join();
				System.setProperty("splashad.url", base + "/ad/app.aspx?dtype=");
				System.setProperty("weather.loginkey", loginKey);
				System.setProperty("weather.server", base);
				return base;
			} catch (IOException | InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> query = query(ex.getRequestURI().getRawQuery());
		byte[] body = read(ex.getRequestBody());
		int status = 200;
		byte[] reply;
		try {
			if (path.equals("/login")) {
				reply = login(query);
				if (reply == null)
					status = 403;
			} else if (path.contains("/token/")) {
				reply = key(path);
			} else if (path.startsWith("/encryptedservice/")) {
				reply = weather(path.substring("/encryptedservice/".length()).split("/"));
			} else if (path.equals("/v1/msg/gets")) {
				reply = messages(query.get("last"), query.get("city"));
			} else if (path.equals("/UserBehaviorService/feedback")) {
				JSONObject fb = new JSONObject(new String(body, StandardCharsets.UTF_8));
				reply = utf8(new JSONObject().put("resultcode", fb.optString("content").trim().length() > 0 ? 1 : 0));
			} else if (path.equals("/UserBehaviorService/operateinfo")) {
				JSONObject report = new JSONObject(new String(body, StandardCharsets.UTF_8));
				report.getJSONObject("actor");
				reply = ("success " + report.getJSONArray("operateinfo").length()).getBytes(StandardCharsets.UTF_8);
			} else if (path.startsWith("/apk/")) {
				reply = apk(path.substring(5));
			} else {
				reply = null;
			}
		} catch (Exception e) {
			reply = null;
			status = 400;
		}
		if (reply == null) {
			if (status == 200)
				status = 404;
			reply = new byte[0];
		}
		ex.getResponseHeaders().set("Content-Type", path.startsWith("/apk/") ? "application/vnd.android.package-archive"
				: "application/json; charset=utf-8");
		ex.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
		OutputStream out = ex.getResponseBody();
		out.write(reply);
		out.close();
	}

	/** Login with the app's login key: a new user token, the domains and the newest version. */
	private byte[] login(Map<String, String> q) throws JSONException {
		if (!loginKey.equals(q.get("token")))
			return null;
		String token = random(20);
		tokens.add(token);
		String version = q.get("weatherclientversion");
		boolean newer = version != null && compare(version, LATEST_VERSION) < 0;
		JSONObject o = new JSONObject();
		o.put("usertocken", token);
		o.put("downloadurl", newer ? base + "/apk/weather-" + LATEST_VERSION + ".apk" : JSONObject.NULL);
		o.put("version", LATEST_VERSION);
		o.put("forceupdate", false);
		o.put("weather", base);
		o.put("submit", base);
		o.put("keyurl", base + "/keys");
		o.put("adm", base + "/ad");
		return utf8(o);
	}

	/** {u}/token/{usertocken}, u = base + "/keys/" + key id: the key, for a token that login gave. */
	private byte[] key(String path) throws JSONException {
		String[] p = path.split("/token/");
		String id = p[0].substring(p[0].lastIndexOf('/') + 1);
		String k = tokens.contains(p[1]) ? keys.get(id) : null;
		return utf8(new JSONObject().put("k", k == null ? "error" : k));
	}

	/** op/ids[/zsname/guides]: the payload of op for the cities, encrypted under today's key. */
	private byte[] weather(String[] p) throws Exception {
		String op = p[0];
		String[] ids = p[1].split(",");
		String[] guides = p.length > 3 ? p[3].split(",") : GUIDES;
		Calendar now = Calendar.getInstance();
		String[] city = city(ids[0]);
		Object data;
		if (op.equals("getskdata"))
			data = live(city, now);
		else if (op.equals("get7daydata"))
			data = forecast(city, now);
		else if (op.equals("getpmdata"))
			data = air(city, now);
		else if (op.equals("getthreewri"))
			data = hours(city, now);
		else if (op.equals("getzsdata"))
			data = guides(city, now, guides);
		else if (op.equals("getyjdata")) {
			JSONArray all = new JSONArray();
			for (String id : ids) {
				JSONArray w = warnings(city(id), now);
				for (int i = 0; i < w.length(); i++)
					all.put(w.get(i));
			}
			data = all;
		} else if (op.equals("getalldata")) {
			JSONObject o = new JSONObject();
			o.put("live", live(city, now));
			o.put("weather", forecast(city, now));
			o.put("air_quality", air(city, now));
			o.put("guide", guides(city, now, guides));
			o.put("warning", warnings(city, now));
			o.put("weather_hours", hours(city, now));
			o.put("sunrise", sunrise(city, now));
			data = o;
		} else
			return null;
		String keyId = new SimpleDateFormat("yyyyMMdd").format(now.getTime());
		String key = keys.computeIfAbsent(keyId, k -> random(24));
		Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		c.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DESede").generateSecret(
				new DESedeKeySpec(key.getBytes(StandardCharsets.UTF_8))));
		String enc = Base64.getEncoder().encodeToString(c.doFinal(data.toString().getBytes(StandardCharsets.UTF_8)));
		return utf8(new JSONObject().put("u", base + "/keys/" + keyId).put("data", enc));
	}

	private String[] city(String id) {
		String[] c = cities.get(id);
		if (c == null)
			throw new IllegalArgumentException("unknown city " + id);
		return c;
	}

	// ---- the weather of a city on a day, from its climate and a per-day draw ----

	/** A number 0..n-1 drawn from city, day and purpose: the same request gives the same answer. */
	private static int draw(String[] city, Calendar day, String what, int n) {
		int h = (city[0] + new SimpleDateFormat("yyyyMMdd").format(day.getTime()) + what).hashCode();
		return Math.floorMod(h * 0x9E3779B1, n);
	}

	/** Mean high (i=5) or low (i=6) of the season, plus a little day-to-day change. */
	private static int temp(String[] c, Calendar day, int i) {
		double jan = Double.parseDouble(c[i]), jul = Double.parseDouble(c[i + 2]);
		double season = Math.cos(2 * Math.PI * (day.get(Calendar.DAY_OF_YEAR) - 15) / 365.25);
		return (int) Math.round((jan + jul) / 2 + (jan - jul) / 2 * season) + draw(c, day, "t", 5) - 2;
	}

	private static int high(String[] c, Calendar day) {
		return Math.max(temp(c, day, 5), temp(c, day, 6) + 3);
	}

	private static String code(String[] c, Calendar day, boolean night) {
		String[] codes = c[11].split(",");
		String code = codes[draw(c, day, night ? "n" : "d", codes.length)];
		if (night && code.equals("53"))
			code = "02";
		if (temp(c, day, 6) < 0) {
			int i = "07,08,09,03,04".indexOf(code);
			if (i >= 0)
				code = "14,15,16,13,13".substring(i, i + 2);
		}
		return code;
	}

	private static boolean wet(String code) {
		return !"00,01,02,18,53".contains(code);
	}

	private static Calendar plus(Calendar day, int days) {
		Calendar c = (Calendar) day.clone();
		c.add(Calendar.DATE, days);
		return c;
	}

	private static String at(Calendar day, String hhmm) {
		return new SimpleDateFormat("yyyy-MM-dd ").format(day.getTime()) + hhmm;
	}

	private static String hour(Calendar now) {
		return new SimpleDateFormat("yyyy-MM-dd HH:00").format(now.getTime());
	}

	private static JSONObject live(String[] c, Calendar now) throws JSONException {
		int h = now.get(Calendar.HOUR_OF_DAY);
		// coolest at 5:00, warmest at 14:00
		double warm = h >= 5 && h <= 14 ? (1 - Math.cos(Math.PI * (h - 5) / 9)) / 2
				: (1 + Math.cos(Math.PI * ((h + 10) % 24) / 15)) / 2;
		int lo = temp(c, now, 6), hi = high(c, now);
		JSONObject o = new JSONObject();
		o.put("ftime", hour(now));
		o.put("temp", String.valueOf(Math.round(lo + (hi - lo) * warm)));
		o.put("img", code(c, now, h < 6 || h >= 18));
		o.put("fx", String.valueOf(1 + draw(c, now, "x", 8)));
		o.put("fl", String.valueOf(draw(c, now, "l", 3)));
		o.put("sd", String.valueOf(Integer.parseInt(c[9]) + draw(c, now, "s", 21) - 10));
		return o;
	}

	private static JSONObject forecast(String[] c, Calendar now) throws JSONException {
		JSONObject zt = new JSONObject(), qt = new JSONObject();
		for (int i = 0; i < 14; i++) {
			Calendar day = plus(now, i / 2 - 1);
			boolean night = i % 2 == 1;
			JSONObject to = i < 2 ? zt : qt;
			int n = i < 2 ? i + 1 : i - 1;
			to.put("temp" + n, String.valueOf(night ? temp(c, day, 6) : high(c, day)));
			to.put("img" + n, code(c, day, night));
			to.put("fx" + n, String.valueOf(1 + draw(c, day, "x" + night, 8)));
			to.put("fl" + n, String.valueOf(draw(c, day, "l" + night, 3)));
		}
		return new JSONObject().put("ftime", at(now, "06:00")).put("ztyb", zt).put("qtyb", qt);
	}

	private static int aqi(String[] c, Calendar day) {
		return Integer.parseInt(c[10]) * (60 + draw(c, day, "a", 81)) / 100;
	}

	private static JSONObject air(String[] c, Calendar now) throws JSONException {
		int aqi = aqi(c, now);
		JSONObject o = new JSONObject();
		o.put("ftime", hour(now));
		o.put("aqi", aqi);
		o.put("pm25", String.valueOf(aqi * 3 / 4));
		o.put("pm10", String.valueOf(aqi * 6 / 5));
		o.put("liu", String.valueOf(4 + draw(c, now, "so2", 20)));
		o.put("dan", String.valueOf(15 + draw(c, now, "no2", 40)));
		return o;
	}

	/** Eight three-hour slots from the current one. */
	private static JSONObject hours(String[] c, Calendar now) throws JSONException {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:00");
		Calendar t = (Calendar) now.clone();
		t.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY) / 3 * 3);
		JSONArray wd = new JSONArray();
		for (int i = 0; i < 8; i++) {
			int h = t.get(Calendar.HOUR_OF_DAY);
			int lo = temp(c, t, 6), hi = high(c, t);
			int warm = h >= 9 && h <= 15 ? hi : h >= 21 || h <= 3 ? lo : (lo + hi) / 2;
			String code = code(c, t, h < 6 || h >= 18);
			JSONObject s = new JSONObject();
			s.put("jh", f.format(t.getTime()));
			t.add(Calendar.HOUR_OF_DAY, 3);
			s.put("ji", f.format(t.getTime()));
			s.put("ja", code);
			s.put("jb", String.valueOf(warm + 1));
			s.put("jc", String.valueOf(warm - 1));
			s.put("jd", String.valueOf(1 + draw(c, t, "x", 8)));
			s.put("je", String.valueOf(draw(c, t, "l", 3)));
			s.put("jg", wet(code) ? "1.5" : "0");
			wd.put(s);
		}
		return new JSONObject().put("ftime", hour(now)).put("wd", wd);
	}

	/** Sunrise and sunset today and tomorrow (China time) from latitude, longitude and date. */
	private static JSONObject sunrise(String[] c, Calendar now) throws JSONException {
		double lat = Math.toRadians(Double.parseDouble(c[3])), lon = Double.parseDouble(c[4]);
		JSONObject o = new JSONObject();
		for (int d = 0; d < 2; d++) {
			double decl = Math.toRadians(23.44) * Math.sin(2 * Math.PI * (284 + plus(now, d).get(Calendar.DAY_OF_YEAR)) / 365);
			double half = Math.toDegrees(Math.acos(-Math.tan(lat) * Math.tan(decl))) / 15;
			double noon = 12 + (120 - lon) / 15;
			o.put("t" + (d * 2 + 1), hhmm(noon - half));
			o.put("t" + (d * 2 + 2), hhmm(noon + half));
		}
		return o;
	}

	private static String hhmm(double h) {
		int m = (int) Math.round(h * 60);
		return String.format("%02d:%02d", m / 60, m % 60);
	}

	/** Life guides for today and the next two days, in the order asked for. */
	private static JSONArray guides(String[] c, Calendar now, String[] ids) throws JSONException {
		JSONArray a = new JSONArray();
		for (String id : ids) {
			JSONObject g = new JSONObject().put("zstype", id);
			if (a.length() == 0)
				g.put("ftime", at(now, "06:00"));
			for (int d = 0; d < 3; d++) {
				Calendar day = plus(now, d);
				String[] hint = guide(id, high(c, day), temp(c, day, 6), wet(code(c, day, false)), aqi(c, day));
				g.put("hint_" + (d + 1) * 24, hint[0]);
				g.put("des_" + (d + 1) * 24, hint[1]);
			}
			a.put(g);
		}
		return a;
	}

	private static String[] guide(String id, int hi, int lo, boolean wet, int aqi) {
		int mean = (hi + lo) / 2;
		String[] levels = { "寒冷", "冷", "较冷", "较舒适", "舒适", "热", "炎热" };
		int[] bounds = { -5, 5, 13, 18, 23, 28 };
		int level = 0;
		while (level < bounds.length && mean >= bounds[level])
			level++;
		boolean dirty = aqi > 150;
		if (id.equals("ct") || id.equals("co"))
			return new String[] { levels[level], "气温" + lo + "～" + hi + "℃，" + (level < 3 ? "注意保暖，宜穿厚外套。" : level < 5 ? "宜穿长袖衬衫、薄外套。" : "宜穿短袖、短裙等夏装。") };
		if (id.equals("fs"))
			return wet ? new String[] { "弱", "紫外线弱，外出可不必防晒。" } : hi >= 28 ? new String[] { "强", "紫外线强，外出请涂防晒霜。" } : new String[] { "中等", "紫外线中等，外出宜戴遮阳帽。" };
		if (id.equals("gm"))
			return hi - lo >= 10 || lo < 0 ? new String[] { "较易发", "昼夜温差大，注意增减衣物，预防感冒。" } : new String[] { "少发", "天气舒适，不易感冒。" };
		if (id.equals("ag"))
			return aqi > 100 ? new String[] { "较易发", "空气质量较差，过敏体质者外出戴口罩。" } : new String[] { "不易发", "过敏体质者可正常外出。" };
		if (id.equals("lk"))
			return wet ? new String[] { "潮湿", "有降水，路面湿滑，注意行车安全。" } : new String[] { "干燥", "天气较好，路面干燥，路况良好。" };
		if (id.equals("jt"))
			return wet ? new String[] { "较差", "有降水，能见度较低，注意交通安全。" } : new String[] { "良好", "天气较好，交通条件良好。" };
		boolean bad = wet || (dirty && (id.equals("cl") || id.equals("yd")));
		String name = id.equals("xc") ? "洗车" : id.equals("cl") ? "晨练" : id.equals("ls") ? "晾晒" : id.equals("yd") ? "运动" : "逛街";
		return bad ? new String[] { "不宜", (wet ? "有降水" : "空气质量较差") + "，不宜" + name + "。" } : new String[] { "适宜", "天气较好，适宜" + name + "。" };
	}

	/** A city's standing warning from the data file, issued anew each day at 0:00; today's and yesterday's. */
	private static JSONArray warnings(String[] c, Calendar now) throws JSONException {
		JSONArray a = new JSONArray();
		if (c[12].equals("-"))
			return a;
		String[] w = c[12].split(":");
		boolean gd = c[0].startsWith("10128");
		String type = (gd ? GD_TYPES : TYPES)[Integer.parseInt(w[0]) - 1];
		String level = (gd ? GD_LEVELS : LEVELS)[Integer.parseInt(w[1]) - 1];
		for (int d = 0; d > -2; d--) {
			Calendar day = plus(now, d);
			JSONObject o = new JSONObject();
			o.put("areaid", c[0]);
			o.put("ftime", at(day, "00:00"));
			o.put("yjid", c[0] + new SimpleDateFormat("yyyyMMdd").format(day.getTime()) + w[0]);
			o.put("province", c[2]);
			o.put("city", c[1]);
			o.put("xian", "");
			o.put("st_no", w[0]);
			o.put("sl_no", w[1]);
			o.put("st", type);
			o.put("sl", level);
			o.put("content", c[1] + "气象台" + new SimpleDateFormat("M月d日").format(day.getTime()) + "0时发布" + type + level
					+ "预警信号，请注意防范。");
			a.put(o);
		}
		return a;
	}

	/** A city's daily weather message (0:00) of today and yesterday, those after "last" (epoch minutes). */
	private byte[] messages(String last, String cityId) throws JSONException {
		String[] c = city(cityId);
		JSONArray a = new JSONArray();
		for (int d = -1; d <= 0; d++) {
			Calendar day = plus(Calendar.getInstance(), d);
			day.set(Calendar.HOUR_OF_DAY, 0);
			day.set(Calendar.MINUTE, 0);
			day.set(Calendar.SECOND, 0);
			day.set(Calendar.MILLISECOND, 0);
			long minutes = day.getTimeInMillis() / 60000;
			if (last != null && last.length() > 0 && minutes <= Long.parseLong(last))
				continue;
			JSONObject m = new JSONObject();
			m.put("_id", "m" + new SimpleDateFormat("yyMMdd").format(day.getTime()) + c[0].substring(4));
			m.put("t", c[1] + new SimpleDateFormat("M月d日").format(day.getTime()) + "天气");
			m.put("c", c[1] + "白天" + NAMES.get(code(c, day, false)) + "，夜间" + NAMES.get(code(c, day, true)) + "，气温"
					+ temp(c, day, 6) + "～" + high(c, day) + "℃。");
			m.put("d", minutes);
			a.put(m);
		}
		return utf8(a);
	}

	/** The offered version's package: a small zip that names the version. */
	private byte[] apk(String name) throws IOException {
		if (!name.equals("weather-" + LATEST_VERSION + ".apk"))
			return null;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry("version.txt"));
		zip.write(("cn.drarito.weather " + LATEST_VERSION + "\n").getBytes(StandardCharsets.UTF_8));
		zip.close();
		return bytes.toByteArray();
	}

	// ---- plumbing ----

	private static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
			if (d != 0)
				return d;
		}
		return 0;
	}

	private static String random(int n) {
		String chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
		SecureRandom r = new SecureRandom();
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < n; i++)
			b.append(chars.charAt(r.nextInt(chars.length())));
		return b.toString();
	}

	private static Map<String, String> query(String raw) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		if (raw != null)
			for (String pair : raw.split("&")) {
				int i = pair.indexOf('=');
				if (i > 0)
					q.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			}
		return q;
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;)
			b.write(buf, 0, n);
		return b.toByteArray();
	}

	private static byte[] utf8(Object json) {
		return json.toString().getBytes(StandardCharsets.UTF_8);
	}
}
