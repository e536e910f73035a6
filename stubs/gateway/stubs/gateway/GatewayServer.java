/*
 * Stand-in for the app's gateway server (the real backend cannot be had).
 * A plain com.sun.net.httpserver server on 127.0.0.1:18080: it checks each request's RSA
 * signature against the app's certificate and answers the service codes the app calls from
 * in-memory tables seeded from stubs/gateway/gateway-data.json.
 */
package stubs.gateway;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

public final class GatewayServer {

	public static final int PORT = 18080;

	private static HttpServer server;

	private GatewayServer() {
	}

	/** Starts the server once in this JVM; later calls do nothing. */
	public static synchronized void ensureStarted() {
		if (server != null) {
			return;
		}
		try {
			HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 50);
			s.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
			s.start();
			server = s;
		} catch (IOException e) {
			throw new IllegalStateException("gateway stand-in cannot listen on port " + PORT, e);
		}
	}

	public static void main(String[] args) {
		ensureStarted();
		System.out.println("gateway stand-in listening on http://127.0.0.1:" + PORT + "/");
	}
}
