/*
 * Stand-in for the app's gateway server (the real backend cannot be had).
 * A plain com.sun.net.httpserver server on 127.0.0.1:18080. It parses form and multipart
 * POSTs, checks each request's RSA signature (signatureInfo over the sorted "k=v&..." text)
 * against the app's certificate src/main/res/raw/exgraincer and refuses a bad one, then hands
 * the "service" code to GatewayServices, whose in-memory tables are seeded from
 * stubs/gateway/gateway-data.json. Uploads are kept in memory and served back under /file/;
 * the files under stubs/gateway/files/ are served as they are.
 */
package stubs.gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class GatewayServer {

	public static final int PORT = 18080;

	private static final String RUNNING = "gateway.stand-in.running";

	private static HttpServer server;

	private static GatewayServices services;

	private static X509Certificate certificate;

	private static File home;

	private GatewayServer() {
	}

	/** Starts the server once in this JVM; later calls do nothing. */
	public static synchronized void ensureStarted() {
		// Robolectric loads this class once per sandbox: the JVM-wide mark tells that one of them
		// already serves the port.
		if (services != null || System.getProperty(RUNNING) != null) {
			return;
		}
		// The app's clients open their keystore as KeyStore.getDefaultType(), which is BKS on
		// Android; the JVM that hosts the app (tests, start command) gets the same default, while
		// its own trust store keeps the type it had.
		if (System.getProperty("javax.net.ssl.trustStoreType") == null) {
			System.setProperty("javax.net.ssl.trustStoreType", java.security.KeyStore.getDefaultType());
		}
		java.security.Security.setProperty("keystore.type", "BKS");
		try {
			home = new File(System.getProperty("gateway.home", "."));
			try (InputStream in = new FileInputStream(new File(home, "src/main/res/raw/exgraincer"))) {
				certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
			}
			services = new GatewayServices(new String(Files.readAllBytes(
					new File(home, "stubs/gateway/gateway-data.json").toPath()), StandardCharsets.UTF_8));
			HttpServer s = bind();
			s.createContext("/", GatewayServer::handle);
			s.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "gateway-stand-in");
				t.setDaemon(true);
				return t;
			}));
			s.start();
			server = s;
			System.setProperty(RUNNING, "true");
		} catch (java.net.BindException e) {
			// Another JVM on this machine already serves the port (another run's stand-in).
			System.err.println("gateway stand-in: port " + PORT + " is in use, using the server there");
			System.setProperty(RUNNING, "elsewhere");
		} catch (Exception e) {
			throw new IllegalStateException("gateway stand-in cannot start on port " + PORT, e);
		}
	}

	/**
	 * Another JVM on this machine (another run's tests) may hold the port for a while: wait up to
	 * gateway.waitSeconds (60) for it, since that server may be another version of this one.
	 */
	private static HttpServer bind() throws IOException, InterruptedException {
		long end = System.currentTimeMillis() + 1000L * Integer.getInteger("gateway.waitSeconds", 60);
		while (true) {
			try {
				return HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 50);
			} catch (java.net.BindException e) {
				if (System.currentTimeMillis() > end) {
					throw e;
				}
				Thread.sleep(500);
			}
		}
	}

	/** The code the stand-in "sent by SMS" to this phone number, or null. */
	public static String sentPhoneCode(String phoneNumber) {
		return GatewayServices.sentPhoneCode(phoneNumber);
	}

	public static void main(String[] args) throws InterruptedException {
		ensureStarted();
		System.out.println("gateway stand-in listening on http://127.0.0.1:" + PORT + "/");
		Thread.currentThread().join();
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/gateway/")) {
				path = path.substring("/gateway".length());
			}
			if ("GET".equals(ex.getRequestMethod()) && !path.equals("/nonbatch")) {
				byte[] file = services.file(path);
				if (file == null) {
					File f = new File(home, "stubs/gateway/files" + path);
					file = f.isFile() && !path.contains("..") ? Files.readAllBytes(f.toPath()) : null;
				}
				if (file == null) {
					send(ex, 404, "{\"result\":\"error\",\"message\":\"文件不存在\"}");
				} else {
					send(ex, 200, file, contentType(path));
				}
				return;
			}
			Map<String, String> params = new LinkedHashMap<String, String>();
			List<Upload> uploads = new ArrayList<Upload>();
			parseQuery(ex.getRequestURI().getRawQuery(), params);
			byte[] body = readAll(ex.getRequestBody());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
				parseMultipart(body, type, params, uploads);
			} else {
				parseQuery(new String(body, StandardCharsets.UTF_8), params);
			}
			if (!verify(params)) {
				send(ex, 403, "{\"result\":\"error\",\"message\":\"签名验证失败\"}");
				return;
			}
			String answer;
			if (path.equals("/nonbatch")) {
				answer = services.call(params);
			} else if (path.startsWith("/upload")) {
				answer = services.upload(path.substring(1), params, uploads);
			} else {
				send(ex, 404, "{\"result\":\"error\",\"message\":\"没有这个接口\"}");
				return;
			}
			send(ex, 200, answer);
		} catch (GatewayServices.ServiceException e) {
			send(ex, e.status, "{\"result\":\"error\",\"message\":\"" + e.getMessage() + "\"}");
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "{\"result\":\"error\",\"message\":\"服务器内部错误\"}");
		}
	}

	/** The signed text is every parameter but the signature ones and the empty ones, sorted. */
	static boolean verify(Map<String, String> params) {
		String sign = params.get("signatureInfo");
		if (sign == null || sign.isEmpty()) {
			return false;
		}
		List<String> keys = new ArrayList<String>();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (e.getValue() != null && !e.getValue().isEmpty() && !e.getKey().equalsIgnoreCase("signatureInfo")
					&& !e.getKey().equalsIgnoreCase("signatureAlgorithm")) {
				keys.add(e.getKey());
			}
		}
		Collections.sort(keys);
		StringBuilder text = new StringBuilder();
		for (String k : keys) {
			text.append(text.length() == 0 ? "" : "&").append(k).append('=').append(params.get(k));
		}
		try {
			Signature s = Signature.getInstance("SHA1withRSA");
			s.initVerify(certificate.getPublicKey());
			s.update(text.toString().getBytes(StandardCharsets.UTF_8));
			return s.verify(Base64.getMimeDecoder().decode(sign));
		} catch (Exception e) {
			return false;
		}
	}

	static final class Upload {
		final String field;
		final String fileName;
		final byte[] content;

		Upload(String field, String fileName, byte[] content) {
			this.field = field;
			this.fileName = fileName;
			this.content = content;
		}
	}

	private static void parseQuery(String query, Map<String, String> params) throws IOException {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			if (!k.isEmpty()) {
				params.put(k, v);
			}
		}
	}

	private static void parseMultipart(byte[] body, String type, Map<String, String> params, List<Upload> uploads) {
		String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			start += 2;
			int next = indexOf(body, delimiter, start);
			if (next < 0) {
				break;
			}
			int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
			byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
			String name = attribute(headers, "name");
			String fileName = attribute(headers, "filename");
			if (fileName != null) {
				uploads.add(new Upload(name, fileName, content));
			} else if (name != null) {
				params.put(name, new String(content, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	private static String attribute(String headers, String name) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static String contentType(String path) {
		String p = path.toLowerCase();
		if (p.endsWith(".png")) {
			return "image/png";
		} else if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
			return "image/jpeg";
		} else if (p.endsWith(".pdf")) {
			return "application/pdf";
		} else if (p.endsWith(".apk")) {
			return "application/vnd.android.package-archive";
		}
		return "application/octet-stream";
	}

	private static void send(HttpExchange ex, int status, String json) throws IOException {
		send(ex, status, json.getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
	}

	private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
