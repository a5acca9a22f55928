// Replacement for the app's backends, whose base URLs are not in the tree (the app's analysis and
// registration API, the file explorer's trends API, the news-feed server, the downloader's
// popular-videos API and the media hosts it fetches from). One small HTTP server on this machine
// does the real work of the endpoints the code calls; each backend registers its own handlers.
// The app's clients read its address from the system property shareme.server.url.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ReplacementServer {
  /** The setting the app's backend clients read their base URL from. */
  public static final String URL_PROPERTY = "shareme.server.url";
  /** The port of the default setting, used by the README's start command. */
  public static final int DEFAULT_PORT = 8765;

  private final HttpServer http;
  private final ExecutorService executor;

  private ReplacementServer(HttpServer http, ExecutorService executor) {
    this.http = http;
    this.executor = executor;
  }

  /** Starts on the given port (0: a free one) and points the app's setting at it. */
  public static ReplacementServer start(int port) throws IOException {
    HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    ExecutorService executor = Executors.newCachedThreadPool();
    http.setExecutor(executor);
    AnalysisBackend.register(http);
    FeedBackend.register(http);
    http.createContext("/iap/redeem", new CouponHandler());
    TrendsBackend.register(http);
    http.start();
    ReplacementServer server = new ReplacementServer(http, executor);
    DownloaderBackend.register(http, server.url());
    System.setProperty(URL_PROPERTY, server.url());
    return server;
  }

  public String url() {
    return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
  }

  public void stop() {
    http.stop(0);
    executor.shutdownNow();
  }

  static byte[] readBody(HttpExchange exchange) throws IOException {
    try (InputStream in = exchange.getRequestBody()) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[8192];
      for (int n; (n = in.read(buffer)) > 0; ) {
        out.write(buffer, 0, n);
      }
      return out.toByteArray();
    }
  }

  static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
    exchange.getResponseHeaders().set("Content-Type", contentType);
    exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  static void sendJson(HttpExchange exchange, int status, String json) throws IOException {
    send(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
  }

  /** Runs the server on its default port (or the one given) until the process ends. */
  public static void main(String[] args) throws IOException {
    ReplacementServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
    System.out.println("replacement server at " + server.url());
  }
}
