/*
 * Builds a client proxy of type cl for the named JSON-RPC service at a fixed URL, with a new
 * transport on each call. Any exception is printed and null is returned, so callers must check for
 * null.
 */
package com.obrenor.dice;

import java.net.URL;

import org.json.rpc.client.HttpJsonRpcClientTransport;
import org.json.rpc.client.JsonRpcInvoker;

public class RpcUtils {
	
	static String url="http://wallpaper.example:8080/ipiwigo/v1";

	public static <T> T getDao(String name, Class<T> cl) {
		T t = null;
		try {
			HttpJsonRpcClientTransport trans = new HttpJsonRpcClientTransport(
					new URL(url));
			JsonRpcInvoker jri = new JsonRpcInvoker();

			t = jri.get(trans, name, cl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}
}
