/*
 * Stand-in for the vendor service that org.brivavan.vendor.Vendor queries (the real service cannot
 * be had here). A small HTTP server on port 80 answering
 * /service/greet?action=getvendor|getad&game=NAME from its own table, in the binary form Vendor
 * reads: an int status (Vendor.SUCCESS), then UTF strings (getvendor: vendor name and package
 * prefix; getad: the ad publisher id). Unknown games and actions, and games without ads, are
 * refused with Vendor.FAIL_ERROR. Start it with `java` on this class's main (as root), or
 * with start(port) from code.
 */
package org.brivavan.vendor;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Hashtable;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class VendorService implements HttpHandler {
	/** game name as Vendor sends it (spaces as '_') -> vendor, package prefix, publisher id (null: no ads) */
	static final Hashtable<String, String[]> GAMES = new Hashtable<String, String[]>();
	static {
		GAMES.put("Star_Wars", new String[] { "Cat Studio Inc.", "com.brivavan", null });
		GAMES.put("Star_Wars_FREE", new String[] { "Orbit Play Ltd.", "com.orbitplay", "a14f2c0de0000sw" });
		GAMES.put("Star_Rebellion_FREE", new String[] { "Cat Studio Inc.", "com.brivavan", "a14f2c0de0000sr" });
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/service/greet", new VendorService());
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(80);
	}

	public void handle(HttpExchange ex) throws IOException {
		String action = null, game = null;
		String query = ex.getRequestURI().getRawQuery();
		String[] params = query == null ? new String[0] : query.split("&");
		for (int i = 0; i < params.length; i++) {
			int eq = params[i].indexOf('=');
			if (eq < 0)
				continue;
			String value = URLDecoder.decode(params[i].substring(eq + 1), "UTF-8");
			if (params[i].startsWith("action="))
				action = value;
			else if (params[i].startsWith("game="))
				game = value;
		}
		String[] row = game == null ? null : GAMES.get(game);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		if (row != null && "getvendor".equals(action)) {
			out.writeInt(Vendor.SUCCESS);
			out.writeUTF(row[0]);
			out.writeUTF(row[1]);
		} else if (row != null && row[2] != null && "getad".equals(action)) {
			out.writeInt(Vendor.SUCCESS);
			out.writeUTF(row[2]);
		} else {
			out.writeInt(Vendor.FAIL_ERROR);
		}
		byte[] body = bytes.toByteArray();
		ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
		ex.sendResponseHeaders(200, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}
}
