// Replacement for the news-feed server of com.calvetec.newsfeedsdk, whose address is not in the tree.
// Authentication (POST /feed/auth, {"appKey", "publicKey"}): the app sends the public key of a fresh EC
// (P-256) key pair, the server answers {"publicKey"} with its own fresh one; both take SHA-256 of the ECDH
// secret as the session's AES key. Requests (POST /feed/api) are "<Base64(iv + AES-CBC/PKCS5 cipher)>.<server
// public key>" of {"apiCalling": {"apiURL", "apiMethod", "apiInternal", "apiData"}, "userDetail",
// "deviceDetail"}; the answer is {"apiURL", "timeStamp", "data"} with data encrypted the same way.
// Posts are given to the server with POST /feed/posts (a post's JSON) and read back with GET /feed/posts/<id>;
// GET /feed/users lists the registered users.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class FeedBackend {
  /** Session key by the server public key of the session. */
  private final Map<String, SecretKeySpec> sessions = new HashMap<>();
  /** Posts in the order they were given. */
  private final Map<String, JsonObject> posts = new LinkedHashMap<>();
  /** First name by device id. */
  private final Map<String, String> users = new LinkedHashMap<>();
  /** Reaction by post id, then device id. */
  private final Map<String, Map<String, String>> reactions = new HashMap<>();
  /** Comments by post id, newest first. */
  private final Map<String, JsonArray> comments = new HashMap<>();

  static void register(HttpServer http) {
    FeedBackend feed = new FeedBackend();
    http.createContext("/feed/auth", feed::auth);
    http.createContext("/feed/api", feed::api);
    http.createContext("/feed/posts", feed::posts);
    http.createContext("/feed/users", feed::users);
  }

  private synchronized void auth(HttpExchange exchange) throws IOException {
    try {
      JsonObject request = JsonParser.parseString(body(exchange)).getAsJsonObject();
      KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
      generator.initialize(new ECGenParameterSpec("secp256r1"));
      KeyPair keyPair = generator.generateKeyPair();
      PublicKey appKey = KeyFactory.getInstance("EC").generatePublic(
          new X509EncodedKeySpec(Base64.getDecoder().decode(request.get("publicKey").getAsString())));
      KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
      agreement.init(keyPair.getPrivate());
      agreement.doPhase(appKey, true);
      byte[] key = MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret());
      String publicKey = Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
      sessions.put(publicKey, new SecretKeySpec(key, "AES"));
      JsonObject answer = new JsonObject();
      answer.addProperty("publicKey", publicKey);
      ReplacementServer.sendJson(exchange, 200, answer.toString());
    } catch (GeneralSecurityException | RuntimeException e) {
      ReplacementServer.sendJson(exchange, 400, "{}");
    }
  }

  private synchronized void api(HttpExchange exchange) throws IOException {
    String payload = body(exchange);
    int dot = payload.lastIndexOf('.');
    SecretKeySpec key = dot < 0 ? null : sessions.get(payload.substring(dot + 1));
    if (key == null) {
      ReplacementServer.sendJson(exchange, 401, "{}");
      return;
    }
    try {
      JsonObject request = JsonParser.parseString(decrypt(key, payload.substring(0, dot))).getAsJsonObject();
      JsonObject calling = request.getAsJsonObject("apiCalling");
      String apiUrl = calling.get("apiURL").getAsString();
      JsonObject data = calling.getAsJsonObject("apiData");
      String deviceId = request.getAsJsonObject("deviceDetail").get("deviceId").getAsString();
      JsonObject answer;
      switch (apiUrl) {
        case "/users/createOrUpdate":
          answer = createOrUpdateUser(deviceId, request.get("userDetail"));
          break;
        case "/posts/details":
          answer = postDetails(deviceId, data.get("post_id").getAsString());
          break;
        case "/posts/reaction":
          answer = react(deviceId, data.get("post_id").getAsString(), data.get("reaction").getAsString());
          break;
        case "/posts/comment":
          answer = comment(deviceId, data.get("post_id").getAsString(), data.get("comment").getAsString());
          break;
        default:
          answer = null;
      }
      if (answer == null) {
        ReplacementServer.sendJson(exchange, 404, "{}");
        return;
      }
      JsonObject envelope = new JsonObject();
      envelope.addProperty("apiURL", apiUrl);
      envelope.addProperty("timeStamp", System.currentTimeMillis());
      envelope.addProperty("data", encrypt(key, answer.toString()));
      ReplacementServer.sendJson(exchange, 200, envelope.toString());
    } catch (GeneralSecurityException | RuntimeException e) {
      ReplacementServer.sendJson(exchange, 400, "{}");
    }
  }

  private JsonObject createOrUpdateUser(String deviceId, JsonElement userDetail) {
    JsonElement firstName = userDetail.isJsonObject() ? userDetail.getAsJsonObject().get("firstName") : null;
    users.put(deviceId, firstName == null ? "" : firstName.getAsString());
    JsonObject answer = new JsonObject();
    answer.addProperty("deviceId", deviceId);
    return answer;
  }

  /** The post with this user's reaction, its neighbours, the other posts of its category, its comments. */
  private JsonObject postDetails(String deviceId, String postId) {
    JsonObject post = posts.get(postId);
    if (post == null) {
      return null;
    }
    List<JsonObject> all = new ArrayList<>(posts.values());
    int index = all.indexOf(post);
    JsonObject shown = post.deepCopy();
    String reacted = reactions.getOrDefault(postId, new HashMap<>()).get(deviceId);
    shown.addProperty("reacted", reacted == null ? "" : reacted);
    JsonArray related = new JsonArray();
    for (JsonObject other : all) {
      if (other != post && other.has("category") && other.get("category").equals(post.get("category"))) {
        related.add(other);
      }
    }
    JsonObject answer = new JsonObject();
    answer.add("post", shown);
    answer.add("previousPost", index > 0 ? all.get(index - 1) : null);
    answer.add("nextPost", index < all.size() - 1 ? all.get(index + 1) : null);
    answer.add("relatedPosts", related);
    answer.add("commentList", comments.getOrDefault(postId, new JsonArray()));
    return answer;
  }

  /** A first reaction adds a like; a changed one moves the count from the old reaction to the new. */
  private JsonObject react(String deviceId, String postId, String reaction) {
    JsonObject post = posts.get(postId);
    if (post == null) {
      return null;
    }
    String before = reactions.computeIfAbsent(postId, id -> new HashMap<>()).put(deviceId, reaction);
    JsonObject counts = post.getAsJsonObject("reactions");
    if (before == null || before.isEmpty() || before.equals("none")) {
      post.addProperty("likes", post.get("likes").getAsInt() + 1);
    } else {
      counts.addProperty(before, counts.get(before).getAsInt() - 1);
    }
    counts.addProperty(reaction, (counts.has(reaction) ? counts.get(reaction).getAsInt() : 0) + 1);
    JsonObject answer = new JsonObject();
    answer.add("likes", post.get("likes"));
    answer.add("reactions", counts);
    return answer;
  }

  private JsonObject comment(String deviceId, String postId, String text) {
    JsonObject post = posts.get(postId);
    if (post == null) {
      return null;
    }
    JsonObject comment = new JsonObject();
    comment.addProperty("userName", users.getOrDefault(deviceId, ""));
    comment.addProperty("comment", text);
    comment.addProperty("time", System.currentTimeMillis());
    JsonArray newestFirst = new JsonArray();
    newestFirst.add(comment);
    newestFirst.addAll(comments.getOrDefault(postId, new JsonArray()));
    comments.put(postId, newestFirst);
    post.addProperty("comments", newestFirst.size());
    JsonObject answer = new JsonObject();
    answer.add("comment", comment);
    answer.add("comments", post.get("comments"));
    return answer;
  }

  /** POST stores a post (its counts start at zero), GET /feed/posts/<id> gives it back. */
  private synchronized void posts(HttpExchange exchange) throws IOException {
    if (exchange.getRequestMethod().equals("POST")) {
      JsonObject post = JsonParser.parseString(body(exchange)).getAsJsonObject();
      if (!post.has("postId")) {
        post.addProperty("postId", UUID.randomUUID().toString());
      }
      post.addProperty("likes", 0);
      post.addProperty("comments", 0);
      post.add("reactions", new JsonObject());
      posts.put(post.get("postId").getAsString(), post);
      ReplacementServer.sendJson(exchange, 200, post.toString());
      return;
    }
    String id = exchange.getRequestURI().getPath().substring("/feed/posts".length()).replaceFirst("^/", "");
    JsonObject post = posts.get(id);
    ReplacementServer.sendJson(exchange, post == null ? 404 : 200, post == null ? "{}" : post.toString());
  }

  private synchronized void users(HttpExchange exchange) throws IOException {
    ReplacementServer.sendJson(exchange, 200, new Gson().toJson(users));
  }

  private static String body(HttpExchange exchange) throws IOException {
    return new String(ReplacementServer.readBody(exchange), StandardCharsets.UTF_8);
  }

  private static String encrypt(SecretKeySpec key, String text) throws GeneralSecurityException {
    byte[] iv = new byte[16];
    new SecureRandom().nextBytes(iv);
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
    byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
    byte[] message = Arrays.copyOf(iv, iv.length + sealed.length);
    System.arraycopy(sealed, 0, message, iv.length, sealed.length);
    return Base64.getEncoder().encodeToString(message);
  }

  private static String decrypt(SecretKeySpec key, String message) throws GeneralSecurityException {
    byte[] bytes = Base64.getDecoder().decode(message);
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(bytes, 0, 16));
    return new String(cipher.doFinal(bytes, 16, bytes.length - 16), StandardCharsets.UTF_8);
  }
}
