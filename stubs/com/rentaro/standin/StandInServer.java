// Stand-in for the rentaro game servers (user/gaming, message and push), which are not rebuilt:
// one in-memory HTTP server on 127.0.0.1:8080 that answers the calls the PlayN client makes, under
// the LOCAL base urls of com.rentaro.impl.net.ServerEnv. Nothing is kept after it stops.
package com.rentaro.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import playn.core.Json;
import playn.core.json.JsonImpl;

/**
 * Accounts and auth tokens, e-mail recovery (accepted, nothing sent), matches (random pairs two
 * waiting players), messages with sequence numbers per channel and receiver, and push messages
 * (accepted and recorded). Requests are handled one at a time.
 */
public final class StandInServer {

  public static final int PORT = 8080;
  private static final long BIND_RETRY_MILLIS = 3 * 60 * 1000L;
  private static final String STARTED_PROPERTY = "rentaro.standin.started";
  private static StandInServer started;

  private final Json json = new JsonImpl();
  private final Map<String, Json.Object> users = new LinkedHashMap<String, Json.Object>();
  private final Map<String, String> tokens = new HashMap<String, String>();
  private final Map<String, Match> matches = new HashMap<String, Match>();
  private final List<Match> waitingRandom = new ArrayList<Match>();
  private final Map<String, List<Json.Object>> msgs = new HashMap<String, List<Json.Object>>();
  private final List<Json.Object> pushMsgs = new ArrayList<Json.Object>();

  public static void main(String[] args) {
    ensureStarted();
    System.out.println("Stand-in game server on http://127.0.0.1:" + PORT
        + " (gaming-server, msg-server, push-server); stop with Ctrl-C");
  }

  /**
   * Starts the server once per JVM. While another process holds the port, binding is retried for
   * up to three minutes.
   */
  public static synchronized StandInServer ensureStarted() {
    if (started == null) {
      StandInServer server = new StandInServer();
      // Another class loader of this JVM (a second test sandbox) may already serve the port.
      if (System.getProperty(STARTED_PROPERTY) == null) {
        server.bind();
        System.setProperty(STARTED_PROPERTY, "true");
      }
      started = server;
    }
    return started;
  }

  /**
   * Forgets every account, token, match, message and push message, for tests that need a server
   * of their own.
   */
  public synchronized void reset() {
    users.clear();
    tokens.clear();
    matches.clear();
    waitingRandom.clear();
    msgs.clear();
    pushMsgs.clear();
  }

  /** The push messages recorded so far (device registrations and push requests), oldest first. */
  public synchronized List<Json.Object> pushMsgs() {
    return new ArrayList<Json.Object>(pushMsgs);
  }

  /** Whether a player's random match request waits for an opponent. */
  public synchronized boolean hasWaitingRandomMatch() {
    return !waitingRandom.isEmpty();
  }

  private void bind() {
    long deadline = System.currentTimeMillis() + BIND_RETRY_MILLIS;
    while (true) {
      try {
        HttpServer http = HttpServer.create(
            new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        http.createContext("/gaming-server", handler(new Route() {
          @Override
          public void handle(Request r) throws IOException {
            gaming(r);
          }
        }));
        http.createContext("/msg-server", handler(new Route() {
          @Override
          public void handle(Request r) throws IOException {
            msg(r);
          }
        }));
        http.createContext("/push-server", handler(new Route() {
          @Override
          public void handle(Request r) throws IOException {
            push(r);
          }
        }));
        http.start();
        return;
      } catch (BindException e) {
        if (System.currentTimeMillis() > deadline) {
          throw new IllegalStateException("port " + PORT + " stays busy", e);
        }
        sleep(2000);
      } catch (IOException e) {
        throw new IllegalStateException(e);
      }
    }
  }

  // ---------------------------------------------------------------- user / gaming server

  private void gaming(Request r) throws IOException {
    String path = r.path("/gaming-server");
    if (r.is("POST", path, "/rest/authtokens")) {
      Json.Object creds = r.body().getObject("userCredentials");
      Json.Object user = creds == null ? null : findUser("username", creds.getString("username"));
      if (user == null || user.getString("password") == null
          || !user.getString("password").equals(creds.getString("password"))) {
        r.error(401, "UNAUTHORIZED", "Wrong username or password");
        return;
      }
      Json.Object token = json.createObject();
      token.put("tokenValue", newToken(user.getString("id")));
      token.put("rentaroId", user.getString("id"));
      r.send(200, token);
    } else if (r.is("POST", path, "/rest/users/account")) {
      createAccount(r, r.body());
    } else if (path.startsWith("/rest/users/account/")) {
      String id = path.substring("/rest/users/account/".length());
      Json.Object user = users.get(id);
      if (!r.isActor(id)) {
        r.error(401, "UNAUTHORIZED", "Not signed in as this user");
      } else if (r.method.equals("GET")) {
        r.send(200, account(user));
      } else if (r.method.equals("PUT")) {
        updateAccount(r, user, r.body());
      } else {
        r.error(405, "METHOD_NOT_ALLOWED", r.method);
      }
    } else if (r.is("GET", path, "/rest/users/profiles")) {
      if (r.authorized()) {
        Json.Array result = json.createArray();
        Json.Object user = findUser("username", r.param("username"));
        if (user != null) {
          result.add(profile(user));
        }
        r.send(200, result);
      }
    } else if (r.is("POST", path, "/rest/email/passwordresetemail")
        || r.is("POST", path, "/rest/email/recoverusername")) {
      // Accepted; this stand-in sends no e-mail.
      r.send(200, null);
    } else if (r.is("POST", path, "/gaming/resource/1.0/match")) {
      if (r.authorized()) {
        postMatch(r, r.body());
      }
    } else if (r.is("GET", path.replaceFirst("/[^/]+$", ""), "/gaming/resource/1.0/match")) {
      Match match = matches.get(path.substring(path.lastIndexOf('/') + 1));
      if (r.authorized()) {
        if (match == null || !match.playerIds.contains(r.actor)) {
          r.error(404, "NOT_FOUND", "No such match");
        } else {
          r.send(200, match.toJson());
        }
      }
    } else {
      r.error(404, "NOT_FOUND", path);
    }
  }

  /**
   * A new account: a guest ({}), a registration (username, password, email, name) or a Facebook
   * sign-in. A Facebook id that already has an account signs in to it. The token goes in the
   * X-Rentaro-AuthN header.
   */
  private void createAccount(Request r, Json.Object body) throws IOException {
    Json.Object fb = body.getObject("fb");
    Json.Object user = fb == null ? null : findFbUser(fb.getString("id"));
    if (user == null) {
      if (conflict(r, null, body)) {
        return;
      }
      user = json.createObject();
      user.put("id", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
      copyFields(body, user);
      users.put(user.getString("id"), user);
    }
    r.exchange.getResponseHeaders().set("X-Rentaro-AuthN", newToken(user.getString("id")));
    r.send(200, account(user));
  }

  private void updateAccount(Request r, Json.Object user, Json.Object body) throws IOException {
    if (!conflict(r, user, body)) {
      copyFields(body, user);
      r.send(200, account(user));
    }
  }

  /**
   * Sends 409 when another account already has the body's username, e-mail or Facebook id.
   */
  private boolean conflict(Request r, Json.Object self, Json.Object body) throws IOException {
    String[][] unique = {{"username", "USER_WITH_SAME_USERNAME_ALREADY_EXISTS"},
        {"email", "USER_WITH_SAME_EMAIL_ALREADY_EXISTS"}};
    for (String[] field : unique) {
      Json.Object other = findUser(field[0], body.getString(field[0]));
      if (other != null && other != self) {
        r.error(409, field[1], field[0] + " already registered");
        return true;
      }
    }
    Json.Object fb = body.getObject("fb");
    Json.Object other = fb == null ? null : findFbUser(fb.getString("id"));
    if (other != null && other != self) {
      r.error(409, "USER_WITH_SAME_FACEBOOK_ID_ALREADY_EXISTS", "Facebook account already linked");
      return true;
    }
    return false;
  }

  private void copyFields(Json.Object from, Json.Object to) {
    for (String field : Arrays.asList("name", "username", "password", "email", "picture")) {
      if (from.getString(field) != null) {
        to.put(field, from.getString(field));
      }
    }
    Json.Object fb = from.getObject("fb");
    if (fb != null) {
      Json.Object ref = json.createObject();
      ref.put("id", fb.getString("id"));
      ref.put("name", fb.getString("name"));
      to.put("fb", ref);
    }
  }

  /** The account as its owner sees it: everything but the password. */
  private Json.Object account(Json.Object user) {
    Json.Object result = profile(user);
    if (user.getString("email") != null) {
      result.put("email", user.getString("email"));
    }
    return result;
  }

  /** The public profile: id, name, username, picture and Facebook reference. */
  private Json.Object profile(Json.Object user) {
    Json.Object result = json.createObject();
    for (String field : Arrays.asList("id", "name", "username", "picture")) {
      if (user.getString(field) != null) {
        result.put(field, user.getString(field));
      }
    }
    if (user.getObject("fb") != null) {
      result.put("fb", user.getObject("fb"));
    }
    return result;
  }

  private Json.Object findUser(String field, String value) {
    for (Json.Object user : users.values()) {
      if (value != null && value.equals(user.getString(field))) {
        return user;
      }
    }
    return null;
  }

  private Json.Object findFbUser(String fbId) {
    for (Json.Object user : users.values()) {
      Json.Object fb = user.getObject("fb");
      if (fbId != null && fb != null && fbId.equals(fb.getString("id"))) {
        return user;
      }
    }
    return null;
  }

  private String newToken(String userId) {
    String token = UUID.randomUUID().toString();
    tokens.put(token, userId);
    return token;
  }

  /**
   * A random request joins the oldest waiting match of another player with the same match fields,
   * or waits in a new match; the later request goes first. A chosen or friend match starts at once
   * with the opponent found by id or Facebook id; a friend's Facebook id with no account gets one.
   */
  private void postMatch(Request r, Json.Object body) throws IOException {
    Json.Object request = body.getObject("matchRequests").getObject(r.actor);
    String type = request == null ? null : request.getString("matchType");
    Match match = null;
    if ("RANDOM_MATCH".equals(type)) {
      Match own = null;
      for (Iterator<Match> it = waitingRandom.iterator(); it.hasNext() && match == null;) {
        Match waiting = it.next();
        String fields = waiting.requests.values().iterator().next().getString("matchFields");
        if (waiting.playerIds.contains(r.actor)) {
          own = waiting;
        } else if (fields == null ? request.getString("matchFields") == null
            : fields.equals(request.getString("matchFields"))) {
          it.remove();
          match = waiting;
          match.join(r.actor, request);
          match.turnOrder = Arrays.asList(r.actor, match.playerIds.get(0));
        }
      }
      if (match == null && own != null) {
        // A repeated search replaces the player's waiting request.
        match = own;
        match.requests.put(r.actor, request);
      } else if (match == null) {
        match = newMatch(r.actor, request);
        waitingRandom.add(match);
      }
    } else {
      Json.Object opponent = null;
      if ("CHOSEN_MATCH".equals(type) && request.getArray("opponentIds") != null
          && request.getArray("opponentIds").length() > 0) {
        opponent = users.get(request.getArray("opponentIds").getString(0));
      } else if ("FRIEND_MATCH".equals(type)) {
        String fbId = request.getString("inviteeFbId");
        opponent = findFbUser(fbId);
        if (opponent == null && fbId != null) {
          // A friend with no account yet gets one, which a Facebook sign-in with that id finds.
          Json.Object fb = json.createObject();
          fb.put("id", fbId);
          fb.put("name", fbName(fbId));
          opponent = json.createObject();
          opponent.put("id", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
          opponent.put("fb", fb);
          users.put(opponent.getString("id"), opponent);
        }
      }
      if (opponent == null) {
        r.error(404, "USER_NOT_FOUND", "No such opponent");
        return;
      }
      match = newMatch(r.actor, request);
      match.playerIds.add(opponent.getString("id"));
    }
    r.send(200, match.toJson());
  }

  /**
   * The name of a Facebook id as the Facebook stand-in's friends setting ({@code
   * facebook.standin.friends}, {@code id:Name,id:Name}) gives it; without one, the id.
   */
  private static String fbName(String fbId) {
    for (String friend : System.getProperty("facebook.standin.friends", "").split(",")) {
      if (friend.trim().startsWith(fbId + ":")) {
        return friend.trim().substring(fbId.length() + 1);
      }
    }
    return fbId;
  }

  private Match newMatch(String userId, Json.Object request) {
    Match match = new Match(UUID.randomUUID().toString().replace("-", "").substring(0, 16));
    match.join(userId, request);
    matches.put(match.id, match);
    return match;
  }

  private final class Match {
    final String id;
    final Map<String, Json.Object> requests = new LinkedHashMap<String, Json.Object>();
    final List<String> playerIds = new ArrayList<String>();
    List<String> turnOrder;

    Match(String id) {
      this.id = id;
    }

    void join(String userId, Json.Object request) {
      requests.put(userId, request);
      playerIds.add(userId);
    }

    Json.Object toJson() {
      Json.Object result = json.createObject();
      result.put("id", id);
      Json.Object requestsJson = json.createObject();
      for (Map.Entry<String, Json.Object> e : requests.entrySet()) {
        requestsJson.put(e.getKey(), e.getValue());
      }
      result.put("matchRequests", requestsJson);
      Json.Array players = json.createArray();
      for (String playerId : playerIds) {
        players.add(profile(users.get(playerId)));
      }
      result.put("players", players);
      if (turnOrder != null) {
        Json.Array order = json.createArray();
        for (String playerId : turnOrder) {
          order.add(playerId);
        }
        result.put("turnOrder", order);
      }
      return result;
    }
  }

  // ---------------------------------------------------------------- message server

  private void msg(Request r) throws IOException {
    String path = r.path("/msg-server");
    if (!path.equals("/msg/resource/1.0/msg")) {
      r.error(404, "NOT_FOUND", path);
    } else if (r.method.equals("POST")) {
      Json.Object msg = r.body();
      if (!r.isActor(msg.getString("senderId"))) {
        r.error(401, "UNAUTHORIZED", "Sender is not the signed-in user");
      } else {
        List<Json.Object> list = msgList(msg.getString("channelId"), msg.getString("receiverId"));
        msg.put("seq", list.size() + 1);
        list.add(msg);
        r.send(200, msg);
      }
    } else if (r.authorized()) {
      String receiverId = r.param("receiverId");
      if (!r.isActor(receiverId)) {
        r.error(401, "UNAUTHORIZED", "Only the receiver may read messages");
        return;
      }
      Map<String, Long> channels = new LinkedHashMap<String, Long>();
      if ("bulk_msg_query".equals(r.param("queryName"))) {
        Json.Object lastSeqs = json.parse(r.param("channels"));
        for (String channelId : lastSeqs.keys()) {
          channels.put(channelId, (long) lastSeqs.getInt(channelId));
        }
      } else {
        channels.put(r.param("channelId"), Long.parseLong(r.param("lastSequenceNumber")));
      }
      Json.Array result = json.createArray();
      for (Map.Entry<String, Long> channel : channels.entrySet()) {
        for (Json.Object msg : msgList(channel.getKey(), receiverId)) {
          if (msg.getInt("seq") > channel.getValue()) {
            result.add(msg);
          }
        }
      }
      r.send(200, result);
    }
  }

  private List<Json.Object> msgList(String channelId, String receiverId) {
    String key = channelId + "#" + receiverId;
    if (!msgs.containsKey(key)) {
      msgs.put(key, new ArrayList<Json.Object>());
    }
    return msgs.get(key);
  }

  // ---------------------------------------------------------------- push server

  /** Device (un)registrations and push requests are recorded; no device is reached. */
  private void push(Request r) throws IOException {
    if (r.is("POST", r.path("/push-server"), "/push/resource/1.0/msg")) {
      pushMsgs.add(r.body());
      r.send(200, null);
    } else {
      r.error(404, "NOT_FOUND", r.exchange.getRequestURI().getPath());
    }
  }

  // ---------------------------------------------------------------- HTTP plumbing

  private interface Route {
    void handle(Request r) throws IOException;
  }

  private HttpHandler handler(final Route route) {
    return new HttpHandler() {
      @Override
      public void handle(HttpExchange exchange) throws IOException {
        Request r = new Request(exchange);
        try {
          synchronized (StandInServer.this) {
            route.handle(r);
          }
        } catch (RuntimeException e) {
          r.error(400, "INVALID_REQUEST", String.valueOf(e));
        } finally {
          exchange.close();
        }
      }
    };
  }

  private final class Request {
    final HttpExchange exchange;
    final String method;
    final String actor;

    Request(HttpExchange exchange) {
      this.exchange = exchange;
      method = exchange.getRequestMethod();
      actor = exchange.getRequestHeaders().getFirst("X-Rentaro-Actor");
    }

    String path(String contextPath) {
      return exchange.getRequestURI().getPath().substring(contextPath.length());
    }

    boolean is(String method, String path, String expected) {
      return this.method.equals(method) && path.equals(expected);
    }

    /** True when the actor's token is valid; otherwise a 401 has been sent. */
    boolean authorized() throws IOException {
      String token = exchange.getRequestHeaders().getFirst("X-Rentaro-AuthN");
      if (actor != null && token != null && actor.equals(tokens.get(token))) {
        return true;
      }
      error(401, "UNAUTHORIZED", "Missing or wrong auth token");
      return false;
    }

    /** True when userId is the actor and the actor's token is valid. */
    boolean isActor(String userId) {
      String token = exchange.getRequestHeaders().getFirst("X-Rentaro-AuthN");
      return userId != null && userId.equals(actor) && actor.equals(tokens.get(token));
    }

    String param(String name) {
      String query = exchange.getRequestURI().getRawQuery();
      for (String pair : query == null ? new String[0] : query.split("&")) {
        int eq = pair.indexOf('=');
        if (eq > 0 && pair.substring(0, eq).equals(name)) {
          try {
            return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
          } catch (IOException e) {
            throw new AssertionError(e);
          }
        }
      }
      return null;
    }

    Json.Object body() throws IOException {
      InputStream in = exchange.getRequestBody();
      ByteArrayOutputStream buf = new ByteArrayOutputStream();
      byte[] chunk = new byte[4096];
      for (int n; (n = in.read(chunk)) > 0;) {
        buf.write(chunk, 0, n);
      }
      return json.parse(buf.toString("UTF-8"));
    }

    void error(int status, String errorCode, String message) throws IOException {
      Json.Object body = json.createObject();
      body.put("errorCode", errorCode);
      body.put("message", message);
      send(status, body);
    }

    /** Sends a JSON object or array; null sends an empty body. */
    void send(int status, Object body) throws IOException {
      byte[] bytes = body == null ? new byte[0]
          : json.newWriter().value(body).write().getBytes("UTF-8");
      exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
      exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
      OutputStream out = exchange.getResponseBody();
      out.write(bytes);
      out.close();
    }
  }

  private static void sleep(long millis) {
    try {
      Thread.sleep(millis);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
}
