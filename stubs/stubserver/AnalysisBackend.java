// Replacement for the app's analysis and registration backend (the endpoints of
// com.calvetec.shareme.apiclient.APIInterface): registers devices and gives each its user id, keeps
// the transfer and exception records the app uploads (signed with RSATokenGenerator's RS256 token),
// and keeps the web-share pairing details a phone posts, serving them back by id to the browser
// that showed that id. Everything lives in memory for the life of the server.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class AnalysisBackend {
  /** device id -> user id */
  private final Map<String, String> users = new ConcurrentHashMap<>();
  private final AtomicLong nextUser = new AtomicLong(1);
  private final JsonArray analysisRecords = new JsonArray();
  private final JsonArray exceptionRecords = new JsonArray();
  /** pairing id -> {name, id, ipAddress} */
  private final Map<String, JsonObject> sharePcDetails = new ConcurrentHashMap<>();

  static void register(HttpServer http) {
    AnalysisBackend backend = new AnalysisBackend();
    http.createContext("/users/register", backend::registerUser);
    http.createContext("/analysis", exchange -> backend.records(exchange, backend.analysisRecords));
    http.createContext("/exceptions", exchange -> backend.records(exchange, backend.exceptionRecords));
    http.createContext("/sharepc", backend::sharePc);
  }

  /** POST {primaryDeviceId, ...}: the device's user id, the same one on every registration. */
  private void registerUser(HttpExchange exchange) throws IOException {
    if (!"POST".equals(exchange.getRequestMethod())) {
      ReplacementServer.sendJson(exchange, 405, "{}");
      return;
    }
    JsonObject user = parseBody(exchange).getAsJsonObject();
    String deviceId = user.has("primaryDeviceId") ? user.get("primaryDeviceId").getAsString() : "";
    if (deviceId.isEmpty()) {
      ReplacementServer.sendJson(exchange, 400, "{\"error\":\"primaryDeviceId missing\"}");
      return;
    }
    String userId = users.computeIfAbsent(deviceId, device -> "user" + nextUser.getAndIncrement());
    JsonObject answer = new JsonObject();
    answer.addProperty("userId", userId);
    ReplacementServer.sendJson(exchange, 200, answer.toString());
  }

  /** POST a JSON array of records with a valid token in Authorization: kept; GET: all kept so far. */
  private void records(HttpExchange exchange, JsonArray store) throws IOException {
    if ("GET".equals(exchange.getRequestMethod())) {
      synchronized (store) {
        ReplacementServer.sendJson(exchange, 200, store.toString());
      }
      return;
    }
    if (!validToken(exchange.getRequestHeaders().getFirst("Authorization"))) {
      ReplacementServer.sendJson(exchange, 401, "{\"error\":\"invalid token\"}");
      return;
    }
    JsonArray records = parseBody(exchange).getAsJsonArray();
    synchronized (store) {
      store.addAll(records);
    }
    ReplacementServer.sendJson(exchange, 200, "{\"stored\":" + records.size() + "}");
  }

  /** POST {name, id, ipAddress}: kept under id; GET /sharepc/{id}: the details kept under id. */
  private void sharePc(HttpExchange exchange) throws IOException {
    if ("POST".equals(exchange.getRequestMethod())) {
      JsonObject details = parseBody(exchange).getAsJsonObject();
      if (!details.has("id") || details.get("id").getAsString().isEmpty()) {
        ReplacementServer.sendJson(exchange, 400, "{\"error\":\"id missing\"}");
        return;
      }
      sharePcDetails.put(details.get("id").getAsString(), details);
      ReplacementServer.sendJson(exchange, 200, details.toString());
      return;
    }
    String id = exchange.getRequestURI().getPath().substring("/sharepc".length()).replaceFirst("^/", "");
    JsonObject details = sharePcDetails.get(id);
    if (details == null) {
      ReplacementServer.sendJson(exchange, 404, "{\"error\":\"unknown id\"}");
    } else {
      ReplacementServer.sendJson(exchange, 200, details.toString());
    }
  }

  /** An RS256 JWT whose signature checks with its header's key, not expired, for a registered user. */
  private boolean validToken(String token) {
    if (token == null) {
      return false;
    }
    try {
      String[] parts = token.split("\\.");
      JsonObject header = JsonParser.parseString(new String(decode(parts[0]), StandardCharsets.UTF_8)).getAsJsonObject();
      JsonObject claims = JsonParser.parseString(new String(decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
      JsonObject jwk = header.getAsJsonObject("jwk");
      PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(
          new BigInteger(1, decode(jwk.get("n").getAsString())), new BigInteger(1, decode(jwk.get("e").getAsString()))));
      Signature verifier = Signature.getInstance("SHA256withRSA");
      verifier.initVerify(key);
      verifier.update((parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII));
      return "RS256".equals(header.get("alg").getAsString())
          && verifier.verify(decode(parts[2]))
          && claims.get("exp").getAsLong() > System.currentTimeMillis() / 1000
          && users.containsValue(claims.get("sub").getAsString());
    } catch (RuntimeException | GeneralSecurityException e) {
      return false;
    }
  }

  private static byte[] decode(String base64Url) {
    return Base64.getUrlDecoder().decode(base64Url);
  }

  private static JsonElement parseBody(HttpExchange exchange) throws IOException {
    return JsonParser.parseString(new String(ReplacementServer.readBody(exchange), StandardCharsets.UTF_8));
  }
}
