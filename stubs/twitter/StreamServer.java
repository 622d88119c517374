// Stand-in for Twitter's streaming API and the ThotS website, which no machine here reaches.
// Run: java stubs/twitter/StreamServer.java PORT STATUSES_FILE VERSION (listens on 127.0.0.1)
// - POST .../statuses/filter.json streams the statuses of STATUSES_FILE (one JSON status a line)
//   whose text holds a "track" keyword (ignoring case) and whose lang is in "language" when given,
//   then keeps the connection alive with an empty line every 20 seconds. Sign-in is not checked.
// - GET .../thots-analytics/private/version.php answers VERSION (reached through http.proxyHost).

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StreamServer
{
	private static List<String> statuses;
	private static String version;

	public static void main(String[] args) throws IOException
	{
		statuses = Files.readAllLines(Paths.get(args[1]), StandardCharsets.UTF_8);
		version = args[2];
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", StreamServer::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		System.out.println("StreamServer listening on 127.0.0.1:" + args[0]);
	}

	private static void handle(HttpExchange exchange) throws IOException
	{
		// the path is the same for a plain path and for a whole URL (proxied request)
		String path = exchange.getRequestURI().getPath();
		try {
			if (path.endsWith("/statuses/filter.json") && exchange.getRequestMethod().equals("POST"))
				stream(exchange);
			else if (path.endsWith("/thots-analytics/private/version.php")) {
				byte[] body = version.getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			}
			else
				exchange.sendResponseHeaders(404, -1);
		} catch (IOException | InterruptedException e) {
			// the client closed the connection
		}
		exchange.close();
	}

	private static void stream(HttpExchange exchange) throws IOException, InterruptedException
	{
		String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> params = new HashMap<>();
		for (String pair : form.split("&")) {
			String[] keyValue = pair.split("=", 2);
			if (keyValue.length == 2)
				params.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
		}
		String[] track = params.getOrDefault("track", "").toLowerCase().split(",");
		List<String> languages = params.containsKey("language") ? Arrays.asList(params.get("language").split(",")) : null;
		System.out.println("filter: track=" + params.get("track") + " language=" + params.get("language"));

		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, 0);
		OutputStream out = exchange.getResponseBody();
		for (String status : statuses) {
			Map<String, String> fields = topLevelStrings(status);
			String text = fields.getOrDefault("text", "").toLowerCase();
			boolean tracked = false;
			for (String keyword : track)
				tracked |= !keyword.isEmpty() && text.contains(keyword);
			if (tracked && (languages == null || languages.contains(fields.get("lang")))) {
				out.write((status + "\n").getBytes(StandardCharsets.UTF_8));
				out.flush();
				Thread.sleep(1000);
			}
		}
		// keep-alive, as Twitter's, until the client closes the connection
		while (true) {
			out.write('\n');
			out.flush();
			Thread.sleep(20000);
		}
	}

	// The string values of the top-level keys of a JSON object (nested objects are skipped)
	private static Map<String, String> topLevelStrings(String json)
	{
		Map<String, String> fields = new HashMap<>();
		int depth = 0;
		String key = null;
		for (int i = 0; i < json.length(); i++) {
			char c = json.charAt(i);
			if (c == '{' || c == '[')
				depth++;
			else if (c == '}' || c == ']')
				depth--;
			else if (c == ',')
				key = null;
			else if (c == '"') {
				StringBuilder value = new StringBuilder();
				for (i++; json.charAt(i) != '"'; i++) {
					c = json.charAt(i);
					if (c == '\\') {
						c = json.charAt(++i);
						if (c == 'u') {
							c = (char) Integer.parseInt(json.substring(i + 1, i + 5), 16);
							i += 4;
						}
						else if (c == 'n')
							c = '\n';
						else if (c == 't')
							c = '\t';
					}
					value.append(c);
				}
				if (depth != 1)
					continue;
				if (key == null)
					key = value.toString();
				else
					fields.put(key, value.toString());
			}
		}
		return fields;
	}
}
