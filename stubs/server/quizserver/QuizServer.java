// Small replacement for the app's quiz server, which can't be had here. It answers a POST with
// the form body tabels=<table> on any path with the content of <data folder>/<table>.json, a JSON
// array of that table's rows, or the literal null when the file is missing or holds no rows.
// Run: java stubs/server/quizserver/QuizServer.java <port, 0 for a free one> <data folder>
package quizserver;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class QuizServer {

	public static void main(String[] args) throws Exception {
		HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
		System.out.println("quiz server on port " + server.getAddress().getPort());
	}

	public static HttpServer start(int port, Path data) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String table = "";
			for (String pair : form.split("&")) {
				if (pair.startsWith("tabels=")) {
					table = URLDecoder.decode(pair.substring(7), StandardCharsets.UTF_8);
				}
			}
			Path file = data.resolve(table + ".json");
			String rows = Files.isRegularFile(file) ? Files.readString(file).trim() : "";
			String reply = rows.isEmpty() || rows.replaceAll("\\s", "").equals("[]") ? "null" : rows;
			byte[] body = reply.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}
}
