/*
 * Stand-in for the admin service under Constants.CONTEXT_ROOT, which can't be had here: a small
 * HTTP server on loopback that stores the markets SaveMarked posts and lists them to ReadURL as a
 * JSON array. It starts with the markets of markets.json beside it.
 * Alone: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=adminservice.AdminService
 */
package adminservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdminService {
	public static final String DATA = "stubs/admin-service/markets.json";
	private static final String BASE = "/LoppemarkederAdminApp/markedItemRest/";

	private final HttpServer server;
	private final JSONArray markets;
	private int nextId = 1;

	// port 0 takes a free port
	public AdminService(int port, String dataFile) throws IOException, JSONException {
		markets = new JSONArray(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
		for (int i = 0; i < markets.length(); i++) {
			nextId = Math.max(nextId, markets.getJSONObject(i).getInt("id") + 1);
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(BASE + "saveJSONAndroid", this::save);
		server.createContext(BASE + "getJSONAndroid", this::list);
		server.start();
	}

	/** The context root to point Constants.CONTEXT_ROOT at. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void save(HttpExchange exchange) throws IOException {
		// The app writes Ø, Æ and Å as ::OE::, ::AE:: and ::AA::, and æøå as UTF-8 bytes
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
				.replace("::OE::", "Ø").replace("::AE::", "Æ").replace("::AA::", "Å");
		try {
			JSONObject market = new JSONObject(body);
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
			formatter.parse(market.getString("fromDate"));
			formatter.parse(market.getString("toDate"));
			market.getString("name");
			market.getDouble("latitude");
			market.getDouble("longitude");
			market.put("id", String.valueOf(nextId++));
			market.put("enableBookingLink", false);
			markets.put(market);
			answer(exchange, 200, market.toString());
		} catch (JSONException | ParseException e) {
			answer(exchange, 400, "No market: " + e.getMessage());
		}
	}

	private synchronized void list(HttpExchange exchange) throws IOException {
		answer(exchange, 200, markets.toString());
	}

	private void answer(HttpExchange exchange, int status, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws Exception {
		AdminService service = new AdminService(args.length > 0 ? Integer.parseInt(args[0]) : 8080, DATA);
		System.out.println("Admin service stand-in: " + service.url());
	}
}
