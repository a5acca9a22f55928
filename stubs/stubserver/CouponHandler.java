// Replacement for the paywall's coupon-redemption endpoint (RevenueCatConfig.redeemCodeUrl of the
// shipped paywall configuration, "iap/redeem"). No coupon has been issued here, so every code
// posted is answered as rejected.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

final class CouponHandler implements HttpHandler {
  @Override
  public void handle(HttpExchange exchange) throws IOException {
    if (!"POST".equals(exchange.getRequestMethod())) {
      ReplacementServer.send(exchange, 405, "text/plain", new byte[0]);
      return;
    }
    String code;
    try {
      code = JsonParser.parseString(new String(ReplacementServer.readBody(exchange), StandardCharsets.UTF_8))
          .getAsJsonObject().get("code").getAsString();
    } catch (RuntimeException e) {
      ReplacementServer.sendJson(exchange, 400, "{\"message\":\"The request needs a code.\"}");
      return;
    }
    JsonArray rejected = new JsonArray();
    rejected.add(code);
    JsonObject data = new JsonObject();
    data.add("added", new JsonArray());
    data.add("rejected", rejected);
    JsonObject answer = new JsonObject();
    answer.add("data", data);
    answer.addProperty("message", "Coupon code " + code + " is not valid.");
    ReplacementServer.sendJson(exchange, 200, answer.toString());
  }
}
