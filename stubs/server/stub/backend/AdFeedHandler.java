// Stand-in for the app's own ad feed service (client.adverts.ADManager and the start screen's
// SplashAd read it), mounted by WeatherBackend at /ad (the login reply's adm; SplashAd's setting
// splashad.url). It serves app.aspx (the XML feed with one image item; for the start screen's
// placement, mid 21, its MaterialTime is an end date a week ahead, else the seconds it shows),
// ad.png (placeholder art), log (view and click logs, answered "1" and kept in logs()) and
// landing.html (the item's link).
package stub.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class AdFeedHandler implements HttpHandler {
	private static final List<String> LOGS = new CopyOnWriteArrayList<String>();
	private static volatile boolean failing;

	/** Query strings of the log requests received, oldest first. */
	public static List<String> logs() {
		return LOGS;
	}

	/** While set, app.aspx answers 500 (the feed is down). */
	public static void setFailing(boolean fail) {
		failing = fail;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String root = "http://" + ex.getRequestHeaders().getFirst("Host") + ex.getHttpContext().getPath();
		if (path.endsWith("/app.aspx")) {
			if (failing) {
				send(ex, 500, "text/plain", new byte[0]);
				return;
			}
			Matcher mid = Pattern.compile("(?:^|&)mid=([^&]*)").matcher(String.valueOf(ex.getRequestURI().getQuery()));
			String placement = mid.find() ? mid.group(1) : "";
			String time = placement.equals("21")
					? LocalDate.now().plusDays(7).format(DateTimeFormatter.BASIC_ISO_DATE) : "8";
			String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Data>"
					+ "<Lid>1</Lid><LogUrl>" + root + "/log?Mid=" + placement + "</LogUrl>"
					+ "<AdTagWidth>640</AdTagWidth><AdTagHeight>100</AdTagHeight>"
					+ "<MediaPlayerData><AdType>12</AdType><Aid>7</Aid>"
					+ "<LinkUrl>" + root + "/landing.html</LinkUrl><Content>天气广告</Content>"
					+ "<MaterialPath>" + root + "/ad.png</MaterialPath><MaterialTime>" + time + "</MaterialTime>"
					+ "</MediaPlayerData></Data>";
			send(ex, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
		} else if (path.endsWith("/ad.png")) {
			BufferedImage img = new BufferedImage(64, 10, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = img.createGraphics();
			g.setColor(new Color(0x33, 0x88, 0xcc));
			g.fillRect(0, 0, 64, 10);
			g.dispose();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			send(ex, 200, "image/png", out.toByteArray());
		} else if (path.endsWith("/log")) {
			LOGS.add(ex.getRequestURI().getQuery());
			send(ex, 200, "text/plain", "1".getBytes(StandardCharsets.UTF_8));
		} else if (path.endsWith("/landing.html")) {
			send(ex, 200, "text/html; charset=utf-8",
					"<html><body>广告详情</body></html>".getBytes(StandardCharsets.UTF_8));
		} else {
			send(ex, 404, "text/plain", new byte[0]);
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}
}
