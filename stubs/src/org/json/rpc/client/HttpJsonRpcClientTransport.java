/*
 * Replacement for the JSON-RPC client library the app was built with (no registry serves it):
 * the HTTP transport, one POST a call.
 */
package org.json.rpc.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpJsonRpcClientTransport {

	private final URL url;

	public HttpJsonRpcClientTransport(URL url) {
		this.url = url;
	}

	/** Posts one JSON-RPC request and returns the body of the answer. */
	public String call(String request) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try {
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(request.getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = connection.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} finally {
			connection.disconnect();
		}
	}
}
