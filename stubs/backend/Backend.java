package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend servers: the client list, a client's settings, campuses and
 * events, the bible books and chapters, the Vimeo feed, and Parse's AppOpened event. One small
 * server answers them all from backend-data.json and the request (COMPANY_ID and API-KEY pick the
 * client, campus filters the events, book and chapter pick the verses); images under /img/ are
 * drawn as one solid colour. The app reaches it only through the JVM's proxy settings, which
 * useAsProxy sets: http through a proxy port, https through CONNECT to a TLS port whose
 * self-signed certificate the JDK's keytool makes and javax.net.ssl.trustStore trusts.
 */
public class Backend implements HttpHandler {
	/** The https hosts the app names, which the certificate covers. */
	private static final String[] HTTPS_HOSTS = {"dashboard.app-backend.example", "vimeo.com", "api.parse.com"};
	private static final String PASSWORD = "backend";

	private final JSONObject data;
	private final List<Map<String, String>> appOpened = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	private final HttpServer http;
	private final HttpsServer https;
	private final ServerSocket tunnels;
	private final File trustStore;

	private Backend() throws Exception {
		InputStream in = Backend.class.getResourceAsStream("backend-data.json");
		data = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		in.close();
		File dir = Files.createTempDirectory("backend").toFile();
		File keys = new File(dir, "keys.p12");
		File cert = new File(dir, "backend.cer");
		trustStore = new File(dir, "trust.p12");
		StringBuilder san = new StringBuilder("SAN=");
		for (String host : HTTPS_HOSTS) {
			san.append(san.length() > 4 ? ",dns:" : "dns:").append(host);
		}
		keytool("-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "365",
				"-dname", "CN=backend stand-in", "-ext", san.toString(), "-keystore", keys.getPath(),
				"-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD);
		keytool("-exportcert", "-alias", "backend", "-keystore", keys.getPath(), "-storepass", PASSWORD,
				"-file", cert.getPath());
		keytool("-importcert", "-noprompt", "-alias", "backend", "-file", cert.getPath(), "-keystore",
				trustStore.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD);

		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		FileInputStream keyFile = new FileInputStream(keys);
		keyStore.load(keyFile, PASSWORD.toCharArray());
		keyFile.close();
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keyStore, PASSWORD.toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), null, null);

		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls));
		for (HttpServer server : new HttpServer[] {http, https}) {
			server.createContext("/", this);
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
		}
		tunnels = new ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"));
		Thread acceptor = new Thread(this::acceptTunnels, "backend-tunnels");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public static Backend start() throws Exception {
		return new Backend();
	}

	/**
	 * Points the JVM's proxy settings at this server and makes its certificate trusted. Call it
	 * before the first https request of the JVM, which reads the trust store once.
	 */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(tunnels.getLocalPort()));
		System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
	}

	/**
	 * The form fields of each AppOpened event posted so far.
	 */
	public List<Map<String, String>> appOpened() {
		return new ArrayList<Map<String, String>>(appOpened);
	}

	public void stop() throws Exception {
		http.stop(0);
		https.stop(0);
		tunnels.close();
	}

	private static void keytool(String... args) throws Exception {
		List<String> command = new ArrayList<String>();
		command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool");
		Collections.addAll(command, args);
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		String output = new Scanner(process.getInputStream(), "UTF-8").useDelimiter("\\A").next();
		if (process.waitFor() != 0) {
			throw new IllegalStateException("keytool failed: " + output);
		}
	}

	/**
	 * Answers each CONNECT by relaying the raw bytes to the TLS port.
	 */
	private void acceptTunnels() {
		while (!tunnels.isClosed()) {
			try {
				final Socket client = tunnels.accept();
				new Thread(() -> tunnel(client)).start();
			} catch (Exception e) {
				return;
			}
		}
	}

	/**
	 * A real HTTP proxy opens a connection to the host and port named in the CONNECT line; this
	 * one reads the request header only until the last four bytes are CR LF CR LF, discards it,
	 * and always relays to its own TLS port whatever host was named.
	 */
	private void tunnel(Socket client) {
		try {
			InputStream in = client.getInputStream();
			int last = 0;
			for (int b; last != 0x0d0a0d0a && (b = in.read()) != -1;) {
				last = (last << 8) | b;
			}
			client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			Socket server = new Socket("127.0.0.1", https.getAddress().getPort());
			new Thread(() -> relay(server, client)).start();
			relay(client, server);
		} catch (Exception e) {
			close(client);
		}
	}

	private static void relay(Socket from, Socket to) {
		try {
			InputStream in = from.getInputStream();
			OutputStream out = to.getOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
				out.flush();
			}
		} catch (Exception e) {
		}
		close(from);
		close(to);
	}

	private static void close(Socket socket) {
		try {
			socket.close();
		} catch (Exception e) {
		}
	}

	@Override
	public void handle(HttpExchange exchange) {
		try {
			// The host of a request is never read, so any host reached through the proxy gets the
			// same answer for the same path, whereas a real proxy forwards each request to the
			// host it names.
			String path = exchange.getRequestURI().getPath();
			Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
			String[] parts = path.split("/");
			Object answer;
			if (path.startsWith("/img/")) {
				send(exchange, 200, "image/png", image(path));
				return;
			} else if (path.endsWith("/ArkClients/list")) {
				answer = clients();
			} else if (path.endsWith("/ArkClients/Settings")) {
				JSONObject client = client(query);
				answer = client == null ? new JSONObject().put("menu", new JSONArray())
						: new JSONObject().put("logo", client.getString("logo")).put("menu", client.getJSONArray("menu"));
			} else if (path.matches(".*/ArkCampus/?")) {
				JSONObject client = client(query);
				answer = client == null ? new JSONArray() : client.getJSONArray("campus");
			} else if (path.endsWith("/ArkEvents")) {
				answer = events(client(query), query.get("campus"));
			} else if (path.endsWith("/bible/ArkBook")) {
				answer = books();
			} else if (path.matches(".*/bible/search/[^/]+/\\d+/?")) {
				answer = verses(parts[parts.length - 2], Integer.parseInt(parts[parts.length - 1]));
			} else if (path.matches("/api/v2/[^/]+/videos\\.json") && data.getJSONObject("videos").has(parts[3])) {
				answer = data.getJSONObject("videos").getJSONArray(parts[3]);
			} else if (path.equals("/1/events/AppOpened") && exchange.getRequestMethod().equals("POST")) {
				InputStream body = exchange.getRequestBody();
				appOpened.add(form(new Scanner(body, "UTF-8").useDelimiter("\\A").next()));
				answer = new JSONObject();
			} else {
				send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				return;
			}
			send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			try {
				send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			} catch (Exception ignored) {
			}
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws Exception {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Map<String, String> form(String raw) throws Exception {
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return fields;
	}

	/**
	 * The client list, without each client's menu and events.
	 */
	private JSONArray clients() throws Exception {
		JSONArray all = data.getJSONArray("clients");
		JSONArray list = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject client = new JSONObject(all.getJSONObject(i).toString());
			client.remove("menu");
			client.remove("events");
			list.put(client);
		}
		return list;
	}

	/**
	 * The client of COMPANY_ID when API-KEY is its token, else null.
	 */
	private JSONObject client(Map<String, String> query) throws Exception {
		JSONArray all = data.getJSONArray("clients");
		for (int i = 0; i < all.length(); i++) {
			JSONObject client = all.getJSONObject(i);
			if (String.valueOf(client.getInt("id")).equals(query.get("COMPANY_ID"))
					&& client.getString("token").equals(query.get("API-KEY"))) {
				return client;
			}
		}
		return null;
	}

	private static JSONArray events(JSONObject client, String campus) throws Exception {
		JSONArray events = new JSONArray();
		JSONArray all = client == null ? new JSONArray() : client.getJSONArray("events");
		for (int i = 0; i < all.length(); i++) {
			if (campus == null || String.valueOf(all.getJSONObject(i).getInt("campus")).equals(campus)) {
				events.put(all.getJSONObject(i));
			}
		}
		return events;
	}

	private JSONArray books() throws Exception {
		JSONArray books = new JSONArray();
		JSONArray all = data.getJSONArray("books");
		for (int i = 0; i < all.length(); i++) {
			books.put(new JSONObject().put("name", all.getJSONObject(i).getString("name"))
					.put("chapters", all.getJSONObject(i).getJSONArray("chapters").length()));
		}
		return books;
	}

	/**
	 * The verses of one chapter; an unknown book or chapter gives none.
	 */
	private JSONArray verses(String rawBook, int chapter) throws Exception {
		String name = URLDecoder.decode(rawBook, "UTF-8");
		JSONArray verses = new JSONArray();
		JSONArray all = data.getJSONArray("books");
		for (int i = 0; i < all.length(); i++) {
			JSONObject book = all.getJSONObject(i);
			JSONArray chapters = book.getJSONArray("chapters");
			if (!book.getString("name").equals(name) || chapter < 1 || chapter > chapters.length()) {
				continue;
			}
			JSONArray texts = chapters.getJSONArray(chapter - 1);
			for (int v = 0; v < texts.length(); v++) {
				verses.put(new JSONObject().put("book", name).put("chapter", chapter).put("verse", v + 1)
						.put("description", book.opt("description")).put("text", texts.getJSONObject(v)));
			}
		}
		return verses;
	}

	/**
	 * A small PNG of one colour, picked from the image's path.
	 */
	private static byte[] image(String path) throws Exception {
		BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
		Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
		for (int x = 0; x < 32; x++) {
			for (int y = 0; y < 32; y++) {
				image.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}
}
