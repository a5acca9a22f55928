// Replacement for the file explorer's trends API (its base URL is not in the tree): GET /trends
// serves the trends posted to it so far (a JSON array of {text, source, link, source_image}),
// oldest first; POST /trends adds the trends of a JSON array (or one trend object).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

final class TrendsBackend implements HttpHandler {
  private final JsonArray trends = new JsonArray();

  static void register(HttpServer http) {
    http.createContext("/trends", new TrendsBackend());
  }

  @Override
  public void handle(HttpExchange exchange) throws IOException {
    String method = exchange.getRequestMethod();
    if ("GET".equals(method)) {
      synchronized (trends) {
        ReplacementServer.sendJson(exchange, 200, trends.toString());
      }
    } else if ("POST".equals(method)) {
      JsonElement posted;
      try {
        posted = JsonParser.parseString(new String(ReplacementServer.readBody(exchange), StandardCharsets.UTF_8));
      } catch (RuntimeException e) {
        ReplacementServer.sendJson(exchange, 400, "{\"error\":\"not JSON\"}");
        return;
      }
      synchronized (trends) {
        if (posted.isJsonArray()) {
          trends.addAll(posted.getAsJsonArray());
        } else if (posted.isJsonObject()) {
          trends.add(posted);
        } else {
          ReplacementServer.sendJson(exchange, 400, "{\"error\":\"expected a trend or an array of trends\"}");
          return;
        }
        ReplacementServer.sendJson(exchange, 200, trends.toString());
      }
    } else {
      ReplacementServer.send(exchange, 405, "text/plain", new byte[0]);
    }
  }
}
