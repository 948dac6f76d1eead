/*
 * Replacement for the JSON-RPC client library the app was built with (no registry serves it):
 * a proxy whose every call is the remote method "handle.methodName" with positional params, its
 * result read with Gson into the method's return type.
 */
package org.json.rpc.client;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

public class JsonRpcInvoker {

	private final Gson gson = new Gson();
	private final AtomicInteger ids = new AtomicInteger();

	public <T> T get(final HttpJsonRpcClientTransport transport, final String handle, Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
				(proxy, method, args) -> {
					JsonObject request = new JsonObject();
					request.addProperty("jsonrpc", "2.0");
					request.addProperty("id", ids.incrementAndGet());
					request.addProperty("method", handle + "." + method.getName());
					request.add("params", gson.toJsonTree(args == null ? new Object[0] : args));
					JsonObject response = JsonParser.parseString(transport.call(gson.toJson(request)))
							.getAsJsonObject();
					JsonElement error = response.get("error");
					if (error != null && !error.isJsonNull()) {
						throw new IllegalStateException("JSON-RPC error: " + error);
					}
					return gson.fromJson(response.get("result"), method.getGenericReturnType());
				}));
	}
}
