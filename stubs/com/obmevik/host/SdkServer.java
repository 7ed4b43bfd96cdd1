package com.obmevik.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the SDK's ad and billing server, which is not rebuilt: an HTTP server on a
 * loopback port that answers the calls ServerApi and MoreAppLoader make. The daily config points
 * the more-games host back at this server; the more-games XML is built from stubs/more-games.txt
 * (name|package|icon|link|desc per line); submitted scores are kept; a phone card is paid only
 * after registerPaidCard, and every other card is refused.
 */
public final class SdkServer {
	private final HttpServer server;
	public final List<Map<String, String>> scores = new ArrayList<>();
	private final Map<String, Integer> paidCards = new HashMap<>();

	public SdkServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** The URL prefix that points the SDK at this server. */
	public String prefix() {
		return "http://127.0.0.1:" + port() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized void registerPaidCard(String serial, String code, int amount) {
		paidCards.put(serial + "/" + code, amount);
	}

	private static Map<String, String> form(String query) {
		Map<String, String> values = new HashMap<>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return values;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> values = form(exchange.getRequestURI().getRawQuery());
		try (InputStream body = exchange.getRequestBody()) {
			values.putAll(form(new String(body.readAllBytes(), StandardCharsets.UTF_8)));
		}
		byte[] reply;
		String type = "text/plain; charset=utf-8";
		if (path.endsWith("/android/mtscfg.php")) {
			String self = Base64.getEncoder().encodeToString(("127.0.0.1:" + port()).getBytes(StandardCharsets.UTF_8));
			reply = ("m2w|" + self + "|8077|KH " + values.get("code") + "|0|0|none|none|0").getBytes(StandardCharsets.UTF_8);
		} else if (path.endsWith("/android/more.xml")) {
			reply = moreGames(path.substring(0, path.length() - "more.xml".length())).getBytes(StandardCharsets.UTF_8);
			type = "text/xml; charset=utf-8";
		} else if (path.contains("/android/icons/")) {
			reply = icon(path.hashCode());
			type = "image/png";
		} else if (path.endsWith("/util/insert/")) {
			synchronized (this) {
				scores.add(values);
				notifyAll();
			}
			reply = "1".getBytes(StandardCharsets.UTF_8);
		} else if (path.endsWith("/util/card/")) {
			Integer amount;
			synchronized (this) {
				amount = paidCards.remove(values.get("card_serial") + "/" + values.get("card_code"));
			}
			reply = (amount != null ? "00$" + amount : "01$0").getBytes(StandardCharsets.UTF_8);
		} else {
			reply = new byte[0];
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, reply.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply);
		}
	}

	private String moreGames(String base) throws IOException {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><more><shortcut_dir>http://127.0.0.1:")
				.append(port()).append(base).append("icons/</shortcut_dir>");
		for (String line : Files.readAllLines(Paths.get("stubs/more-games.txt"), StandardCharsets.UTF_8)) {
			String[] f = line.replace("&", "&amp;").replace("<", "&lt;").split("\\|");
			if (f.length == 5) {
				xml.append("<item><name>").append(f[0]).append("</name><package>").append(f[1])
						.append("</package><icon>").append(f[2]).append("</icon><link>").append(f[3])
						.append("</link><desc>").append(f[4]).append("</desc></item>");
			}
		}
		return xml.append("</more>").toString();
	}

	private static byte[] icon(int seed) throws IOException {
		BufferedImage image = new BufferedImage(72, 72, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = image.createGraphics();
		g.setColor(new Color(Color.HSBtoRGB((seed & 255) / 255f, 0.6f, 0.8f)));
		g.fillRect(0, 0, 72, 72);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
