/*
 * Replacement for the wallpaper gallery server, which can't be had here; built for the tests and the
 * start only, not into the app. It serves a folder whose subfolder N holds category N's images: the
 * JSON-RPC service "imageDao" at /ipiwigo/v1 and each file at /piwigo/<path>. The app's URLs stay
 * as written: the JVM's HTTP proxy setting points them at this server on loopback.
 */
package wallpaper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class WallpaperServer {

	private final File root;
	private final HttpServer server;

	/** Starts serving root on a free loopback port and makes it the JVM's HTTP proxy. */
	public WallpaperServer(File root) throws IOException {
		this.root = root;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/ipiwigo/v1", this::rpc);
		server.createContext("/piwigo/", this::file);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		server.stop(0);
	}

	private void rpc(HttpExchange exchange) throws IOException {
		JsonObject request = JsonParser.parseString(
				new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
		JsonObject response = new JsonObject();
		response.add("id", request.get("id"));
		if ("imageDao.findImagesByCategory".equals(request.get("method").getAsString())) {
			JsonArray params = request.getAsJsonArray("params");
			int category = params.get(0).getAsInt(), count = params.get(1).getAsInt(), page = params.get(2).getAsInt();
			String[] names = new File(root, String.valueOf(category)).list();
			names = names == null ? new String[0] : names;
			Arrays.sort(names);
			JsonArray datas = new JsonArray();
			for (int i = page * count; i < Math.min(names.length, (page + 1) * count); i++) {
				JsonObject image = new JsonObject();
				image.addProperty("path", category + "/" + names[i]);
				datas.add(image);
			}
			JsonObject result = new JsonObject();
			result.add("datas", datas);
			response.add("result", result);
		} else {
			JsonObject error = new JsonObject();
			error.addProperty("message", "no such method");
			response.add("error", error);
		}
		send(exchange, 200, response.toString().getBytes(StandardCharsets.UTF_8));
	}

	private void file(HttpExchange exchange) throws IOException {
		File file = new File(root, exchange.getRequestURI().getPath().substring("/piwigo/".length()));
		if (file.isFile()) {
			send(exchange, 200, Files.readAllBytes(file.toPath()));
		} else {
			send(exchange, 404, new byte[0]);
		}
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
