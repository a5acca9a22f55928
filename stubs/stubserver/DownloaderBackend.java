// Replacement for the downloader's backends: the host app's popular-videos API (its base URL is
// not in the tree) and the platforms' hosts the link downloader fetches from (instagram.com,
// twitter's downloader API, tiktok, snackvideo, ...), which cannot be had here. It serves what they
// mean from the files it is given, in the folder named by the system property
// alldownloader.server.files:
//   popular_videos.json  the popular-videos feed {"ad_placement": [...], "posts": [...]}, served
//                        ten posts a page at GET /downloader/popular_videos?page=N
//   HOST/PATH            what https://HOST/PATH answers: a page with the media URL, a JSON answer
//                        or the media file, at /hosts/HOST/PATH; a path ending in "/" names the
//                        folder's file "index", and a request with a query is answered with the
//                        file PATH?QUERY where one is given
// SnackVideo's share lookup is signed: the server recomputes the token over the request's
// parameters and answers only a request that carries it, with HOST/PATH?shortKey=KEY.
// Registering sets alldownloader.hosts.url, the setting that points the app's named hosts here.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DownloaderBackend {
  static final String FILES_PROPERTY = "alldownloader.server.files";
  static final String HOSTS_URL_PROPERTY = "alldownloader.hosts.url";
  private static final int PAGE_SIZE = 10;

  private DownloaderBackend() {
  }

  static void register(HttpServer http, String url) {
    http.createContext("/downloader/popular_videos", DownloaderBackend::popularVideos);
    http.createContext("/hosts/", DownloaderBackend::hosts);
    System.setProperty(HOSTS_URL_PROPERTY, url);
  }

  private static File root() {
    return new File(System.getProperty(FILES_PROPERTY, "downloader-files"));
  }

  private static void popularVideos(HttpExchange exchange) throws IOException {
    Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
    int page = Integer.parseInt(query.getOrDefault("page", "0"));
    File file = new File(root(), "popular_videos.json");
    if (!file.isFile()) {
      ReplacementServer.send(exchange, 404, "text/plain", new byte[0]);
      return;
    }
    JsonObject feed = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
        .getAsJsonObject();
    JsonArray posts = feed.getAsJsonArray("posts");
    JsonArray pagePosts = new JsonArray();
    for (int i = page * PAGE_SIZE; i < Math.min(posts.size(), (page + 1) * PAGE_SIZE); i++) {
      pagePosts.add(posts.get(i));
    }
    JsonObject answer = new JsonObject();
    answer.add("posts", pagePosts);
    answer.add("ad_placement", feed.get("ad_placement"));
    ReplacementServer.sendJson(exchange, 200, answer.toString());
  }

  private static void hosts(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath().substring("/hosts/".length());
    String query = exchange.getRequestURI().getRawQuery();
    Map<String, String> form = parse(new String(ReplacementServer.readBody(exchange), StandardCharsets.UTF_8));
    if (form.containsKey("sig")) {
      if (!form.get("sig").equals(snackVideoToken(query, form))) {
        ReplacementServer.sendJson(exchange, 403, "{\"result\":0,\"error_msg\":\"bad signature\"}");
        return;
      }
      query = "shortKey=" + form.get("shortKey");
    }
    File file = new File(root(), path.endsWith("/") ? path + "index" : path);
    File withQuery = new File(file.getPath() + "?" + query);
    if (query != null && withQuery.isFile()) {
      file = withQuery;
    }
    if (!file.isFile() || !file.getCanonicalPath().startsWith(root().getCanonicalPath())) {
      ReplacementServer.send(exchange, 404, "text/plain", new byte[0]);
      return;
    }
    byte[] body = Files.readAllBytes(file.toPath());
    ReplacementServer.send(exchange, 200, contentType(file, body), body);
  }

  /** The lowercase hex SHA-256 of the joined parameters followed by the flag 0 as four bytes. */
  private static String snackVideoToken(String query, Map<String, String> form) {
    List<String> parameters = new ArrayList<>();
    for (String part : query.split("&")) {
      parameters.add(URLDecoder.decode(part, StandardCharsets.UTF_8));
    }
    parameters.add("shortKey=" + form.get("shortKey"));
    parameters.add("os=" + form.get("os"));
    parameters.add("client_key=" + form.get("client_key"));
    try {
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      digest.update(String.join("", parameters).getBytes(StandardCharsets.UTF_8));
      digest.update(ByteBuffer.allocate(4).putInt(0).array());
      StringBuilder hex = new StringBuilder();
      for (byte b : digest.digest()) hex.append(String.format("%02x", b));
      return hex.toString();
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  private static String contentType(File file, byte[] body) {
    String text = new String(body, 0, Math.min(body.length, 64), StandardCharsets.UTF_8).trim();
    if (text.startsWith("<")) return "text/html; charset=utf-8";
    if (text.startsWith("{") || text.startsWith("[")) return "application/json; charset=utf-8";
    String guessed = URLConnection.guessContentTypeFromName(file.getName());
    return guessed == null ? "application/octet-stream" : guessed;
  }

  private static Map<String, String> parse(String encoded) {
    Map<String, String> values = new LinkedHashMap<>();
    if (encoded == null || encoded.isEmpty()) return values;
    for (String pair : encoded.split("&")) {
      int eq = pair.indexOf('=');
      values.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
          eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
    }
    return values;
  }
}
